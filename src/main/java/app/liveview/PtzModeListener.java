/*
 * Shows and hides PTZ controls on a play window and rearranges the fragment around them. On entry
 * it makes the window's PTZ pop frame and arrow frame visible. It hides any stream, preset or
 * fisheye panel that is showing, passing the stream or fisheye window index to the playback
 * control. It then hides the split frame and shows the PTZ title. On exit it hides both frames and
 * restores the split frame and the live view title.
 */
package app.liveview;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;

/**
 * PTZ模式控制
 *
 */
public class PtzModeListener implements PtzPanelController.PtzModeListener {

    public final LiveViewFragment fragment;

    public PtzModeListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onEnter(PlayItem item) {
        item.getContainer().getPTZPopFrame().setVisibility(View.VISIBLE);
        item.getContainer().getAllArrowFrame().setVisibility(View.VISIBLE);
        if (LiveViewFragment.getStreamControl(fragment).isShowing()) {
            LiveViewFragment.getPlaybackControl(fragment).setWindowIndex(LiveViewFragment.getStreamControl(fragment).getWindowIndex());
            LiveViewFragment.getStreamControl(fragment).hide();
        }
        if (LiveViewFragment.getPresetController(fragment).isShowing()) {
            LiveViewFragment.getPresetController(fragment).hide();
        }
        // If the stream and fisheye panels were both showing, the fisheye index is set last and is
        // the one the playback control keeps.
        if (LiveViewFragment.getFisheyeController(fragment).isShowing()) {
            LiveViewFragment.getPlaybackControl(fragment).setWindowIndex(LiveViewFragment.getFisheyeController(fragment).getWindowIndex());
            LiveViewFragment.getFisheyeController(fragment).hide();
        }
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(false);
        fragment.setToolbarVisible(false, R.string.kPtzControl);
    }

    @Override
    public void onExit(PlayItem item) {
        item.getContainer().getPTZPopFrame().setVisibility(View.GONE);
        item.getContainer().getAllArrowFrame().setVisibility(View.GONE);
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(true);
        fragment.setToolbarVisible(true, R.string.kLiveView);
    }
}
