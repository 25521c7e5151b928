/*
 * Download listener for the firmware file. It turns download events into stage-0 calls on the
 * UpgradeCallback stored as the task's tag. Progress is sent as a percentage, completion as 100
 * with complete set, a pause as -2, and a failure as -1 with the current registry error. It shares
 * state with UpgradeDeviceActivity: retryCount limits restarts after HTTP errors, and needResume
 * marks a download paused for lack of Wi-Fi until started clears it.
 */
package app.ui.upgrade;

import app.error.ErrorMessages;
import app.logging.Logger;
import app.util.NetStatusUtil;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

import frame.gaia.error.ErrorRegistry;

public class UpgradeDownloadListener extends com.liulishuo.filedownloader.FileDownloadSampleListener {
    public final UpgradeDeviceActivity activity;

    public UpgradeDownloadListener(UpgradeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable error) {
        super.error(task, error);
        Logger.error("UpgradeDeviceActivity", "单文件下载失败，错误：" + error.getMessage());

        // Stays true for errors that end the download; the retry and pause branches clear it so no
        // failure is reported.
        boolean backToUi = true; // 是否上报下载失败
        if (error instanceof com.liulishuo.filedownloader.exception.FileDownloadHttpException) {
            if (NetStatusUtil.isWifiConnected()) {
                // Restarts happen while retryCount is 0 to 3, four in total; the fifth HTTP error
                // raises 1100013 and fails. This listener only ever increments the count.
                if (activity.retryCount < 4) {
                    /*
                    * 重试
                    * */
                    Logger.info("UpgradeDeviceActivity", "断点下载失败，重新下载，count：" + activity.retryCount);
                    // Forces a fresh download instead of resuming the partial file, then restarts
                    // the same task object.
                    task.setForceReDownload(true);
                    task.reuse();
                    task.start();
                    activity.retryCount++;
                    backToUi = false;
                } else {
                    ErrorMessages.getInstance().raise(1100013);
                }
            } else {
                // 暂停下载
                activity.needResume = true;
                ((UpgradeCallback) task.getTag()).onUpgradeResult(0, -2, false, null);
                backToUi = false;
            }
        } else if (error instanceof com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException) {
            // Running out of space raises error 58 and ends the download.
            ErrorMessages.getInstance().raise(58);
        } else if (NetStatusUtil.isWifiConnected()) {
            ErrorMessages.getInstance().raise(1100013);
        } else {
            // 暂停下载
            activity.needResume = true;
            ((UpgradeCallback) task.getTag()).onUpgradeResult(0, -2, false, null);
            backToUi = false;
        }

        if (backToUi) {
            ((UpgradeCallback) task.getTag()).onUpgradeResult(0, -1, false, ErrorRegistry.getCurrentError());
            // Also records an upgrade event for the selected device with the values 2 and 20001.
            activity.recordUpgradeEvent(activity.selectedDevice, 2, 20001);
        }
    }

    @Override
    public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        super.completed(task);
        Logger.info("UpgradeDeviceActivity", "单文件下载成功");
        // 进入升级阶段
        ((UpgradeCallback) task.getTag()).onUpgradeResult(0, 100, true, null);
    }

    @Override
    public void started(com.liulishuo.filedownloader.BaseDownloadTask task) {
        super.started(task);
        // A download that actually starts clears the pause flag set by the no-Wi-Fi branches.
        activity.needResume = false;
    }

    @Override
    public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int downloadSize, int totalSize) {
        super.progress(task, downloadSize, totalSize);
        // After logging the speed, the percentage is computed in double and truncated, e.g. 512 of
        // 2048 bytes gives 25.
        Logger.info("UpgradeDeviceActivity", "单文件下载中，速度" + task.getSpeed());

        ((UpgradeCallback) task.getTag()).onUpgradeResult(0, (int) ((double) downloadSize / (double) totalSize * 100), false, null);
    }
}
