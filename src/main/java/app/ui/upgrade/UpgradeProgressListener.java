/*
 * Applies upgrade reports to the UpgradeDeviceActivity's progress card and sets its upgradeStatus.
 * In stage 0, the download, -1 means failure, -2 a pause off the LAN, 0 to 99 downloading and 100
 * done. A complete report starts the activity's UpgradeTask with this listener as its callback, so
 * device-stage reports come back here. Any other stage is the device upgrade, which hides the
 * cancel button until failure or completion shows it again.
 */
package app.ui.upgrade;

import android.os.AsyncTask;
import android.view.View;

import app.error.ErrorMessages;
import app.upgrade.UpgradeStatus;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

import frame.gaia.error.ErrorPair;

public class UpgradeProgressListener implements UpgradeCallback {
    public final UpgradeDeviceActivity activity;

    public UpgradeProgressListener(UpgradeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgradeResult(int upgradeStage, int progress, boolean complete, ErrorPair error) {
        // Tips and button text are reset on every call, so a normal report replaces an earlier
        // error message.
        activity.progressTips.setText(activity.getString(R.string.kDeviceUpdateTips));
        activity.cancelButton.setText(activity.getString(R.string.kCancel));

        if (upgradeStage == 0) {
            // 下载阶段
            activity.progressTitle.setText(activity.getString(R.string.kDeviceUpdateDownloading));
            activity.progressBackground.setBackgroundResource(R.mipmap.card_download);
            if (progress == -1) {
                activity.upgradeStatus = UpgradeStatus.DOWNLOAD_FAILED;
                // 下载失败
                activity.progressTitle.setText(R.string.kDownloadFail);
                if (error == null) {
                    // A missing error is replaced with error pair 1, so describe always gets a
                    // value.
                    error = ErrorMessages.getInstance().createErrorPair(1);
                }
                activity.progressTips.setText(ErrorMessages.getInstance().describe(error));
            } else if (progress == -2) {
                // A pause is also stored as DOWNLOAD_FAILED; only the title and tips mark it as a
                // pause.
                activity.upgradeStatus = UpgradeStatus.DOWNLOAD_FAILED;
                // 非局域网暂停下载
                activity.progressTitle.setText(R.string.kDownloadPause);
                activity.progressTips.setText(R.string.kIsNotLAN);
            } else if (progress >= 0 && progress < 100) {
                // 下载中
                activity.upgradeStatus = UpgradeStatus.DOWNLOADING_FIRMWARE;
            } else if (progress == 100) {
                // The download listener sends 100 together with complete, so this state is set
                // just before the upgrade task starts.
                activity.upgradeStatus = UpgradeStatus.DOWNLOAD_SUCCESS;
            }

            // Each complete report in this stage starts a new upgrade task on the shared thread
            // pool.
            if (complete) {
                // 完成了
                activity.new UpgradeTask(activity.selectedDevice, activity.firmwarePath, this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {// 固件升级阶段
            // 阻止开始按钮
            activity.progressShown = false;
            // Clearing progressShown above stops UpgradeStartCallback from resuming the download
            // while the device upgrades; cancel stays hidden unless failure or completion shows
            // it.
            activity.cancelButton.setVisibility(View.INVISIBLE);
            activity.progressTitle.setText(activity.getString(R.string.kDeviceUpdateUpdating));
            activity.progressBackground.setBackgroundResource(R.mipmap.card_upgrade);
            if (progress == -1) {
                activity.upgradeStatus = UpgradeStatus.UPDGRADE_FAILED;
                activity.progressTitle.setText(R.string.kUpgradeFail);
                if (error == null) {
                    error = ErrorMessages.getInstance().createErrorPair(1);
                }
                activity.progressTips.setText(ErrorMessages.getInstance().describe(error));
                activity.cancelButton.setVisibility(View.VISIBLE);
            } else if (progress >= 0 && progress < 100) {
                // 升级状态
                activity.upgradeStatus = UpgradeStatus.UPGRADING_DEVICE;
            } else if (progress == 100) {
                // 升级成功
                activity.upgradeStatus = UpgradeStatus.UPGRADE_SUCCESS;
                activity.progressTips.setText(activity.getString(R.string.kDeviceUpdateFinishedTips));
                activity.progressTitle.setText(activity.getString(R.string.kUpdateDeviceDone));
                // Reloads the upgrade items once the device stage reports 100.
                activity.loadUpgradeItems();
            }

            if (complete) {
                // Completion repeats the done texts and turns the cancel button into a visible
                // confirm button.
                activity.progressTitle.setText(activity.getString(R.string.kUpdateDeviceDone));
                activity.progressTips.setText(activity.getString(R.string.kDeviceUpdateFinishedTips));
                // 显示完成按钮
                activity.cancelButton.setText(activity.getString(R.string.kConfirm));
                activity.cancelButton.setVisibility(View.VISIBLE);
            }
        }

        // Negative codes leave the last percentage on screen, e.g. a download paused after
        // reporting 40 keeps showing 40%.
        if (progress >= 0) {
            activity.progressValue.setText(progress + "%");
        }
    }
}
