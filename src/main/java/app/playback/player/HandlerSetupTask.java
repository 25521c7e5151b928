package app.playback.player;

import android.os.Handler;

/**
 * 处理器设置任务类
 * 用于在主线程中设置Handler
 */
public class HandlerSetupTask implements Runnable {
    /**
     * Posted to the main looper by OblatixLivePlayer.initPlayer when construction runs on another
     * thread. Until it runs, the owner's handler stays null.
     */
    public final OblatixLivePlayer owner;

    /**
     * 构造函数
     *
     * @param owner 萤石云播放器对象 用于设置Handler
     */
    public HandlerSetupTask(OblatixLivePlayer owner) {
        this.owner = owner;
    }

    /**
     * 执行Handler设置
     * 在主线程中创建新的Handler并设置到萤石云播放器中
     */
    @Override
    public void run() {
        // 创建新的Handler实例
        OblatixLivePlayer.setHandler(owner, new Handler(owner));
        // 将Handler设置到萤石云播放器中
        owner.ezPlayer.setHandler(OblatixLivePlayer.getHandler(owner));
    }
}
