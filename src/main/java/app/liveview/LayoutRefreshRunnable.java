/*
 * Lays the fragment's play items out again in its window group, reading both from the channel
 * manager when it runs rather than when it was posted.
 */
package app.liveview;

/**
 * 布局变化处理
 *
 */
public class LayoutRefreshRunnable implements Runnable {

    public final LayoutChangeListener listener;

    public LayoutRefreshRunnable(LayoutChangeListener ref) {
        listener = ref;
    }

    public void run() {
        LiveViewFragment.getChannelManagerOf(listener.fragment).layoutWindows(LiveViewFragment.getChannelManagerOf(listener.fragment).getWindowGroup(), LiveViewFragment.getChannelManagerOf(listener.fragment).getPlayItems());
    }
}
