/*
 * Bridges EventHub configuration events to the setting item's badge: refresh posts a
 * HideSettingRunnable and setEnabled posts a ShowSettingRunnable. Both post through MenuControl's
 * handler, so the item changes and the adapter redraw run on that handler's thread.
 */
package app.ui.main.listener;

import app.push.manager.api.EventHub;

public class SettingCallback implements EventHub.ConfigChangeCallback {
    public final MenuControl menuControl;

    public SettingCallback(MenuControl settingCallback) {
        this.menuControl = settingCallback;
    }

    @Override
    public void refresh() {
        MenuControl.getHandlerOf(this.menuControl).post(new HideSettingRunnable(this));
    }

    @Override
    public void setEnabled(boolean changed) {
        MenuControl.getHandlerOf(this.menuControl).post(new ShowSettingRunnable(this));
    }
}
