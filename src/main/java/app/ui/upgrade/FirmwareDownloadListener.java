/*
 * Dialog listener that, when its button is pressed, starts a FirmwareDownloadTask for the upgrade
 * item at the stored list position.
 */
package app.ui.upgrade;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class FirmwareDownloadListener implements DialogInterface.OnClickListener {
    public final UpgradeDeviceActivity activity;
    /**
     * Index into the activity's upgradeItems, fixed when the listener is built and read later by
     * the task.
     */
    public final int position;

    public FirmwareDownloadListener(
            UpgradeDeviceActivity main, int position) {
        this.activity = main;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new FirmwareDownloadTask(this)
                .execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
