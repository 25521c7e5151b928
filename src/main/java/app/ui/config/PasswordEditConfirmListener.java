/*
 * Checks the password edit screen's fields when done is pressed, following the mode the screen was
 * opened with, and writes the result to SystemConfig. CREATE sets a new password, MODIFY replaces
 * it after checking the old one, and every other mode clears it after checking the current one.
 * Each failed check shows one toast and leaves the screen open; only a passed check finishes the
 * activity.
 */
package app.ui.config;

import android.view.View;
import android.widget.Toast;

import app.config.SystemConfig;
import app.config2.WifiConfig;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.config.PasswordEditActivity;

/**
 * 密码编辑界面完成按钮事件监听器
 */
public class PasswordEditConfirmListener implements View.OnClickListener
{
    public final PasswordEditActivity activity;

    public PasswordEditConfirmListener(PasswordEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        boolean isCheckSuccess = false;
        // The checks stop at the first failure, in this order: empty password, empty confirmation,
        // then mismatch. Example: "1234" and "1243" are both non-empty, so the mismatch toast is
        // shown and nothing is saved.
        if (WifiConfig.WifiAction.CREATE == PasswordEditActivity.getMode(activity))
        {
            if (PasswordEditActivity.readText(activity, PasswordEditActivity.getPasswordEdit(activity)).length() == 0)
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
            }
            else if (PasswordEditActivity.readText(activity, PasswordEditActivity.getConfirmPasswordEdit(activity)).length() == 0)
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
            }
            else if (!PasswordEditActivity.readText(activity, PasswordEditActivity.getPasswordEdit(activity)).equals(PasswordEditActivity.readText(activity, PasswordEditActivity.getConfirmPasswordEdit(activity))))
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();
            }
            else
            {
                isCheckSuccess = true;
                SystemConfig.getInstance().setPassword(PasswordEditActivity.readText(activity, PasswordEditActivity.getPasswordEdit(activity)));
            }
        }
        else if (WifiConfig.WifiAction.MODIFY == PasswordEditActivity.getMode(activity))
        {
            // The old password is checked first, so a wrong old password is reported even when the
            // new fields are empty. The two new fields share one empty-field toast.
            final String currentPassword = SystemConfig.getInstance().getPassword();
            if (!PasswordEditActivity.readText(activity, PasswordEditActivity.getOldPasswordEdit(activity)).equals(currentPassword))
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();
            }
            else if (PasswordEditActivity.readText(activity, PasswordEditActivity.getNewPasswordEdit(activity)).length() == 0
                    || PasswordEditActivity.readText(activity, PasswordEditActivity.getConfirmPasswordEdit(activity)).length() == 0)
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
            }
            else if (!PasswordEditActivity.readText(activity, PasswordEditActivity.getNewPasswordEdit(activity)).equals(PasswordEditActivity.readText(activity, PasswordEditActivity.getConfirmPasswordEdit(activity))))
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();
            }
            else
            {
                isCheckSuccess = true;
                SystemConfig.getInstance().setPassword(PasswordEditActivity.readText(activity, PasswordEditActivity.getNewPasswordEdit(activity)));
            }
        }
        else
        {
            // This branch runs for any mode other than CREATE and MODIFY, such as CLEAR. Only the
            // current password is needed, and a match stores an empty string as the password.
            final String currentPassword = SystemConfig.getInstance().getPassword();
            if (!PasswordEditActivity.readText(activity, PasswordEditActivity.getPasswordEdit(activity)).equals(currentPassword))
            {
                ToastHelper.makeToast(activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();
            }
            else
            {
                isCheckSuccess = true;
                SystemConfig.getInstance().setPassword("");
            }
        }

        // On success the screen closes. After a failure it stays open so the user can try again.
        if (isCheckSuccess)
        {
            activity.finish();
        }
    }
}
