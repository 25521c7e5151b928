/*
 * Next button on the Wi-Fi info screen; each click goes straight to the activity's onNextClick
 * with no checks here.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoClickListener implements android.view.View.OnClickListener {
    public final WiFiInfoActivity activity;

    public WiFiInfoClickListener(WiFiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        WiFiInfoActivity.onNextClick(this.activity);
    }
}
