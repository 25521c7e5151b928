/*
 * Turns config-change callbacks into changes to the fragment's new-version hint, posting each one
 * to the fragment's handler. refresh hides the hint, and setEnabled shows it whatever its
 * argument.
 */
package app.device.ui;

import app.push.manager.api.EventHub;

public class DeviceLoadCallback implements EventHub.ConfigChangeCallback {
    public final LocalDeviceFragment  fragment;

    public DeviceLoadCallback(LocalDeviceFragment  fragment) {
        this.fragment=fragment;
    }

    @Override
    public void refresh() {
        fragment.handler.post(new HideVersionHintRunnable(this));
    }

    @Override
    public void setEnabled(boolean isLbox) {
        fragment.handler.post(new ShowVersionHintRunnable(this));
    }
}
