/*
 * Receives each device record the Sadp library reports, converts it through its SadpDiscovery
 * owner, applies it to the device cache by its result code and then notifies the owner's
 * listeners.
 */
package app.melnedex;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

public class SadpFindCallback implements DeviceFindCallBack {

    public final SadpDiscovery owner;

    public SadpFindCallback(SadpDiscovery discovery) {
        this.owner = discovery;
    }

    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO info) {
        SADPDevice device = SadpDiscovery.toSadpDevice(this.owner, info);
        if (device == null) {
            return;
        }
        SadpDiscovery.dispatchResult(this.owner, info.iResult, device);
        SadpDiscovery.stopIfUnused(this.owner);
    }
}
