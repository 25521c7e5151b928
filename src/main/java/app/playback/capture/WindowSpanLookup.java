/*
 * Span lookup for the channel panel's grid: with a GroupedListAdapter, group header positions take
 * the full span count and all other positions take one column; with no adapter or any other
 * adapter type, every position spans the full row.
 */
package app.playback.capture;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.adapter.GroupedListAdapter;

public class WindowSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final ChannelPopup panel;

    public WindowSpanLookup(ChannelPopup panel) {
        this.panel = panel;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 1;
        RecyclerView.Adapter adapter = panel.recyclerView.getAdapter();
        if (adapter != null && adapter instanceof GroupedListAdapter) {
            GroupedListAdapter ad = (GroupedListAdapter) adapter;
            if (ad.isGroupPosition(position)) {
                spanSize = panel.gridLayoutManager.getSpanCount();
            } else {
                spanSize = 1;
            }
        } else {
            spanSize = panel.gridLayoutManager.getSpanCount();
        }
        return spanSize;
    }
}
