package app.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.liveview.BroadcastHandler;

import com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver;
import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.app.receiver.LanguageChangedReceiver;
import com.NORLEFEN.NVMS7000.app.receiver.NetWorkChangeBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OblatixBroadcastReceiver;

import java.util.ArrayList;

/**
 * Broadcast receiver registration and handling.
 *
 */
public class BroadcastRegistry {

    /**
     * Each receiver field stays null until its register method runs, and unregisterReceivers skips
     * null fields.
     */
    public CloudMessageReceiver cloudMessageReceiver;
    public NetWorkChangeBroadcastReceiver networkReceiver;
    /**
     * Holds a dispatcher that forwards screen broadcasts to every listener.
     */
    public BroadcastReceiver screenReceiver;
    public LanguageChangedReceiver languageReceiver;
    public OblatixBroadcastReceiver oblatixReceiver;
    public DevcieUpdateBroadcastReceiver deviceUpdateReceiver;

    /**
     * Listeners.
     */
    public final ArrayList<BroadcastHandler> listeners =
            new ArrayList<BroadcastHandler>();

    /**
     * Context.
     */
    public Context context = null;

    /**
     * Constructor.
     *
     * @param context A context.
     */
    public BroadcastRegistry(Context context) {
        this.context = context;
        // All receivers are registered during construction on the given context, and the same
        // context unregisters them.
        registerReceivers();
    }

    /**
     * Register receivers.
     */
    public final void registerReceivers() {
        // Register screen on/off receiver.
        screenReceiver = new BroadcastDispatcher(this);
        // Registers whatever screenReceiver holds, so screenReceiver must be created on the line
        // above first.
        registerScreenReceiver();

        // Register language changed receiver.
        registerLanguageReceiver();

        // Register device update.
        registerDeviceUpdateReceiver();

        // Register network connectivity receiver.
        registerNetworkReceiver();

        // Register cloud message receiver.
        registerCloudMessageReceiver();

        // Register OBLATIX receiver.
        registerOblatixReceiver();
    }

    /**
     * Adds a listener.
     *
     * @param listener A broadcast handler.
     */
    public void addListener(BroadcastHandler listener) {
        synchronized (listeners) {
            // Null listeners are ignored. A listener added twice is kept twice and receives each
            // broadcast twice.
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    public final void registerCloudMessageReceiver() {
        cloudMessageReceiver = new CloudMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.cloudmessage.ERROR_INFO");
        intentFilter.addAction("com.oblatix.push.sdk.android.intent.action.MESSAGE");
        // Stays registered until unregisterReceivers runs. All three actions go to the same
        // receiver.
        context.registerReceiver(cloudMessageReceiver, intentFilter);
    }

    /**
     * Removes a listener.
     *
     * @param listener A broadcast handler.
     */
    public void removeListener(BroadcastHandler listener) {
        synchronized (listeners) {
            if (listener != null) {
                // Removes one entry only, so a listener added twice stays subscribed once.
                listeners.remove(listener);
            }
        }
    }

    public final void registerDeviceUpdateReceiver() {
        deviceUpdateReceiver = new DevcieUpdateBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.AutoLoginEnd");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.HasDeviceUpdatable");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.UpdateFinishedAndReboot");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.checkBrokenWhenLoginAPP");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.downloadAutomatically");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.deviceAdded");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.deviceDelte");
        intentFilter.addAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.autoCheckUpgrade");

        // All eight device update actions go to this one receiver.
        context.registerReceiver(deviceUpdateReceiver, intentFilter);
    }

    public final void registerOblatixReceiver() {
        oblatixReceiver = new OblatixBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        context.registerReceiver(oblatixReceiver, intentFilter);
    }

    public final void registerLanguageReceiver() {
        languageReceiver = new LanguageChangedReceiver();
        // Fires when the system locale changes.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(languageReceiver, intentFilter);
    }

    public final void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangeBroadcastReceiver();
        // Fires on every connectivity change. The screen dispatcher handles its own offline check
        // separately.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    public final void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        context.registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * Unregisters broadcast receivers.
     */
    public void unregisterReceivers() {
        // Screen on/off receiver.
        if (screenReceiver != null) {
            // Call this at most once per registration. The fields are not cleared, and
            // unregisterReceiver throws for a receiver that is no longer registered.
            context.unregisterReceiver(screenReceiver);
        }
        // Cloud message receiver.
        if (cloudMessageReceiver != null) {
            context.unregisterReceiver(cloudMessageReceiver);
        }
        // Language change receiver.
        if (languageReceiver != null) {
            context.unregisterReceiver(languageReceiver);
        }
        // OBLATIX receiver.
        if (oblatixReceiver != null) {
            context.unregisterReceiver(oblatixReceiver);
        }
        // Device upgrade receiver.
        if (deviceUpdateReceiver != null) {
            context.unregisterReceiver(deviceUpdateReceiver);
        }
        // Network state change receiver.
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Listener getter.
     *
     * @return Listeners for this registry.
     */
    public static ArrayList<BroadcastHandler> getListeners(BroadcastRegistry registry) {
        // Gives static access to the list. Any caller that iterates it must lock on it, as
        // BroadcastDispatcher does.
        return registry.listeners;
    }
}
