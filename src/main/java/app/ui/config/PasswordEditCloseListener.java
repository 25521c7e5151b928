/*
 * Closes the password edit screen when its close button is clicked. It only calls finish, so
 * nothing is written to SystemConfig.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.PasswordEditActivity;

/**
 * 密码编辑界面关闭按钮事件监听器
 */
public class PasswordEditCloseListener implements View.OnClickListener
{
    public final PasswordEditActivity activity;

    public PasswordEditCloseListener(PasswordEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
