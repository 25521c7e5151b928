/*
 * Click handler that first brings the encryption tag selection on the Wi-Fi QR screen up to date,
 * then opens its encryption choice with the current encryption type text view.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRGenerateClickListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRGenerateClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.updateEncryptionTagSelection();
        this.activity.onEncryptionClick(this.activity.encryptionTypeText);
    }
}
