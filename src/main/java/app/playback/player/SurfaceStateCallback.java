package app.playback.player;

import android.view.SurfaceHolder;

/**
 * Surface状态回调类
 * 实现Android的SurfaceHolder.Callback接口
 * 用于监听Surface的创建 改变和销毁事件
 * 并将新创建的Surface通知给萤石云播放器
 */
public class SurfaceStateCallback implements SurfaceHolder.Callback {
    /**
     * Registered in initPlayer after the first holder was already given to ezPlayer. Each later
     * surfaceCreated passes the new holder again. Size changes and destruction are ignored, so
     * ezPlayer keeps the old holder until a new surface is created.
     */
    public final OblatixLivePlayer owner;

    /**
     * 构造函数
     *
     * @param owner 萤石云播放器对象 用于更新Surface状态
     */
    public SurfaceStateCallback(OblatixLivePlayer owner) {
        this.owner = owner;
    }

    /**
     * Surface改变回调方法
     * 当Surface的尺寸或格式发生改变时调用
     * 当前实现为空 不处理Surface改变事件
     *
     * @param holder SurfaceHolder对象
     * @param format 新的Surface格式
     * @param width Surface宽度
     * @param height Surface高度
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 当前不需要处理Surface改变事件
    }

    /**
     * Surface创建回调方法
     * 当Surface首次创建时调用
     * 将新的SurfaceHolder设置到萤石云播放器中
     *
     * @param holder 新创建的SurfaceHolder对象
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 将新的SurfaceHolder设置到萤石云播放器中
        owner.ezPlayer.setSurfaceHold(holder);
    }

    /**
     * Surface销毁回调方法
     * 当Surface被销毁时调用
     * 当前实现为空 不处理Surface销毁事件
     *
     * @param holder 被销毁的SurfaceHolder对象
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 当前不需要处理Surface销毁事件
    }
}
