/*
 * Sizes the cells of the activity's channel grid so that group header rows fill a whole row and
 * every other item takes one span.
 */
package app.playback.capture;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.channel.adapter.GroupedListAdapter;

public class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final MutiChannelActivity activity;

    public ChannelSpanSizeLookup(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        // If there is no GroupedListAdapter, headers cannot be told apart, so every position takes
        // the full span count and sits alone in its row.
        if (adapter == null || !(adapter instanceof GroupedListAdapter)) {
            return activity.gridLayoutManager.getSpanCount();
        }
        return ((GroupedListAdapter) adapter).isGroupPosition(position) ? activity.gridLayoutManager.getSpanCount() : 1;
    }
}
