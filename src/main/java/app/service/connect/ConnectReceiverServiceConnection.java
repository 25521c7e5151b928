/*
 * When the upgrade service binds, hands its binder to the given ConnectReceiver and then tells the
 * service that the network is connected.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.NORLEFEN.NVMS7000.app.receiver.ConnectReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * ConnectReceiver 绑定升级服务的连接回调
 */
public class ConnectReceiverServiceConnection implements ServiceConnection {
    /**
     * Receiver that gets the upgrade binder once binding completes.
     */
    public final ConnectReceiver receiver;

    public ConnectReceiverServiceConnection(ConnectReceiver receiver){
        this.receiver = receiver;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast fails with ClassCastException unless the bound service returns an UpdateBinder,
        // and it must be stored first because the next line reads it back through the getter.
        ConnectReceiver.setUpgradeService(receiver, (CheckNewerVerisionService.UpdateBinder) service);
        ConnectReceiver.getUpgradeService(receiver).onNetworkConnected();
    }

    /**
     * Does nothing, so the receiver keeps the binder it was last given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
