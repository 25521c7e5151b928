/*
 * Close button on the Wi-Fi preparation screen; its only action is finishing the activity.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiPrepareActivity;

public class WiFiPrepareCloseClickListener implements android.view.View.OnClickListener {
    public final WiFiPrepareActivity activity;

    public WiFiPrepareCloseClickListener(WiFiPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        this.activity.finish();
    }
}
