/*
 * Changes the selected device's alarm state in the background and reports back on the UI thread.
 * onPreExecute shows a progress dialog, and doInBackground calls the manager and keeps any error
 * in failure. onPostExecute dismisses the dialog; on failure it also resets the switch image and
 * shows the error, and in every case it rebinds the adapter.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;

import cloud.teltavo.CloudMessageManager;
import app.ui.widget.ToastHelper;
import app.ui.helper.DeviceInfoHelper;
import app.error.ErrorMessages;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

/**
 * 报警消息开启关闭
 */
public class SwitchStateTask extends AsyncTask<Object, Object, Boolean> {

    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes that write visible
     * there.
     */
    public ErrorPair failure = null;
    public final AlarmAdapter adapter;

    public Dialog loadingDialog;

    public SwitchStateTask(AlarmAdapter alarmAdapter) {
        this.adapter = alarmAdapter;
    }

    @Override
    public void onPostExecute(Boolean bResult) {

        // Errors from dismissing are swallowed so the result is still handled, and the reference
        // is cleared either way.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            loadingDialog = null;
        }
        if (!bResult) {
            ErrorMessages eMsg = ErrorMessages.getInstance();
            String strMsg = eMsg.describe(failure);

            if (AlarmAdapter.getSelectedDevice(adapter).getAccessLevel() == 0) {
                if (AlarmAdapter.getSwitchImage(adapter) != null)
                    AlarmAdapter.getSwitchImage(adapter).setImageResource(R.mipmap.switch_off_btn);
            } else {
                if (AlarmAdapter.getSwitchImage(adapter) != null)
                    AlarmAdapter.getSwitchImage(adapter).setImageResource(R.mipmap.switch_on_btn);
            }

            ToastHelper.makeToast(AlarmAdapter.getContext(adapter), strMsg, Toast.LENGTH_SHORT).show();
        }
        // Runs on success and on failure alike, so every row redraws its switch from the device's
        // access level.
        adapter.notifyDataSetChanged();
    }

    @Override
    public Boolean doInBackground(Object... params) {
        boolean ret;
        // Access level 0 calls add on the manager and any other level calls contains; the selected
        // device is read again from the adapter each time, so it must still be set.
        if (AlarmAdapter.getSelectedDevice(adapter).getAccessLevel() == 0) {
            ret = CloudMessageManager.getInstance().add(AlarmAdapter.getSelectedDevice(adapter));
        } else {
            ret = CloudMessageManager.getInstance().contains(AlarmAdapter.getSelectedDevice(adapter));
        }

        if (!ret) {
            failure = ErrorRegistry.getCurrentError();
            return false;
        }
        return true;
    }

    @Override
    public void onPreExecute() {

        loadingDialog = DeviceInfoHelper.createProgressDialog(AlarmAdapter.getContext(adapter), false, false);
    }
}
