/*
 * Click handler that asks the about screen to start its update check through the activity's static
 * entry point, passing the activity it holds.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;

public class AboutActionListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutActionListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AboutActivity.startUpdateCheck(this.activity);
    }
}
