/*
 * Reports which streams a channel offers. The resolution arrays stay null until they are filled.
 */
package app.device.model.channel;

import com.mobile.streamconfig.Resolution;

/**
 * Which streams a channel offers and the resolutions of each. usedMainStream marks a channel
 * that had to fall back to the main stream.
 */
public class StreamCapability {
    public boolean subStream;
    public boolean usedMainStream;
    public Resolution[] mainResolutions;
    public Resolution[] subResolutions;

    public boolean hasSubStream() {
        return subStream;
    }

    public boolean isSubStreamAvailable() {
        // For example, with subStream true and usedMainStream true, this returns false. The sub
        // stream is offered only if it exists and no fallback has been marked.
        return subStream && !usedMainStream;
    }

    public Resolution[] getMainResolutions() {
        return mainResolutions;
    }

    public Resolution[] getSubResolutions() {
        return subResolutions;
    }
}
