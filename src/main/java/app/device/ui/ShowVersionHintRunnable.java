/*
 * Shows the fragment's new-version hint when run. DeviceLoadCallback posts it to the fragment's
 * handler from setEnabled.
 */
package app.device.ui;

import android.view.View;

public class ShowVersionHintRunnable implements Runnable {
    public final DeviceLoadCallback owner;

    public ShowVersionHintRunnable(DeviceLoadCallback owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        owner.fragment.newVersionHint.setVisibility(View.VISIBLE);
    }
}
