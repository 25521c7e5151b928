/*
 * Plain holder for one stream's chosen indexes and bitrate name. QualityCustomLayout keeps one per
 * stream, edits it on each tap and hands it to the presenter.
 */
package app.quality.custom;

import java.io.Serializable;

public class StreamSelection implements Serializable {
    public int streamIndex;
    public int resolutionIndex;
    public int frameRateIndex;
    public int bitrateIndex;
    /**
     * Used as the bitrate label when no listed bitrate matches bitrateIndex; it starts empty
     * rather than null.
     */
    public String name = "";

    /**
     * All indexes start at 0, which loadQualities keeps for any parameter the channel lacks.
     */
    public StreamSelection()
    {
        streamIndex = 0;
        resolutionIndex = 0;
        frameRateIndex = 0;
        bitrateIndex = 0;
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    public void setBitrateIndex(int bitrateIndex) {
        this.bitrateIndex = bitrateIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFrameRateIndex(int frameRateIndex) {
        this.frameRateIndex = frameRateIndex;
    }

    public int getFrameRateIndex() {
        return frameRateIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public int getStreamIndex() {
        return streamIndex;
    }
}
