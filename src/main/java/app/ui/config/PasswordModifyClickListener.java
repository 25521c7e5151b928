/*
 * Opens the password edit screen in MODIFY mode when the change-password row is clicked. The
 * current password state is not checked here, and PasswordEditConfirmListener checks the old
 * password before it stores the new one.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import app.config2.WifiConfig;

import com.NORLEFEN.NVMS7000.ui.control.config.PasswordConfigActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.PasswordEditActivity;

/**
 * 修改密码条目点按监听器
 */
public class PasswordModifyClickListener implements View.OnClickListener
{
    public final PasswordConfigActivity activity;

    public PasswordModifyClickListener(PasswordConfigActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 要求修改应用密码，跳转密码编辑输入界面
        Intent openPasswordEditIntent = new Intent();
        openPasswordEditIntent.setClass(activity, PasswordEditActivity.class);
        openPasswordEditIntent.putExtra("password_mode", WifiConfig.WifiAction.MODIFY);

        activity.startActivity(openPasswordEditIntent);
    }
}
