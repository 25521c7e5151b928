/*
 * Click handler that finishes the Wi-Fi QR generation screen it was built with, whichever view
 * triggered the click.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class CloseActivityListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public CloseActivityListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
