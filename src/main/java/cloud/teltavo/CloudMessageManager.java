/*
 * Turns alarm push on and off for devices by coordinating three steps. AlarmServerConfigurator
 * switches a device's alarm upload, DdnsDeviceManager registers it with the alarm server, and
 * PushRegistrar enables or disables push with a token from PushTokenProvider. add(DeviceDetail)
 * and contains(DeviceDetail) run these steps in opposite orders, undo earlier steps when a later
 * one fails, and record the outcome as accessLevel 1 or 0 through DeviceManager. The bulk methods
 * walk DeviceManager's list and act on each device whose accessLevel is 1. Most public methods are
 * synchronized on the singleton, so these sequences do not interleave.
 */
package cloud.teltavo;

import android.text.TextUtils;

import app.player.callback.FavoriteStore;
import app.push.register.PushRegistrar;
import app.push.register.PushTokenProvider;
import app.config.SystemConfig;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.logging.Logger;
import app.util.NetStatusUtil;
import app.error.ErrorMessages;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.business.cloudmessage.xmpp.XMPPIntentService;

import java.util.List;

public class CloudMessageManager implements FavoriteStore {
    public static CloudMessageManager instance = null;
    public PushRegistrar pushRegistrar = null;
    /**
     * Both collaborators are created once in the constructor and shared by every call.
     */
    public volatile AlarmServerConfigurator deviceState = null;
    public volatile DdnsDeviceManager serverRegistry = null;

    public CloudMessageManager() {
        pushRegistrar = new PushRegistrar();

        deviceState = new AlarmServerConfigurator();
        serverRegistry = new DdnsDeviceManager();
    }

    public synchronized static FavoriteStore getInstance() {
        if (instance == null) {
            instance = new CloudMessageManager();
        }
        return instance;
    }

    /**
     * Enables alarm push for one device. A null device or no network raises an error code and
     * returns false. Unless the country value is 248, a push token must be obtained first because
     * enablePush needs it. With 248 no token is requested and the XMPP service is started instead.
     */
    @Override
    public synchronized boolean add(DeviceDetail deviceDetail) {
        if (deviceDetail == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }

        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }

        String registerID = null;
        int countryValue = SystemConfig.getInstance().getCountryValue();

        // 国家值为248时不需要获取gcm的key
        if (countryValue != 248) {

            registerID = PushTokenProvider.requestToken();

            Logger.info("4500_CLOUD_MESSAGE", "openDeviceCloudMessage GCM registerID obtained: " + !TextUtils.isEmpty(registerID));

            if (TextUtils.isEmpty(registerID)) {
                ErrorMessages.getInstance().raise(5400);
                return false;
            }
        }

        // 1.设备报警服务器功能开始
        if (!deviceState.enableAlarmServer(deviceDetail)) {
            return false;
        }

        // 2.DDNS注册设备信息到报警服务器
        if (!serverRegistry.addDevice(deviceDetail)) {
            // Undoes step 1 before reporting failure.
            deviceState.disableAlarmServer(deviceDetail);
            return false;
        }

        // The push step runs only while DeviceManager.isEnabled() is false; accessLevel is set to
        // 1 either way.
        if (!DeviceManager.getInstance().isEnabled()) {
            if (countryValue != 248) {
                // 3.推送服务启动
                if (!pushRegistrar.enablePush(true, registerID)) {
                    // Both earlier steps are undone, in reverse order.
                    serverRegistry.deleteDevice(deviceDetail);
                    deviceState.disableAlarmServer(deviceDetail);
                    return false;
                }
            } else {
                CustomApplication.getInstance().startService(XMPPIntentService.getServiceIntent());
            }
        }

        // accessLevel 1 is the mark that AlarmMessageParser.parseAlarmBody and the bulk methods
        // below look for.
        deviceDetail.setAccessLevel(1);
        DeviceManager.getInstance().updateDevice(deviceDetail, false);

        return true;
    }

    /**
     * Passes the serial straight to clearAllDevices, without the empty-input and network checks
     * the other methods make.
     */
    @Override
    public synchronized boolean add(String deviceSerial) {
        return serverRegistry.clearAllDevices(deviceSerial);

    }

    /**
     * Disables alarm push for one device in the reverse order of add(DeviceDetail), with the same
     * input, network and token checks.
     */
    @Override
    public synchronized boolean contains(DeviceDetail deviceDetail) {
        if (deviceDetail == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }

        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }

        String registerID = null;
        int countryValue = SystemConfig.getInstance().getCountryValue();

        // 国家值为248时不需要获取gcm的key
        if (countryValue != 248) {

            registerID = PushTokenProvider.requestToken();

            if (TextUtils.isEmpty(registerID)) {
                ErrorMessages.getInstance().raise(5400);
                return false;
            }
        }


        // 1.关闭设备上传报警信息
        if (!deviceState.disableAlarmServer(deviceDetail)) {
            return false;
        }

        // 2.从报警服务器删除注册信息
        if (!serverRegistry.deleteDevice(deviceDetail)) {
            deviceState.enableAlarmServer(deviceDetail);
            return false;
        }

        // accessLevel is cleared before the push step. If disablePush then fails, registration,
        // alarm upload and accessLevel 1 are all restored.
        deviceDetail.setAccessLevel(0);
        DeviceManager.getInstance().updateDevice(deviceDetail, false);

        if (!DeviceManager.getInstance().isEnabled()) {

            if (countryValue != 248) {
                // 3.停止推送服务
                if (!pushRegistrar.disablePush(true, registerID)) {
                    serverRegistry.addDevice(deviceDetail);
                    deviceState.enableAlarmServer(deviceDetail);
                    deviceDetail.setAccessLevel(1);
                    DeviceManager.getInstance().updateDevice(deviceDetail, false);
                    return false;
                }
            } else {
                CustomApplication.getInstance().stopService(XMPPIntentService.getServiceIntent());
            }
        }

        return true;
    }

    /**
     * Disables push using the given serial in the place where add passes a push token; empty input
     * or no network returns false.
     */
    @Override
    public synchronized boolean contains(String deviceSerial) {
        if (TextUtils.isEmpty(deviceSerial)) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }

        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }

        return pushRegistrar.disablePush(true, deviceSerial);
    }

    /**
     * Enables push using the given serial; this is the counterpart of contains(String).
     */
    @Override
    public synchronized boolean remove(String deviceSerial) {
        if (TextUtils.isEmpty(deviceSerial)) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }

        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }

        return pushRegistrar.enablePush(true, deviceSerial);
    }

    /**
     * Only deletes the server registration; alarm upload and accessLevel are left unchanged.
     */
    @Override
    public synchronized boolean remove(DeviceDetail deviceDetail) {
        return serverRegistry.deleteDevice(deviceDetail);
    }

    /**
     * Re-registers every accessLevel 1 device with the alarm server and ignores each result.
     * Unlike the other instance methods, it is not synchronized.
     */
    @Override
    public void isEmpty() {
        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return;
        }
        // 1.获取设备列表
        List<DeviceDetail> deviceList = DeviceManager.getInstance().getDevices();

        for (DeviceDetail deviceDetail : deviceList) {
            if (deviceDetail.getAccessLevel() == 1) {
                serverRegistry.addDevice(deviceDetail);
            }
        }
    }

    /**
     * Turns off alarm upload for each accessLevel 1 device but keeps accessLevel at 1, so
     * removeAll can later find the same devices.
     */
    @Override
    public synchronized void clear() {
        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return;
        }

        List<DeviceDetail> deviceList = DeviceManager.getInstance().getDevices();

        for (DeviceDetail deviceDetail : deviceList) {
            if (deviceDetail.getAccessLevel() == 1) {
                // 1.关闭设备上传报警信息
                deviceState.disableAlarmServer(deviceDetail);
            }

        }
    }

    /**
     * Turns alarm upload back on for each device still marked accessLevel 1, ignoring failures.
     */
    @Override
    public synchronized void removeAll() {
        if (!(NetStatusUtil.isNetworkConnected())) {
            ErrorMessages.getInstance().raise(5600);
            return;
        }

        // 1.获取设备列表
        List<DeviceDetail> deviceList = DeviceManager.getInstance().getDevices();

        for (DeviceDetail deviceDetail : deviceList) {
            if (deviceDetail.getAccessLevel() == 1) {
                // 1.打开设备上传报警信息
                deviceState.enableAlarmServer(deviceDetail);
            }

        }
    }

}
