/*
 * When the upgrade service binds, stores its binder in a DevcieUpdateBroadcastReceiver and passes
 * the polling switch captured at construction to the service.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 绑定升级服务后设置轮询开关
 */
public class DeviceUpdateFlagServiceConnection implements ServiceConnection {

    /**
     * Receiver whose upgrade-service slot is filled on connection.
     */
    public final DevcieUpdateBroadcastReceiver receiver;
    /**
     * Value handed to setPolling once connected; true switches polling on, false switches it off.
     */
    public final boolean enabled;

    public DeviceUpdateFlagServiceConnection(DevcieUpdateBroadcastReceiver receiver,boolean enabled){
        this.receiver = receiver;
        this.enabled = enabled;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored before use because the next line reads it back through the receiver's getter.
        DevcieUpdateBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).setPolling(enabled);
    }

    /**
     * Does nothing, so the receiver keeps the binder it was last given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
