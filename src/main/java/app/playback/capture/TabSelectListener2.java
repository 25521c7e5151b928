/*
 * Tab selection listener for the channel panel: it stores the chosen tab's index on the panel,
 * then asks the panel to rebuild its list adapter.
 */
package app.playback.capture;

import app.ui.tab.TabImageView;

import com.NORLEFEN.NVMS7000.ui.component.tab.TabImageViewGroup;

public class TabSelectListener2 implements TabImageViewGroup.OnTabSelectListener {

    public final ChannelPopup panel;

    public TabSelectListener2(ChannelPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onTabSelected(TabImageView tab) {
        panel.setTabIndex(tab.getIndex());
        panel.updateAdapter();
    }
}
