/*
 * Key listener for the password dialog. When cancelable is false it returns true for the back key,
 * consuming it so the dialog stays open. With cancelable true, and for every other key, it returns
 * false and normal handling runs.
 */
package app.keyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听类
 *
 */

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PasswordKeyboardDialog owner;
    public final boolean cancelable;

    public BackKeyListener(PasswordKeyboardDialog owner, boolean cancelable) {
        this.owner = owner;
        this.cancelable = cancelable;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !cancelable;
        }
        return false;
    }
}
