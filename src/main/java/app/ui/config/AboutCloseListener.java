/*
 * Click handler that closes the about screen by finishing the activity it was built with,
 * whichever view was clicked.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;

public class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
