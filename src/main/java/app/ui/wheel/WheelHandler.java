/*
 * Steps the wheel's Scroller once per message and posts the same message again until it finishes,
 * then ends either a fling or a scroll.
 */
package app.ui.wheel;

import android.os.Handler;
import android.os.Message;

import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

/** 处理事件委托 */
public class WheelHandler extends Handler {
	/** 滚轮对象（代理） */
	public final WheelView view;

	public WheelHandler(WheelView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		WheelView.getScroller(view).computeScrollOffset();

		int yCur = WheelView.getScroller(view).getCurrY();
		int dy = WheelView.getScrollPosition(view) - yCur;
		WheelView.setScrollPosition(view, yCur);

		if (dy != 0) {
			WheelView.scrollBy(view, dy);
		}

		// Being within a pixel of the target counts as done, and stopping the Scroller here lets
		// the repost loop below end.
		if (Math.abs(yCur - WheelView.getScroller(view).getFinalY()) < 1) {
			WheelView.getScroller(view).getFinalY();
			WheelView.getScroller(view).forceFinished(true);
		}

		if (!WheelView.getScroller(view).isFinished()) {
			WheelView.getHandler(view).sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			WheelView.onFlingEnd(view);
		} else {
			view.onScrollEnd();
		}

	}
}
