/*
 * Timer task that closes the writer's log file once more than a minute has passed since its last
 * write.
 */
package app.log;

import android.os.SystemClock;

import java.util.TimerTask;

/**
 * 空闲关闭文件定时任务
 */
public class IdleCloseTask extends TimerTask {

    public final SdCardLogWriter sdCardLogWriter;

    public IdleCloseTask(SdCardLogWriter sdCardLogWriter) {
        this.sdCardLogWriter = sdCardLogWriter;
    }

    @Override
    public void run() {
        long current = SystemClock.elapsedRealtime();
        // Both times come from elapsedRealtime, so the gap is measured in milliseconds on the same
        // clock.
        if (current - SdCardLogWriter.getLastWriteTime(sdCardLogWriter) > 60 * 1000) {
            sdCardLogWriter.close();
        }
    }
}
