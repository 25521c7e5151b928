/*
 * Runnable that logs a background resume and then has the binder's service download update
 * packages again. Apart from the log line, it does the same as ServiceRestartRunnable.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import app.logging.Logger;

public class ServiceResumeRunnable implements Runnable {
    public final CheckNewerVerisionService.UpdateBinder binderHost;

    public ServiceResumeRunnable(CheckNewerVerisionService.UpdateBinder updateBinder) {
        binderHost = updateBinder;
    }

    @Override
    public void run() {
        Logger.info("LocalDeviceLoginService", "执行后台恢复下载");
        binderHost.service.downloadUpdatePackages();
    }
}
