/*
 * Consumes the back key for a dialog by returning true for that key code, and returns false for
 * all other keys. The held activity is not consulted when deciding.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.NORLEFEN.NVMS7000.ui.component.PermissionActivity;

public class BackPressListener implements DialogInterface.OnKeyListener {
    public final PermissionActivity activity;

    public BackPressListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return false;
        }
    }
}
