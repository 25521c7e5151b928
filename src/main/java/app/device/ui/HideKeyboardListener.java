/*
 * On click, hides the soft keyboard for the password field if the input method is active, then
 * resets the QR dialog.
 */
package app.device.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardListener implements View.OnClickListener {
    public final LocalDeviceFragment fragment;

    public HideKeyboardListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager im = (InputMethodManager) this.fragment.getContext().getSystemService("input_method");
        if (im.isActive()) {
            // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user forced open stays up.
            im.hideSoftInputFromWindow(this.fragment.passwordEditText.getWindowToken(), 2);
        }
        this.fragment.resetQrDialog();
    }
}
