/*
 * Resets recording on a playback window when a snapshot is reported for its player, clearing the
 * playback's recording flag and the record frame, and deselects the toolbar record button when the
 * player's surface is that window's surface.
 */
package app.playback.control;

import app.liveview.PlayItem;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 回放界面下复位窗口的录像状态并隐藏录像标识
 */
public class RecordHideListener implements BasePlayer.SnapshotCallback {

    public final RecordController controller;

    public RecordHideListener(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onSnapshot(BasePlayer player) {
        // Ignored unless the playback menu is current, the player's cache config is enabled and
        // checkSurface accepts its surface.
        if (BaseMenuFragment.currentMenu != MenuType.MENU_PLAYBACK) return;
        if (!player.getCacheConfig().isEnabled() || !DisplayManager.getInstance().checkSurface(player.getSurfaceView())) {
            return;
        }
        PlayItem playItem = RecordController.getHost(controller).getWindowController().findWindowByView(player);
        if (playItem == null) return;
        playItem.getPlayback().setRecording(false);
        playItem.getContainer().setRecordFrameVisible(false);
        if (player.getSurfaceView() == playItem.getContainer().getSurfaceView()) {
            RecordController.getToolbar(controller).setItemSelected(Toolbar.ActionType.RECORD, false);
        }
    }

}
