/*
 * Holds the resolution, frame rate and bitrate options picked for a channel. matchOptions fills
 * them from the channel's custom quality, or from its default quality when none is set, by
 * matching codes against the options the device state lists. The modified flag is only stored and
 * read back.
 */
package app.playback.control.popup;

import app.device.api.DeviceState;
import app.device.model.channel.ChannelInfo;
import app.playback.quality.QualityParams;
import app.quality.custom.option.BitRateOption;
import app.quality.custom.option.FrameRateOption;
import app.quality.custom.option.ResolutionOption;

public class QualitySelection {
	private ResolutionOption selectedResolution = null;
	private FrameRateOption selectedFramerate = null;
	private BitRateOption selectedBitrate = null;
	private boolean modified = false;

	public BitRateOption getSelectedBitrate() {
		return selectedBitrate;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Resolution is matched first because frame rates and bitrates are looked up inside the chosen
	 * resolution. Matched codes are written back into the channel's quality object. Only
	 * selectedBitrate is reset at the start, so the resolution and frame rate from an earlier call
	 * stay when nothing new matches. If the device lists no options, the method returns early.
	 */
	public void matchOptions(DeviceState deviceState, ChannelInfo activeChannelInfo) {
		// 从通道信息匹配码流，默认或自定义
	    QualityParams compress;
        if (activeChannelInfo.getCustomQuality() != null) {
            compress = activeChannelInfo.getCustomQuality();
        } else {
            compress = activeChannelInfo.getDefaultQuality();
        }

		int resolution = compress.getResolution();
		int frameRate = compress.getFrameRate();
		int bitrate = compress.getBitrate();
		
		if (null == deviceState.getChannelInfos()) {
			return;
		}
		for (ResolutionOption ro : deviceState.getChannelInfos()) {
            if (ro.getCode() == resolution) {
                selectedResolution = ro;
                compress.setResolution(ro.getCode());
                break;
            }
        }

		// 没有匹配则默认
		if (selectedResolution == null) {
			// Falls back to the first resolution listed. An empty array would throw here.
			selectedResolution = deviceState.getChannelInfos()[0];
		}
		
		if (null == selectedResolution.getFrameRates()) {
			return;
		}
		for (FrameRateOption fo : selectedResolution.getFrameRates()) {
            if (fo.getCode() == frameRate) {
                selectedFramerate = fo;
                compress.setFrameRate(fo.getCode());
                break;
            }
        }

		// 没有匹配则默认
		if (selectedFramerate == null) {
			// Falls back to the first frame rate of the chosen resolution.
			selectedFramerate = selectedResolution.getFrameRates()[0];
		}
		
		selectedBitrate = null;
		if (null == selectedResolution.getBitRates()) {
			return;
		}
		for (BitRateOption bo : selectedResolution.getBitRates()) {
            if (bo.getCode() == bitrate) {
                selectedBitrate = bo;
                compress.setBitrate(bo.getCode());
                break;
            }
        }

		// 没有匹配则手动计算
		if (selectedBitrate == null) {
			// With no match, an option is built from the raw value: the sign bit is masked off,
			// then the value is divided by 1024. For example, 2048 gives 2 with label 2K, and -1
			// masks to 2147483647, giving 2097151.
			int cal_bitrate = (0x7fffffff & bitrate) / 1024;
			String str_bitrate = cal_bitrate + "K";
			selectedBitrate = new BitRateOption(bitrate, cal_bitrate, str_bitrate);
		}
	}

	public ResolutionOption getSelectedResolution() {
		return selectedResolution;
	}

	public FrameRateOption getSelectedFramerate() {
		return selectedFramerate;
	}

	public boolean isModified() {
		return modified;
	}
}
