/*
 * Receives FileDownloader callbacks for update packages fetched by the check service. Progress,
 * pauses and failures are logged, and a failure raises the service's pendingRefresh flag.
 * Completion notifies the event dispatcher, and the pending callback clears the flag and starts a
 * storage check that may pause the download.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import app.dispatch.EventDispatcher;
import app.logging.Logger;

public class DownloadProgressListener extends com.liulishuo.filedownloader.FileDownloadListener {
    public final CheckNewerVerisionService service;

    public DownloadProgressListener(
            CheckNewerVerisionService checkNewerVerisionService) {
        service = checkNewerVerisionService;
    }

    @Override
    public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int progress, int speed) {
        Logger.info("LocalDeviceLoginService", "下载进行中:"
                + task.getSoFarBytes());
    }

    @Override
    public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable error) {
        Logger.error("LocalDeviceLoginService", "下载失败:"
                + task.getUrl());
        // Because pending() clears this flag, it stays raised after a failure only until the next
        // download attempt reaches the pending state.
        service.pendingRefresh = true;
    }

    @Override
    public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        Logger.info("LocalDeviceLoginService", "固件升级包下载完成,更新缓存页面"
                + task.getPath());
        EventDispatcher.getInstance().notifyItems();
    }

    @Override
    public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
    }

    @Override
    public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes,
                  int totalBytes) {
        service.pendingRefresh = false;
        // The check runs on its own thread, so this callback returns at once instead of waiting
        // for the size lookup.
        new Thread(new DownloadSpaceCheckRunnable(this)).start();
    }

    @Override
    public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes,
                  int totalBytes) {
        Logger.info("LocalDeviceLoginService", "下载停止:"
                + task.getUrl());
    }
}
