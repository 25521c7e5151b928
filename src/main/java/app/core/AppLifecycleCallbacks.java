package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;

import app.account.impl.AccountBusiness;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.videogo.main.EzvizWebViewActivity;

/**
 * Activity lifecycle callbacks of the application.
 *
 */
public class AppLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {

    public final CustomApplication application;

    public AppLifecycleCallbacks(CustomApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The web view activity follows the monitor's landscape setting. Push init runs when
        // RootActivity is created while logged in on the open SDK.
        if (activity instanceof EzvizWebViewActivity) {
            activity.setRequestedOrientation(CustomApplication.getInstance().getMonitor().isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity instanceof RootActivity && AccountBusiness.getInstance().isLoggedIn() && CloudSdkGateway.getSdkType() == SdkType.OPEN_SDK_TYPE) {
            CustomApplication.runPushInit(application);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The empty branch keeps the login-checked flag only while logged in on the open SDK. Any
        // other state clears it.
        if (AccountBusiness.getInstance().isLoggedIn() && CloudSdkGateway.getSdkType() == SdkType.OPEN_SDK_TYPE) {

        } else {
            CustomApplication.setLoginChecked(this.application, false);
        }
        // Push init runs once per pending check. The flag is cleared right after, so later starts
        // repeat it only if onActivityStopped sets the flag again and isReady is still false.
        if (!CustomApplication.isReady(this.application) && CustomApplication.isLoginChecked(this.application)) {
            CustomApplication.runPushInit(this.application);
            CustomApplication.setLoginChecked(this.application, false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping one of these three activities never changes the flags.
        if (!(activity instanceof RootActivity) && !(activity instanceof CaptureActivity)
                && !(activity instanceof ImagesViewActivity)) {
            // Outside the main process, the flag is set for open SDK logins. Ready is then set
            // only if the config reports a login.
            if (!this.application.isMainProcess()) {
                if (AccountBusiness.getInstance().isLoggedIn() && CloudSdkGateway.getSdkType() == SdkType.OPEN_SDK_TYPE) {
                    CustomApplication.setLoginChecked(this.application, true);
                }
                if (!CustomApplication.getInstance().getConfig().isLoggedIn()) {
                    return;
                }
            } else if (((PowerManager) this.application.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                    || !CustomApplication.getInstance().getConfig().isLoggedIn()) {
                // In the main process, ready is set only when the screen is off and the config
                // reports a login.
                return;
            }
            CustomApplication.setReady(this.application, true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
