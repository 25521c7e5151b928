/*
 * Click handler that asks the Wi-Fi QR screen to generate its QR code, whichever view was clicked.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRHandleClickListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRHandleClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.generateQrCode();
    }
}
