/*
 * Click handler on the about screen that starts the final permission screen, setting the intent's
 * class explicitly with the about activity as context and launching from that same activity.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.FinalPermissionActivity;

public class OpenFinalPermissionListener implements View.OnClickListener {
    public final AboutActivity activity;

    public OpenFinalPermissionListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, FinalPermissionActivity.class);
        this.activity.startActivity(intent);
    }
}
