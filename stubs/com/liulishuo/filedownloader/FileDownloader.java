// Replaces com.liulishuo.filedownloader.FileDownloader (AAR-only downloader): creates, starts and pauses download tasks.
package com.liulishuo.filedownloader;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    final List<BaseDownloadTask> running = new CopyOnWriteArrayList<>();
    Context context;
    FileDownloadUrlConnection.Creator creator = new FileDownloadUrlConnection.Creator();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public static DownloadMgrInitialParams.InitCustomMaker setupOnApplicationOnCreate(Application application) {
        INSTANCE.context = application.getApplicationContext();
        return new DownloadMgrInitialParams.InitCustomMaker();
    }

    public void setConnectionCreator(FileDownloadUrlConnection.Creator creator) {
        this.creator = creator == null ? new FileDownloadUrlConnection.Creator() : creator;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    /** Pauses the running task with this id. */
    public int pause(int downloadId) {
        for (BaseDownloadTask task : running) {
            if (task.getId() == downloadId) task.pause();
        }
        // Always 0 in this stub, unlike FileDownloader, whose pause(int) returns how many tasks
        // with that id it paused.
        return 0;
    }

    /** Pauses every running task that reports to this listener. */
    public void pause(FileDownloadListener listener) {
        for (BaseDownloadTask task : running) {
            if (task.getListener() == listener) task.pause();
        }
    }

    public void pauseAll() {
        for (BaseDownloadTask task : new ArrayList<>(running)) task.pause();
    }
}
