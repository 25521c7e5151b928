/*
 * Toggles fingerprint unlock on the password settings screen. A click while it is enabled turns it
 * off. A click while it is disabled turns it on only if the device has enrolled fingerprints;
 * otherwise a tip dialog is shown and the state is left unchanged. The persisted SystemConfig
 * value and the activity's flag are changed together, and updateFingerprintSwitch runs at the end
 * of every click.
 */
package app.ui.config;

import android.view.View;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import app.config.SystemConfig;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.config.PasswordConfigActivity;

/**
 * 开启/关闭指纹按键点按监听器
 */
public class FingerprintSwitchListener implements View.OnClickListener
{
    public final PasswordConfigActivity activity;

    public FingerprintSwitchListener(PasswordConfigActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 要求开启或关闭指纹识别
        if (PasswordConfigActivity.isFingerprintEnabled(activity))
        {
            SystemConfig.getInstance().setFingerPrint(false);
            PasswordConfigActivity.setFingerprintEnabled(activity, false);
        }
        else
        {
            // 指纹不可用时弹出提示
            if (!FingerprintManagerCompat.from(activity).hasEnrolledFingerprints())
            {
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setTitle(R.string.kUseFingerprintTip);
                builder.setMessage(R.string.kUseFingerprintTipDetail);

                builder.setPositiveButton(R.string.kConfirm, new FingerprintTipOkListener(this));

                // The dialog is kept on the activity and then shown through that same stored
                // reference.
                PasswordConfigActivity.setSecurityInfo(activity, builder.create());
                PasswordConfigActivity.getSecurityInfo(activity).show();
            }
            else
            {
                SystemConfig.getInstance().setFingerPrint(true);
                PasswordConfigActivity.setFingerprintEnabled(activity, true);
            }
        }

        // This also runs on the tip-dialog path, where the flag has not changed.
        PasswordConfigActivity.updateFingerprintSwitch(activity);
    }
}
