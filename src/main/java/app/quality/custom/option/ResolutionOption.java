package app.quality.custom.option;

/**
 * description the resolution option value. they are like bellow.
 * 1. code is the code hold for the request.
 * 2. width and height is the value display for actual.
 * */
public class ResolutionOption {
	public void setCode(int code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setBitRates(BitRateOption[] bitRates) {
		this.bitRates = bitRates;
	}

	public void setFrameRates(FrameRateOption[] frameRates) {
		this.frameRates = frameRates;
	}

	/**
	 * code is compared with the selected resolution code. bitRates and frameRates are the choices
	 * offered while this resolution is selected, and the getters return the arrays as stored.
	 */
	public int code;
	public int width;
	public int height;
	public String label;
	public BitRateOption[] bitRates;
	public FrameRateOption[] frameRates;

	public BitRateOption[] getBitRates() {
		return bitRates;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public FrameRateOption[] getFrameRates() {
		return frameRates;
	}

	public int getCode() {
		return code;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getLabel() {
		return label;
	}
}
