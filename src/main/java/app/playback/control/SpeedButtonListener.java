/*
 * Routes clicks from the speed bar views to the speed controller. Each speed and action has a
 * current and an old layout, and either one maps to the same action; fast and slow also accept
 * their image views. The host's current channel is stored in the controller before any action.
 */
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
        // Set even when the click matches no branch, so the controller holds the current channel
        // after every click.
        controller.setPlayItem(controller.getHost().getCurrentChannel());
        // Views are matched by identity; fast and slow pass steps of +1 and -1 to applySpeedStep,
        // and the switch-old-bar or spare views hide the bar.
        if (v == controller.getQuarterLayout() || v == controller.getQuarterLayoutOld()) {
            // 点击是四分之一
            controller.changeSpeed(PlayItem.PlaySpeed.QUARTER);
        } else if (v == controller.getHalfLayout() || v == controller.getHalfLayoutOld()) {
            // 点击是二分之一
            controller.changeSpeed(PlayItem.PlaySpeed.HALF);
        } else if (v == controller.getOneLayout() || v == controller.getOneLayoutOld()) {
            // 点击的速度1 倍
            controller.changeSpeed(PlayItem.PlaySpeed.ONE);
        } else if (v == controller.getDoubleLayout() || v == controller.getDoubleLayoutOld()) {
            // 点击的速度2 倍
            controller.changeSpeed(PlayItem.PlaySpeed.DOUBLE);
        } else if (v == controller.getFourfoldLayout() || v == controller.getFourfoldLayoutOld()) {
            // 点击的速度4 倍
            controller.changeSpeed(PlayItem.PlaySpeed.FOURFOLD);
        } else if (v == controller.getSwitchOldBar() || v == controller.getSpareLayout()) {
            // 关闭速度栏
            controller.setBarVisibility(false);
        } else if (v == controller.getFastLayout() || v == controller.getFastLayoutOld() || v == controller.getFastImage()) {
            // 点击的速度加速按钮
            controller.applySpeedStep(1);
        } else if (v == controller.getSlowLayout() || v == controller.getSlowLayoutOld() || v == controller.getSlowImage()) {
            // 点击的速度减速按钮
            controller.applySpeedStep(-1);
        }
    }

}
