/*
 * Adds a device through AccountManager off the main thread and shows a dialog while it runs.
 * onPreExecute stores the dialog in the fragment, doInBackground makes the blocking call and
 * records the error on failure, and onPostExecute dismisses the dialog, then either removes the
 * device's row or shows the error text as a toast.
 */
package app.device.ui;

import android.content.Context;
import android.os.AsyncTask;

import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.error.ErrorMessages;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.ToastHelper;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class UpgradeCheckTask extends AsyncTask<Object, Object, Boolean> {
    public final DeviceDetail device;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main thread.
     */
    public ErrorPair error;
    public final DeviceSelectHandler selectHandler;

    public UpgradeCheckTask(DeviceSelectHandler selectHandler, DeviceDetail device) {
        this.selectHandler = selectHandler;
        this.device = device;
    }

    @Override
    public void onPostExecute(Boolean bool) {
        this.selectHandler.fragment.dialog.dismiss();
        if (bool.booleanValue()) {
            this.selectHandler.fragment.removeDevice(this.device.getTimestamp());
            return;
        }
        ToastHelper.makeToast((Context) this.selectHandler.fragment.getActivity(), ErrorMessages.getInstance().describe(this.error), 0).show();
    }

    @Override
    public Boolean doInBackground(Object... params) {
        if (AccountManager.getInstance().addDevice(this.device)) {
            return Boolean.valueOf(true);
        }
        // Read right after the failed call so the recorded error belongs to this add attempt.
        this.error = ErrorRegistry.getCurrentError();
        return Boolean.valueOf(false);
    }

    @Override
    public void onPreExecute() {
        this.selectHandler.fragment.dialog = DeviceInfoHelper.createDeviceInfo(this.selectHandler.fragment.getActivity(), false, false);
    }
}
