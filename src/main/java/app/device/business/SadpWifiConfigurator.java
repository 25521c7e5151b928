/*
 * Runs one-step Wi-Fi configuration together with SADP device discovery behind the
 * ConnectionManager interface, as one lazily created shared instance. connect(Context) must run
 * first, since it builds the Wi-Fi manager and the discovery callback. login(userName, password)
 * then starts both, and found devices reach the listener through the callback. connect() stops
 * both, and the running flag keeps starts and stops from repeating.
 */
package app.device.business;

import android.content.Context;
import android.text.TextUtils;

import app.player.callback.ConnectionManager;
import app.util.AppUtils;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.Sadp;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;

import java.util.regex.Pattern;

public class SadpWifiConfigurator implements ConnectionManager {
    public static SadpWifiConfigurator instance;
    public final Pattern broadcastPattern = Pattern.compile("255.255.255.*");
    public DeviceFindCallBack findCallback = null;
    public final Object lock = new Object();
    public final Pattern linkLocalPattern = Pattern.compile("^169.254.*");
    public ConnectionManager.LoginListener listener;
    public final Pattern zeroAddressPattern = Pattern.compile("0.0.0.0");
    public boolean running = false;
    public OneStepWifiConfigurationManager wifiManager = null;

    // Accessors used by SadpFindCallback.
    public static Object getLock(SadpWifiConfigurator configurator) {
        return configurator.lock;
    }

    public static boolean isUsableAddress(SadpWifiConfigurator configurator, String ipAddress) {
        return configurator.isUsableAddress(ipAddress);
    }

    public static ConnectionManager.LoginListener getListener(SadpWifiConfigurator configurator) {
        return configurator.listener;
    }

    /**
     * The first call creates the instance under the class lock; later calls return the same
     * object.
     */
    public static synchronized ConnectionManager getInstance() {
        SadpWifiConfigurator sadpWifiConfigurator;
        synchronized (SadpWifiConfigurator.class) {
            if (instance == null) {
                instance = new SadpWifiConfigurator();
            }
            sadpWifiConfigurator = instance;
        }
        return sadpWifiConfigurator;
    }

    @Override
    public synchronized void connect() {
        // Does nothing unless a login started discovery, so a repeated call is harmless.
        if (this.running) {
            Sadp.getInstance().SADP_Stop();
            this.wifiManager.stopConfig();
            this.running = false;
        }
    }

    @Override
    public void connect(Context context) {
        // Each call replaces the manager, built from the context's mask address, and the callback
        // bound to this instance.
        this.wifiManager = new OneStepWifiConfigurationManager(context, BaseUtil.getMaskIpAddress(context));
        this.findCallback = new SadpFindCallback(this);
    }

    @Override
    public void setListener(ConnectionManager.LoginListener listener) {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    @Override
    public boolean login(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return false;
        }
        // Accepts only nine-character serials that AppUtils.isAlphanumeric approves, such as
        // "AB1234567"; no device is contacted.
        if (!AppUtils.isAlphanumeric(serial) || 9 != serial.length()) {
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean login(String userName, String password) {
        boolean started = false;
        synchronized (this) {
            // An active session reports success without restarting configuration or discovery.
            if (this.running) {
                return true;
            }
            // Only a startConfig result of 2 counts as started; any other value returns false
            // before discovery begins.
            if (2 != this.wifiManager.startConfig(userName, password)) {
                return false;
            }
            // running and the true result are set only when SADP starts; discovery then
            // re-requests at an interval of 10.
            if (Sadp.getInstance().SADP_Start_V30(this.findCallback)) {
                Sadp.getInstance().SADP_SetAutoRequestInterval(10);
                this.running = true;
                started = true;
            }
            return started;
        }
    }

    // Rejects link-local, all-zero and broadcast addresses.
    public final boolean isUsableAddress(String ipAddress) {
        return (this.linkLocalPattern.matcher(ipAddress).matches() || this.zeroAddressPattern.matcher(ipAddress).matches() || this.broadcastPattern.matcher(ipAddress).matches()) ? false : true;
    }
}
