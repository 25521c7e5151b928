/*
 * Opens the password edit screen from the enable or disable password row, and picks the edit mode
 * from whether a password is currently set. The switch image changes to its target state at once,
 * before the edit screen reports any outcome.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import app.config2.WifiConfig;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.config.PasswordConfigActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.PasswordEditActivity;

/**
 * 启用/禁用密码条目点按监听器
 */
public class PasswordCreateClickListener implements View.OnClickListener
{
    public final PasswordConfigActivity activity;

    public PasswordCreateClickListener(PasswordConfigActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 打开密码编辑界面
        Intent openPasswordEditIntent = new Intent();
        openPasswordEditIntent.setClass(activity, PasswordEditActivity.class);

        // 获取当前密码状态，用于设置打开密码编辑界面的目的
        boolean passwordEnable = PasswordConfigActivity.isPasswordEnabled(activity);
        WifiConfig.WifiAction mode;
        // With no password set, the on image is shown and CREATE is requested. With a password
        // set, the off image is shown and CLEAR is requested. The mode enum is sent as the
        // password_mode extra.
        if (!passwordEnable)
        {
            // 当前没有设置密码，跳转密码设置界面
            PasswordConfigActivity.getSwitchImageView(activity).setImageResource(R.mipmap.switch_on_btn);
            mode = WifiConfig.WifiAction.CREATE;
        }
        else
        {
            // 当前已经设置密码，跳转密码撤销页面
            PasswordConfigActivity.getSwitchImageView(activity).setImageResource(R.mipmap.switch_off_btn);
            mode = WifiConfig.WifiAction.CLEAR;
        }

        openPasswordEditIntent.putExtra("password_mode", mode);
        activity.startActivity(openPasswordEditIntent);
    }
}
