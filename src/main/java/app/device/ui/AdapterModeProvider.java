/*
 * Gives the adapter the fragment's current view mode on each call, so a mode change shows up on
 * the next row bind.
 */
package app.device.ui;

public class AdapterModeProvider implements DeviceListAdapter.ModeProvider {
    public final LocalDeviceFragment fragment;

    public AdapterModeProvider(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public LocalDeviceFragment.ViewMode getMode() {
        return this.fragment.viewMode;
    }
}
