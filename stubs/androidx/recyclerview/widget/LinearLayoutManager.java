// Replaces androidx.recyclerview.widget.LinearLayoutManager (AAR-only library): lays a RecyclerView's items out in one vertical column.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    /**
     * The attributes are ignored here, whereas the library reads orientation, reverseLayout and
     * stackFromEnd from them.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    int layoutChildren(int width, boolean place) {
        int top = recyclerView.getPaddingTop();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            top += placeChild(recyclerView.getChildAt(i), recyclerView.getPaddingLeft(), top, width, place);
        }
        return top - recyclerView.getPaddingTop();
    }

    /** Measures a child for the given cell width and, when placing, lays it out there within its margins; returns the height it takes. */
    static int placeChild(View child, int left, int top, int width, boolean place) {
        if (child.getVisibility() == View.GONE) return 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        left += lp.leftMargin;
        top += lp.topMargin;
        width = Math.max(0, width - lp.leftMargin - lp.rightMargin);
        int w = lp.width >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(width, lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
        int h = lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(w, h);
        if (place) child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }
}
