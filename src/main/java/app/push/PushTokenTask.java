package app.push;

import app.config.SystemConfig;
import app.push.register.PushRegistrar;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.CustomFirebaseMessagingService;

/**
 * Task to register push token.
 *
 */
public class PushTokenTask implements Runnable {

    public final CustomFirebaseMessagingService service;
    public final String token;

    public PushTokenTask(CustomFirebaseMessagingService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public void run() {
        // Registers only when hasSp7Login() is true. Otherwise the task does nothing with the
        // token.
        if (SystemConfig.getInstance().hasSp7Login()) {
            PushRegistrar registrar = new PushRegistrar();
            // The first argument is always false here, and the result is only logged.
            boolean b = registrar.enablePush(false, token);
            Logger.log("CustomFirebaseMessagingService", "CustomFirebaseMessagingService 获取到Token,isRegisterPushServer:" + b);
        }
    }
}
