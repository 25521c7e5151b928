/*
 * Holds the state of one menu row: its type, selected and login flags, account name, unread count
 * and new badge flag. It derives the row's title and icon from the type and the login flag.
 * MenuControl changes these fields and then asks the adapter to redraw.
 */
package app.ui.main.listener;

import android.content.Context;

import com.NORLEFEN.NVMS7000.R;

public class MenuItem {
    public boolean showNewBadge;
    public boolean selected = false;
    public boolean loggedIn = false;
    public String badgeText = "0";
    public MenuType menuType;
    public long unreadCount = 0;
    public String accountName = "";

    public MenuItem(MenuType menuType) {
        this.setMenuType(menuType);
    }

    public long getUnreadCount() {
        return this.unreadCount;
    }

    /**
     * Returns a fixed string per type. The account row returns the stored accountName when logged
     * in, so an empty name gives a blank title, and the not-logged-in text otherwise. Types not
     * listed return an empty string.
     */
    public String getTitle(Context context) {
        int n;
        switch (this.menuType) {
            case MENU_LIVE_VIEW: {
                n = R.string.kLiveView;
                return (String) context.getText(n);
            }
            case MENU_PLAYBACK: {
                n = R.string.kPlayback;
                return (String) context.getText(n);
            }
            case MENU_DEVICES: {
                n = R.string.kDeviceManage;
                return (String) context.getText(n);
            }
            case MENU_ALARM: {
                n = R.string.kAlarmManage;
                return (String) context.getText(n);
            }
            case MENU_IMAGE: {
                n = R.string.kImageManage;
                return (String) context.getText(n);
            }
            case MENU_ACCOUNT: {
                if (!this.getLoggedIn()) {
                    n = R.string.kNotLogin;
                    return (String) context.getText(n);
                }
                return this.accountName;
            }
            case MENU_SETTING: {
                n = R.string.kConfig;
                return (String) context.getText(n);
            }
        }
        return "";
    }

    public void setUnreadCount(long unreadCount) {
        // Only the alarm row keeps a count: setting 5 on the setting row, for example, leaves it
        // at 0.
        if (this.menuType != MenuType.MENU_ALARM) {
            return;
        }
        this.unreadCount = unreadCount;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns an icon per type; the account icon follows the login flag, and a type not listed
     * gives 0.
     */
    public int getIconRes() {
        int n;
        switch (this.menuType) {
            case MENU_LIVE_VIEW: {
                n = R.mipmap.menu_preview;
                break;
            }
            case MENU_PLAYBACK: {
                n = R.mipmap.menu_playback;
                break;
            }
            case MENU_DEVICES: {
                n = R.mipmap.menu_set_equipment;
                break;
            }
            case MENU_ALARM: {
                n = R.mipmap.menu_alarm;
                break;
            }
            case MENU_IMAGE: {
                n = R.mipmap.menu_image;
                break;
            }
            case MENU_ACCOUNT: {
                n = !this.getLoggedIn() ? R.mipmap.menu_cloud_unlogin : R.mipmap.menu_cloud;
                break;
            }
            case MENU_SETTING: {
                n = R.mipmap.menu_set;
                break;
            }
            default: {
                n = 0;
            }
        }
        return n;
    }

    public void setShowNewBadge(boolean showNewBadge) {
        this.showNewBadge = showNewBadge;
    }

    public MenuType getMenuType() {
        return this.menuType;
    }

    public boolean getShowNewBadge() {
        return this.showNewBadge;
    }

    public boolean getLoggedIn() {
        return this.loggedIn;
    }

    public boolean getSelected() {
        return this.selected;
    }
}
