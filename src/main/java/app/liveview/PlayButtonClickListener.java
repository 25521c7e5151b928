/*
 * Handles the play button differently by orientation. In landscape, if the record controller's
 * popup is not showing, it first closes the root activity's display config and dismisses the play
 * controller when either is open. It then resumes the record controller, and if the popup is
 * showing it pauses it instead. In portrait it opens the channel selector.
 */
package app.liveview;

import android.view.View;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * 按钮点击
 *
 */
public class PlayButtonClickListener implements View.OnClickListener {

    public final LiveViewFragment fragment;

    public PlayButtonClickListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View view) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            if (!LiveViewFragment.getRecordController(fragment).isPopupShowing()) {
                if (fragment.getRootActivity().getDisplayConfig().isOpened()) {
                    fragment.getRootActivity().getDisplayConfig().close();
                }
                if (LiveViewFragment.getPlayController(fragment).isShowing()) {
                    LiveViewFragment.getPlayController(fragment).dismiss();
                }
                LiveViewFragment.getRecordController(fragment).onResume();
            } else {
                LiveViewFragment.getRecordController(fragment).onPause();
            }
        } else {
            LiveViewFragment.openChannelSelector(fragment);
        }
    }
}
