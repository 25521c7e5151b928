/*
 * Runs the firmware-update workflow as a bound Android service: clients call UpdateBinder, which
 * starts background AsyncTasks on the thread pool. A check task loads the device mapping table
 * once and queries each logged-in device. It stores the UpdateInfo on the device, reports check
 * events, broadcasts when any managed device is updatable and hands package URLs to
 * FirmwareDownloader. After an upgrade, a monitor task saves a record, polls for up to five
 * minutes for the device to log in again and reports success or timeout; an expiry task settles
 * saved records older than five minutes. The monitored-device list is shared across tasks under
 * devicesLock, and the discovery callback is created in onCreate before any task adds or removes
 * it.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.upgrade;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import app.db.DataStore;
import app.db.model.CountryGroupRecord;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.manager.DeviceManager;
import app.dispatch.EventDispatcher;
import app.player.callback.SadpManager;
import app.melnedex.SadpDiscovery;
import app.ui.upgrade.DownloadProgressListener;
import app.ui.upgrade.NewerVersionChecker;
import app.ui.upgrade.ServiceResumeRunnable;
import app.ui.upgrade.ServiceRestartRunnable;
import app.upgrade.DeviceUpdateConfigManager;
import app.upgrade.FirmwareDownloader;
import app.upgrade.UpgradeServerClient;
import app.util.AppUtils;
import app.util.ChannelPaths;
import app.logging.Logger;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.mobile.deviceupdate.DeviceUpdate;
import com.mobile.deviceupdate.entity.DeviceInfoForUpdate;
import com.mobile.deviceupdate.entity.UpdateInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

/**
 *职能：管理设备更新业务，注册，维护设备服务
 *对该设备检查更新，对该设备升级包下载，对该设备升级，上报升级结果
 */
public class CheckNewerVerisionService extends Service {

    /**负责更新业务的调用*/
    public UpdateBinder binder = new UpdateBinder();
    /**
     * Recreated by initNotifier before each download batch, so FirmwareDownloader gets a fresh
     * listener built with this service.
     */
    public FileDownloadListener notifier;
    /**
     * Created in onCreate; DelayedUpdateCheckTask registers it with SadpDiscovery and
     * DeviceUpdateMonitorTask removes it when monitoring ends.
     */
    public SadpManager.SearchListener callback;
    /**
     * Set only after loadReflectTable2 succeeds, so a failed load is retried by the next check
     * task.
     */
    public boolean xmlLoaded = false;
    /**
     * Devices currently watched by DeviceUpdateMonitorTask, read and changed only under
     * devicesLock; a device dropped from it makes its monitor loop exit early.
     */
    public ArrayList<DeviceDetail> devices = new ArrayList<>();
    /**取消设备监测*/
    public boolean cancelled = false;
    /**等待设备自动登录的标记*/
    public boolean pendingRefresh = false;
    public final Object stateLock = new Object();
    public final Object devicesLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance, so all calls act on this one service.
        return binder;
    }

    public final void initNotifier() {
        notifier = new DownloadProgressListener(this);
    }

    /**
     *检查设备升级状态
     */
    private class CheckDeviceUpdateTask extends AsyncTask<Object, Object, Integer> {
        /**
         * The devices checked in this run, separate from the service-level monitored list of the
         * same name.
         */
        public ArrayList<DeviceDetail> devices;
        /**
         * Filled in doInBackground and read in onPostExecute, which runs only after doInBackground
         * returns, so no lock is needed.
         */
        public ArrayList<String> updatablePackageUrls = new ArrayList<>();
        public boolean forceDelay;

        public CheckDeviceUpdateTask(ArrayList<DeviceDetail> devices, boolean delay) {
            /**要检测的设备*/
            this.devices = devices;
            this.forceDelay = delay;
        }

        @Override
        public Integer doInBackground(Object... params) {
            /**如果未加载重定向表，先加载，保证该service运行后，设备检测时只加载一次*/
            if (!xmlLoaded) {
                if (loadReflectTable2()) {
                    xmlLoaded = true;
                }
                Logger.info("LocalDeviceLoginService", "传入xml结果：" + xmlLoaded);
            }
            /**休眠，等待设备连接成功*/
            if (forceDelay) {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int updatables = 0;
            for (DeviceDetail device : devices) {
                UpdateInfo updateInfo;
                /**根据组的使能情况，过滤没有登录成功的设备*/
                if (!AccountManager.getInstance().isGroupEnabled(device) && TextUtils.isEmpty(device.getHostAddress())) {
                    // Reached only when the group is disabled and there is no host address; a
                    // disabled group that has an address still falls through to the login check.
                    updateInfo = new UpdateInfo();
                    updateInfo.setNeedUpdate(0);
                    device.setUpdateInfo(updateInfo);
                } else if (AccountManager.getInstance().isLoggedIn(device)) {
                    // Only logged-in devices are queried; the DeviceInfoForUpdate built here stays
                    // on the device so later reports reuse its type, firmware code and serial
                    // number.
                    DeviceInfoForUpdate deviceInfoForUpdate = new DeviceInfoForUpdate(device.getSessionTimeout(), device.getDeviceGroup(), device.getHostAddress(),
                            device.getAddress());
                    UpdateInfo updateInfoForRender = new UpdateInfo();
                    /**获取该设备升级结果*/
                    int result = DeviceUpdate.getInstance().checkDeviceUpdateState(deviceInfoForUpdate, updateInfoForRender);
                    /**保存设备升级属性参数*/
                    device.setUpdateInfo(updateInfoForRender);
                    device.setUpdateDeviceInfo(deviceInfoForUpdate);
                    // A new UUID per check becomes the cloud account used by every event reported
                    // for this device until the next check.
                    device.setCloudAccount(AppUtils.generateUuid());
                    if (updateInfoForRender.getNeedUpdate() == 1) {
                        /**设备可升级*/
                        updatables++;
                        if (!TextUtils.isEmpty(updateInfoForRender.getPackageUrl())) {
                            /**记录升级包地址，稍后提交下载*/
                            updatablePackageUrls.add(updateInfoForRender.getPackageUrl());
                        }
                    }
                    // Result 2 is reported as event 1000 and -1 as 1001, both with category value
                    // 1; any other result reports nothing.
                    if (result == 2) {
                        UpgradeServerClient.getInstance().recordEvent(device.getCloudAccount(), 1, deviceInfoForUpdate.getDeviceType(), deviceInfoForUpdate.getFirmwareCode(), deviceInfoForUpdate.getDeviceShortSerialNo(),
                                1000, Calendar.getInstance().getTimeInMillis());
                    } else if (result == -1) {
                        UpgradeServerClient.getInstance().recordEvent(device.getCloudAccount(), 1, deviceInfoForUpdate.getDeviceType(), deviceInfoForUpdate.getFirmwareCode(), deviceInfoForUpdate.getDeviceShortSerialNo(),
                                1001, Calendar.getInstance().getTimeInMillis());
                    }
                    // The device is logged out after every check in this branch, whatever result
                    // the check returned.
                    AccountManager.getInstance().logout(device);
                } else {
                    // Devices that are not logged in are marked as not needing an update, so a
                    // flag from an earlier check does not linger.
                    updateInfo = new UpdateInfo();
                    updateInfo.setNeedUpdate(0);
                    device.setUpdateInfo(updateInfo);
                }
                // Runs after each device rather than once at the end; the count covers all managed
                // devices, not only this task's list.
                notifyUpdatableDevices();
            }
            Logger.info("LocalDeviceLoginService", "设备检查检测完成,可以更新的设备数量:" + updatables);
            return updatables;
        }

        @Override
        public void onPostExecute(Integer updatables) {
            // Runs on the main thread; downloads start only when some URL was found and the update
            // config reports ready, otherwise the collected URLs are not used.
            if (!updatablePackageUrls.isEmpty() && DeviceUpdateConfigManager.getInstance().isReady()) {
                initNotifier();
                FirmwareDownloader.getInstance().onListLoaded(notifier, updatablePackageUrls);
            }
        }
    }

    public void notifyUpdatableDevices() {
        // Counts every device DeviceManager holds, so results from earlier checks still count;
        // each device must already carry update info because getNeedUpdate is called on it
        // directly.
        ArrayList<DeviceDetail> devices = DeviceManager.getInstance().getDevices();
        int count = 0;
        for (DeviceDetail device : devices) {
            if (device.getUpdateInfo().getNeedUpdate() == 1) {
                count++;
            }
        }
        // With nothing updatable EventDispatcher is resumed instead of broadcasting; each call
        // does exactly one of the two.
        if (count == 0) {
            EventDispatcher.getInstance().resume();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.HasDeviceUpdatable");
        // Limiting the broadcast to this app's package means only this app receives it.
        intent.setPackage(CustomApplication.getInstance().getPackageName());
        sendBroadcast(intent);
    }

    public final void downloadUpdatePackages() {
        // Rebuilds the URL list from every managed device, unlike CheckDeviceUpdateTask which
        // submits only URLs found in its own run; duplicate URLs are passed on as found.
        ArrayList<String> packageUrls = new ArrayList<>();
        for (DeviceDetail device : DeviceManager.getInstance().getDevices()) {
            if (device.getUpdateInfo().getNeedUpdate() == 1 && !TextUtils.isEmpty(device.getUpdateInfo().getPackageUrl())) {
                packageUrls.add(device.getUpdateInfo().getPackageUrl());
            }
        }
        if (packageUrls.size() > 0) {
            initNotifier();
            FirmwareDownloader.getInstance().onListLoaded(notifier, packageUrls);
        }
    }

    /**
     * Watches one device after an upgrade until it logs in again or five minutes pass, reporting
     * 4000 on login and 4001 on timeout.
     */
    private class DeviceUpdateMonitorTask extends AsyncTask<Object, Object, Object> {
        public DeviceDetail device;
        public CountryGroupRecord report;
        public boolean finished = false;

        public DeviceUpdateMonitorTask(DeviceDetail device) {
            this.device = device;
            this.report = new CountryGroupRecord();
        }

        @Override
        public Object doInBackground(Object... params) {
            // Start of the five-minute window; the 60-second first sleep counts against it,
            // leaving about four minutes of one-second polls.
            long timestamp = Calendar.getInstance().getTimeInMillis();
            report.setDeviceTimestamp(device.getTimestamp());
            report.setDeviceType(device.getUpdateDeviceInfo().getDeviceType());
            report.setCreateTime(timestamp);
            report.setCloudAccount(device.getCloudAccount());
            report.setShortSerialNo(device.getUpdateDeviceInfo().getDeviceShortSerialNo());
            report.setFirmwareCode(device.getUpdateDeviceInfo().getFirmwareCode());
            report.setFirmwareVersion(device.getUpdateDeviceInfo().getFirmwareVersion());
            report.setFirmwareBuildDate(device.getUpdateDeviceInfo().getFirmwareBuildDate());
            // The record is saved before waiting so ExpiredTaskCheckTask can still settle it if
            // this task never finishes; removeDevice deletes it by the same device timestamp.
            DataStore.getInstance().saveRecord(report);
            synchronized (devicesLock) {
                devices.add(device);
            }
            // Clears an earlier cancel; because the flag is shared by all monitors, this also lets
            // any monitor still running keep polling.
            cancelled = false;
            try {
                Thread.sleep(60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            while (Calendar.getInstance().getTimeInMillis() - timestamp < 5 * 60 * 1000 &&
                    !finished && isMonitored(device) && !cancelled) {
                // The loop also ends on timeout, on cancel, or when the device has been removed
                // from the monitored list elsewhere.
                if (AccountManager.getInstance().isLoggedIn(device)) {
                    // On login the search is stopped and the callback removed before the device
                    // and its record are dropped and success is reported.
                    finished = true;
                    SadpDiscovery.getInstance().stopSearch();
                    SadpDiscovery.getInstance().removeListener(callback);
                    removeDevice(device);
                    reportDeviceEvent(device, 4000);
                    return null;
                }
                try {
                    Thread.sleep(1 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A cancelled monitor reports nothing; timeout or removal from the list reports 4001.
            if (!cancelled) {
                reportDeviceEvent(device, 4001);
            }
            // This cleanup runs on every exit after the loop, including cancel.
            SadpDiscovery.getInstance().stopSearch();
            SadpDiscovery.getInstance().removeListener(callback);
            removeDevice(device);
            return null;
        }
    }

    /**
     * Static, so it reaches only static members; it settles saved upgrade records that no monitor
     * task finished.
     */
    private static class ExpiredTaskCheckTask extends AsyncTask<Object, Object, Object> {
        public ExpiredTaskCheckTask() {
        }

        @Override
        public Object doInBackground(Object... params) {

            ArrayList<CountryGroupRecord> records = DataStore.getInstance().getRecords();
            if (records == null || records.isEmpty()) return null;
            for (CountryGroupRecord record : records) {
                // Only records created more than five minutes ago are settled; younger ones may
                // still belong to a running monitor.
                if (Calendar.getInstance().getTimeInMillis() - record.getCreateTime() > 5 * 60 * 1000) {
                    DeviceDetail device = DeviceManager.getInstance().getDevice(record.getDeviceTimestamp());
                    // A record whose device no longer exists is deleted and the task returns at
                    // once, leaving any later records for a future run.
                    if (device == null) {
                        DataStore.getInstance().deleteRecord(record.getDeviceTimestamp());
                        return null;
                    } else {
                        // Logged in counts as success: report 4000 and log out, as the check task
                        // does; otherwise report 4001. The record is deleted either way.
                        if (AccountManager.getInstance().isLoggedIn(device)) {
                            sendUpdateEvent(record, 4000);
                            DataStore.getInstance().deleteRecord(record.getDeviceTimestamp());
                            AccountManager.getInstance().logout(device);
                        } else {
                            sendUpdateEvent(record, 4001);
                            DataStore.getInstance().deleteRecord(record.getDeviceTimestamp());
                        }
                    }
                }
            }
            return null;
        }

    }

    /**
     * Builds the event only from saved record fields, so no live device is needed; category value
     * 4 matches reportDeviceEvent.
     */
    public static void sendUpdateEvent(CountryGroupRecord record, int eventCode) {
        UpgradeServerClient.getInstance().recordEvent(record.getCloudAccount(), 4, record.getDeviceType(),
                record.getFirmwareCode(), record.getShortSerialNo(), eventCode, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Same event as sendUpdateEvent but read from the device's DeviceInfoForUpdate, which a check
     * must have set earlier.
     */
    public final void reportDeviceEvent(DeviceDetail device, int event) {
        UpgradeServerClient.getInstance().recordEvent(device.getCloudAccount(), 4, device.getUpdateDeviceInfo().getDeviceType(), device.getUpdateDeviceInfo().getFirmwareCode(),
                device.getUpdateDeviceInfo().getDeviceShortSerialNo(), event, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Removes the first matching entry from the monitored list, then deletes the saved record
     * keyed by the device timestamp.
     */
    public final void removeDevice(DeviceDetail detail) {
        synchronized (devicesLock) {
            devices.remove(detail);
        }
        DataStore.getInstance().deleteRecord(detail.getTimestamp());
    }

    private boolean isMonitored(DeviceDetail detail) {
        synchronized (devicesLock) {
            return devices.contains(detail);
        }
    }

    /**
     * Waits 60 seconds, then registers the callback only if SadpDiscovery reports support for
     * value 30; otherwise nothing is registered.
     */
    private class DelayedUpdateCheckTask extends AsyncTask<Object, Object, Object> {
        public DelayedUpdateCheckTask() {
        }

        @Override
        public Object doInBackground(Object... params) {
            try {
                Thread.sleep(60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (SadpDiscovery.getInstance().isSupported(30)) {
                SadpDiscovery.getInstance().addListener(callback);
            }
            return null;
        }
    }

    /**
     * Deletes a downloaded package file unless some managed device still needs a package that maps
     * to the same local path.
     */
    private static class DeleteStaleFileTask extends AsyncTask<Object, Object, Object> {
        public String filePath;
        public int found = 0;

        public DeleteStaleFileTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public Object doInBackground(Object... params) {
            if (TextUtils.isEmpty(filePath)) return null;
            // Inputs shorter than four characters are ignored. A value starting with http is
            // treated as a URL and mapped to a download path; any other value is used as a local
            // path as given.
            if (filePath.length() >= 4) {
                String filePrefix = filePath.substring(0, 4);
                if (!TextUtils.isEmpty(filePrefix) && filePrefix.equals("http")) {
                    String targetFile = getFileName(filePath);
                    String targetDir = getParentDirName(filePath);
                    if (TextUtils.isEmpty(targetFile) || TextUtils.isEmpty(targetDir)) {
                        return null;
                    }
                    filePath = ChannelPaths.getDownloadDir() + File.separator + targetDir
                            + File.separator + targetFile;
                }
            } else {
                return null;
            }
            // Each pending package URL is mapped the same way and compared with the target path;
            // devices without update info or a URL are skipped.
            for (DeviceDetail device : DeviceManager.getInstance().getDevices()) {
                if (device.getUpdateInfo() != null) {
                    if (device.getUpdateInfo().getNeedUpdate() == 1) {
                        if (!TextUtils.isEmpty(device.getUpdateInfo().getPackageUrl())) {
                            String targetFile = getFileName(device.getUpdateInfo().getPackageUrl());
                            String targetDir = getParentDirName(device.getUpdateInfo().getPackageUrl());
                            if (TextUtils.isEmpty(targetFile) || TextUtils.isEmpty(targetDir))
                                continue;
                            String targetPath = ChannelPaths.getDownloadDir() + File.separator + targetDir
                                    + File.separator + getFileName(device.getUpdateInfo().getPackageUrl());
                            if (filePath.equals(targetPath)) {
                                found++;
                            }
                        }
                    }
                }
            }
            // The file is kept when at least one device still refers to it; a missing file is left
            // alone.
            if (found == 0) {
                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Returns the text after the last slash; String.split drops trailing empty fields, so a URL
     * ending in a slash gives the last directory name, an empty string gives an empty name and a
     * lone slash gives null.
     */
    public static String getFileName(String url) {
        String[] fields = url.split("/");
        int lastFieldPos = fields.length - 1;
        String fileName = null;
        if (lastFieldPos >= 0) {
            fileName = fields[lastFieldPos];
        }
        return fileName;
    }

    public static String getParentDirName(String url) {
        String[] fields = url.split("/");
        int lastFieldPos = fields.length - 2;
        String firmwareDir = null;
        if (lastFieldPos >= 0) {
            firmwareDir = fields[lastFieldPos];
        }
        return firmwareDir;
    }

    public final boolean loadReflectTable2() {
        // Lines are joined without newlines; if opening or reading fails, the partial or empty
        // text is still passed to loadReflectTable.
        StringBuilder xml = new StringBuilder();
        try {
            AssetManager manager = CustomApplication.getInstance().getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open("DevReflectTable.xml")));
            String line = null;
            while ((line = reader.readLine()) != null) {
                xml.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int result = DeviceUpdate.getInstance().loadReflectTable(xml.toString());
        Logger.info("LocalDeviceLoginService", "下载设备映射表结果"+ result);
        // Only a result of 1 counts as loaded.
        return result == 1 ? true: false;
    }

    public final void initCallback() {
        callback = new NewerVersionChecker(this);
    }


    /**
     * UpdateBinder是不同组件之间通信的桥梁，该类提供一些方法供Acitivity调用，以实现
     * Acitivity和Service之间的通信
     */
    public class UpdateBinder extends Binder {
        /**
         * Gives clients direct access to the outer service instance.
         */
        public CheckNewerVerisionService service = CheckNewerVerisionService.this;

        public void startDelayedCheck() {
            // Every task runs on the thread pool, so tasks run in parallel instead of queuing on
            // the default serial executor.
            new DelayedUpdateCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public void checkDevice(DeviceDetail device) {
            ArrayList<DeviceDetail> list = new ArrayList<>();
            list.add(device);
            // Single-device checks always use the three-second delay; checkDevices never does.
            new CheckDeviceUpdateTask(list, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public void downloadPackage(String packageUrl) {
            // Only starts DeleteStaleFileTask for the URL or path; no download is started here.
            new DeleteStaleFileTask(packageUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public void checkDevices(ArrayList<DeviceDetail> devices) {
            // When update checking is inactive, the devices are instead marked as not needing an
            // update, which still ends in a notify.
            if (DeviceUpdateConfigManager.getInstance().isActive()) {
                new CheckDeviceUpdateTask(devices, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new ClearUpdateFlagTask(devices).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        public void setPolling(boolean needResume) {
            if (!needResume) {
                // false pauses every FileDownloader task; true runs ServiceRestartRunnable on a
                // new thread.
                FileDownloader.getImpl().pauseAll();
            } else {
                new Thread(new ServiceRestartRunnable(this)).start();
            }
        }

        public void startAutoRefresh() {
            // Does nothing unless the config is ready and pendingRefresh is set.
            if (DeviceUpdateConfigManager.getInstance().isReady() && pendingRefresh) {
                new Thread(new ServiceResumeRunnable(this)).start();
            }
        }

        public void monitorDevice(DeviceDetail device) {
            new DeviceUpdateMonitorTask(device).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public void cancelMonitoring() {
            // Every running monitor sees this at its next one-second poll; the next monitorDevice
            // call clears it again.
            cancelled = true;
        }

        public void clearExpired() {
            new ExpiredTaskCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        public void notifyUpdatable() {
            notifyUpdatableDevices();
        }

    }

    /**
     * Used instead of CheckDeviceUpdateTask when update checking is inactive.
     */
    private class ClearUpdateFlagTask extends AsyncTask<Object, Object, Integer> {
        public ArrayList<DeviceDetail> devices;

        public ClearUpdateFlagTask(ArrayList<DeviceDetail> devices) {
            this.devices = devices;
        }

        @Override
        public Integer doInBackground(Object... params) {
            for (DeviceDetail device : devices) {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setNeedUpdate(0);
                device.setUpdateInfo(updateInfo);
            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer integer) {
            // Runs once on the main thread after all flags are cleared, so the notify reflects
            // every device in the list.
            notifyUpdatableDevices();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback must exist before any binder call starts a task that adds or removes it.
        initCallback();
    }

    @Override
    public void onDestroy() {
        // Releases the DeviceUpdate instance before the service is destroyed; a new service
        // instance starts with xmlLoaded false and loads the table again.
        DeviceUpdate.getInstance().unInit();
        super.onDestroy();
    }
}
