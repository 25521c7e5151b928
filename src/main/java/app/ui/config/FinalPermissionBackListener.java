/*
 * Back button handler for the final permission screen: it steps back in the screen's web view
 * history while an earlier page exists, and finishes the activity only when no earlier page
 * remains.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.FinalPermissionActivity;

public class FinalPermissionBackListener implements View.OnClickListener {
    public final FinalPermissionActivity activity;

    public FinalPermissionBackListener(FinalPermissionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (FinalPermissionActivity.getWebView(this.activity).canGoBack()) {
            FinalPermissionActivity.getWebView(this.activity).goBack();
        } else {
            this.activity.finish();
        }
    }
}
