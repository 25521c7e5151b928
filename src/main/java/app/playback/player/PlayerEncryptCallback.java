package app.playback.player;

import app.player.errors.PlayComponentErrors;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 播放器加密回调类
 * 实现PlayerEncryptTypeCB接口 用于处理播放器的加密回调
 * 当检测到视频流加密时 停止回放并通知监听器
 */
public class PlayerEncryptCallback implements PlayerCallBack.PlayerEncryptTypeCB {
    public final HikPlayback owner;

    /**
     * 构造函数
     *
     * @param owner HikPlayback对象 当检测到加密时需要停止该对象的播放
     */
    public PlayerEncryptCallback(HikPlayback owner) {
        this.owner = owner;
    }

    /**
     * 加密状态回调方法
     * 当播放器检测到视频流加密状态时调用此方法
     * 第一次检测到时 停止播放并通知监听器
     *
     * @param playPort 播放端口号
     * @param encryptType 加密类型
     * @param errorType 错误类型
     * @param streamType 为0时按加密处理
     */
    @Override
    public void onEncrypt(int playPort, int encryptType, int errorType, int streamType) {
        // Only streamType 0 counts. The counter rises on every such callback, so only the first
        // one starts the stop thread. Nothing in this class resets the count.
        if (streamType == 0) {
            // 增加计数
            HikPlayback.getAndIncrementFrameCount2(owner);
            // 只在第一次时处理
            if (HikPlayback.getFrameCount2(owner) == 1) {
                // 设置错误信息
                owner.lastError = PlayComponentErrors.getInstance().raise(5902);
                // 创建新线程处理停止任务 避免阻塞回调线程
                new Thread(new EncryptNotifyTask(this)).start();
            }
        }
    }
}
