/*
 * Tab handler. The selected tab's index becomes the activity's display mode, and then the
 * activity's list view is refreshed for that mode.
 */
package app.playback.capture;

import com.NORLEFEN.NVMS7000.ui.component.tab.TabImageViewGroup;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.ui.tab.TabImageView;

public class TabSelectListener implements TabImageViewGroup.OnTabSelectListener {

    public final MutiChannelActivity activity;

    public TabSelectListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabImageView tab) {
        activity.setDisplayMode(tab.getIndex());
        activity.refreshAdapterView();
    }
}
