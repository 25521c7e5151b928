/*
 * Confirm-button listener for a password dialog: it compares the text in the activity's password
 * field with the password stored in the application config. On a match it toggles the soft
 * keyboard and calls onToggle(true) on the activity. Otherwise it clears the field and shows the
 * activity's errorDialog, choosing the message by whether the entry was empty or just wrong.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.PermissionActivity;

public class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public PasswordConfirmListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String passwordStr = PermissionActivity.getPasswordEdit(activity).getText().toString();
        String localPassword = CustomApplication.getInstance().getConfig()
                .getPassword();
        // An empty entry never passes, even when the stored password is also empty, and equals
        // with a null stored password returns false.
        if ((passwordStr != null && !passwordStr.equals("")) && passwordStr.equals(localPassword)) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than only hiding it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

            activity.onToggle(true);
        } else {
            // The field is cleared before the error shows, so the next attempt starts from empty
            // text.
            PermissionActivity.getPasswordEdit(activity).setText("");
            String content = null;
            // Empty input picks the Null message; any other mismatch picks the Wrong message.
            if (passwordStr == null || passwordStr.equals("")) {
                content = CustomApplication.getInstance().getResources()
                        .getString(R.string.kErrorApplicationPasswordNull);
            } else {
                content = CustomApplication.getInstance().getResources()
                        .getString(R.string.kErrorApplicationPasswordWrong);
            }
            activity.errorDialog.setMessage(content);
            activity.errorDialog.show();
        }
    }
}
