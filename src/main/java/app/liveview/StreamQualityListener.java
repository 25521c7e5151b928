/*
 * When a split-screen page mode is chosen, it closes each playback, stream and fisheye panel that
 * is showing, after setting that panel's window index to the chosen number. A panel that was
 * showing records the number, and one that was hidden keeps its old index.
 */
package app.liveview;

/**
 * 分屏模式变化时退出各控制模式
 *
 */
public class StreamQualityListener implements LiveViewPanel.ModeListener {

    public final LiveViewFragment fragment;

    public StreamQualityListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onPageModeSelected(int num) {
        if (LiveViewFragment.getPlaybackControl(fragment).isShowing()) {
            LiveViewFragment.getPlaybackControl(fragment).setWindowIndex(num);
            LiveViewFragment.getPlaybackControl(fragment).hide();
        }
        if (LiveViewFragment.getStreamControl(fragment).isShowing()) {
            LiveViewFragment.getStreamControl(fragment).setWindowIndex(num);
            LiveViewFragment.getStreamControl(fragment).hide();
        }
        if (LiveViewFragment.getFisheyeController(fragment).isShowing()) {
            LiveViewFragment.getFisheyeController(fragment).setWindowIndex(num);
            LiveViewFragment.getFisheyeController(fragment).hide();
        }
    }
}
