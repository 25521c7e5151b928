/*
 * Feeds fire detection and heat image results from a player into the custom surface view of the
 * matching live view window, together with its size, window mode, first height and current frame
 * rate. Data that arrives while another menu is shown is dropped.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;

import java.util.List;

public class FrameRateListener implements SurfaceController.DataListener {

    public final LiveViewControl2 controller;

    public FrameRateListener(LiveViewControl2 controller) {
        this.controller = controller;
    }

    @Override
    public void onData(BasePlayer target, List<FireDetectResult> list, List<HeatImageResult> heatResults) {
        if (BaseMenuFragment.currentMenu != MenuType.MENU_LIVE_VIEW) {return;}
        PlayItem playItem = null;
        // Windows are matched to the player by comparing surface view references; if none matches,
        // the data is ignored.
        for (PlayItem item : LiveViewControl2.getPlayItemsForCapture(controller)) {
            if (item.getContainer().getSurfaceView()== target.getSurfaceView() ){
                playItem = item;
                break;
            }
        }
        if (playItem == null) return;

        // The cast requires the player's surface view to be a CustomSurfaceView.
        CustomSurfaceView view = (CustomSurfaceView) target.getSurfaceView();
        int currentFrameRate = DisplayManager.getInstance().getFrameRate(view);
        float width = target.getSurfaceView().getWidth();
        float height = target.getSurfaceView().getHeight();
        // The results are pushed first, then the scale, height, window mode and frame rate are set
        // on the same view.
        view.updateData(list, heatResults);
        view.setScale(width, height);
        int windowMode = LiveViewControl2.getGroupForCapture(controller).getWindowMode();
        view.setHeight(LiveViewControl2.getGroupForRefresh(controller).getFirstHeight());
        view.setWindowMode(windowMode);
        view.setCurrentFrameRate(currentFrameRate);
    }
}
