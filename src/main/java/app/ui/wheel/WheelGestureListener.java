/*
 * Maps gestures to wheel motion the same way the picker's listener does: a touch stops a fling, a
 * drag scrolls, and a fling starts the Scroller.
 */
package app.ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

/** 手势干预器 */
public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	/** 滚轮对象 */
	public final WheelView view;

	/** 构造方法 */
	public WheelGestureListener(WheelView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (WheelView.isFlinging(view)) {
			WheelView.getScroller(view).forceFinished(true);
			WheelView.stopScroll(view);
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// The absolute position is the selected index times the item height, plus the offset.
		WheelView.setScrollPosition(view, WheelView.getSelectedIndex(view) * WheelView.getItemHeight(view) + WheelView.getCurrentOffset(view));

		// The non-cyclic limit is the item count times the item height; a cyclic wheel uses the
		// largest int, mirrored below zero.
		int maxPos_ = view.cyclic ? Integer.MAX_VALUE : WheelView.getAdapter(view).getItemsCount() * WheelView.getItemHeight(view);

		int minPos_ = view.cyclic ? -maxPos_ : 0;

		WheelView.getScroller(view).fling(0, WheelView.getScrollPosition(view), 0, (int) -vy / 2, 0, 0, minPos_, maxPos_);
		WheelView.setFlingState(view, 0);

		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		WheelView.prepareScroll(view);
		// Negated because the detector reports distance as previous minus current, so the content
		// follows the finger.
		WheelView.scrollBy(view, (int) (-dy));

		return true;
	}
}
