package app.bootstrap;

import android.content.Context;

import app.config.SystemConfig;
import app.config2.SkinConfig;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.push.register.PushTokenProvider;
import app.device.manager.DeviceManager;

import cloud.teltavo.CloudMessageManager;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import ddns.resolve.DdnsSettings;

import java.util.List;

/**
 * Bootstrap manager for the app.
 *
 */
public class StartupManager {

    /**
     * Application context.
     */
    public Context context = null;

    /**
     * Constructor.
     *
     * @param context A context.
     */
    public StartupManager(Context context) {
        this.context = context;
    }

    public void start2() {
        // Each call starts a new background thread, so calling this twice runs the whole sequence
        // twice.
        new Thread(new StartupRunnable()).start();
    }

    class StartupRunnable implements Runnable {

        @Override
        public void run() {
            // Query the DDNS connection state.
            DdnsSettings.getInstance()
                    .isConnected();
            // Country code 248 skips the push token request.
            int currentCountryCode = SystemConfig.getInstance().getCountryValue();
            // Country code 248 requests no token. When devices exist, it instead posts the service
            // start to the main thread.
            if (currentCountryCode != 248) {
                PushTokenProvider.requestToken();
            }
            // Update cloud message receivers.
            if (DeviceManager.getInstance().hasDevices()) {
                if (currentCountryCode != 248) {
                    // When the cloud alarm flag is set, the cloud message entries are cleared.
                    // Otherwise the default address is added, and devices are reset or the account
                    // is refreshed depending on the connection.
                    if (SystemConfig.getInstance().getCorrentAlarmSetAboutHikOnline()) {
                        // Requests the token again and removes its entry before removing all the
                        // others.
                        String cacheToken = PushTokenProvider.requestToken();
                        CloudMessageManager.getInstance().remove(cacheToken);
                        CloudMessageManager.getInstance().removeAll();
                        CloudMessageManager.getInstance().isEmpty();
                    } else {
                        String defaultDdns = SkinConfig.defaultDdns.getAddress();
                        CloudMessageManager.getInstance().add(defaultDdns);
                        if (DdnsSettings.getInstance().isConnected()) {
                            resetPendingDevices();
                        } else {
                            CloudMessageManager.getInstance().clear();
                            AccountManager.getInstance().refresh();
                        }
                    }
                } else {
                    CustomApplication.getInstance().getMainHandler().post(new ServiceStartTask(this));
                }
            } else {
                String defaultDdns = SkinConfig.defaultDdns.getAddress();
                String serverUrl;
                // Without devices, the DDNS host is used when connected, and the default address
                // otherwise.
                if (DdnsSettings.getInstance().isConnected()) {
                    serverUrl = DdnsSettings.getInstance().getHost();
                } else {
                    serverUrl = defaultDdns;
                }
                CloudMessageManager.getInstance().add(serverUrl);
            }
            // Set at the end of every path, so later runs with devices take the clearing branch.
            SystemConfig.getInstance().setCorrentAlarmSetAboutHikOnline(true);
        }
    }

    public final void resetPendingDevices() {
        List<DeviceDetail> registeredDeviceList = DeviceManager.getInstance().getDevices();
        for (DeviceDetail deviceDetail : registeredDeviceList) {
            // Only devices with access level 1 are checked. Those that add() rejects are set to 0
            // and saved with false as the second argument.
            if (deviceDetail.getAccessLevel() != 1) {
                continue;
            }
            if (CloudMessageManager.getInstance().add(deviceDetail)) {
                continue;
            }
            deviceDetail.setAccessLevel(0);
            DeviceManager.getInstance().updateDevice(deviceDetail,
                    false);
        }
    }

}
