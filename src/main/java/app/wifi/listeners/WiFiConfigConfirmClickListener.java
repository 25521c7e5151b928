/*
 * Confirm button on the Wi-Fi configuration screen: sets the activity's stopped flag first, then
 * stops configuration, then finishes the activity, in that order on each click.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiConfigActivity;

public class WiFiConfigConfirmClickListener implements android.view.View.OnClickListener {
    public final WiFiConfigActivity activity;

    public WiFiConfigConfirmClickListener(WiFiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        WiFiConfigActivity.setStopped(this.activity, true);
        WiFiConfigActivity.stopConfig(this.activity);

        this.activity.finish();
    }
}
