/*
 * refresh takes no arguments and returns nothing, so the host alone decides which pages to reload.
 */
package app.ui.main.listener;

/**
 * The main screen's menu control as seen by a menu page: the page asks it to refresh the shown
 * pages after a setting that changes them (tablet mode, country).
 */
public interface MenuHost {
    void refresh();
}
