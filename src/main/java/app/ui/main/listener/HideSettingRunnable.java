/*
 * Posted to MenuControl's handler by SettingCallback.refresh, it clears the new badge on the
 * setting menu item and redraws the adapter; it does nothing when the adapter has no setting item.
 */
package app.ui.main.listener;

public class HideSettingRunnable implements Runnable {
    public final SettingCallback owner;

    public HideSettingRunnable(SettingCallback settingCallback) {
        this.owner = settingCallback;
    }

    @Override
    public void run() {
        MenuItem item = MenuControl.getMenuAdapterOf(this.owner.menuControl).findItem(MenuType.MENU_SETTING);
        if (item != null) {
            item.setShowNewBadge(false);
            MenuControl.getMenuAdapterOf(this.owner.menuControl).notifyDataSetChanged();
        }
    }
}
