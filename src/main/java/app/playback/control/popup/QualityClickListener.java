/*
 * Handles toolbar clicks for the quality button only, for a current channel that is playing or
 * paused. A selected button hides the stream panel; otherwise tablets show a popup at the button
 * and return, while other devices reset any enlarge zoom and show the panel through
 * setPanelVisible.
 */
package app.playback.control.popup;

import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 监听工具栏点击事件，只处理清晰度按钮
 */
public class QualityClickListener implements Toolbar.OnItemClickListener {

    public final QualityController controller;

    public QualityClickListener(QualityController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() != Toolbar.ActionType.QUALITY) return;
        // The session is replaced on every quality click, even one that is then rejected, so it
        // may hold null afterwards.
        QualityController.setSession(controller, QualityController.getPlayback(controller).getCurrentChannel());
        if (QualityController.getSession(controller) == null ||
                QualityController.getSession(controller).getState() != PlayItem.PlayState.PLAYING &&
                        QualityController.getSession(controller).getState() != PlayItem.PlayState.PAUSE) return;
        boolean streamSelectVisible;
        if (QualityController.getToolbar(controller).isItemSelected(Toolbar.ActionType.QUALITY)) {
            streamSelectVisible = false;
        } else {
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                // Unlike the speed listener, the tablet path does not mark the toolbar button
                // selected here.
                QualityController.getPopup(controller).showAt(QualityController.getToolbar(controller).getItemView(Toolbar.ActionType.QUALITY), 2);
                return;
            }
            if (QualityController.getToolbar(controller).isItemSelected(Toolbar.ActionType.ENLARGE)) {
                QualityController.getPlayback(controller).getToolbarController().getSpeedControl().resetZoom(QualityController.getSession(controller).getContainer().getSurfaceView());
            }
            streamSelectVisible = true;
        }
        controller.setPanelVisible(streamSelectVisible);
    }

}
