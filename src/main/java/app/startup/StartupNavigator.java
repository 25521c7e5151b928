/*
 * Lazily created singleton that finishes app startup. It starts the push client, starts the app
 * manager unless the skin has no DDNS, applies window flags, then replaces the calling activity
 * with RootActivity.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.client.core.business.push.PushClient;
import app.logging.Logger;
import app.config2.DdnsServer;
import app.config2.SkinConfig;
import app.ui.main.listener.MenuType;
import app.ui.helper.WindowHelper;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public class StartupNavigator {
    public static StartupNavigator instance;

    /**
     * Synchronized so two threads racing on the first call cannot both create an instance.
     */
    public static synchronized StartupNavigator getInstance() {
        if (instance == null) {
            instance = new StartupNavigator();
        }
        return instance;
    }

    /**
     * alarmFlag picks the fragment RootActivity opens on: true gives the alarm menu, false gives
     * live view. The caller is finished afterwards so it leaves the back stack.
     */
    public final void openRootScreen(Activity activity, boolean alarmFlag) {
        Intent intent = new Intent();
        intent.setClass(activity, RootActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("switch_to_fragment",
                alarmFlag ? MenuType.MENU_ALARM : MenuType.MENU_LIVE_VIEW);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
        activity.finish();
    }

    public void onStartupComplete(Activity activity, boolean alarmFlag) {
        PushClient.getInstance().start();
        Logger.info("CustomLog", "开启XMPP/GCM推送服务");
        if (SkinConfig.defaultDdns != DdnsServer.NO_DDNS) {
            CustomApplication.getInstance().getAppManager().start2();
        }
        WindowHelper.applyWindowFlags(activity, false);
        openRootScreen(activity, alarmFlag);
    }
}
