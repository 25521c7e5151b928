/*
 * Prepares and starts a firmware package download for one upgrade item. onPreExecute shows a wait
 * dialog on the main thread, and doInBackground loads the device and checks that it is ready.
 * onPostExecute then either reports the error or builds the target path and starts a
 * FileDownloader task, whose id it keeps on the activity.
 */
package app.ui.upgrade;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.error.ErrorMessages;
import app.ui.helper.DeviceInfoHelper;
import app.upgrade.DeviceLoginManager;
import app.ui.widget.ToastHelper;
import app.util.ChannelPaths;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

import java.io.File;

public class FirmwareDownloadTask extends AsyncTask<Object, Object, Boolean> {
    public final FirmwareDownloadListener owner;
    public DeviceDetail deviceInfo;
    public UpgradeItem device;
    public Dialog progressDialog;

    /**
     * Set only when the readiness check fails, and read by onPostExecute to build the error toast.
     */
    public ErrorPair lastError;

    public FirmwareDownloadTask(
            FirmwareDownloadListener firmwareDownloadListener) {
        owner = firmwareDownloadListener;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A false result means doInBackground has stored lastError; no download is started.
        if (!result) {
            ToastHelper.showToast(owner.activity,
                    ErrorMessages.getInstance().describe(lastError),
                    Toast.LENGTH_SHORT);
            return;
        }

        // A missing update info, an empty package URL or an empty parent name each end the task
        // quietly, with no progress dialog and no toast.
        if (deviceInfo.getUpdateInfo() == null) {
            return;
        }
        String url = deviceInfo.getUpdateInfo().getPackageUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String firmwareFileId = owner.activity.getParentName(url);
        if (TextUtils.isEmpty(firmwareFileId)) {
            return;
        }
        owner.activity.showProgressDialog(owner.position);

        String fileName = owner.activity.getFileName(url);
        // For example, root R, parent name A and file name f.bin give the path R/A/f.bin.
        String path = ChannelPaths.getRootPath() + File.separator
                + firmwareFileId + File.separator + fileName;
        owner.activity.firmwarePath = path;
        // All other downloads are paused first, so only this package is being fetched.
        com.liulishuo.filedownloader.FileDownloader.getImpl().pauseAll();
        com.liulishuo.filedownloader.BaseDownloadTask task = com.liulishuo.filedownloader.FileDownloader.getImpl()
                .create(deviceInfo.getUpdateInfo().getPackageUrl());
        // The false argument marks the path as a full file path, not a directory.
        task.setPath(owner.activity.firmwarePath, false);
        // These settings allow up to 100 progress callbacks at least 400 ms apart and three
        // automatic retries, and the download runs only on Wi-Fi.
        task.setCallbackProgressTimes(100);
        task.setCallbackProgressMinInterval(400);
        task.setListener(owner.activity.downloadListener);
        task.setAutoRetryTimes(3);
        task.setTag(owner.activity.callback);
        task.setWifiRequired(true);
        owner.activity.retryCount = 0;
        // UpgradeCancelListener uses the returned id to pause this download.
        owner.activity.downloadTaskId = task.start();
    }

    @Override
    public Boolean doInBackground(Object... params) {
        device = (UpgradeItem) owner.activity.upgradeItems.get(owner.position);
        deviceInfo = DeviceManager.getInstance().getDevice(device.getId());
        owner.activity.selectedDevice = deviceInfo;
        boolean result = DeviceLoginManager.getInstance()
                .convert(deviceInfo).isReady();
        if (!result) {
            lastError = ErrorRegistry.getCurrentError();
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        progressDialog = DeviceInfoHelper.createWaitDialog(owner.activity, false,
                false);
    }
}
