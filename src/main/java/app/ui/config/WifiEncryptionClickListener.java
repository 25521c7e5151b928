package app.ui.config;

import android.view.View;

import app.config2.WifiConfig;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

/**
 * Handles taps on the three encryption rows. Exactly one of the WEP, WPA and none tags stays
 * selected, and the stored encryption type matches it.
 */
public class WifiEncryptionClickListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WifiEncryptionClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == WiFiQRGenrateActivity.getWepLayout(this.activity)) {
            WiFiQRGenrateActivity.getWepTag(this.activity).setSelected(true);
            WiFiQRGenrateActivity.getWpaTag(this.activity).setSelected(false);
            WiFiQRGenrateActivity.getNoneTag(this.activity).setSelected(false);
            WiFiQRGenrateActivity.setEncryptionType(this.activity, WifiConfig.EncryptionType.WEP);
        } else if (view == WiFiQRGenrateActivity.getWpaLayout(this.activity)) {
            WiFiQRGenrateActivity.getWepTag(this.activity).setSelected(false);
            WiFiQRGenrateActivity.getWpaTag(this.activity).setSelected(true);
            WiFiQRGenrateActivity.getNoneTag(this.activity).setSelected(false);
            WiFiQRGenrateActivity.setEncryptionType(this.activity, WifiConfig.EncryptionType.WPA);
        } else if (view == WiFiQRGenrateActivity.getNoneLayout(this.activity)) {
            WiFiQRGenrateActivity.getWepTag(this.activity).setSelected(false);
            WiFiQRGenrateActivity.getWpaTag(this.activity).setSelected(false);
            WiFiQRGenrateActivity.getNoneTag(this.activity).setSelected(true);
            WiFiQRGenrateActivity.setEncryptionType(this.activity, WifiConfig.EncryptionType.NONE);
        }
        // These calls run even when the tapped view matches no row, so the encryption UI and the
        // generate button are refreshed on every click.
        WiFiQRGenrateActivity.refreshEncryptionUiFor(this.activity);
        WiFiQRGenrateActivity.updateGenerateButtonFor(this.activity);
        // Dismissal is posted to the handler, so it runs after this click has finished being
        // handled.
        WiFiQRGenrateActivity.getHandler(this.activity).post(new DismissDialogsTask(this));
    }
}
