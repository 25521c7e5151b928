package app.playback.player;

import app.log.AppLog;
import app.playback.player.BasePlayer.PlayState;
import device.hcnet.errors.ExceptionManager;

/**
 * 回放异常监听器类
 * 实现ExceptionCallbackListener接口 用于监听和处理HikPlayback播放过程中的异常
 * 当发生播放异常时 在新线程中停止播放并通知监听器
 */
public class PlaybackExceptionListener implements ExceptionManager.ExceptionCallbackListener {
    /**
     * The guards run in order. exceptionHandled is set before the stop thread starts, so a second
     * callback arriving meanwhile returns early.
     */
    public final HikPlayback owner;

    /**
     * 构造函数
     *
     * @param owner HikPlayback对象 当发生异常时需要操作该对象
     */
    public PlaybackExceptionListener(HikPlayback owner) {
        this.owner = owner;
    }

    /**
     * 异常回调方法
     * 当HikPlayback播放过程中发生异常时调用此方法
     * 自动停止播放并通知播放监听器
     *
     * @param handle 与播放源设备信息比较的句柄
     * @param errorType 与当前播放句柄比较的值
     */
    @Override
    public void onException(int handle, int errorType) {
        // 检查是否已经处理过异常 避免重复处理
        if (owner.exceptionHandled) {
            return;
        }
        
        // 检查是否正在停止播放 如果已经在停止过程中则不处理新的异常
        if (owner.stopping) {
            return;
        }
        
        // 检查当前播放状态 只有在播放状态时才处理异常
        if (owner.playState != PlayState.PLAY) {
            return;
        }
        
        // 两个句柄都不匹配时不处理
        if (owner.getPlaySource().getInfo().getDuration() != handle && owner.streamId != errorType) {
            // Matching either value is enough: handle against getDuration() from the device info,
            // or errorType against streamId.
            return;
        }

        // 记录异常日志
        AppLog.logWarn("PlayBackPC4500", "playback exception");
        
        // 设置异常已处理标志 避免重复处理
        owner.exceptionHandled = true;
        
        // 创建新线程执行停止任务 避免阻塞异常回调线程
        new Thread(new PlaybackStopTask(this)).start();
    }
}
