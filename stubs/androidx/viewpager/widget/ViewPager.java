// Replaces androidx.viewpager.widget.ViewPager (AAR-only library): shows its adapter's pages one at a time and pages between them.
package androidx.viewpager.widget;

import a.t.a.e_2;
import a.t.a.f_2;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** The pager's saved page; its creator is the project's own a.t.a.f_2. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new f_2();
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }

    private static final class Page {
        Object object;
        int position;
    }

    private PagerAdapter adapter;
    private int current;
    private final List<Page> pages = new ArrayList<>();
    private OnPageChangeListener pageListener;
    private float downX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new e_2(this));
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Page page : pages) adapter.destroyItem(this, page.position, page.object);
            adapter.finishUpdate(this);
            pages.clear();
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and the page always jumps at once, whereas the library animates
        // the change when it is true.
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        requestLayout();
        if (changed) {
            for (OnPageChangeListener l : allListeners()) {
                l.onPageScrolled(item, 0f, 0);
                l.onPageSelected(item);
                l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>();
        if (pageListener != null) all.add(pageListener);
        return all;
    }

    private void dataSetChanged() {
        adapter.startUpdate(this);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            int position = adapter.getItemPosition(page.object);
            if (position == PagerAdapter.POSITION_NONE) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            } else if (position != PagerAdapter.POSITION_UNCHANGED) {
                page.position = position;
            }
        }
        adapter.finishUpdate(this);
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
        requestLayout();
    }

    /** Keeps the current page and its neighbours instantiated and destroys the others. */
    private void populate() {
        adapter.startUpdate(this);
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (Math.abs(page.position - current) > 1 || page.position >= count) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int p = Math.max(0, current - 1); p <= Math.min(count - 1, current + 1); p++) {
            if (pageAt(p) == null) {
                Page page = new Page();
                page.position = p;
                page.object = adapter.instantiateItem(this, p);
                pages.add(page);
            }
        }
        Page primary = pageAt(current);
        if (primary != null) adapter.setPrimaryItem(this, current, primary.object);
        adapter.finishUpdate(this);
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) return page;
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) {
            if (adapter.isViewFromObject(child, page.object)) return page;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = adapter == null ? null : pageOf(child);
            int left = getPaddingLeft() + (page == null ? 0 : page.position * width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(current * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // A move of a tenth of the width starts a drag here, whereas the library uses the system
        // touch slop.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 10f;
    }

    /** A drag of a third of the width turns the page; the listeners hear of the drag and the settled page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = true;
            for (OnPageChangeListener l : allListeners()) l.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Pages do not move with the finger and fling speed does not count, whereas the
            // library scrolls with the drag and settles by velocity and distance.
            float dx = ev.getX() - downX;
            int before = current;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) setCurrentItem(current + (dx < 0 ? 1 : -1));
            if (dragging && current == before) {
                for (OnPageChangeListener l : allListeners()) l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
            dragging = false;
        }
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = current;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // With no adapter set yet, the saved page is dropped because setCurrentItem returns early,
        // whereas the library keeps it and applies it once an adapter arrives.
        setCurrentItem(((SavedState) state).position, false);
    }
}
