/*
 * Forwards a click on a menu adapter item to MenuControl.switchMenu; the switch is decided by the
 * item's type alone, not by its position.
 */
package app.ui.main.listener;

public class MenuSelectListener implements MenuAdapter.MenuItemListener {
    public final MenuControl menuControl;

    public MenuSelectListener(MenuControl c) {
        this.menuControl = c;
    }

    @Override
    public void onMenuItemClick(MenuType type, int position) {
        menuControl.switchMenu(type);
    }
}
