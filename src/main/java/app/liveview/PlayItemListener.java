/*
 * Ends PTZ, fisheye and digital zoom on the selected window before highlightWindow points the
 * tools at it again, so the tools meet a window already out of those modes.
 */
package app.liveview;

/**
 * A window about to stop or pause: when it is the current window, the PTZ, fisheye and digital
 * zoom modes are left first, then every tool is pointed at it again.
 */
public class PlayItemListener implements LiveViewControl2.WindowListener {
    public final LiveViewFragment fragment;

    public PlayItemListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onWindowChanged(PlayItem item) {
        // This is an identity check: only the window the channel manager holds as selected is
        // handled.
        if (item != fragment.getChannelManager().getSelectedWindow()) {
            return;
        }
        fragment.stopPtzIfActive();
        fragment.stopFisheyeIfActive();
        fragment.stopDigitalZoomIfActive();
        fragment.highlightWindow(true, item);
    }

    /** A window that failed to play is treated like one that stopped. */
    @Override
    public void onWindowError(PlayItem item) {
        onWindowChanged(item);
    }
}
