/*
 * Keeps the playback time bar in step with the player. On each completion callback, and only while
 * the playback menu is open, it checks that the callback's player draws to the current channel's
 * surface. It then reads that player's cached position and seeks the time bar there. It skips the
 * update while the user touches the bar or when the channel is not playing.
 */
package app.playback.control;

import app.liveview.PlayItem;
import app.liveview.PlayItem.PlayState;
import app.player.callback2.BasePlayer;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;

/**
 * 播放时同步时间条进度.
 * 不在回放页面或正在触摸时间条时不更新.
 */
class PlaybackPositionListener implements BasePlayer.CompletionCallback {


    PlaybackPositionListener(PlaybackTimeBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(BasePlayer player) {
        if (BaseMenuFragment.currentMenu != MenuType.MENU_PLAYBACK) {
            return;
        }

        PlayItem play = PlaybackTimeBarController.getHost(controller).getCurrentChannel();
        if (player.getSurfaceView() == play.getContainer().getSurfaceView()) {
            if (PlaybackTimeBarController.getTimeBar(controller).getTouchDownFlag()) {
                return;
            }

            if (play.getState() == PlayState.PLAYING) {
                long position = player.getCacheConfig().getPosition();
                controller.seekTo(position);
            }
        }
    }

    private final PlaybackTimeBarController controller;
}
