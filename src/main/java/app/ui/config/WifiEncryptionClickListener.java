/*
 * Click handler shared by the WEP, WPA and none rows of the Wi-Fi QR screen. It selects the
 * clicked row's tag, clears the other two and records the matching encryption type. It then
 * refreshes the encryption UI and the generate button, and posts DismissDialogsTask to close the
 * chooser.
 */
package app.ui.config;

import android.view.View;

import app.config2.WifiConfig;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class WifiEncryptionClickListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WifiEncryptionClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Views are matched by identity. A view that is none of the three rows changes no tag and
        // no type, but it still triggers the refresh and the dismissal.
        if (view == this.activity.wepLayout) {
            this.activity.wepTag.setSelected(true);
            this.activity.wpaTag.setSelected(false);
            this.activity.noneTag.setSelected(false);
            this.activity.encryptionType = WifiConfig.EncryptionType.WEP;
        } else if (view == this.activity.wpaLayout) {
            this.activity.wepTag.setSelected(false);
            this.activity.wpaTag.setSelected(true);
            this.activity.noneTag.setSelected(false);
            this.activity.encryptionType = WifiConfig.EncryptionType.WPA;
        } else if (view == this.activity.noneLayout) {
            this.activity.wepTag.setSelected(false);
            this.activity.wpaTag.setSelected(false);
            this.activity.noneTag.setSelected(true);
            this.activity.encryptionType = WifiConfig.EncryptionType.NONE;
        }
        this.activity.refreshEncryptionUi();
        this.activity.updateGenerateButton();
        // Posting through the handler runs the dismissal later on the handler's queue, after this
        // click handler has returned.
        this.activity.handler.post(new DismissDialogsTask(this));
    }
}
