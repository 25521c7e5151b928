/*
 * Holds a static reference to itself and performs one-time startup, but only in the main process.
 * Startup initializes the app's singletons and helper objects, configures the file downloader,
 * connects the cloud SDK when conditions allow, registers activity lifecycle callbacks, starts
 * service registration when logged in, and initializes Flurry analytics. The ready, foreground and
 * loginChecked flags are plain fields, shared through both instance and static accessors.
 * releaseSdk tears down the update tasks and the network SDK, and unregisters the receivers held
 * by dataManager.
 */
package com.NORLEFEN.NVMS7000.app;

import androidx.multidex.MultiDex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import app.account.impl.AccountBusiness;
import ddns.resolve.DdnsSettings;
import app.device.business.AccountManager;
import app.mobile.client.business.upgrade.task.UpdateTaskManager;
import app.core.AppLifecycleCallbacks;
import app.core.ServiceRegistrationTask;
import app.bootstrap.AppEnvironment;
import app.bootstrap.BroadcastRegistry;
import app.bootstrap.ContextInitializer;
import app.bootstrap.NetSdkInitControl;
import app.bootstrap.ScreenConfig;
import app.bootstrap.SdkBootstrap;
import app.bootstrap.StartupManager;
import app.config.DeviceRegistry;
import app.config.SystemConfig;
import app.db.DataStore;
import app.ui.main.listener.MenuType;
import app.logging.Logger;
import app.util.ProcessUtils;
import app.config2.SkinConfig;
import frame.gaia.core.Gaia;
import app.log.AppLog;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;

import com.flurry.android.FlurryAgent;
import com.hikvision.netsdk.HCNetSDK;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import java.net.Proxy;
import java.util.Iterator;
import java.util.List;

public class CustomApplication extends Application {

    /**
     * 当前上下文实例
     */
    public static CustomApplication instance = null;

    public static String TAG = "CustomApplication";

    /**
     * Created in onCreate on the main thread after initComponents, so it stays null before then
     * and in any secondary process.
     */
    public Handler mainHandler;

    /**
     * Set by initComponents; releaseSdk dereferences it, so releaseSdk requires initComponents to
     * have run first.
     */
    public BroadcastRegistry dataManager = null;

    public StartupManager appManager = null;

    /**
     * Also null outside the main process; isPasswordLockEnabled and onCreate dereference it.
     */
    public AppEnvironment config = null;

    public ScreenConfig monitor = null;
    /**
     * 程序是否已经准备完毕
     */
    public boolean ready = false;

    public boolean foreground = false;

    public boolean loginChecked = false;

    public boolean isTopActivity(Activity activity) {
        // 判断是否在前台显示
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the most recent one; its top activity's class name
        // is compared with the given activity's class name.
        List<ActivityManager.RunningTaskInfo> forgroundActivities = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topTaskInfo = forgroundActivities.get(0);
        String runningActivityName = topTaskInfo.topActivity.getClassName();
        String pkgName = activity.getClass().getName();
        if (runningActivityName.equals(pkgName)) {
            return true;
        } else {
            return false;
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded by the time startup code runs.
        MultiDex.install(this);
    }

    public static CustomApplication getInstance() {
        return instance;

    }

    public BroadcastRegistry getDataManager() {
        return dataManager;
    }

    public StartupManager getAppManager() {
        return appManager;
    }

    public void setLoginChecked(boolean loginChecked) {
        this.loginChecked = loginChecked;
    }

    public AppEnvironment getConfig() {
        return config;
    }

    public void setForeground(boolean isForeground) {
        this.foreground = isForeground;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public ScreenConfig getMonitor() {
        return monitor;
    }

    /**
     * The singletons are initialized before the helper objects, and config is created before its
     * target SDK version is read; this method is called only from onCreate in the main process.
     */
    public final void initComponents() {
        SystemConfig.getInstance().init(this);
        DeviceRegistry.getInstance().init(this);
        DataStore.getInstance().init(this);
        AccountManager.getInstance().init(this);
        Gaia.init(this);
        new NetSdkInitControl(this);
        new ContextInitializer(this);
        dataManager = new BroadcastRegistry(this);
        monitor = new ScreenConfig(this);
        config = new AppEnvironment(this);
        // Sets a global skin flag when the app targets API level 23 or higher.
        if (config.getTargetSdkVersion() >= 23) {
            SkinConfig.targetApi23 = true;
        }
        appManager = new StartupManager(this);
        // 下载库的连接设置
        DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(this);
        // Downloader connections use 15-second connect and read timeouts and bypass any system
        // proxy.
        FileDownloadUrlConnection.Configuration cacheBuilder = new FileDownloadUrlConnection.Configuration();
        cacheBuilder.connectTimeout(15000);
        cacheBuilder.readTimeout(15000);
        cacheBuilder.proxy(Proxy.NO_PROXY);
        builder.connectionCreator(new FileDownloadUrlConnection.Creator(cacheBuilder));
        builder.commit();
        // 云登录初始化sdk
        if (DdnsSettings.getInstance().isSaved() && MenuType.MENU_ACCOUNT.getEnabled()) {
            new SdkBootstrap().connectToGlobalSdk();
        }
    }


    public final void initPushSdk() {
        AppLog.logInfo(TAG, "个推初始化");
    }

    /**
     * Returns true only when a running process has the package name and importance 100, the
     * foreground importance value. A null process list yields false. onCreate uses ProcessUtils
     * for its own check instead.
     */
    public boolean isMainProcess() {
        String packageName = getPackageName();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.processName.equals(packageName) && appProcess.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * True while the app password must be entered before the app can be used.
     */
    public boolean isPasswordLockEnabled() {
        // Depends on config, which is null outside the main process.
        return getConfig().isLockEnabled();
    }

    /**
     * The static variants read and write the same fields as the instance accessors, directly on
     * the given application.
     */
    public static boolean isReady(CustomApplication application) {
        return application.ready;
    }

    public static void setReady(CustomApplication application, boolean ready) {
        application.ready = ready;
    }

    public static boolean isLoginChecked(CustomApplication application) {
        return application.loginChecked;
    }

    public static void setLoginChecked(CustomApplication application, boolean loginChecked) {
        application.loginChecked = loginChecked;
    }

    public static void runPushInit(CustomApplication application) {
        application.initPushSdk();
    }

    public boolean isForeground() {
        return foreground;
    }

    public final void registerLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }

    /**
     * 0.停止线程池 1.SDK释放 2.广播接收者注销
     */
    public void releaseSdk() {
        UpdateTaskManager.getInstance().stop();
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        // dataManager must be non-null here, which holds only after initComponents has run.
        dataManager.unregisterReceivers();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, " 初始化");
        // instance is assigned before the process check, so getInstance works in every process
        // even though only the main process gets its components.
        instance = this;
        if (!ProcessUtils.isMainProcess(getApplicationContext())) {
            return;
        }
        initComponents();
        mainHandler = new Handler();

        // ready starts from the stored logged-in state in config.
        ready = getInstance().getConfig().isLoggedIn();
        registerLifecycleCallbacks();
        Logger.log(TAG, "dbg isLogin:" + AccountBusiness.getInstance().isLoggedIn());
        // Service registration runs on a background thread only when logged in and the cloud SDK
        // type is not OPEN_SDK_TYPE.
        if (AccountBusiness.getInstance().isLoggedIn() &&
                (CloudSdkGateway.getSdkType() != SdkType.OPEN_SDK_TYPE)) {
            new Thread(new ServiceRegistrationTask(this)).start();
        }
        FlurryAgent.setLogEnabled(false);
        // Flurry logging is turned off, and the device serial is set as the user id before init is
        // called.
        FlurryAgent.setUserId(Build.SERIAL);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }
}
