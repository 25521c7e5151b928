package app.quality.custom.option;

/** 
 * A frame rate option: code for the request and label for display.
 * */
public class FrameRateOption {
	public int code;
	public String label;
	
	public FrameRateOption(int code, String label) {
		super();
		this.code = code;
		this.label = label;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Not sorted: index 0 is 25 and 25 appears again later, so a position here implies no order.
	 */
	public final static float[] values = {
		25.0f,1.0f/16,1.0f/8,1.0f/4,1.0f/2,1,2,4,6,8,10,12,16,20,
		15, 18, 22, 25, 30, 35, 40, 45, 50, 55, 60,
		3.0f,5.0f,7.0f,9.0f,
		100, 120,
		24.0f, 48.0f,
	};
	
	public String getLabel() {
		return label;
	}
}
