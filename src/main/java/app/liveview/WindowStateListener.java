/*
 * Does what PlayItemListener does without its first step: the selected window is pointed at again
 * without leaving PTZ, fisheye or digital zoom.
 */
package app.liveview;

/**
 * A window about to stop or pause: when it is the current window, every tool is pointed at it
 * again so the toolbars follow its new state.
 */
public class WindowStateListener implements LiveViewControl2.WindowListener {
    public final LiveViewFragment fragment;

    public WindowStateListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onWindowChanged(PlayItem item) {
        // Compared by identity, so windows other than the selected one are ignored.
        if (item == fragment.getChannelManager().getSelectedWindow()) {
            fragment.highlightWindow(true, item);
        }
    }

    /** A window that failed to play is treated like one that stopped. */
    @Override
    public void onWindowError(PlayItem item) {
        onWindowChanged(item);
    }
}
