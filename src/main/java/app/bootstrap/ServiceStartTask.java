package app.bootstrap;

import android.content.Intent;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.business.cloudmessage.xmpp.XMPPIntentService;

/**
 * Task to start xmpp service.
 *
 */
public class ServiceStartTask implements Runnable {

    public final StartupManager.StartupRunnable task;

    public ServiceStartTask(StartupManager.StartupRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the main handler and starts the service on the application instance.
        Intent xmppIntent = XMPPIntentService.getServiceIntent();
        CustomApplication.getInstance().startService(xmppIntent);
    }
}
