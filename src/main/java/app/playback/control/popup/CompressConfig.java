/*
 * Holds the resolution, frame rate and bit rate codes chosen in the custom quality view, plus a
 * display label for the bit rate. The three codes default to 0 and the label to an empty string.
 */
package app.playback.control.popup;

import java.io.Serializable;

public class CompressConfig implements Serializable{
	public int resolution = 0;
	public int frameRate = 0;
	public int bitRate = 0;
	
	/**
	 * Used as the bit rate summary when no listed option matches bitRate; the view sets it from a
	 * stored label or as a number plus "K".
	 */
	public String bitRateLabel = "";
	
	public int getBitRate() {
		return bitRate;
	}
	
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}
	
	public void setBitRateLabel(String bitRateLabel) {
		this.bitRateLabel = bitRateLabel;
	}
	
	public String getBitRateLabel() {
		return this.bitRateLabel;
	}
	
	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}
	
	public int getFrameRate() {
		return frameRate;
	}
	
	public void setResolution(int resolution) {
		this.resolution = resolution;
	}
	
	public int getResolution() {
		return resolution;
	}
}
