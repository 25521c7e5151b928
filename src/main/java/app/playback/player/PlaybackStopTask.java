package app.playback.player;

/**
 * 回放停止任务类
 * 用于在异常处理时执行停止播放操作 确保播放停止后通知监听器
 */
public class PlaybackStopTask implements Runnable {
    /**
     * Runs on its own thread. stop() finishes before the completion listener is read and told.
     */
    public final PlaybackExceptionListener owner;

    /**
     * 构造函数
     *
     * @param owner 异常监听器对象 用于执行停止操作和通知监听器
     */
    public PlaybackStopTask(PlaybackExceptionListener owner) {
        this.owner = owner;
    }

    /**
     * 执行停止任务
     * 停止当前播放 并通知播放监听器播放已结束
     * 该方法在独立线程中执行
     */
    @Override
    public void run() {
        // 停止当前播放
        owner.owner.stop();
        
        // 获取播放监听器 如果存在则通知播放已结束
        PlayerListener.CompletionListener completionListener = owner.owner.stateListener;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }
}
