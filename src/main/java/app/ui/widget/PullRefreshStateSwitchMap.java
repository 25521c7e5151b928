package app.ui.widget;

import com.NORLEFEN.NVMS7000.ui.component.ChannelExpandableListView;

/**
 * Switch helper for the enumeration class {@link ChannelExpandableListView.PullRefreshState}.
 *
 * <p>The mapping array compresses the constants' ordinals down to a
 * 1-based continuous range that is used as the {@code switch} index.</p>
 */
public class PullRefreshStateSwitchMap {
   public static final int[] $SwitchMap$com$LTS$NVMS7000$ui$component$ChannelExpandableListView$PullRefreshState;

    static {
       // Case numbers follow this listing, not the enum: PULL_REFRESH is 1 and REFRESHING is 4
       // even if they are declared in another order. An unlisted constant keeps 0 and lands in
       // default.
       $SwitchMap$com$LTS$NVMS7000$ui$component$ChannelExpandableListView$PullRefreshState = new int[ChannelExpandableListView.PullRefreshState.values().length];
       $SwitchMap$com$LTS$NVMS7000$ui$component$ChannelExpandableListView$PullRefreshState[ChannelExpandableListView.PullRefreshState.PULL_REFRESH.ordinal()] = 1;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ChannelExpandableListView$PullRefreshState[ChannelExpandableListView.PullRefreshState.RELEASE_REFRESH.ordinal()] = 2;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ChannelExpandableListView$PullRefreshState[ChannelExpandableListView.PullRefreshState.DONE.ordinal()] = 3;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ChannelExpandableListView$PullRefreshState[ChannelExpandableListView.PullRefreshState.REFRESHING.ordinal()] = 4;
    }
}
