/*
 * Stores the stream settings as plain indexes and turns them into Resolution, FrameRate and
 * Bitrate values through each type's get lookup when they are read.
 */
package app.device.model.channel;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

/**
 * The resolution, frame rate and bit rate indexes of a channel's main (0) and sub (1) stream.
 */
public class ChannelParams {
    /**
     * Each array has exactly two slots, so the stream argument must be 0 or 1. Any other value
     * throws ArrayIndexOutOfBoundsException. The arrays cannot be swapped for others, but their
     * contents can change.
     */
    public final int[] resolutions = new int[2];
    public final int[] frameRates = new int[2];
    public final int[] bitrates = new int[2];

    public Resolution getResolution(int stream) {
        return Resolution.get(resolutions[stream]);
    }

    public void setResolution(int stream, int index) {
        resolutions[stream] = index;
    }

    public FrameRate getFrameRate(int stream) {
        return FrameRate.get(frameRates[stream]);
    }

    public void setFrameRate(int stream, int index) {
        frameRates[stream] = index;
    }

    public Bitrate getBitrate(int stream) {
        return Bitrate.get(bitrates[stream]);
    }

    public void setBitrate(int stream, int index) {
        bitrates[stream] = index;
    }
}
