/*
 * Runnable that has the binder's service download update packages, so the call can be posted to a
 * handler or a thread.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

public class ServiceRestartRunnable implements Runnable {
    public final CheckNewerVerisionService.UpdateBinder binderHost;

    public ServiceRestartRunnable(CheckNewerVerisionService.UpdateBinder updateBinder) {
        binderHost = updateBinder;
    }

    @Override
    public void run() {
        binderHost.service.downloadUpdatePackages();
    }
}
