/*
 * Lists the devices whose update info marks an upgrade as needed, and takes a chosen device
 * through a firmware upgrade. Picking a row opens a confirm dialog. The firmware download runs on
 * FileDownloader with downloadListener attached (see resumeDownload). UpgradeTask then checks the
 * file's MD5, starts the device upgrade through UpgradeServerClient and polls it, sending phase
 * and percent to an UpgradeCallback. Shared state such as selectedDevice, firmwarePath, upgrading
 * and upgradeHandle sits in public fields, so the listener objects built with this activity and
 * the inner task can read and change it. Each stage is logged through recordUpgradeEvent as an
 * event type plus a result code.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.upgrade;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ChannelPaths;
import app.logging.Logger;
import app.error.ErrorMessages;
import app.upgrade.UpgradeServerClient;
import app.upgrade.UpgradeStatus;
import app.device.api.DeviceDetail;
import app.dispatch.EventDispatcher;
import app.ui.widget.CommonDialog;
import app.ui.upgrade.UpgradeDeviceAdapter;
import app.ui.upgrade.UpgradeCallback;
import app.ui.upgrade.OpenCacheConfigListener;
import app.ui.upgrade.CloseActivityListener;
import app.ui.upgrade.UpgradeDownloadListener;
import app.ui.upgrade.UpgradeProgressListener;
import app.ui.upgrade.UpgradeRetryCallback;
import app.ui.upgrade.UpgradeStartCallback;
import app.ui.upgrade.FirmwareDownloadListener;
import app.ui.upgrade.NoOpDialogListener;
import app.ui.upgrade.UpgradeCancelListener;
import app.ui.upgrade.CacheRefreshRunnable;
import app.ui.upgrade.UpgradeItem;
import app.ui.upgrade.ItemSelectListener;
import app.push.manager.api.EventHub;
import app.device.manager.DeviceManager;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import device.hcnet.errors.ErrorCodeMap;
import frame.gaia.error.ErrorPair;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also serves as the adapter's row-selection callback, so a tap on an upgrade row comes back to
 * onItemSelected with its position.
 */
public class UpgradeDeviceActivity extends BaseActivity implements ItemSelectListener {
    public AlertDialog progressDialog;
    public RelativeLayout listMask;
    public ExpandableListView deviceList;
    public UpgradeDeviceAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared and rebuilt in place by loadUpgradeItems, so the
     * adapter keeps the same list reference.
     */
    public List<UpgradeItem> upgradeItems = new ArrayList<>();
    public RelativeLayout progressBackground;
    public TextView progressTitle;
    public TextView progressValue;
    public TextView cancelButton;
    public TextView progressTips;
    public Handler handler = new Handler();
    public EventHub.ConfigChangeCallback configCallback = null;
    public EventHub.TimerCallback timerCallback = null;
    /**
     * Progress sink for both the download and the upgrade: resumeDownload puts it in the download
     * task's tag, and it is meant to be passed to UpgradeTask.
     */
    public UpgradeCallback callback;
    public FileDownloadListener downloadListener;
    public UpgradeStatus upgradeStatus = UpgradeStatus.NOT_START;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Copy of the handle returned by UpgradeServerClient.upgrade. It stays negative or stale until
     * a task has started an upgrade.
     */
    public int upgradeHandle;
    public DeviceDetail selectedDevice;
    public String firmwarePath;
    /**
     * Written by UpgradeTask: set true once an upgrade handle is valid and false in onPostExecute.
     * Any code that sets it false ends the polling loop early.
     */
    public boolean upgrading = false;
    /**
     * Reset to zero each time resumeDownload starts a new download task.
     */
    public int retryCount = 0;
    public int downloadTaskId;
    public boolean progressShown = false;
    /**
     * Must be true, along with a selected device, a firmware path and both listeners, before
     * resumeDownload will restart a download.
     */
    public boolean needResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_device_layout);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen and CPU on, and turns the
        // screen on when acquired. This keeps a long device upgrade from being cut off by sleep.
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK,
                UpgradeDeviceActivity.class.getName());

        setupViews();
        initListeners();

        // Has to run after setupViews, because updateListVisibility touches listMask, deviceList
        // and adapter, which are only assigned there.
        loadUpgradeItems();
    }

    @Override
    public void onDestroy() {
        // Undoes the addCallback made in initListeners, so the dispatcher no longer holds this
        // activity after it is destroyed.
        unregisterCallbacks();

        super.onDestroy();
    }

    public final void setupViews() {
        titleText.setText(R.string.kDeviceUpdate);
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();
        rightButton.setBackgroundResource(R.drawable.device_cache_config_selector);

        listMask = (RelativeLayout) findViewById(R.id.upgrade_device_list_mask);
        deviceList = (ExpandableListView) findViewById(R.id.upgrade_device_expandablelistview);
        // The adapter gets the same upgradeItems list object, so later changes to that list show
        // up after notifyDataSetChanged.
        adapter = new UpgradeDeviceAdapter(this, upgradeItems);
        adapter.setCallback(this);
        deviceList.setAdapter(adapter);
    }

    public final void initListeners() {
        rightButton.setOnClickListener(new OpenCacheConfigListener(this));
        leftButton.setOnClickListener(new CloseActivityListener(this));
        callback = new UpgradeProgressListener(this);
        downloadListener = new UpgradeDownloadListener(this);
        configCallback = new UpgradeRetryCallback(this);
        EventDispatcher.getInstance().addCallback(configCallback);
        // Only created here; it is registered with the dispatcher later, when showProgressDialog
        // calls addTimer.
        timerCallback = new UpgradeStartCallback(this);
    }

    public final void unregisterCallbacks() {
        EventDispatcher.getInstance().removeCallback(configCallback);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onItemSelected(int position) {
        CommonDialog dialog = createConfirmDialog(position);

        dialog.show();
    }

    /**
     * The dialog closes on back press but not on an outside touch. Only the positive button hands
     * the row position on to FirmwareDownloadListener.
     */
    public final CommonDialog createConfirmDialog(final int position) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.kWarning);
        builder.setMessage(R.string.kUpgradeWarning);
        builder.setPositiveButton(R.string.kConfirm, new FirmwareDownloadListener(this, position));
        builder.setNegativeButton(R.string.kCancel, new NoOpDialogListener(this));
        CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Rebuilds the list from DeviceManager, keeping only devices whose update info exists and
     * reports needUpdate equal to 1, then refreshes the visible state.
     */
    public final void loadUpgradeItems() {
        upgradeItems.clear();

        List<DeviceDetail> devices = DeviceManager.getInstance().getDevices();
        for (DeviceDetail device : devices) {
            if (device.getUpdateInfo() != null) {
                if (device.getUpdateInfo().getNeedUpdate() == 1) {
                    UpgradeItem item;
                    try {
                        // Package size is a byte count held as a string. For example "1572864"
                        // gives 1572864 / 1024 / 1024 = 1.5, formatted "1.5MB". A value that does
                        // not parse falls through to the catch branch.
                        float size = Integer.parseInt(device.getUpdateInfo().getPackageSize()) / 1024.0f / 1024.0f;
                        DecimalFormat format = new DecimalFormat("##0.0");
                        String sizeStr = format.format(size);
                        item = new UpgradeItem(device.getTimestamp(), device.getName(), device.getUpdateInfo().getVersion(), sizeStr + "MB", device.getUpdateInfo().getDesc(), device.getChannels().size());
                    } catch (NumberFormatException e) {
                        // Same item with a single space as the size, so the row still appears when
                        // the package size is missing or not numeric.
                        item = new UpgradeItem(device.getTimestamp(), device.getName(), device.getUpdateInfo().getVersion(), " ", device.getUpdateInfo().getDesc(), device.getChannels().size());
                    }
                    // The path field holds the target version string; showProgressDialog later
                    // shows it as the version text.
                    item.setPath(device.getUpdateInfo().getVersion());
                    upgradeItems.add(item);
                }
            }
        }

        updateListVisibility();
    }

    /**
     * Returns the last '/' segment: "a/b/c.bin" gives "c.bin". Java's split drops trailing empty
     * strings, so "/" yields an empty array, index -1 and null.
     */
    public final String getFileName(String path) {
        String[] split = path.split("/");
        int index = split.length - 1;
        if (index >= 0) {
            return split[index];
        }
        return null;
    }

    /**
     * Returns the next-to-last segment: "a/b/c.bin" gives "b". A path with no '/' yields a
     * one-element array and therefore null.
     */
    public final String getParentName(String path) {
        String[] split = path.split("/");
        int index = split.length - 2;
        if (index >= 0) {
            return split[index];
        }
        return null;
    }

    /**
     * An empty list shows the mask and hides the list view. The adapter is only notified when
     * there is something to show.
     */
    public final void updateListVisibility() {
        if (!upgradeItems.isEmpty()) {
            listMask.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            listMask.setVisibility(View.VISIBLE);
            deviceList.setVisibility(View.GONE);
        }
    }

    public final void resumeDownload() {
        Logger.info("UpgradeDeviceActivity", "wifi连接了，恢复下载");
        if (selectedDevice != null
                && !TextUtils.isEmpty(firmwarePath)
                && callback != null
                && downloadListener != null
                && needResume) {
            // Pauses every FileDownloader task first, so only one download writes to the firmware
            // file at a time.
            FileDownloader.getImpl().pauseAll();
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(selectedDevice.getUpdateInfo().getPackageUrl());
            // The false flag tells FileDownloader that firmwarePath is the target file itself, not
            // a directory.
            task.setPath(firmwarePath, false);
            // Up to 100 progress callbacks, at least 400 ms apart, with three automatic retries.
            // The callback travels in the tag so downloadListener can reach it from the task.
            task.setCallbackProgressTimes(100);
            task.setCallbackProgressMinInterval(400);
            task.setTag(callback);
            task.setAutoRetryTimes(3);
            task.setListener(downloadListener);
            retryCount = 0;
            // Keeps the id returned by start so the running download can be identified later.
            downloadTaskId = task.start();
        }
    }

    public final void showProgressDialog(int position) {
        // Registers the timer callback created in initListeners each time the dialog is shown.
        EventDispatcher.getInstance().addTimer(timerCallback);
        progressShown = true;
        progressDialog = new AlertDialog.Builder(this, R.style.CustomDialogLightTheme2).create();
        // Shown before the window is adjusted, since the width and content changes below are
        // applied to the window of the dialog that is already displayed.
        progressDialog.show();
        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        progressDialog.getWindow().setAttributes(layoutParams);

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.update_progress_dialog_layout, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        progressDialog.getWindow().setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside this custom content interact with the
        // soft keyboard.
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back press does not close the dialog; the cancel button set up below is the provided way
        // out.
        progressDialog.setCancelable(false);

        progressTitle = contentView.findViewById(R.id.update_progress_dialog_title);
        progressValue = contentView.findViewById(R.id.update_progress_dialog_value);
        progressTips = contentView.findViewById(R.id.update_progress_tips);
        TextView deviceNameText = contentView.findViewById(R.id.update_progress_device_name);
        TextView deviceVersionText = contentView.findViewById(R.id.update_progress_device_version);
        progressBackground = contentView.findViewById(R.id.update_progress_dialog_bg);
        cancelButton = contentView.findViewById(R.id.update_progress_cancel_button);

        // position must be a valid index into upgradeItems, the same index the confirm dialog was
        // opened with.
        UpgradeItem item = upgradeItems.get(position);
        deviceNameText.setText(item.getName());
        deviceVersionText.setText(item.getPath());

        cancelButton.setOnClickListener(new UpgradeCancelListener(this));
    }

    /**
     * Checks isHeld first so repeated calls do not stack up extra acquisitions on the lock.
     */
    public final void acquireWakeLock() {
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public final void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Sends one upgrade event stamped with the current time. The device must have non-null update
     * device info, because its type, firmware code and short serial are read directly.
     */
    public final void recordUpgradeEvent(DeviceDetail device, int type, int code) {
        UpgradeServerClient.getInstance().recordEvent(device.getCloudAccount(), type,
                device.getUpdateDeviceInfo().getDeviceType(), device.getUpdateDeviceInfo().getFirmwareCode(),
                device.getUpdateDeviceInfo().getDeviceShortSerialNo(), code, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Runs the MD5 check and device upgrade off the UI thread. doInBackground returns a status
     * code that onPostExecute turns into a final callback and an event code. Progress goes out
     * through publishProgress, tagged with the upgrade phase.
     */
    public class UpgradeTask extends AsyncTask<Object, Integer, Integer> {
        public DeviceDetail device;
        public String filePath;
        public UpgradeCallback callback;

        public int handle = -1;
        public ErrorPair errorPair;
        public int errorCode;
        /**
         * Phase reported with each progress value: 1 by default, 2 once HCNetSDK's upgrade-step
         * query returns 2.
         */
        public int upgradeStep = 1;

        public UpgradeTask(DeviceDetail device, String filePath, UpgradeCallback callback) {
            this.device = device;
            this.filePath = filePath;
            this.callback = callback;
        }

        @Override
        public void onPostExecute(Integer integer) {
            // Clears the shared flag first, whatever the outcome, so the activity no longer sees
            // an upgrade as running.
            upgrading = false;
            switch (integer) {
                case -3000:
                    // Reached when the MD5 check fails on a device that lacks update info. No
                    // event is recorded, because recordUpgradeEvent would need that info.
                    callback.onUpgradeResult(1, -1, false, errorPair);
                    break;
                case -3001:
                    callback.onUpgradeResult(1, -1, false, errorPair);
                    recordUpgradeEvent(device, 3, 2002);
                    break;
                case -1:
                    callback.onUpgradeResult(1, -1, false, errorPair);
                    // Device error code 48 is recorded as 3003; any other SDK error after a failed
                    // start or negative state becomes 3999.
                    if (errorCode == 48) {
                        recordUpgradeEvent(device, 3, 3003);
                    } else {
                        recordUpgradeEvent(device, 3, 3999);
                    }
                    break;
                case 1:
                    // Clears the flag on the DeviceManager's copy of the device, so a later
                    // loadUpgradeItems no longer lists it.
                    DeviceManager.getInstance().getDevice(device.getTimestamp()).getUpdateInfo().setNeedUpdate(0);
                    callback.onUpgradeResult(1, 100, true, errorPair);
                    recordUpgradeEvent(device, 3, 3100);

                    new Thread(new CacheRefreshRunnable(this)).start();

                    Intent intent = new Intent();
                    intent.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.UpdateFinishedAndReboot");
                    intent.putExtra("reboot_device_id", device.getTimestamp());
                    intent.putExtra("firmware_file_path", filePath);
                    intent.setPackage(CustomApplication.getInstance().getPackageName());
                    // Limited to this app's package. Carries the device timestamp as its id and
                    // the firmware file path.
                    sendBroadcast(intent);
                    break;
                case 3:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100010));
                    recordUpgradeEvent(device, 3, 3999);
                    break;
                case 4:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100011));
                    recordUpgradeEvent(device, 3, 3001);
                    break;
                case 5:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100006));
                    recordUpgradeEvent(device, 3, 3002);
                    break;
                case 6:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100008));
                    recordUpgradeEvent(device, 3, 3003);
                    break;
                case 7:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100008));
                    recordUpgradeEvent(device, 3, 3004);
                    break;
                case 8:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100009));
                    recordUpgradeEvent(device, 3, 3005);
                    break;
                // Also catches values the polling loop can leave behind. For example, if upgrading
                // is cleared while the state is still 2, the loop exits and 2 lands here.
                default:
                    callback.onUpgradeResult(1, -1, false,
                            ErrorMessages.getInstance().createErrorPair(1100012));
                    recordUpgradeEvent(device, 3, 3999);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // values[0] is the percent read during polling, or 0 from the first publish before the
            // upgrade starts.
            int index = values[0];
            if (upgradeStep == 1) {
                if ((callback == null)) {
                    return;
                }
                callback.onUpgradeResult(1, index, false, null);
            } else if (upgradeStep == 2) {
                if ((callback == null)) {
                    return;
                }
                callback.onUpgradeResult(2, index, false, null);
            }
        }

        @Override
        public Integer doInBackground(Object... objects) {
            // An empty hash or one that differs (case-insensitively) from the expected MD5 stops
            // the task before the device is contacted.
            String fileMd5 = ChannelPaths.getFileMd5(filePath);
            if (TextUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(device.getUpdateInfo().getMd5())) {
                errorCode = 1100005;
                errorPair = ErrorMessages.getInstance().createErrorPair(1100005);
                if (device.getUpdateDeviceInfo() != null && device.getUpdateInfo() != null) {
                    UpgradeServerClient.getInstance().recordEvent(device.getCloudAccount(), 2,
                            device.getUpdateDeviceInfo().getDeviceType(), device.getUpdateDeviceInfo().getFirmwareCode(),
                            device.getUpdateDeviceInfo().getDeviceShortSerialNo(), 2002, Calendar.getInstance().getTimeInMillis());
                    // -3001 means the failure was already recorded here as type 2; onPostExecute
                    // adds the matching type 3 event.
                    return -3001;
                }
                return -3000;
            } else {
                recordUpgradeEvent(device, 2, 2000);

                File cacheFile = new File(filePath);
                if (!cacheFile.exists()) {
                    Logger.info("UpgradeDeviceActivity", "升级包不存在");
                }

                recordUpgradeEvent(device, 3, 3000);
                // Sends 0 so the caller shows the upgrade phase at 0 percent before the wait
                // below.
                publishProgress(0);

                // Held for the rest of the upgrade so the device is not asleep while the SDK
                // transfers the firmware.
                acquireWakeLock();
                try {
                    // Fixed four-second pause before the upgrade call. An interrupt only cuts the
                    // wait short.
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handle = UpgradeServerClient.getInstance().upgrade(device, filePath);
                // Copied to the outer field so code outside the task can reach the running
                // upgrade.
                upgradeHandle = handle;

                if (handle >= 0) {
                    upgrading = true;
                    // poll once a second while the upgrade is running and not cancelled
                    while (UpgradeServerClient.getInstance().getUpgradeState(handle) == 2 && upgrading) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        int index = UpgradeServerClient.getInstance().getUpgradeProgress(handle);
                        Logger.info("UpgradeDeviceActivity", "升级进度：" + index);

                        INT_PTR step = new INT_PTR();
                        step.iValue = index;
                        // step.iValue is seeded with the progress value before the query. Only a
                        // return value of 2 switches the phase to 2; anything else means phase 1.
                        if (HCNetSDK.getInstance().NET_DVR_GetUpgradeStep(handle, step) == 2) {
                            upgradeStep = 2;
                        } else {
                            upgradeStep = 1;
                        }

                        publishProgress(index);
                    }
                    // Reads the state once more after the loop. That final value is returned: 1 on
                    // success, 3 to 8 for specific failures, and a negative value loads errorCode
                    // and errorPair from the SDK's last error.
                    int status = UpgradeServerClient.getInstance().getUpgradeState(handle);
                    if (status < 0) {
                        errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        errorPair = ErrorCodeMap.getInstance().createErrorPair(errorCode);
                    }
                    return status;
                } else {
                    // A negative handle means the upgrade never started; the SDK's last error is
                    // kept for the -1 branch of onPostExecute.
                    errorPair = ErrorCodeMap.getInstance().createErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    return -1;
                }
            }
        }
    }
}
