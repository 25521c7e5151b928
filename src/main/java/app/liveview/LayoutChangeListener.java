/*
 * Reacts to a change in the frame layout by updating WindowHelper. When the root is running, it
 * also posts a relayout of the play windows to the fragment's handler.
 */
package app.liveview;

import app.ui.helper.WindowHelper;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.MyFrameLayout;

/**
 * 布局改变事件监听
 *
 */
public class LayoutChangeListener implements MyFrameLayout.OnLayoutChangeListener {

    public final LiveViewFragment fragment;

    public LayoutChangeListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onLayoutChanged(int l, int t, int r, int b) {
        // 仅当只有一个方向的尺寸发生变化时处理
        if ((Math.abs(r - l) == 0) && (Math.abs(b - t) > 0)
                || (Math.abs(b - t) == 0) && (Math.abs(r - l) > 0)) {

            // Example: l=0, r=0, t=0, b=300 gives zero width and height 300, so it reaches here;
            // l=0, r=200, t=0, b=300 has both nonzero and is skipped.
            WindowHelper.updateLayout(l, t);
            if (CustomApplication.getInstance().getConfig().isRootRunning()) {
                LiveViewFragment.getHandlerOf(fragment).post(new LayoutRefreshRunnable(this));
            }
        }
    }
}
