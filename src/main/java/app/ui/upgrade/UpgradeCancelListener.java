/*
 * Cancels the upgrade in progress. It clears the progress flag, removes the timer callback and
 * stops the current stage, then dismisses the dialog and releases the wake lock.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

import app.dispatch.EventDispatcher;
import app.upgrade.UpgradeServerClient;

public class UpgradeCancelListener implements View.OnClickListener {
    public final UpgradeDeviceActivity activity;

    public UpgradeCancelListener(
            UpgradeDeviceActivity main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.progressShown = false;
        EventDispatcher.getInstance().removeTimer(
                activity.timerCallback);

        // While downloading, the FileDownloader task with the stored id is paused; while
        // upgrading, the server handle is closed and upgrading is cleared. In any other state,
        // only the shared cleanup runs.
        switch (activity.upgradeStatus) {
            case DOWNLOADING_FIRMWARE:
                com.liulishuo.filedownloader.FileDownloader.getImpl().pause(
                        activity.downloadTaskId);
                break;
            case UPGRADING_DEVICE:
                UpgradeServerClient.getInstance()
                        .closeUpgradeHandle(
                                activity.upgradeHandle);
                activity.upgrading = false;
                break;
            default:
                break;
        }

        activity.progressDialog.dismiss();
        activity.releaseWakeLock();
    }
}
