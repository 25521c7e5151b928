/*
 * Follows page changes in the window group by updating the host's page index, starting the new
 * page, selecting the window index that startPage returns and refreshing the host.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

public class WindowSizeListener implements WindowGroup.PageChangeListener {
    public final LiveViewControl2 controller;

    public WindowSizeListener(LiveViewControl2 controller) {
        this.controller = controller;
    }

    @Override
    public void onPageChanged(int currentPage, int prevPage) {
        LiveViewControl2.getHost(controller).updatePageIndex(currentPage);
        int playStart = controller.startPage(currentPage);
        controller.selectWindow(playStart);
        LiveViewControl2.getHost(controller).refreshHost();
    }
}
