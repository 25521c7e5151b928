/*
 * Calls one named function of the config page by loading a javascript: URL; being a Runnable, the
 * call can be posted to run later.
 */
package app.device.config.web;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class JsCallRunnable implements Runnable {
    public final LocalDeviceConfigActivity activity;
    public final String functionName;
    public final String argument;

    public JsCallRunnable(LocalDeviceConfigActivity activity, String functionName, String argument) {
        this.activity = activity;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run()
    {
        // The argument is inserted verbatim, so it must already be a valid JavaScript expression;
        // for example webSetInfo with {"a":1} loads javascript:webSetInfo({"a":1}).
        this.activity.webView.loadUrl("javascript:" + this.functionName + "("
                + this.argument + ")");
    }
}
