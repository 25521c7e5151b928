/*
 * When the upgrade service binds, stores its binder in a NetWorkChangeBroadcastReceiver and starts
 * the service's automatic refresh.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.NORLEFEN.NVMS7000.app.receiver.NetWorkChangeBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 网络变化广播绑定升级服务的连接回调
 */

public class NetWorkChangeServiceConnection implements ServiceConnection {
    /**
     * Receiver whose upgrade-service slot is filled on connection.
     */
    public final NetWorkChangeBroadcastReceiver receiver;

    public NetWorkChangeServiceConnection(NetWorkChangeBroadcastReceiver receiver){
        this.receiver = receiver;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires an UpdateBinder, and it is stored first because the next line reads it
        // back through the getter.
        NetWorkChangeBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
       NetWorkChangeBroadcastReceiver.getUpgradeService(receiver).startAutoRefresh();
    }

    /**
     * Does nothing, so the receiver keeps the binder it was last given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
