/*
 * Watches connectivity broadcasts for a connected Wi-Fi network. On such an event it binds
 * CheckNewerVerisionService through a NetWorkChangeServiceConnection and tells EventDispatcher to
 * resume its timers. Each receiver instance does this at most once per 10 seconds.
 */
package com.NORLEFEN.NVMS7000.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.service.connect.NetWorkChangeServiceConnection;
import app.dispatch.EventDispatcher;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import java.util.Calendar;

/**
 * 网络切换记录
 * <p/>
 * 措施：
 * 1、检测2次之间的时间间隔,间隔小于10秒后不再处理
 * <p/>
 * Wi-Fi已连接时获取升级状态并通知恢复下载
 */

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    public CheckNewerVerisionService.UpdateBinder upgradeService = null; // 升级
    /**
     * Holds the most recent connection created; each handled event replaces it.
     */
    public ServiceConnection serviceConnection = null;
    /**
     * Epoch milliseconds of the last handled Wi-Fi event. Starting at 0 lets the first connected
     * event pass the interval check.
     */
    public long lastCheckTime = 0;

    @SuppressWarnings("static-access")
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(manager.TYPE_WIFI);
        // Broadcasts while Wi-Fi is not connected do nothing, including updating the timestamp.
        if (wifi.isConnected()) {// 连接变化
            long currentCheckTime = Calendar.getInstance().getTimeInMillis();
            // With lastCheckTime 100000, an event at 105000 is ignored (5000 is not over 10000),
            // one at exactly 110000 is also ignored, and one at 110001 is handled.
            if (currentCheckTime - lastCheckTime > 10 * 1000) {
            	// 网络变化后获取升级状态
    			serviceConnection = new NetWorkChangeServiceConnection(this);
    			Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
    			CustomApplication.getInstance().bindService(secIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                // 通知恢复下载
                EventDispatcher.getInstance().notifyTimers();
                Logger.log("NetWorkChangeBroadcastReceiver","通知恢复下载");
    			// 更新最后判定记录时间
                lastCheckTime = currentCheckTime;
            }
			
        }
    }

    /**
     * Stores the binder on the given receiver; getUpgradeService reads it back.
     */
    public static void setUpgradeService(NetWorkChangeBroadcastReceiver receiver, CheckNewerVerisionService.UpdateBinder service) {
        receiver.upgradeService = service;
    }

    public static CheckNewerVerisionService.UpdateBinder getUpgradeService(NetWorkChangeBroadcastReceiver receiver) {
        return receiver.upgradeService;
    }
}
