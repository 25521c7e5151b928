/*
 * Builds a horizontal row of TabImageViews and keeps them in a list in index order. setMaxCount
 * replaces all tabs and their click listeners, so it must run before reset or before any click.
 * The static getters give the list and the selection listener to code outside the class.
 */
package com.NORLEFEN.NVMS7000.ui.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.tab.TabClickListener;
import app.ui.tab.TabImageView;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of image tabs of equal width: tab 0 the channel list, tab 1 the group list. Exactly one
 * tab is selected; the first one to begin with.
 */
public class TabImageViewGroup extends LinearLayout {
    public static final int[] NORMAL_RES = {R.drawable.tab_channel_normal, R.drawable.tab_group_normal};
    public static final int[] SELECTED_RES = {R.drawable.tab_channel_selected, R.drawable.tab_group_selected};

    public interface OnTabSelectListener {
        void onTabSelected(TabImageView tab);
    }

    public final List<TabImageView> tabs = new ArrayList<TabImageView>();
    public OnTabSelectListener listener;

    public TabImageViewGroup(Context context) {
        this(context, null);
    }

    public TabImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static List<TabImageView> getTabs(TabImageViewGroup group) {
        return group.tabs;
    }

    public static OnTabSelectListener getListener(TabImageViewGroup group) {
        return group.listener;
    }

    public void setOnItemClickListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the first tab, as a click on it would.
     */
    public void reset() {
        // Needs setMaxCount to have built at least one tab first; with none, get(0) throws
        // IndexOutOfBoundsException.
        tabs.get(0).performClick();
    }

    public void setMaxCount(int count) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < count; i++) {
            TabImageView tab = new TabImageView(getContext());
            tab.setIndex(i);
            // The image arrays have two entries, so the index cycles: with count 3, tab 2 gets
            // index 2 % 2 = 0 and reuses the channel images.
            tab.setNormalBgRes(NORMAL_RES[i % NORMAL_RES.length]);
            tab.setSelectedBgRes(SELECTED_RES[i % SELECTED_RES.length]);
            // Only the first tab starts selected, so a rebuilt row always begins on tab 0.
            tab.setSelected(i == 0);
            tab.setOnClickListener(new TabClickListener(this, tab));
            tabs.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the row's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
