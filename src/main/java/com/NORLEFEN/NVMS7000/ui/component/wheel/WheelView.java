/*
 * Keeps the current item index and a pixel offset for drawing the wheel. Touches go to a
 * GestureDetector, whose listener moves the wheel through scrollBy. When a touch ends unconsumed,
 * or a fling stops, onFlingEnd starts a short scroller run toward the nearest item. The handler
 * messages follow that run until onScrollEnd clears the offset. The static accessors expose this
 * state to the listener and handler classes.
 */
package com.NORLEFEN.NVMS7000.ui.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.ui.wheel.OnWheelChangedListener;
import app.ui.wheel.OnWheelScrollListener;
import app.ui.wheel.WheelAdapter;
import app.ui.wheel.WheelGestureListener;
import app.ui.wheel.WheelHandler;

import java.util.ArrayList;

/**
 * A vertical wheel of the adapter's texts. The current item sits in the middle; dragging moves the
 * texts by scrollingOffset pixels and steps the current item each itemHeight. A fling runs on the
 * scroller (handler message 0), then the wheel settles on the nearest item (message 1).
 */
public class WheelView extends View {
    /**
     * Odd, so one item sits in the middle with two above and two below it.
     */
    public static final int VISIBLE_ITEMS = 5;

    public WheelAdapter adapter;
    public boolean cyclic;
    public int currentItem;
    /**
     * Pixel shift of all texts from their resting rows; it stays between one item height below and
     * one above, because scrollBy turns each whole item height into a step.
     */
    public int scrollingOffset;
    /**
     * Reset to 0 together with every startScroll, which also starts at y 0.
     */
    public int scrollPosition;
    /**
     * True from prepareScroll until onScrollEnd; it makes sure each scroll sends exactly one
     * started and one finished event to the scroll listeners.
     */
    public boolean scrolling;
    public int itemHeight;
    public Paint textPaint;
    public Paint linePaint;
    public Scroller scroller;
    public GestureDetector gestureDetector;
    public Handler handler;
    public final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    public final ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        itemHeight = (int) (36 * density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        handler = new WheelHandler(this);
    }

    public static boolean isFlinging(WheelView view) {
        return view.scrolling;
    }

    public static Scroller getScroller(WheelView view) {
        return view.scroller;
    }

    public static Handler getHandler(WheelView view) {
        return view.handler;
    }

    public static void stopScroll(WheelView view) {
        // Removes both message kinds so no fling or settle loop keeps driving the wheel.
        view.handler.removeMessages(0);
        view.handler.removeMessages(1);
    }

    public static int getScrollPosition(WheelView view) {
        return view.scrollPosition;
    }

    public static void setScrollPosition(WheelView view, int position) {
        view.scrollPosition = position;
    }

    public static int getSelectedIndex(WheelView view) {
        return view.currentItem;
    }

    public static int getItemHeight(WheelView view) {
        return view.itemHeight;
    }

    public static int getCurrentOffset(WheelView view) {
        return view.scrollingOffset;
    }

    public static WheelAdapter getAdapter(WheelView view) {
        return view.adapter;
    }

    /**
     * Starts the handler loop that follows the scroller; what 0 is a fling, 1 the settling.
     */
    public static void setFlingState(WheelView view, int what) {
        // Clearing first ensures only one loop runs, even when a fling turns straight into a
        // settle.
        stopScroll(view);
        view.handler.sendEmptyMessage(what);
    }

    public static void prepareScroll(WheelView view) {
        if (!view.scrolling) {
            view.scrolling = true;
            for (OnWheelScrollListener listener : view.scrollingListeners) {
                listener.onScrollingStarted(view);
            }
        }
    }

    /**
     * Moves the texts by dy pixels; each whole itemHeight steps the current item, down for a
     * positive dy. Without cyclic the wheel stops at its first and last item.
     */
    public static void scrollBy(WheelView view, int dy) {
        int count = view.getItemsCount();
        if (count == 0) return;
        int offset = view.scrollingOffset + dy;
        // Java division truncates toward zero. With itemHeight 36, currentItem 3, offset 10 and dy
        // 50, the offset is 60, steps is 1 and pos is 2. With an offset of -50, steps is -1 and
        // pos is 4.
        int steps = offset / view.itemHeight;
        int pos = view.currentItem - steps;
        if (view.cyclic) {
            // Wraps in both directions: with count 10, pos -1 becomes 9 and pos 12 becomes 2.
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Clamps the step count so the wheel moves only as far as item 0. From currentItem 1
            // with offset 100, steps falls from 2 to 1.
            steps = view.currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = view.currentItem - count + 1;
            pos = count - 1;
        }
        // Keeps the leftover below a whole item: 60 − 1 × 36 = 24.
        offset -= steps * view.itemHeight;
        // At either end of a non-cyclic wheel, an offset that would pull texts past the last item
        // is dropped. In the example above, 100 − 36 = 64 at item 0 becomes 0.
        if (!view.cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
            offset = 0;
        }
        if (pos != view.currentItem) {
            // setCurrentItem zeroes scrollingOffset and notifies the change listeners, so the
            // leftover offset has to be stored after it.
            view.setCurrentItem(pos);
        }
        view.scrollingOffset = offset;
        view.invalidate();
    }

    /**
     * After a fling the wheel settles on the item nearest to the middle.
     */
    public static void onFlingEnd(WheelView view) {
        int offset = view.scrollingOffset;
        // With itemHeight 36, an offset of 20 is past half (18), so the scroller is given 20 − 36
        // = −16. An offset of 10 is passed on unchanged.
        if (offset > view.itemHeight / 2) {
            offset -= view.itemHeight;
        } else if (offset < -view.itemHeight / 2) {
            offset += view.itemHeight;
        }
        // Nothing is left to settle, so the scroll finishes at once without a scroller run.
        if (offset == 0 && view.scrollingOffset == 0) {
            view.onScrollEnd();
            return;
        }
        view.scrollPosition = 0;
        view.scroller.startScroll(0, 0, 0, offset, 300);
        setFlingState(view, 1);
    }

    public void onScrollEnd() {
        // The finished event is sent only if prepareScroll started this scroll; the offset is
        // cleared either way.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        scrollingOffset = 0;
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. Animated, the wheel
     * scrolls there and the listeners hear of each item passed.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) return;
        // On a cyclic wheel of 10 items, index -1 becomes 9 and 10 becomes 0.
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) return;
        if (animated) {
            prepareScroll(this);
            scrollPosition = 0;
            // Moves the distance to the target in pixels, for example 3 × itemHeight from item 2
            // to item 5. The current item then changes step by step through scrollBy as the
            // handler follows the scroller.
            scroller.startScroll(0, 0, 0, (index - currentItem) * itemHeight, 300);
            setFlingState(this, 1);
            return;
        }
        int old = currentItem;
        currentItem = index;
        scrollingOffset = 0;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is room for at least two digits plus two more, measured with the width of "0": a
        // longest text of 3 characters gives 5 × that width. The height asks for all five visible
        // rows.
        int chars = adapter == null ? 2 : Math.max(2, adapter.getMaxTextLength());
        int width = (int) (textPaint.measureText("0") * (chars + 2));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int centerY = getHeight() / 2;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // Draws three rows on each side of the middle (seven in all), so texts sliding in from
        // beyond the visible five already show during a scroll.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // Skips indexes that fall before the first or after the last item of a non-cyclic
            // wheel, and every index when the wheel has no items.
            if (index < 0 || index >= count) continue;
            String text = adapter.getItem(index);
            if (text == null) continue;
            // Only the middle text, and only while the wheel is at rest, is drawn black.
            textPaint.setColor(i == 0 && scrollingOffset == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's
            // middle instead of resting them on the baseline.
            float y = centerY + i * itemHeight + scrollingOffset - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even without an adapter, so nothing behind the wheel receives them.
        if (adapter == null) return true;
        // A lift the detector did not use as a fling still has to settle the wheel onto an item.
        // Returning true keeps the move events coming to this view.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onFlingEnd(this);
        }
        return true;
    }
}
