/*
 * Click handler that dismisses the encryption popup of the Wi-Fi QR screen it holds and leaves the
 * encryption dialog as it is.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class DismissWiFiQRDialogListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public DismissWiFiQRDialogListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.encryptionPopup.dismiss();
    }
}
