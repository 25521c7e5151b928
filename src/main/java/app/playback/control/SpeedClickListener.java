/*
 * Handles toolbar clicks for the play speed button only, for a current channel that is playing and
 * whose playback is not a cloud channel. A selected button closes speed mode. Otherwise tablets
 * get a dialog anchored at the button, marked selected and refreshed with the item's speed, while
 * other devices reset any enlarge zoom first and open speed mode.
 */
package app.playback.control;

import app.device.model.channel.CloudChannel;
import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 播放速度 监听 按钮点击事件,确认只针是播放速度的按钮
 */
public class SpeedClickListener implements Toolbar.OnItemClickListener {

    public final PlaybackSpeedController controller;

    public SpeedClickListener(PlaybackSpeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() != Toolbar.ActionType.PLAY_SPEED) return;
        controller.setPlayItem(controller.getHost().getCurrentChannel());
        // Paused items are rejected here, unlike with the sound and quality buttons.
        if (controller.getPlayItem() == null
                || controller.getPlayItem().getState() != PlayItem.PlayState.PLAYING
                || controller.getPlayItem().getPlayback() instanceof CloudChannel) return;
        boolean speedMode;
        if (controller.getToolbar().isItemSelected(Toolbar.ActionType.PLAY_SPEED)) {
            speedMode = false;
        } else {
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                controller.getToolbar().setItemSelected(Toolbar.ActionType.PLAY_SPEED, true);
                // On tablets the method returns right after showing the dialog, so setSpeedMode is
                // not called.
                controller.getSpeedDialog().showAt(controller.getToolbar().getItemView(Toolbar.ActionType.PLAY_SPEED), 2);
                controller.refreshPlayingSpeed(controller.getPlayItem());
                return;
            }
            if (controller.getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE)) {
                controller.getHost().getToolbarController().getSpeedControl().resetZoom(controller.getPlayItem().getContainer().getSurfaceView());
            }
            speedMode = true;
        }
        controller.setSpeedMode(speedMode);
    }
}
