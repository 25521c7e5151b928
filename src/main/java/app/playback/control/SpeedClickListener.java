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
        PlaybackSpeedController.setPlayItem(controller, PlaybackSpeedController.getHost(controller).getCurrentChannel());
        // Speed changes need a playing item; paused windows and CloudChannel playbacks ignore the
        // click.
        if (PlaybackSpeedController.getPlayItem(controller) == null
                || PlaybackSpeedController.getPlayItem(controller).getState() != PlayItem.PlayState.PLAYING
                || PlaybackSpeedController.getPlayItem(controller).getPlayback() instanceof CloudChannel) return;
        boolean speedMode;
        // Clicking while the button is selected closes speed mode.
        if (PlaybackSpeedController.getToolbar(controller).isItemSelected(Toolbar.ActionType.PLAY_SPEED)) {
            speedMode = false;
        } else {
            // With the monitor enabled, the speed dialog opens anchored on the button and
            // refreshes the shown speed; setSpeedMode is not called.
            if (CustomApplication.getInstance().getMonitor().isEnabled()) {
                PlaybackSpeedController.getToolbar(controller).setItemSelected(Toolbar.ActionType.PLAY_SPEED, true);
                PlaybackSpeedController.getSpeedDialog(controller).showAt(PlaybackSpeedController.getToolbar(controller).getItemView(Toolbar.ActionType.PLAY_SPEED), 2);
                controller.refreshPlayingSpeed(PlaybackSpeedController.getPlayItem(controller));
                return;
            }
            // In enlarge mode the panel surface is switched to this window before the speed bar
            // opens.
            if (PlaybackSpeedController.getToolbar(controller).isItemSelected(Toolbar.ActionType.ENLARGE)) {
                PlaybackSpeedController.getHost(controller).getToolbarController().getPanel().refreshSurface(PlaybackSpeedController.getPlayItem(controller).getContainer().getSurfaceView());
            }
            speedMode = true;
        }
        controller.setSpeedMode(speedMode);
    }
}
