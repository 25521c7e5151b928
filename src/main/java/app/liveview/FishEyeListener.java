/*
 * Adjusts the live view fragment when fisheye mode starts or ends. On entry it hides any stream,
 * preset or playback panel that is showing, passing the stream or playback window index to the
 * fisheye controller. It then hides the split frame and shows the fisheye title. On exit it
 * restores the split frame and the live view title.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.R;

/**
 * 鱼眼模式监听器
 *
 */
public class FishEyeListener implements FisheyeController.ModeListener {

    public final LiveViewFragment fragment;

    public FishEyeListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onEnter() {
        if (LiveViewFragment.getStreamControl(fragment).isShowing()) {
            LiveViewFragment.getFisheyeController(fragment).setWindowIndex(LiveViewFragment.getStreamControl(fragment).getWindowIndex());
            LiveViewFragment.getStreamControl(fragment).hide();
        }
        if (LiveViewFragment.getPresetController(fragment).isShowing()) {
            LiveViewFragment.getPresetController(fragment).hide();
        }
        // When the stream and playback panels were both showing, the playback index is set last
        // and is the one the fisheye controller keeps.
        if (LiveViewFragment.getPlaybackControl(fragment).isShowing()) {
            LiveViewFragment.getFisheyeController(fragment).setWindowIndex(LiveViewFragment.getPlaybackControl(fragment).getWindowIndex());
            LiveViewFragment.getPlaybackControl(fragment).hide();
        }
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(false);
        fragment.setToolbarVisible(false, R.string.kFishEypeExpansion);
    }

    @Override
    public void onExit() {
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(true);
        fragment.setToolbarVisible(true, R.string.kLiveView);
    }
}
