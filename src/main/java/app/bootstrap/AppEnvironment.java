package app.bootstrap;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.config.SystemConfig;
import app.config2.DdnsServer;
import app.config2.FeatureSwitch;
import app.config2.SkinConfig;
import app.log.AppLog;
import app.log.PlayerConfig;
import app.logging.Logger;
import app.util.NetStatusUtil;

import channel.region.RegionManager;

import com.NORLEFEN.NVMS7000.R;

import java.util.List;
import java.util.Locale;

import org.MediaPlayer.PlayM4.Player;

/**
 * Bootstrap for app.
 *
 */
public class AppEnvironment {

    public Context context = null;

    public boolean sdkEnabled = false;
    public boolean versionChanged = false;
    public boolean firstRun = false;
    public int savedVersionCode = 0;
    public boolean customLogEnabled = false;
    public boolean foreground = false;
    public boolean rootRunning = false;
    public boolean dataLoaded = false;
    public boolean processRunning = false;
    public boolean accountMenuOpened = false;
    /**
     * Guards only foreground. The other flags are read and written without it.
     */
    public Object lock = new Object();

    /**
     * Startup Bootstrap constructor.
     *
     * @param context Context to initialize with.
     */
    public AppEnvironment(Context context) {
        this.context = context;
        // Runs in the constructor after context is set, because initialize() needs the context to
        // read the package version code.
        this.initialize();
    }

    /**
     * Get the language code: the system language for Chinese in China, otherwise "en"
     * @return The language code
     */
    public String getLanguageCode() {
        Locale locale = context.getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        // Only a language ending in "zh" with country CN keeps its own code. zh with country TW,
        // for example, gets "en".
        if (lang.endsWith("zh") && locale.getCountry().equals("CN")) {
            return lang;
        }  else  {
            return "en";
        }
    }

    /**
     * Set the foreground status
     * @param b The Foreground status
     */
    public void setForeground(boolean b) {
        synchronized (lock) {
            foreground = b;
        }
    }
    /**
     * Get the App name
     * @return App name
     */
    public String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * Set firstRun
     * @param b firstRun
     */
    public void setFirstRun(boolean b) {
        firstRun = b;
    }

    /**
     * Get the account name stored in the system configuration
     * @return The stored account name
     */
    public String getAccountName() {
        return SystemConfig.getInstance().getSp7AccountUsername();
    }

    /**
     * Set versionChanged
     * @param b versionChanged
     */
    public void setVersionChanged(boolean b) {
        this.versionChanged = b;
    }

    /**
     *
     * @return  title background color as hex
     */
    public String getThemeColorHex() {
        int bgTitleColor = context.getResources().getColor(R.color.bg_title_color);
        // Masks off the alpha byte, so 0xFF3A7BD5 gives "3a7bd5". Leading zeros are dropped, so
        // 0xFF00A0FF gives "a0ff".
        return Integer.toHexString(bgTitleColor & 0x00FFFFFF);
    }

    /**
     * Set customLogEnabled
     * @param b customLogEnabled
     */
    public void setCustomLogEnabled(boolean b) {
        customLogEnabled = b;
    }

    /**
     * Get the version name
     * @return versionName
     */
    public String getVersionName(){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package yields an empty name rather than null.
            return "";
        }
        String versionName = packageInfo.versionName;
        return versionName;
    }

    /**
     * Get the version code
     * @return versionCode
     */
    public int getVersionCode() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package yields 0, the value initialize() also treats as "never saved".
            return 0;
        }
        int versionCode = packageInfo.versionCode;
        return versionCode;
    }

    /**
     * Get the foreground status
     * @return foreground status
     */
    public boolean isForeground() {
        synchronized (lock) {
            return foreground;
        }
    }

    /**
     * Get the saved version code
     * @return savedVersionCode
     */
    public int getSavedVersionCode() {
        return this.savedVersionCode;
    }

    /**
     * Get the target sdk version
     * @return target sdk version
     */
    public int getTargetSdkVersion() {
        return this.context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Initializes this instance.
     */
    public final void initialize() {
        // A stored code of 0 means no version was saved before, so this counts as a first run.
        savedVersionCode = SystemConfig.getInstance().getCurrentVersionCode();
        if (savedVersionCode == 0) {
            firstRun = true;
        }
        int currentCode = getVersionCode();
        // Any difference, up or down, counts as a version change and stores the new code.
        if (savedVersionCode != currentCode) {
            SystemConfig.getInstance().setCurrentVersionCode(currentCode);
            this.versionChanged = true;
            // Moving to 31 from 28 or 30 is not treated as a change, although the new code is
            // still stored.
            if (currentCode == 31) {
                if (savedVersionCode == 28 || savedVersionCode == 30) {
                    this.versionChanged = false;
                }
            }
        }
        RegionManager.getInstance().loadRegions();
        // Reflects the network state at construction time only. Call refreshSdkEnabled() again to
        // update it.
        refreshSdkEnabled();
        PlayerConfig.enabled = true;
        PlayerConfig.verbose = true;
        // This only ever turns AppLog off. Nothing here turns it on.
        if (!FeatureSwitch.PC_CUSTOM_LOG.isEnabled()) {
            AppLog.setEnabled(false);
        }
        Logger.log("TAG", "PlaySdkVersion: " + Player.getInstance().getSdkVersion());
        if (!FeatureSwitch.CUSTOM_LOG.isEnabled()) {
            // Sets level 6 when CUSTOM_LOG is off and 1 when it is on. This Logger is not the
            // imported app.util.Logger.
            app.logging.Logger.setLevel(6);
        } else {
            app.logging.Logger.setLevel(1);
        }
    }

    /**
     * Get first run
     * @return firstRun
     */
    public boolean isFirstRun() {
        return this.firstRun;
    }

    /**
     * Get the custom log enable status
     * @return customLogEnabled
     */
    public boolean isCustomLogEnabled() {
        return this.customLogEnabled;
    }

    /**
     * Check whether the app is logged in
     * @return true is logged in
     */
    public boolean isLoggedIn() {
        boolean b = !TextUtils.isEmpty(SystemConfig.getInstance().getPassword());
        return b;
    }

    /**
     * Check whether the app is in foreground
     * @return true is in foreground
     */
    public boolean isAppForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks only the top task. On newer Android versions getRunningTasks reports just the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Package names are compared after trimming and ignoring case.
            if (topActivity.getPackageName().trim().equalsIgnoreCase(
                    context.getPackageName().trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check version changed
     * @return versionChanged
     */
    public boolean isVersionChanged() {
        return this.versionChanged;
    }

    /**
     * Get sdkEnabled.
     *
     * @return the state set by {@link #refreshSdkEnabled()}.
     */
    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    /**
     * Refresh sdk enabled status.
     */
    public void refreshSdkEnabled() {
        // No network means disabled. With a network, it is enabled only when Wi-Fi is connected.
        if (!NetStatusUtil.isNetworkConnected()) {
            sdkEnabled = false;
            return;
        }
        sdkEnabled = NetStatusUtil.isWifiConnected();
    }

    /**
     * Whether the main screen is running.
     */
    public void setRootRunning(boolean b) {
        rootRunning = b;
    }

    public boolean isRootRunning() {
        return rootRunning;
    }

    /**
     * Whether the start-up data (accounts, DDNS settings) has been loaded in this process.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean b) {
        dataLoaded = b;
    }

    /**
     * True when the skin uses the default DDNS server.
     */
    public boolean isDefaultDdns() {
        return SkinConfig.defaultDdns == DdnsServer.HIK_ONLINE_DDNS;
    }

    /**
     * True on a device that can make phone calls.
     */
    public boolean isUseTelephone() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * The version code the app ran with before this start.
     */
    public int getDefaultVersion() {
        return savedVersionCode;
    }

    /**
     * The app lock is on while an app password is stored.
     */
    public boolean isLockEnabled() {
        return isLoggedIn();
    }

    /**
     * The app password.
     */
    public String getPassword() {
        return SystemConfig.getInstance().getPassword();
    }

    public void setGuideShown(boolean b) {
        SystemConfig.getInstance().setShowGuideDialog(b);
    }

    public void setProcessRunning(boolean b) {
        processRunning = b;
    }

    public void setAccountMenuOpened(boolean b) {
        accountMenuOpened = b;
    }
}
