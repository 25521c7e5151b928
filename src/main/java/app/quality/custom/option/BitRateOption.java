package app.quality.custom.option;

/**
 * description all the bit rate information.
 * 1. code is the code value for request.
 * 2. label is the text shown for the bit rate.
 * 3. kbps is the value of kbps
 * */
public class BitRateOption {
	public int code;
	public int kbps;
	public String label;
	
	public BitRateOption(){}
	
	/**
	 * The label must parse as an index into values. For example, "7" gives code 7, kbps 128 and
	 * label "128K". Text that is not a number, or is out of range, throws.
	 */
	public BitRateOption(String label){
		this.code=Integer.valueOf(label);
		this.kbps=lookupKbps(Integer.valueOf(label));
		this.label=lookupKbps(Integer.valueOf(label))+"K";
	}
	
	public BitRateOption(int code, int kbps, String label) {
		super();
		this.code = code;
		this.kbps = kbps;
		this.label = label;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Indexed by bit rate code, from 0 to 27.
	 */
	public final static int values[] = {
		0,16,32,48,64,80,96,128,160,192,224,256,320,384,448,512,640,768,
		896,1024,1280,1536,1792,2048,3072,4096,8192,16384};
	
	public final int lookupKbps(int code) {
		return values[code];
	}
	public String getLabel() {
		return label;
	}
}
