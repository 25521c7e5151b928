/*
 * Holds two public ints, res and mode, which are also read under second names: getChannelNo
 * returns res, and getStreamType and setStreamType work on mode.
 */
package app.player.surface.model;

/**
 * Common part of the settings a render target carries: a resource number and a mode.
 */
public class BaseInfo {
    public int res;
    public int mode;

    public BaseInfo(int res, int mode) {
        this.res = res;
        this.mode = mode;
    }

    /** Callers put the channel number first. */
    public int getChannelNo() {
        return res;
    }

    /**
     * Returns whatever mode holds, whether or not it was set as a stream type.
     */
    public int getStreamType() {
        return mode;
    }

    /** Live preview settings carry the stream type (0 main, 1 sub) as their mode. */
    public void setStreamType(int streamType) {
        this.mode = streamType;
    }
}
