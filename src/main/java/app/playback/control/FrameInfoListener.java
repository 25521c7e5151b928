/*
 * Receives per-frame fire-detection and heat-image results from the player layer and hands them to
 * the matching playback window's surface view for drawing. Callbacks are dropped unless the
 * playback menu is current. The window is found by comparing surface view references against the
 * owner's window list. The surface view then gets both lists together with its own size, the
 * group's first-window height, the grid mode and the DisplayManager status for that view.
 */
package app.playback.control;

import app.liveview.PlayItem;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;

import java.util.List;

/**
 * 回放窗口组的帧信息监听器
 * 处理火警和热量数据的显示更新
 */
public class FrameInfoListener implements SurfaceController.DataListener {
    
    public final PlaybackWindowGroupControl owner;
    
    public FrameInfoListener(PlaybackWindowGroupControl owner) {
        this.owner = owner;
    }

    @Override
    public void onData(BasePlayer player, List<FireDetectResult> fireList, List<HeatImageResult> heatList) {
        // Frames that arrive while another menu is current are discarded before any lookup is
        // done.
        if (BaseMenuFragment.currentMenu != MenuType.MENU_PLAYBACK) {
            return;
        }
        
        // 查找当前播放器对应的播放项
        PlayItem windowItem = null;
        // Matching uses reference equality of the SurfaceView, so a player whose view is not in
        // this group finds no window and is skipped.
        for (PlayItem wi : owner.windows) {
            if (wi.getContainer().getSurfaceView() == player.getSurfaceView()) {
                windowItem = wi;
                break;
            }
        }
        // Both lists must be non-null, and at least one must be non-empty; for example, an empty
        // fire list with three heat results is still drawn.
        if (windowItem == null)
            return;

        // 任一列表为空引用时不处理
        if (fireList == null || heatList == null)
            return;

        // 两个列表都为空时无需处理
        if (fireList.size() == 0 && heatList.size() == 0)
            return;

        // 获取 SurfaceView 尺寸和状态
        if (player.getSurfaceView() == windowItem.getContainer().getSurfaceView()) {
            // 获取 SurfaceView
            CustomSurfaceView surfaceView = (CustomSurfaceView) player.getSurfaceView();
            // 获取帧率
            int status = DisplayManager.getInstance().getStatus(surfaceView);
            // 获取 SurfaceView 宽度
            float width = player.getSurfaceView().getWidth();
            float height = player.getSurfaceView().getHeight();
            // 获取窗口模式
            int mode = owner.windowGroup.getWindowMode();

            // The status value that DisplayManager returns for this view is passed as the current
            // frame rate.
            surfaceView.updateData(fireList, heatList);
            surfaceView.setScale(width, height);
            surfaceView.setHeight(owner.windowGroup.getFirstHeight());
            surfaceView.setWindowMode(mode);
            surfaceView.setCurrentFrameRate(status);
        }
    }
}
