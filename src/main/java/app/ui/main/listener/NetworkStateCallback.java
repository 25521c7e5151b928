/*
 * Passes the login result from UserSession straight to MenuControl.setLoginStatusOf.
 */
package app.ui.main.listener;

import app.player.callback.UserSession;

public class NetworkStateCallback implements UserSession.LoginCallback {
    public final MenuControl menuControl;

    public NetworkStateCallback(MenuControl c) {
        this.menuControl = c;
    }
    @Override
    public void onResult(boolean loginStatus) {
        MenuControl.setLoginStatusOf(this.menuControl, loginStatus);
    }
}
