package app.ui.widget;

import android.view.View;

/**
 * Closes the menu on click when it is open.
 */
public class SideDrawerToggleListener implements View.OnClickListener {
    public final SlideMenu drawer;

    public SideDrawerToggleListener(SlideMenu drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        // Only closes the menu; a click while it is closed does nothing.
        if (drawer.isOpened()) {
            drawer.close();
        }
    }
}
