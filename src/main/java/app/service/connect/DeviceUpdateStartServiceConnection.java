/*
 * When the upgrade service binds, stores its binder in a DevcieUpdateBroadcastReceiver and asks
 * the service to clear its expired data.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 绑定升级服务后清理过期数据
 */
public class DeviceUpdateStartServiceConnection implements ServiceConnection {
    /**
     * Receiver whose upgrade-service slot is filled on connection.
     */
    public final DevcieUpdateBroadcastReceiver receiver;

    public DeviceUpdateStartServiceConnection(DevcieUpdateBroadcastReceiver receiver){
        this.receiver = receiver;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored before use because the next line reads it back through the receiver's getter.
        DevcieUpdateBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).clearExpired();
    }

    /**
     * Does nothing, so the receiver keeps the binder it was last given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
