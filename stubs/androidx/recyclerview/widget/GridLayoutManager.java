// Replaces androidx.recyclerview.widget.GridLayoutManager (AAR-only library): lays a RecyclerView's items out in rows of spans.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    private int spanCount;
    private SpanSizeLookup lookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The attributes are ignored and the span count is always 1 here, whereas the library
        // reads spanCount from the XML attributes.
        setSpanCount(1);
    }

    public void setSpanCount(int spanCount) {
        // Clamps to at least 1, where the library throws IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
        if (recyclerView != null) recyclerView.requestLayout();
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.lookup = lookup == null ? new DefaultSpanSizeLookup() : lookup;
    }

    @Override
    int layoutChildren(int width, boolean place) {
        int top = recyclerView.getPaddingTop();
        int span = 0;
        int rowHeight = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int size = Math.min(spanCount, Math.max(1, lookup.getSpanSize(i)));
            if (span + size > spanCount) {
                top += rowHeight;
                span = 0;
                rowHeight = 0;
            }
            int left = recyclerView.getPaddingLeft() + width * span / spanCount;
            int cell = width * (span + size) / spanCount - width * span / spanCount;
            rowHeight = Math.max(rowHeight, placeChild(child, left, top, cell, place));
            span += size;
        }
        return top + rowHeight - recyclerView.getPaddingTop();
    }
}
