/*
 * Closes the password settings screen when the attached view is clicked, by calling finish on the
 * activity supplied at construction.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.PasswordConfigActivity;

/**
 * 密码设置界面关闭监听器
 */
public class PasswordConfigCloseListener implements View.OnClickListener
{
    public final PasswordConfigActivity activity;

    public PasswordConfigCloseListener(PasswordConfigActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
