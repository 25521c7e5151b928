/*
 * Drives the enable screen around a device task. A wait dialog is created before the task runs and
 * stored on the activity, then hidden when the result arrives. A failure shows the error text as a
 * short toast and keeps the screen open. Success shows a long toast and finishes with RESULT_OK
 * plus the cloud P2P state.
 */
package app.ui.dialogs.hikconnect;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.error.ErrorMessages;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect.EnableHikConnectActivity;

import frame.gaia.error.ErrorPair;

public class HikConnectResultCallback implements DeviceTaskRunner.DeviceCallback {
    public final EnableHikConnectActivity activity;

    public HikConnectResultCallback(EnableHikConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(SADPDevice device) {
        EnableHikConnectActivity.setDialog(activity, DeviceInfoHelper.showWaitDialog(activity, false, false));
    }

    @Override
    public void onModifyResult(boolean result, ErrorPair error, SADPDevice device) {
        // Relies on onDeviceSelected having stored the dialog first; both tasks call it from
        // onPreExecute.
        EnableHikConnectActivity.getDialog(activity).hide();

        if (!result) {
            /*
            * 若操作失败，提示错误信息
            * */
            String info = ErrorMessages.getInstance().describe(error);
            ToastHelper.showToast(activity, info, Toast.LENGTH_SHORT);
            return ;
        }

        ToastHelper.showToast(activity, R.string.kModifySucc, Toast.LENGTH_LONG);

        /*
        * 数据回传至上一级，并关闭Activity
        * */
        Intent intent = new Intent();
        // Encodes the state as 1 when cloud P2P is open and 2 when closed, reading the activity's
        // device rather than the device argument.
        intent.putExtra("cloud_p2p_open_status", EnableHikConnectActivity.getDevice(activity).isCloudP2pOpen() ? 1 : 2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
