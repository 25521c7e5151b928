/*
 * Ends an active recording when the player delivers a snapshot callback in the live view menu,
 * then clears the window's recording flag, hides its record frame and deselects the record item on
 * the portrait toolbar.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;

public class RecordStateListener implements BasePlayer.SnapshotCallback {

    public final LiveViewControl2 controller;

    public RecordStateListener(LiveViewControl2 controller) {
        this.controller = controller;
    }

    @Override
    public void onSnapshot(BasePlayer target) {
        if (BaseMenuFragment.currentMenu != MenuType.MENU_LIVE_VIEW) {return;}
        // stopRecord runs only when the channel is recording. The UI updates only if stopping
        // succeeded.
        if (target.getCacheConfig().isRecording() && DisplayManager.getInstance().stopRecord(target.getSurfaceView())) {
            PlayItem playItem = null;
            // The window is matched by surface view reference; if none matches, recording has
            // already been stopped but no window state changes.
            for (PlayItem item : LiveViewControl2.getPlayItemsForSwitch(controller)) {
                if (item.getContainer().getSurfaceView()  == target.getSurfaceView() ){
                    playItem = item;
                    break;
                }
            }

            if (playItem == null) {
                return;
            }

            // 改变录像状态变量为不录像
            playItem.getPlayback().setRecording(false);
            // Only the portrait toolbar is updated below; the landscape toolbar keeps its state.
            playItem.getContainer().setRecordFrameVisible(false);
            // 改变录像图标
            if (target.getSurfaceView() == playItem.getContainer().getSurfaceView()) {
                LiveViewControl2.getHost(controller).getPortraitToolbar().setItemSelected(Toolbar.ActionType.RECORD, false);
            }
        }
    }

}
