/*
 * Dialog button handler for the Wi-Fi QR screen whose click does nothing; it stores the activity
 * but never reads it.
 */
package app.ui.config;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public NoOpDialogListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
