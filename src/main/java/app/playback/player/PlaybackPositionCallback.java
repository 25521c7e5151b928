/*
 * Runs as a periodic task that reports the HikPlayback position. On a tick where audioOn is set,
 * it returns at once. Otherwise it polls the position when playback isn't stopping, reads
 * getPlaybackTime and passes that to the position listener.
 */
package app.playback.player;

import app.log.PeriodicTaskRunner;

/**
 * 回放位置回调类
 * 实现PeriodicTask接口 用于定期更新回放播放位置
 * 定期调用HikPlayback的pollPosition方法并通知位置监听器
 */
public class PlaybackPositionCallback implements PeriodicTaskRunner.PeriodicTask {
    public final HikPlayback owner;

    /**
     * 构造函数
     *
     * @param owner HikPlayback对象 需要轮询其位置并通知监听器
     */
    public PlaybackPositionCallback(HikPlayback owner) {
        this.owner = owner;
    }

    /**
     * 执行定时任务
     * 轮询回放位置并通知位置监听器
     */
    @Override
    public void execute() {
        if (owner.audioOn) {
            return;
        }
        
        // 未停止时轮询当前回放位置
        if (!owner.stopping) {
            HikPlayback.runPositionCheck(owner);
        }
        
        // 获取当前回放时间
        long currentTime = owner.getPlaybackTime();
        
        // 通知位置监听器 显示当前播放位置
        PlayerListener.PositionListener positionListener = owner.positionListener;
        // The listener is read once into a local, so clearing the field between the check and the
        // call cannot produce a null call.
        if (positionListener != null) {
            positionListener.onPosition(currentTime);
        }
    }
}
