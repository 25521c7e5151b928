/*
 * Receives a count from CloudMessageApi and posts a MenuSwitchRunnable that carries it to
 * MenuControl's handler, which then sets the unread badge.
 */
package app.ui.main.listener;

import app.alarm.api.CloudMessageApi;

public class MenuHandlerCallback implements CloudMessageApi.CountCallback {
    public final MenuControl menuControl;

    public MenuHandlerCallback(MenuControl c) {
        this.menuControl = c;
    }
    @Override
    public void onCount(int count) {
        MenuControl.getHandlerOf(menuControl).post(new MenuSwitchRunnable(this, count));
    }
}
