/*
 * Keeps the activity's count in step with the list adapter: a full data change and a changed item
 * range both call updateCountFromState on the activity given at construction. Insertions and
 * removals are not overridden.
 */
package app.playback.capture;

import androidx.recyclerview.widget.RecyclerView;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class ChannelAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final MutiChannelActivity activity;

    public ChannelAdapterObserver(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.updateCountFromState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        activity.updateCountFromState();
    }
}
