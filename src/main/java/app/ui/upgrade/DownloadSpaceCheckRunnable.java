/*
 * Compares the stored package size with the configured limit before a download goes on, and pauses
 * the check service's notifier download if the size is over it.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import app.upgrade.DeviceUpdateConfigManager;
import app.logging.Logger;

public class DownloadSpaceCheckRunnable implements Runnable {
    public final DownloadProgressListener owner;

    public DownloadSpaceCheckRunnable(
            DownloadProgressListener downloadProgressListener) {
        owner = downloadProgressListener;
    }

    @Override
    public void run() {
        DeviceUpdateConfigManager store = DeviceUpdateConfigManager
                .getInstance();
        long directoryUsedSize = store.getPackageSize();
        Logger.info("LocalDeviceLoginService", "下载开始前，检测目前占用空间大小:"
                + directoryUsedSize);
        // limit is kept in MB
        if (directoryUsedSize > (((long) store.getRetryCount()) * 1024L * 1024L)) {
            // The limit is multiplied in long arithmetic, so a value of 4096 gives 4,294,967,296
            // bytes instead of overflowing int. With a value of 200, the pause happens once the
            // size passes 209,715,200 bytes.
            com.liulishuo.filedownloader.FileDownloader.getImpl().pause(
                    owner.service.notifier);
        }
    }
}
