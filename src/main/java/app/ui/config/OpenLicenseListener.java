/*
 * Click handler on the about screen that launches the open source license screen through an
 * explicit intent built from the about activity; the clicked view plays no part.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.OpenSourceLicenseActivity;

public class OpenLicenseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public OpenLicenseListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, OpenSourceLicenseActivity.class);
        this.activity.startActivity(intent);
    }
}
