/*
 * Stops a RealPlayer on its own thread. It sets the state to STOP first and releases readyLatch if
 * still held, so a waiting thread is not left blocked. It then reports code 5902 to dataListener
 * if one is set, and finally calls stop().
 */
package app.playback.player;

import app.log.AppLog;

public class EncryptStopTask implements Runnable {
    public final EncryptCallback owner;

    public EncryptStopTask(EncryptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLog.logWarn("BaseLiveViewPC", "回调已加密");
        RealPlayer realPlayer = this.owner.owner;
        realPlayer.playState = BasePlayer.PlayState.STOP;
        if (realPlayer.readyLatch.getCount() > 0) {
            this.owner.owner.readyLatch.countDown();
        }
        PlayerListener.ProgressListener progressListener = this.owner.owner.dataListener;
        if (progressListener != null) {
            progressListener.onProgress(5902);
        }
        this.owner.owner.stop();
    }
}
