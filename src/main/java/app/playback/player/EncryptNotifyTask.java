/*
 * Handles an encrypted-stream report on its own thread, started from
 * PlayerEncryptCallback.onEncrypt on the first report. It marks the HikPlayback stopped, releases
 * its ready latch, sends 5902 to the data listener and then stops playback.
 */
package app.playback.player;

import app.log.AppLog;
import app.playback.player.BasePlayer.PlayState;

/**
 * 加密通知任务类
 * 用于处理播放器加密相关的通知 通知监听器加密错误
 */
public class EncryptNotifyTask implements Runnable {
    public final PlayerEncryptCallback owner;

    /**
     * 构造函数
     *
     * @param owner 播放器加密回调对象 用于操作播放器状态
     */
    public EncryptNotifyTask(PlayerEncryptCallback owner) {
        this.owner = owner;
    }

    /**
     * 执行加密通知任务
     * 设置停止状态 通知监听器加密错误 并停止回放
     */
    @Override
    public void run() {
        // 记录日志
        AppLog.logWarn("PlayBackPC4500", "回调已加密");
        
        // 设置播放状态为停止
        owner.owner.playState = PlayState.STOP;
        
        // 释放播放就绪锁
        if (owner.owner.readyLatch.getCount() > 0) {
            // playState is set before this countdown, so a thread released from the latch observes
            // STOP.
            owner.owner.readyLatch.countDown();
        }

        // 通知监听器加密错误
        if (owner.owner.dataListener != null) {
            owner.owner.dataListener.onProgress(5902);
        }
        
        // 停止回放
        owner.owner.stop();
    }
}
