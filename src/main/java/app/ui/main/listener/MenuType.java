/*
 * Lists the side menu entries, each with an enabled flag: true for the seven regular entries and
 * false for the two test entries.
 */
package app.ui.main.listener;

public enum MenuType {
    MENU_ACCOUNT(true), MENU_LIVE_VIEW(true), MENU_PLAYBACK(true), MENU_DEVICES(true), MENU_ALARM(true), MENU_IMAGE(true), MENU_SETTING(true), MENU_TEST_LIVE_VIEW(false), MENU_TEST_PLAY_BACK(false);

    public final boolean enabled;

    MenuType(boolean enable) {
        this.enabled = enable;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
