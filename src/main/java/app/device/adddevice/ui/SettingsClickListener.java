/*
 * Handles taps in the more menu: the remote-control row runs the activity's device status check,
 * and the video-password row logs an info line and shows the verify-code dialog.
 */
package app.device.adddevice.ui;

import android.view.View;

import app.logging.Logger;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class SettingsClickListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public SettingsClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == LocalDeviceInfoActivity.getRemoteControlLayout(activity)) {
            LocalDeviceInfoActivity.callCheckDeviceStatus(activity);
        }

        if (v == LocalDeviceInfoActivity.getVideoPasswordLayout(activity)) {
            Logger.info("LocalDeviceInfoActivity", "点击了设置验证码");
            LocalDeviceInfoActivity.callCreateVerifyCodeDialog(activity).show();
        }

        // Posted on every click rather than run inline, so the more popup and dialog close after
        // this handler returns.
        LocalDeviceInfoActivity.getHandler(activity).post(new DismissPopupsRunnable(this));
    }
}
