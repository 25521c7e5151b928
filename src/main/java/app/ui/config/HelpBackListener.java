/*
 * Back button handler for the help screen that walks back through its web view history while it
 * can and finishes the activity when no earlier page remains.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.HelpActivity;

public class HelpBackListener implements View.OnClickListener {
    public final HelpActivity activity;

    public HelpBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (HelpActivity.getWebView(this.activity).canGoBack()) {
            HelpActivity.getWebView(this.activity).goBack();
        } else {
            this.activity.finish();
        }
    }
}
