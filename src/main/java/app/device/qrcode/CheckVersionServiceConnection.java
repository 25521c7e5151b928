/*
 * Connects the scan result screen to the update-check service: once connected, the binder is
 * stored on the activity and asked at once to check the device list given at construction.
 */
package app.device.qrcode;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import java.util.ArrayList;

public class CheckVersionServiceConnection implements ServiceConnection {
    public final ScanResultActivity activity;
    public final ArrayList services;

    public CheckVersionServiceConnection(ScanResultActivity activity, ArrayList services) {
        this.activity = activity;
        this.services = services;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the service to return an UpdateBinder; any other binder type throws
        // ClassCastException.
        activity.serviceBinder = (CheckNewerVerisionService.UpdateBinder) iBinder;
        activity.serviceBinder.checkDevices(services);
    }

    /**
     * Nothing is cleared on disconnect, so activity.serviceBinder keeps the old binder.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
