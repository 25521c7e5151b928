/*
 * An ExpandableListView that only carries the current state of its pull-to-refresh header; nothing
 * in this class moves it from one state to another.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The channel list, grouped by device, with the states of its pull-to-refresh header.
 */
public class ChannelExpandableListView extends ExpandableListView {
    public enum PullRefreshState {
        PULL_REFRESH, RELEASE_REFRESH, REFRESHING, DONE
    }

    /**
     * Starts at DONE, the idle state. Other code changes it directly, since the field is public.
     */
    public PullRefreshState refreshState = PullRefreshState.DONE;

    public ChannelExpandableListView(Context context) {
        this(context, null);
    }

    public ChannelExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
