/*
 * Runs on MenuControl's handler after MenuHandlerCallback posts it, passing the stored count, held
 * in index, to setUnreadBadgeOf.
 */
package app.ui.main.listener;

public class MenuSwitchRunnable implements Runnable {
    public final int index;
    public final MenuHandlerCallback outer;

    public MenuSwitchRunnable(MenuHandlerCallback menuHandlerCallback, int index) {
        this.outer = menuHandlerCallback;
        this.index = index;
    }

    @Override
    public void run() {
        MenuControl.setUnreadBadgeOf(this.outer.menuControl, this.index);
    }
}
