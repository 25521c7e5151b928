/*
 * Dialog button listener for the cache settings screen. Its onClick is empty, so a click through
 * it changes no state in the activity.
 */
package app.ui.upgrade;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigNoOpDialogListener implements DialogInterface.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigNoOpDialogListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
