/*
 * Cancel button handler for the cloud P2P enable screen. It hides the keyboard, then finishes the
 * activity with RESULT_CANCELED and an Intent with no extras, so the caller receives no data.
 */
package app.ui.dialogs.hikconnect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect.EnableHikConnectActivity;

public class CancelListener implements View.OnClickListener {
    public final EnableHikConnectActivity activity;

    public CancelListener(EnableHikConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /*
        * 隐藏键盘
        * */
        EnableHikConnectActivity.hideKeyboard(activity, v);
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
