/*
 * Makes the clicked tab the only selected one in its group, then notifies the group's listener if
 * there is one.
 */
package app.ui.tab;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.component.tab.TabImageViewGroup;

import java.util.List;

/**
 * 每个按钮的点击事件
 */
public class TabClickListener implements View.OnClickListener {
    public final TabImageViewGroup tabGroup;
    public final TabImageView tab;

    public TabClickListener(TabImageViewGroup tabGroup, TabImageView tab) {
        this.tabGroup = tabGroup;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        for (TabImageView tabItem : (List<TabImageView>) TabImageViewGroup.getTabs(tabGroup)) {
            tabItem.setSelected(false);
        }
        // Set after the loop, which clears every tab of the group, so the clicked tab ends up
        // selected.
        tab.setSelected(true);

        if (TabImageViewGroup.getListener(tabGroup) != null) {
            TabImageViewGroup.getListener(tabGroup).onTabSelected(tab);
        }
    }
}
