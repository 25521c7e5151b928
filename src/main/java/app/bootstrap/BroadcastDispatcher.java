package app.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.liveview.BroadcastHandler;
import app.ui.widget.ToastHelper;
import app.util.NetStatusUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.Iterator;

public class BroadcastDispatcher extends BroadcastReceiver {

    public final BroadcastRegistry registry;

    public BroadcastDispatcher(BroadcastRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The toast appears only for screen-on while the app is in the foreground and offline.
        // Every broadcast still reaches the listeners.
        if (CustomApplication.getInstance().getConfig().isAppForeground() && !NetStatusUtil.isNetworkConnected()
                && "android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            ToastHelper.makeToast(context, R.string.kErrorNetworkNotReachable, 0)
                    .show();
        }
        // Locks the same list that addListener and removeListener lock, so their changes wait
        // until dispatch ends. Listeners must not add or remove listeners from inside onBroadcast.
        synchronized (BroadcastRegistry.getListeners(registry)) {
            Iterator<BroadcastHandler> registryListeners = BroadcastRegistry.getListeners(registry).iterator();
            while (registryListeners.hasNext()) {
                registryListeners.next().onBroadcast(context, intent);
            }
        }
    }
}
