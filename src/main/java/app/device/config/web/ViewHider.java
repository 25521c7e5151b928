/*
 * Hides the waiting progress bar and the title bar once the config page is ready.
 */
package app.device.config.web;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class ViewHider implements Runnable {
    public final JsBridge owner;
    public ViewHider(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.waitProgressBar.setVisibility(View.GONE);
        // INVISIBLE keeps the title bar's space in the layout, unlike GONE used for the progress
        // bar.
        owner.activity.titleBar.setVisibility(View.INVISIBLE);
    }
}
