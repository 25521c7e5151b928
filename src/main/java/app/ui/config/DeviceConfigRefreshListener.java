/*
 * Click handler that asks the local config fragment to show its tablet mode dialog; the clicked
 * view is not used.
 */
package app.ui.config;

import android.view.View;

public class DeviceConfigRefreshListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public DeviceConfigRefreshListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        LocalConfigFragment.callShowTabletModeDialog(owner);
    }
}
