package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import app.dispatch.EventDispatcher;
import app.logging.Logger;

/**
 * Download event handler for the service that keeps its failed flag up to date.
 */
public class DownloadProgressListener extends b.e.a.l {
    public final CheckNewerVerisionService service;

    public DownloadProgressListener(
            CheckNewerVerisionService checkNewerVerisionService) {
        service = checkNewerVerisionService;
    }

    @Override
    public void c(b.e.a.a_2 task, int progress, int speed) {
        Logger.info("LocalDeviceLoginService", "下载进行中:"
                + task.i());
    }

    /**
     * Sets the failed flag, which only the (task, int, int) b override clears.
     */
    @Override
    public void a(b.e.a.a_2 task, Throwable error) {
        Logger.error("LocalDeviceLoginService", "下载失败:"
                + task.getUrl());
        service.pendingRefresh = true;
    }

    @Override
    public void b(b.e.a.a_2 task) {
        // After logging the path, this notifies EventDispatcher's items.
        Logger.info("LocalDeviceLoginService", "固件升级包下载完成,更新缓存页面"
                + task.getPath());
        EventDispatcher.getInstance().notifyItems();
    }

    @Override
    public void d(b.e.a.a_2 task) {
    }

    @Override
    public void b(b.e.a.a_2 task, int soFarBytes,
                  int totalBytes) {
        service.pendingRefresh = false;
        // The space check runs on a new thread, so this callback returns without waiting for it.
        new Thread(new DownloadSpaceCheckRunnable(this)).start();
    }

    @Override
    public void a(b.e.a.a_2 task, int soFarBytes,
                  int totalBytes) {
        Logger.info("LocalDeviceLoginService", "下载停止:"
                + task.getUrl());
    }
}
