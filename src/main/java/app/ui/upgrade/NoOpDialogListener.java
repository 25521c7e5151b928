/*
 * Dialog button listener for the upgrade screen. Its onClick is empty, so a click through it
 * changes no state in the activity.
 */
package app.ui.upgrade;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final UpgradeDeviceActivity activity;

    public NoOpDialogListener(
            UpgradeDeviceActivity main) {
        activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
