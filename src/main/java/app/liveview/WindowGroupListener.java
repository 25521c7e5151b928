/*
 * Responds to window group gestures in the live view: a long press starts a drag, dragging over
 * another window swaps the two containers, and dropping stops playback on phones and rebuilds the
 * pages. Selecting a window changes the window mode, either toggling between one window and the
 * previous mode or applying a given mode, then recomputes the page count and starts the page
 * holding the selected window. All changes go through the controller's static accessors and the
 * host panel.
 */
package app.liveview;

import android.view.View;

import app.config.SystemConfig;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

public class WindowGroupListener implements WindowGroup.WindowLongClickListener {

    public final LiveViewControl2 controller;

    public WindowGroupListener(LiveViewControl2 controller) {
        this.controller = controller;
    }

    @Override
    public void onDragStart(PlayItemContainer container) {
        // Windows are reset first; only a container with a playing channel takes the host out of
        // live view, shows the title and puts up the delete background.
        LiveViewControl2.resetWindows(controller);
        //长按的通道窗口有正在播放的通道
        if (container.hasPlayingChannel()) {
            LiveViewControl2.getHost(controller).exitLiveView();
            LiveViewControl2.getHost(controller).updateTitleVisibility(true);
            LiveViewControl2.getBackgroundView(controller).setBackgroundResource(R.mipmap.delete_dis);
            // The content title frame may be absent, so it is hidden only when present.
            if (LiveViewControl2.getHost(controller).getContentTitleFrame() != null) {
                LiveViewControl2.getHost(controller).getContentTitleFrame().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDragOver(PlayItemContainer source, PlayItemContainer target) {
        LiveViewControl2.swapContainers(controller, source, target);
    }

    @Override
    public void onDragEnd() {
        // On tablets playback keeps running through the drag; on phones every window is stopped
        // before the pages are rebuilt.
        if (!CustomApplication.getInstance().getMonitor().isTablet()) {
            LiveViewControl2.getHost(controller).stopAllPlay();
        }
        LiveViewControl2.getHost(controller).updateTitleVisibility(false);

        // When the pending flag is set, the current selection is cleared and pages are rebuilt
        // without preview; the group's current page is started only when more pages exist.
        if (LiveViewControl2.isPendingRecord(controller)) {
            LiveViewControl2.clearCurrent(controller);
            int nextCount = controller.showPage(false);
            LiveViewControl2.getHost(controller).updatePageCount(nextCount);

            if (LiveViewControl2.hasMorePagesOf(controller)){
                int nextPage = LiveViewControl2.getGroupForSwitch(controller).getCurrentPage();
                controller.startPage(nextPage);
            }
        } else {
            // Otherwise paging is updated with whether the host is currently previewing.
            LiveViewControl2.updatePaging(controller, LiveViewControl2.getHost(controller).isPreviewing());
        }

    }

    @Override
    public void onWindowSelected(int index, PlayItemContainer container, int prevMode, int selectedMode) {
        // A selectedMode of -1 toggles: from a mode other than 1, say 4, the 4 is saved as the
        // last mode and 1 is applied; from 1, the saved mode is restored. Only this toggle writes
        // the window mode to SystemConfig.
        if (selectedMode == -1) {
            if (1 != prevMode) {
                LiveViewControl2.getGroupForWindow(controller).setLastWindowMode(prevMode);
                LiveViewControl2.getGroupForPage(controller).setWindowMode(1);
                LiveViewControl2.getHost(controller).setPageMode(1);
            } else {
                LiveViewControl2.getGroupForScale(controller).setWindowMode(LiveViewControl2.getGroupForPaging(controller).getLastWindowMode());
                LiveViewControl2.getHost(controller).setPageMode(LiveViewControl2.getGroupForClick(controller).getLastWindowMode());
            }
            // 保存窗格数
            SystemConfig.getInstance().setWindowMode(LiveViewControl2.getGroupForLayout(controller).getWindowMode());
        }
        else {
            // Any other selected mode is applied directly and is not saved.
            LiveViewControl2.getGroupForRecord(controller).setWindowMode(selectedMode);
            LiveViewControl2.getHost(controller).setPageMode(selectedMode);
        }
        // 刷新窗格模式图标
        LiveViewControl2.getHost(controller).refreshModeSelection();

        LiveViewPanel host = LiveViewControl2.getHost(controller);
        // The page count is recomputed with the host's preview state before the start page is
        // worked out.
        int totalPages = controller.showPage(host.isPreviewing());
        host.updatePageCount(totalPages);

        // The selected window's index divided by the product of the two window modes, the page
        // that shows it. For example, 5 / (2 * 2) = 1. A window mode of 0 would throw
        // ArithmeticException.
        int pageStart = controller.getPageSize() / (LiveViewControl2.getGroupForPlay(controller).getWindowMode() * LiveViewControl2.getGroupForStop(controller).getWindowMode());
        controller.startPage(pageStart);
        LiveViewControl2.getHost(controller).refreshHost();
    }

}
