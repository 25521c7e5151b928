/*
 * Dialog button listener for the cache settings screen. Its onClick is empty, so the button does
 * nothing beyond what the dialog itself does on a click.
 */
package app.ui.upgrade;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigCancelDialogListener implements DialogInterface.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigCancelDialogListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
