/*
 * Click handler for the new-feature screen's next button. It clears the first-run and guide-shown
 * flags, then either closes the screen or, when the screen was opened from loading, routes startup
 * by the stored DDNS settings and the skin's default DDNS.
 */
package app.startup;

import android.view.View;

import ddns.resolve.DdnsSettings;
import app.config2.SkinConfig;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.loading.NewFeatureActivity;

public class NewFeatureNextListener implements View.OnClickListener{
    public final NewFeatureActivity activity;

    public NewFeatureNextListener(NewFeatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomApplication.getInstance().getConfig().setFirstRun(false);
        CustomApplication.getInstance().getConfig().setGuideShown(false);

        // When the screen was not reached from the loading flow, it simply finishes.
        if (NewFeatureActivity.getFromLoadingFlag(activity)) {
            // With no DDNS settings stored, country selection is skipped and startup completes
            // straight to the root screen.
            if(DdnsSettings.getInstance().isEmpty()){
                StartupNavigator.getInstance().onStartupComplete(activity, NewFeatureActivity.getFromNotificationFlag(activity));
                return;
            }

            switch (SkinConfig.defaultDdns){
                case NO_DDNS:
                    StartupNavigator.getInstance().onStartupComplete(activity, NewFeatureActivity.getFromNotificationFlag(activity));
                    break;
                case HIK_ONLINE_DDNS:
                    NewFeatureActivity.callGoToSelectCountry(activity, NewFeatureActivity.getFromNotificationFlag(activity));
                    break;
                // Any default DDNS other than the two handled ones is treated as an invalid flow
                // and throws a RuntimeException.
                default:
                    throw new RuntimeException("选择国家流程不正确");
            }
        } else {
            activity.finish();
        }
    }
}
