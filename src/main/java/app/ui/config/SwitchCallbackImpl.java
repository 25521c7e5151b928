/*
 * Config change callback that controls the fragment's device upgrade hint: refresh always hides
 * it, while setEnabled shows or hides it according to the flag it is given.
 */
package app.ui.config;

import app.push.manager.api.EventHub;

public class SwitchCallbackImpl implements EventHub.ConfigChangeCallback {
    public final LocalConfigFragment owner;

    public SwitchCallbackImpl(LocalConfigFragment owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        LocalConfigFragment.callSetDeviceUpgradeHintVisible(owner, false);
    }

    @Override
    public void setEnabled(boolean z) {
        LocalConfigFragment.callSetDeviceUpgradeHintVisible(owner, z);
    }
}
