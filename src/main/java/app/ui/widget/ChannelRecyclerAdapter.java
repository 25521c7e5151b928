/*
 * Base RecyclerView adapter that remembers the RecyclerView it is attached to and stores a
 * Listener, an interface with no methods, for subclasses to use.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChannelRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public RecyclerView recyclerView;
    public Listener listener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
