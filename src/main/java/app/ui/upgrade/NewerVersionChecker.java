/*
 * On each SADP search update, removes from the check service's device list every device whose
 * address matches an entry in the SADP cache. For each match it reports event 4000 and deletes the
 * stored record keyed by the device's timestamp.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import java.util.Iterator;

import app.device.api.DeviceDetail;
import app.device.cache.SadpDeviceCache;
import app.db.DataStore;
import app.player.callback.SadpManager.SearchListener;

public class NewerVersionChecker implements SearchListener {

    public final CheckNewerVerisionService service;

    public NewerVersionChecker(CheckNewerVerisionService checkNewerVerisionService) {
        service = checkNewerVerisionService;
    }

    @Override
    public void onUpdate() {
        // An explicit Iterator lets remove() drop entries during the loop without a
        // ConcurrentModificationException.
        Iterator iter = service.devices.iterator();
        while (iter.hasNext()) {
            DeviceDetail dev = (DeviceDetail) iter.next();
            for (SADPDevice sadp : SadpDeviceCache
                    .getInstance().getDevices()) {
                if (dev.getAddress().equals(sadp.getAddress())) {
                    service.reportDeviceEvent(dev, 4000);
                    iter.remove();
                    DataStore.getInstance().deleteRecord(dev.getTimestamp());
                    // Stops at the first matching entry, so a device is reported and deleted once
                    // even if several cached entries share its address.
                    break;
                }
            }
        }
    }
}
