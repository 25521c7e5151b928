// Replaces com.liulishuo.filedownloader.FileDownloadQueueSet (AAR-only downloader): starts a group of tasks with one listener and shared settings.
package com.liulishuo.filedownloader;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadQueueSet {
    private final FileDownloadListener listener;
    private final List<BaseDownloadTask> tasks = new ArrayList<>();
    private int autoRetryTimes;
    private int callbackProgressTimes = 100;
    private boolean forceReDownload;

    public FileDownloadQueueSet(FileDownloadListener listener) {
        this.listener = listener;
    }

    public FileDownloadQueueSet setAutoRetryTimes(int times) {
        autoRetryTimes = times;
        return this;
    }

    public FileDownloadQueueSet setCallbackProgressTimes(int times) {
        callbackProgressTimes = times;
        return this;
    }

    public FileDownloadQueueSet setForceReDownload(boolean force) {
        forceReDownload = force;
        return this;
    }

    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        return this;
    }

    public void start() {
        for (BaseDownloadTask task : tasks) {
            task.setListener(listener).setAutoRetryTimes(autoRetryTimes)
                    .setCallbackProgressTimes(callbackProgressTimes).setForceReDownload(forceReDownload).start();
        }
    }
}
