/*
 * Syncs the signed-in cloud account's devices into DeviceManager and tracks the sync in status,
 * which moves from HAVE_NOT to GETTING and then to GET_SUCCESS or ERROR. connect() is the single
 * load path: setAutoProbe, setAutoRefresh, setEnabled, setState and a successful matchDevice all
 * run it. Devices are matched by address, which for cloud devices is the serial, so hasDevice, the
 * merge and deleteDevice all key on the serial.
 */
package app.account.impl;

import app.device.DeviceManager;
import app.device.api.Device;
import app.device.model.channel.CloudChannel;
import app.error.ErrorMessages;
import app.oblatix.error.OblatixSdkErrorMapper;
import app.player.callback.DeviceProbe;
import app.player.sdk.CloudSdkGateway;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in cloud account's devices: loads them from the cloud SDK into DeviceManager (a
 * device is named by its serial, which is also its address, has its own id (timestamp) and a CloudChannel per camera),
 * adds, probes and deletes them. Cloud SDK failures register the SDK's error.
 */
public class DeviceBusiness implements DeviceProbe {
    public static DeviceBusiness instance;
    /**
     * Volatile so that a thread polling getStatus sees each change made by the loading thread.
     */
    public volatile ProbeStatus status = ProbeStatus.HAVE_NOT;

    public static synchronized DeviceBusiness getInstance() {
        if (instance == null) {
            instance = new DeviceBusiness();
        }
        return instance;
    }

    @Override
    public ProbeStatus getStatus() {
        return status;
    }

    @Override
    public boolean hasDevice(String deviceId) {
        for (Device device : DeviceManager.getInstance().getDevices()) {
            if (device.getAddress().equals(deviceId)) return true;
        }
        return false;
    }

    /** Loads the account's devices; ones no longer in the account leave the list. */
    public boolean connect(Boolean refresh) {
        if (!AccountBusiness.getInstance().isLoggedIn()) {
            // Without a signed-in account nothing is fetched and status keeps its previous value.
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        status = ProbeStatus.GETTING;
        List<EZDeviceInfo> infos;
        try {
            // Reads page 0 with at most 256 devices in one request; any devices beyond that are
            // not loaded.
            infos = CloudSdkGateway.getInstance().getDeviceList2(0, 256);
        } catch (BaseException e) {
            status = ProbeStatus.ERROR;
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            return false;
        }
        ArrayList<String> serials = new ArrayList<>();
        // Each device built in this run gets a distinct id. With a clock of 1000 ms, three devices
        // get 1000, 1001 and 1002.
        long id = System.currentTimeMillis();
        for (EZDeviceInfo info : infos) {
            serials.add(info.getDeviceSerial());
            Device device = new Device();
            device.setTimestamp(id++);
            device.setAddress(info.getDeviceSerial());
            device.setSerial(info.getDeviceSerial());
            device.setName(info.getDeviceName());
            device.setOnline(info.getStatus() == 1);
            device.setCameras(info.getCameraInfoList());
            device.setDetectors(info.getDetectorInfoList());
            ArrayList<CloudChannel> channels = new ArrayList<>();
            for (EZCameraInfo camera : info.getCameraInfoList()) {
                CloudChannel channel = new CloudChannel();
                channel.serial = camera.getDeviceSerial();
                channel.deviceName = info.getDeviceName();
                channel.cameraNo = camera.getCameraNo();
                // The channel number is set equal to the camera number.
                channel.channelNo = camera.getCameraNo();
                channel.name = camera.getCameraName();
                channel.videoLevel = camera.getVideoLevel();
                channel.status = 1;
                channels.add(channel);
            }
            device.setItems(channels);
            Device listed = null;
            // Finds an already listed device with the same address; if there are several, the last
            // match wins.
            for (Device d : DeviceManager.getInstance().getDevices()) {
                if (d.getAddress().equals(device.getAddress())) listed = d;
            }
            if (listed == null) {
                DeviceManager.getInstance().addDevice(device);
            } else {
                listed.setName(device.getName());
                listed.setOnline(device.isOnline());
                listed.setCameras(device.cameras);
                listed.setItems(channels);
            }
        }
        for (Device d : DeviceManager.getInstance().getDevices()) {
            // This checks every listed device, not only cloud ones, so any entry whose address is
            // not a returned serial is removed.
            if (!serials.contains(d.getAddress())) DeviceManager.getInstance().removeDeviceById(d.getAddress());
        }
        status = ProbeStatus.GET_SUCCESS;
        // The account's DDNS list then gives its devices and the stored DDNS devices their addresses.
        DdnsManager.getInstance().startFetch();
        return true;
    }

    @Override
    public boolean setAutoProbe(boolean refresh) {
        return connect(refresh);
    }

    public boolean setAutoRefresh(boolean refresh) {
        return connect(refresh);
    }

    public boolean setEnabled(boolean refresh) {
        return connect(refresh);
    }

    public boolean setState(boolean refresh) {
        return connect(refresh);
    }

    /** Adds the device with this serial and verification code to the account. */
    @Override
    public boolean matchDevice(String serial, String code) {
        try {
            // A false answer from the SDK fails without a reload and without registering an error.
            if (!CloudSdkGateway.getInstance().addDevice2(serial, code)) return false;
        } catch (BaseException e) {
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            return false;
        }
        // The reload's own result is ignored; true means only that the SDK accepted the device.
        connect(true);
        return true;
    }

    @Override
    public EZProbeDeviceInfo probeDevice(String serial) {
        try {
            return CloudSdkGateway.getInstance().probeDevice(serial);
        } catch (BaseException e) {
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            return null;
        }
    }

    public boolean deleteDevice(String serial) {
        try {
            if (!CloudSdkGateway.getInstance().deleteDevice2(serial)) return false;
        } catch (BaseException e) {
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            return false;
        }
        // The local list changes only after the cloud deletion succeeds, so a failure leaves the
        // local list unchanged.
        DeviceManager.getInstance().removeDeviceById(serial);
        return true;
    }
}
