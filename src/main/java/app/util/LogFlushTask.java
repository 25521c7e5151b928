/*
 * Runs periodically on the log writer's timer and closes the writer once no write has happened for
 * more than one minute.
 */
package app.util;

import android.os.SystemClock;

import java.util.TimerTask;

/**
 *
 * 日志写入空闲超过一分钟时关闭写入的Task
 */

public class LogFlushTask extends TimerTask {

    public final SdCardLogWriter writer;
    public LogFlushTask(SdCardLogWriter writer){
        this.writer = writer;
    }

    @Override
    public void run() {
        // Elapsed-realtime clock is used on both sides; for example, a last write at 100000 ms and
        // a check at 160001 ms gives 60001, which is above 60000 and closes the writer.
        if (SystemClock.elapsedRealtime() - SdCardLogWriter.getLastFlushTime(writer) > 60 * 1000) {
            writer.close();
        }
    }
}
