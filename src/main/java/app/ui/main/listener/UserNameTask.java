/*
 * Fetches the user info off the UI thread and writes the username into the given menu item, then
 * redraws the menu adapter in onPostExecute on the UI thread. When no user info comes back the
 * name is set to an empty string. MenuClickListener checks for exactly that empty name before it
 * asks for a reload, so a failed lookup can be retried on a later opening of the menu.
 */
package app.ui.main.listener;

import android.os.AsyncTask;
import android.util.Log;

import app.account.impl.AccountBusiness;
import app.account.impl.UserInfoWrapper;

public class UserNameTask extends AsyncTask<Object, Object, Void> {
    public final MenuControl menuControl;
    public final MenuItem item;

    public UserNameTask(MenuControl c, MenuItem item) {
        this.menuControl = c;
        this.item = item;
    }

    @Override
    public void onPostExecute(Void result) {
        MenuControl.getMenuAdapterOf(this.menuControl).notifyDataSetChanged();
    }

    @Override
    public Void doInBackground(Object... param) {
        UserInfoWrapper userInfoEntity = AccountBusiness.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            Log.i("MenuControl", " oblatix login, user name : " + userInfoEntity.getUsername());
            this.item.setAccountName(userInfoEntity.getUsername());
        } else {
            Log.i("MenuControl", "oblatix login, get user name failed");
            this.item.setAccountName("");
        }
        return null;
    }
}
