/*
 * Handles a click on the menu button. A click closes the sliding menu when it is open. Otherwise
 * it first stops the active live view or playback helpers on tablets and then opens the menu. On
 * opening, it loads the account name into the account item only while the user is logged in and
 * that name is still empty.
 */
package app.ui.main.listener;

import android.text.TextUtils;
import android.view.View;

import app.account.impl.AccountBusiness;
import app.liveview.LiveViewFragment;
import app.playback.control.PlaybackFragment;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

public class MenuClickListener implements View.OnClickListener {
    public final MenuControl menuControl;

    public MenuClickListener(MenuControl menuControl) {
        this.menuControl = menuControl;
    }

    @Override
    public void onClick(View v) {
        if (MenuControl.getSlidingMenuOf(this.menuControl).isOpened()) {
            MenuControl.getSlidingMenuOf(this.menuControl).close();
        } else {
            // Only tablets tidy up the visible fragment first: live view stops its main stream and
            // recording if active, and playback dismisses its touch helper and popup.
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                if (MenuControl.getCurrentMenuOf(this.menuControl) == MenuType.MENU_LIVE_VIEW && MenuControl.getLiveViewFragmentOf(this.menuControl) != null) {
                    ((LiveViewFragment) MenuControl.getLiveViewFragmentOf(this.menuControl)).stopMainIfActive();
                    ((LiveViewFragment) MenuControl.getLiveViewFragmentOf(this.menuControl)).stopRecordIfActive();
                } else if (MenuControl.getCurrentMenuOf(this.menuControl) == MenuType.MENU_PLAYBACK && MenuControl.getPlaybackFragmentOf(this.menuControl) != null) {
                    ((PlaybackFragment) MenuControl.getPlaybackFragmentOf(this.menuControl)).dismissTouchHelper();
                    ((PlaybackFragment) MenuControl.getPlaybackFragmentOf(this.menuControl)).dismissPopup();
                }
            }

            MenuControl.getSlidingMenuOf(this.menuControl).open();
            // The name is fetched only while logged in and still empty, so later openings do not
            // fetch it again once it is known.
            MenuItem item = MenuControl.getMenuAdapterOf(this.menuControl).findItem(MenuType.MENU_ACCOUNT);
            if (AccountBusiness.getInstance().isLoggedIn() && TextUtils.isEmpty(item.getAccountName())) {
                MenuControl.loadAccountNameOf(this.menuControl, item);
            }

        }
    }
}
