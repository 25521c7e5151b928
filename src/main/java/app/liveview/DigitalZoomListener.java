/*
 * Adjusts the live view fragment when digital zoom mode starts or ends. On entry it hides any
 * playback, preset or fisheye panel that is showing. The playback or fisheye window index is
 * carried over to the stream control. It then hides the split-frame bar and gives the toolbar the
 * zooming title. On exit it restores the split frame and the live view title.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.R;

/**
 * 数字变倍模式监听
 *
 */
public class DigitalZoomListener implements DigitalZoomController.ModeListener {

    public final LiveViewFragment fragment;

    public DigitalZoomListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onExit() {
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(true);
        fragment.setToolbarVisible(true, R.string.kLiveView);
    }

    @Override
    public void onEnter() {
        if (LiveViewFragment.getPlaybackControl(fragment).isShowing()) {
            LiveViewFragment.getStreamControl(fragment).setWindowIndex(LiveViewFragment.getPlaybackControl(fragment).getWindowIndex());
            LiveViewFragment.getPlaybackControl(fragment).hide();
        }
        if (LiveViewFragment.getPresetController(fragment).isShowing()) {
            LiveViewFragment.getPresetController(fragment).hide();
        }
        // If the playback and fisheye panels were both showing, the fisheye index is set last and
        // is the one the stream control keeps.
        if (LiveViewFragment.getFisheyeController(fragment).isShowing()) {
            LiveViewFragment.getStreamControl(fragment).setWindowIndex(LiveViewFragment.getFisheyeController(fragment).getWindowIndex());
            LiveViewFragment.getFisheyeController(fragment).hide();
        }
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(false);
        fragment.setToolbarVisible(false, R.string.kDigitalZooming);
    }
}
