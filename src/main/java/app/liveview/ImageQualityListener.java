/*
 * Gives the image quality presenter access to the fragment's play items and its selected item, and
 * adjusts the fragment around quality changes. onQualityChanged selects the given item in the
 * fragment, and onStreamPlayed restores the split frame and the live view title. onStreamRestored
 * hides every stream, playback and fisheye panel that is showing. Only in portrait does it also
 * hide the split frame and show the image quality title.
 */
package app.liveview;

import app.quality.custom.QualityPresenter;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.ArrayList;

/**
 * 图像质量监听器
 *
 */
public class ImageQualityListener implements QualityPresenter.QualityCallback {

    public final LiveViewFragment fragment;

    public ImageQualityListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public ArrayList<PlayItem> getStreamList() {
        return LiveViewFragment.getChannelManagerOf(fragment).getPlayItems();
    }

    @Override
    public void onStreamPlayed(PlayItem play) {
        LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(true);
        fragment.setToolbarVisible(true, R.string.kLiveView);
    }

    @Override
    public PlayItem getSelectedPlayer() {
        return LiveViewFragment.getChannelManagerOf(fragment).getSelectedItem();
    }

    @Override
    public void onQualityChanged(PlayItem play) {
        LiveViewFragment.selectChannel(fragment, play);
    }

    @Override
    public void onStreamRestored(PlayItem play) {
        if (LiveViewFragment.getStreamControl(fragment).isShowing()) {
            LiveViewFragment.getStreamControl(fragment).hide();
        }
        if (LiveViewFragment.getPlaybackControl(fragment).isShowing()) {
            LiveViewFragment.getPlaybackControl(fragment).hide();
        }
        if (LiveViewFragment.getFisheyeController(fragment).isShowing()) {
            LiveViewFragment.getFisheyeController(fragment).hide();
        }
        // In landscape only the panels are hidden; the toolbar title and split frame stay as they
        // are.
        if (!CustomApplication.getInstance().getMonitor().isLandscape()) {
            LiveViewFragment.getToolbarOf(fragment).setSplitFrameVisible(false);
            fragment.setToolbarVisible(false, R.string.kImageQuality);
        }
    }
}
