// Replaces androidx.recyclerview.widget.RecyclerView (AAR-only library): a list view that binds its adapter's items through a layout manager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(position, 1);
        }
    }

    /** Hands out bound item views, reusing the holders of the last pass by view type. */
    public final class Recycler {
        final SparseArray<List<ViewHolder>> scrap = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public View getViewForPosition(int position) {
            int type = adapter.getItemViewType(position);
            List<ViewHolder> pool = scrap.get(type);
            ViewHolder holder = pool != null && !pool.isEmpty() ? pool.remove(0) : adapter.createViewHolder(RecyclerView.this, type);
            adapter.bindViewHolder(holder, position);
            attached.add(holder);
            return holder.itemView;
        }

        void scrapAll() {
            for (ViewHolder holder : attached) {
                if (scrap.get(holder.itemViewType) == null) scrap.put(holder.itemViewType, new ArrayList<ViewHolder>());
                scrap.get(holder.itemViewType).add(holder);
            }
            attached.clear();
            removeAllViews();
        }
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** Puts the adapter's items, bound, into the RecyclerView. */
        public void onLayoutChildren(Recycler recycler, State state) {
            recycler.scrapAll();
            // Every item is bound and added, not only those that fit on screen as in the library,
            // so nothing is recycled while scrolling.
            for (int i = 0; i < state.getItemCount(); i++) {
                recyclerView.addView(recycler.getViewForPosition(i));
            }
        }

        /** Places the children within the given width; returns the height they take. */
        abstract int layoutChildren(int width, boolean place);
    }

    private Adapter adapter;
    private LayoutManager layout;
    private ItemAnimator animator = new DefaultItemAnimator();
    private final List<ViewHolder> attached = new ArrayList<>();
    private final Recycler recycler = new Recycler();
    private final State state = new State();
    private boolean populating;
    private boolean changedWhilePopulating;
    private int pendingScroll = NO_POSITION;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A change to one item rebinds the whole list here, whereas the library rebinds only
            // the changed range.
            populate();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        recycler.scrapAll();
        recycler.scrap.clear();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layout != null) layout.recyclerView = null;
        layout = manager;
        if (layout != null) layout.recyclerView = this;
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * Ignored here, whereas the library keeps the flag to avoid requesting a layout of the
     * RecyclerView itself on adapter updates.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.animator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return animator;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
    }

    /** Rebinds every item of the adapter through the layout manager. */
    void populate() {
        changedWhilePopulating = populating;
        if (adapter == null || layout == null || populating) {
            if (adapter == null) recycler.scrapAll();
            return;
        }
        populating = true;
        try {
            do {
                changedWhilePopulating = false;
                state.itemCount = adapter.getItemCount();
                layout.onLayoutChildren(recycler, state);
            } while (changedWhilePopulating);
        } finally {
            populating = false;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int content = layout == null ? 0 : layout.layoutChildren(width - getPaddingLeft() - getPaddingRight(), false);
        int height = content + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) height = MeasureSpec.getSize(heightSpec);
        else if (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) return;
        int content = layout.layoutChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
        int maxScroll = Math.max(0, content + getPaddingTop() + getPaddingBottom() - (b - t));
        if (pendingScroll != NO_POSITION && pendingScroll < getChildCount()) {
            // The item is brought to the top, clamped to the end, whereas the library's
            // LinearLayoutManager scrolls only the least amount that makes it visible.
            scrollTo(0, Math.min(maxScroll, getChildAt(pendingScroll).getTop() - getPaddingTop()));
        } else if (getScrollY() > maxScroll) {
            scrollTo(0, maxScroll);
        }
        pendingScroll = NO_POSITION;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (getChildCount() == 0) return false;
        return direction < 0 ? getScrollY() > 0 : getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom() > getScrollY() + getHeight();
    }
}
