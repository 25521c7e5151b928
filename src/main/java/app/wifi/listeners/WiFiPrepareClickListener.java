/*
 * Next button on the Wi-Fi preparation screen that forwards each click to the activity's static
 * onNextClick.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiPrepareActivity;

public class WiFiPrepareClickListener implements android.view.View.OnClickListener {
    public final WiFiPrepareActivity activity;

    public WiFiPrepareClickListener(WiFiPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        WiFiPrepareActivity.onNextClick(this.activity);
    }
}
