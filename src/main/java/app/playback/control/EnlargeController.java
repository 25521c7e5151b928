/*
 * Manages zoom on the surface of the playback screen's current channel. EnlargeClickListener
 * routes toolbar clicks to toggleZoom. Entering zoom closes open speed and quality menus, sets
 * display mode 0, switches a grid size of 2 to window mode 1, installs a ZoomChangeListener and
 * disables touch on the window group. resetZoom undoes these steps and restores mode 2 when it was
 * in use. The enlarged flag decides which branch a click takes, and setEnlarged keeps it in step
 * with the toolbar and the title.
 */
package app.playback.control;

import android.widget.Toast;

import app.player.controller.DisplayManager;
import app.liveview.PlayItem;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class EnlargeController {

    public PlaybackFragment playback;

    public Toolbar toolbar;

    /**
     * Set by EnlargeClickListener on each ENLARGE click; enterEnlarge passes it to
     * refreshPlayingSpeed.
     */
    public PlayItem window;

    /**
     * Set to true by enterEnlarge and back to false by resetZoom; toggleZoom and restoreZoom read
     * it.
     */
    public boolean enlarged = false;

    /**
     * Holds the grid size recorded when zoom starts, and is -1 before the first enterEnlarge. Only
     * the value 2 makes resetZoom switch the window mode back.
     */
    public int previousMode = -1;

    /**
     * 放大控制器
     *
     * @param playback 回放Fragment
     * @param toolbar  回放底部工具栏
     */
    public EnlargeController(PlaybackFragment playback, Toolbar toolbar) {
        this.playback = playback;
        this.toolbar = toolbar;
        attachToolbarListener();
        toolbar.setItemEnabled(Toolbar.ActionType.ENLARGE, true);
    }

    public static PlayItem getWindow(EnlargeController controller) {
        return controller.window;
    }

    /**
     * 设置目标播放窗口
     *
     * @param controller 放大控制器
     * @param window     播放窗口
     */
    public static PlayItem setWindow(EnlargeController controller, PlayItem window) {
        controller.window = window;
        return window;
    }

    public static void applyZoom(EnlargeController controller, CustomSurfaceView surfaceView) {
        controller.toggleZoom(surfaceView);
    }

    public static PlaybackFragment getPlayback(EnlargeController controller) {
        return controller.playback;
    }

    /**
     * 重置画面放大
     */
    public void restoreZoom() {
        // Turns the zoom off on the current channel's surface only. The enlarged flag, toolbar
        // selection, zoom listener and disabled touch stay as they are; resetZoom is the full
        // undo.
        if (enlarged) {
            CustomSurfaceView surfaceView = this.playback.getCurrentChannel().getContainer().getSurfaceView();
            DisplayManager.getInstance().setZoom(surfaceView, false, null, null);
        }
    }

    /**
     * 设置是否已放大
     *
     * @param enlarged 放大
     */
    public final void setEnlarged(boolean enlarged) {
        this.enlarged = enlarged;
        //更改工具栏按钮
        this.toolbar.setItemSelected(Toolbar.ActionType.ENLARGE, enlarged);
        //更改标题
        this.playback
                .getTopBarController()
                .updateTitleForTool(enlarged ? Toolbar.ActionType.ENLARGE : null);
    }

    /**
     * 关联工具栏放大按钮事件
     */
    public final void attachToolbarListener() {
        EnlargeClickListener listener = new EnlargeClickListener(this);
        toolbar.addOnItemClickListener(listener);
    }

    /**
     * 重置放大
     *
     * @param currentSurfaceView 当前的surface
     */
    public void resetZoom(CustomSurfaceView currentSurfaceView) {
        //恢复放大前的窗口模式
        if (previousMode == 2) {
            // previousMode still holds the grid size read in enterEnlarge. A value of 2 means the
            // group was switched to mode 1 on entry, so mode 2 is restored here.
            this.playback.getWindowController().getWindowGroup().setWindowMode(2);
        }
        // The listener is cleared first, so ZoomChangeListener stops forwarding segments before
        // zoom is turned off. currentSurfaceView must be non-null.
        currentSurfaceView.setOnZoomListener(null);
        DisplayManager.getInstance().setZoom(currentSurfaceView, false, null, null);
        this.setEnlarged(false);
        this.playback.getWindowController().getWindowGroup().setIsTouchEnable(true);
        // Display mode 1 here reverses the mode 0 that enterEnlarge sets.
        DisplayManager.getInstance().setDisplayMode(currentSurfaceView, 1);
        currentSurfaceView.resetClickPoint();
        currentSurfaceView.updateTemperatureText(true);
    }

    public final void toggleZoom(CustomSurfaceView currentSurfaceView) {
        if (enlarged) {
            resetZoom(currentSurfaceView);
        } else {
            // Only when not yet enlarged, a fisheye surface is refused with a toast, and no state
            // changes.
            if (DisplayManager.getInstance().isFisheye(currentSurfaceView)) {
                ToastHelper.showToast(playback.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
                return;
            }
            enterEnlarge(currentSurfaceView);
        }
    }

    public final void enterEnlarge(CustomSurfaceView currentSurfaceView) {
        if (this.playback.isSpeedShown()) {
            //隐藏速度图标
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
            this.playback.setSpeedMenuShown(false);
            //隐藏菜单
            this.playback.getToolbarController().getZoomControl().refreshPlayingSpeed(window);
        }
        if (this.playback.isQualityShown()) {
            //隐藏码流图标
            toolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
            this.playback.setQualityMenuShown(false);
        }
        if (currentSurfaceView != null) {
            currentSurfaceView.resetClickPoint();
            currentSurfaceView.updateTemperatureText(false);
            DisplayManager.getInstance().setDisplayMode(currentSurfaceView, 0);
            currentSurfaceView.invalidate();
        }
        //记录当前窗口模式，模式2时切换到模式1
        previousMode = this.playback.getWindowController().getGridSize();
        if (this.playback.getWindowController().getGridSize() == 2) {
            this.playback.getWindowController().getWindowGroup().setWindowMode(1);
        }
        // Each entry installs a new listener bound to this surface; resetZoom removes it.
        currentSurfaceView.setOnZoomListener(new ZoomChangeListener(this, currentSurfaceView));
        setEnlarged(true);
        //禁止屏幕滑动
        this.playback.getWindowController().getWindowGroup().setIsTouchEnable(false);
    }
}
