/*
 * Debounced click handler for a group row's right-hand view. It reports the tapped group index to
 * the adapter's selection listener, and does nothing while no listener is set.
 */
package app.ui.upgrade;

import android.view.View;

import app.ui.main.click.DebouncedClickListener;

public class GroupClickListener extends DebouncedClickListener {
    public final UpgradeDeviceAdapter adapter;
    public final int groupIndex;

    public GroupClickListener(UpgradeDeviceAdapter adapter, long defaultInterval, int groupIndex) {
        // The adapter passes 1500 ms as this interval.
        super(defaultInterval);
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (UpgradeDeviceAdapter.getCallback(adapter) != null) {
            UpgradeDeviceAdapter.getCallback(adapter).onItemSelected(groupIndex);
        }
    }
}
