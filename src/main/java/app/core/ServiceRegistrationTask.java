package app.core;

import app.config.SystemConfig;
import app.push.register.PushRegistrar;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * Task to register service for push.
 *
 */
public class ServiceRegistrationTask implements Runnable {

    public final CustomApplication application;

    public ServiceRegistrationTask(CustomApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Registers the id stored in SystemConfig, passing false as the first argument. Unlike
        // PushTokenTask, this has no login check and ignores the result.
        PushRegistrar registrar = new PushRegistrar();
        String fcmRegisterId = SystemConfig.getInstance().getFcmRegisterId();
        registrar.enablePush(false, fcmRegisterId);
    }
}
