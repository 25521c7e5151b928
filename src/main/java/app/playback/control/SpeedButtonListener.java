package app.playback.control;

import android.view.View;

import app.liveview.PlayItem;

/**
 * 监听 速度按钮点击事件
 */
public class SpeedButtonListener implements View.OnClickListener {

    public final PlaybackSpeedController controller;

    public SpeedButtonListener(PlaybackSpeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The current channel is read again on every click, so the speed goes to the window
        // selected now.
        PlaybackSpeedController.setPlayItem(controller, PlaybackSpeedController.getHost(controller).getCurrentChannel());
        // Each speed has a view in both the current and the Old bar, and either applies the same
        // speed. The switch and spare views hide the bar. Fast and slow step the speed by one, up
        // or down. Other views are ignored.
        if (v == PlaybackSpeedController.getQuarterLayout(controller) || v == PlaybackSpeedController.getQuarterLayoutOld(controller)) {
            // 点击是四分之一
            PlaybackSpeedController.applySpeed(controller, PlayItem.PlaySpeed.QUARTER);
        } else if (v == PlaybackSpeedController.getHalfLayout(controller) || v == PlaybackSpeedController.getHalfLayoutOld(controller)) {
            // 点击是二分之一
            PlaybackSpeedController.applySpeed(controller, PlayItem.PlaySpeed.HALF);
        } else if (v == PlaybackSpeedController.getOneLayout(controller) || v == PlaybackSpeedController.getOneLayoutOld(controller)) {
            // 点击的速度1 倍
            PlaybackSpeedController.applySpeed(controller, PlayItem.PlaySpeed.ONE);
        } else if (v == PlaybackSpeedController.getDoubleLayout(controller) || v == PlaybackSpeedController.getDoubleLayoutOld(controller)) {
            // 点击的速度2 倍
            PlaybackSpeedController.applySpeed(controller, PlayItem.PlaySpeed.DOUBLE);
        } else if (v == PlaybackSpeedController.getFourfoldLayout(controller) || v == PlaybackSpeedController.getFourfoldLayoutOld(controller)) {
            // 点击的速度4 倍
            PlaybackSpeedController.applySpeed(controller, PlayItem.PlaySpeed.FOURFOLD);
        } else if (v == PlaybackSpeedController.getSwitchOldBar(controller) || v == PlaybackSpeedController.getSpareLayout(controller)) {
            // 关闭速度栏
            PlaybackSpeedController.setBarVisibility(controller, false);
        } else if (v == PlaybackSpeedController.getFastLayout(controller) || v == PlaybackSpeedController.getFastLayoutOld(controller) || v == PlaybackSpeedController.getFastImage(controller)) {
            // 点击的速度加速按钮
            PlaybackSpeedController.shiftSpeed(controller, 1);
        } else if (v == PlaybackSpeedController.getSlowLayout(controller) || v == PlaybackSpeedController.getSlowLayoutOld(controller) || v == PlaybackSpeedController.getSlowImage(controller)) {
            // 点击的速度减速按钮
            PlaybackSpeedController.shiftSpeed(controller, -1);
        }
    }

}
