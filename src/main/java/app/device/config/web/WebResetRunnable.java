/*
 * Clears the activity's webView reference; after it runs, any code reading activity.webView must
 * handle null.
 */
package app.device.config.web;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class WebResetRunnable implements Runnable {
    public final LocalDeviceConfigActivity activity;
    public WebResetRunnable(LocalDeviceConfigActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run()
    {
        activity.webView = null;
    }
}
