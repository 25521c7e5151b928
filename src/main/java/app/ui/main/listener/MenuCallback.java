/*
 * Pair of notifications for the side menu opening and closing.
 */
package app.ui.main.listener;

public interface MenuCallback {
    public void onMenuOpened();

    public void onMenuClosed();
}
