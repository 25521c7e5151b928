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
        // In landscape the record panel toggles, and the side menu and play controller are hidden
        // before it shows. In portrait the channel selector opens instead.
        if (CustomApplication.getInstance().getConfig().isLandscape()) {
            if (!LiveViewFragment.getRecordController(fragment).isShowing()) {
                if (fragment.getRootActivity().getSideMenu().isShowing()) {
                    fragment.getRootActivity().getSideMenu().hide();
                }
                if (LiveViewFragment.getPlayController(fragment).isShowing()) {
                    LiveViewFragment.getPlayController(fragment).hide();
                }
                LiveViewFragment.getRecordController(fragment).show();
            } else {
                LiveViewFragment.getRecordController(fragment).hide();
            }
        } else {
            LiveViewFragment.openChannelSelector(fragment);
        }
    }
}
