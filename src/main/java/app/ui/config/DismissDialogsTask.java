/*
 * Runnable posted after an encryption choice that dismisses the Wi-Fi QR screen's encryption popup
 * and then its dialog, reached through the click listener's activity; each step is skipped when
 * that object is null.
 */
package app.ui.config;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class DismissDialogsTask implements Runnable {
    public final WifiEncryptionClickListener owner;

    public DismissDialogsTask(WifiEncryptionClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.activity.encryptionPopup != null) {
            owner.activity.encryptionPopup.dismiss();
        }
        if (owner.activity.encryptionDialog != null) {
            owner.activity.encryptionDialog.dismiss();
        }
    }
}
