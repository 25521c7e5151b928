/*
 * Applies each DDNS entry emitted by DdnsListFetcher to the app's device lists, then publishes the
 * outcome. onNext updates cloud devices matched by serial and local devices matched by domain.
 * onCompleted reads the success flag the fetcher set before emitting, while onError treats any
 * stream error as a failure. Both end paths set the manager's status and pass that same status to
 * every registered listener.
 */
package app.account.impl;

import java.util.Iterator;

import app.device.manager.DeviceManager;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.api.NetworkConfig;
import app.device.CloudDeviceManager;
import app.player.callback.StatusHolder;
import app.logging.Logger;

import rx.Subscriber;

public class DdnsUpdateSubscriber extends Subscriber<NetworkConfig> {
    public final DdnsManager manager;

    public DdnsUpdateSubscriber(DdnsManager ddnsManager) {
        this.manager = ddnsManager;
    }

    @Override
    public void onNext(NetworkConfig networkConfig) {
        // A cloud device whose serial equals the entry's sub-serial receives the entry as its
        // config and is then removed from CloudDeviceManager.
        for (Device device : CloudDeviceManager.getInstance().getDevices()) {
            if (device.getSerial().equals(networkConfig.getSubSerial())) {
                device.setConfig(networkConfig);
                CloudDeviceManager.getInstance().removeDevice(device);
            }
        }
        for (DeviceDetail deviceDetail : DeviceManager.getInstance().getDevices()) {
            if (deviceDetail.getDomain().equals(networkConfig.getDomain())) {
                // Mode 0 takes the command port and camera port, and mode 1 takes the local port
                // and mapping HTTP port, each together with the device IP. Any other mode leaves
                // the fields unchanged, but the device is still passed to updateDevice.
                if (networkConfig.getUpnpMappingMode() == 0) {
                    deviceDetail.setPort(networkConfig.getCmdPort());
                    deviceDetail.setHostAddress(networkConfig.getDeviceIp());
                    deviceDetail.setDeviceGroup(networkConfig.getCameraPort());
                } else if (networkConfig.getUpnpMappingMode() == 1) {
                    deviceDetail.setPort(networkConfig.getLocalPort());
                    deviceDetail.setHostAddress(networkConfig.getDeviceIp());
                    deviceDetail.setDeviceGroup(networkConfig.getMappingHttpPort());
                }
                DeviceManager.getInstance().updateDevice(deviceDetail, false);
            }
        }
    }

    @Override
    public void onCompleted() {
        // Set by DdnsListFetcher; it is false only when no entries came back after a thrown
        // request error.
        if (DdnsManager.isSuccess(this.manager)) {
            Logger.debug(DdnsManager.getLogTag(this.manager), "后台更新ddns信息成功");
            this.manager.setStatus(StatusHolder.Status.GET_SUCCESS);
            Iterator it = DdnsManager.getListeners(this.manager).iterator();
            while (it.hasNext()) {
                ((StatusHolder.StatusCallback) it.next()).onStatus(StatusHolder.Status.GET_SUCCESS);
            }
            return;
        }
        Logger.error(DdnsManager.getLogTag(this.manager), "后台更新ddns信息失败");
        this.manager.setStatus(StatusHolder.Status.ERROR);
        Iterator it2 = DdnsManager.getListeners(this.manager).iterator();
        while (it2.hasNext()) {
            ((StatusHolder.StatusCallback) it2.next()).onStatus(StatusHolder.Status.ERROR);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(DdnsManager.getLogTag(this.manager), "后台更新ddns信息失败");
        this.manager.setStatus(StatusHolder.Status.ERROR);
        Iterator it = DdnsManager.getListeners(this.manager).iterator();
        while (it.hasNext()) {
            ((StatusHolder.StatusCallback) it.next()).onStatus(StatusHolder.Status.ERROR);
        }
    }
}
