/*
 * Posted by SettingCallback.setEnabled, it turns on the new badge of the setting menu item and
 * redraws the adapter; it does nothing when that item is missing.
 */
package app.ui.main.listener;

public  class ShowSettingRunnable implements Runnable {
    public final SettingCallback owner;

    public ShowSettingRunnable(SettingCallback settingCallback) {
        this.owner = settingCallback;
    }

    @Override
    public void run() {
        MenuItem item = MenuControl.getMenuAdapterOf(this.owner.menuControl).findItem(MenuType.MENU_SETTING);
        if (item != null) {
            item.setShowNewBadge(true);
            MenuControl.getMenuAdapterOf(this.owner.menuControl).notifyDataSetChanged();
        }
    }
}
