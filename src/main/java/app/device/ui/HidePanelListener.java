/*
 * Closes the scan panel on click while it is visible (0 is VISIBLE); a click while it is hidden
 * does nothing.
 */
package app.device.ui;

import android.view.View;

public class HidePanelListener implements View.OnClickListener {
    public final LocalDeviceFragment fragment;

    public HidePanelListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.scanPanel.getVisibility() == 0) {
            this.fragment.hideScanPanel();
        }
    }
}
