/*
 * Click handler on the local config fragment that opens the Wi-Fi QR generation screen through an
 * explicit intent built against the fragment's root activity.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQROpenListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public WiFiQROpenListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.getRootActivity(), WiFiQRGenrateActivity.class);
        owner.startActivity(intent);
    }
}
