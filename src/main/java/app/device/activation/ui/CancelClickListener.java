/*
 * Cancel button of the activation screen: hides the soft keyboard for the clicked view, reports
 * RESULT_CANCELED to the caller that used startActivityForResult, and finishes.
 */
package app.device.activation.ui;

import android.app.Activity;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;

public class CancelClickListener implements View.OnClickListener {
    public final ActivateDeviceActivity activity;

    public CancelClickListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(v);
        // Set before finish so the result goes back with the closing activity.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
