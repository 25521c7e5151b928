/*
 * Groups the three callbacks that recording code invokes: a status start and next-file path, drain
 * progress, and delivery of a near-empty saved file.
 */
package app.stream.save;

import java.io.File;

/**
 * 录像回调接口集合
 */
public interface RecordCallbacks {

    /** 状态回调：通知停止帧缓存 */
    public interface StatusCallback {
        void onStatusStart();

        /**
         * SpaceMonitor uses the returned text as the path of the next recording file when the
         * current file reaches 512 MiB; null skips the switch.
         */
        String getStatusText();
    }

    /** 进度回调 */
    public interface ProgressCallback {
        void onStart();

        /**
         * Receives the number of queued frames still left to process, counting down by one per
         * tick.
         */
        void onProgress(int nowProgress);
    }

    /** 文件生成回调 */
    public interface FileCallback {
        void onFile(File file);
    }

}
