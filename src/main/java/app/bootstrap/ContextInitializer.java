package app.bootstrap;

import android.content.Context;

import app.device.business.SadpWifiConfigurator;

/**
 * Runs the initialization that needs a context.
 *
 */
public class ContextInitializer {

    public ContextInitializer(Context context) {
        // Connects in the constructor, so creating an instance is enough to start the connection.
        initSdk(context);
    }

    public final void initSdk(Context context) {
        SadpWifiConfigurator.getInstance().connect(context);
    }
}
