/*
 * Shared click handler for the capture screen's buttons, told apart by identity against the
 * activity's fields: left closes the screen, right replaces it with OBLATIXAddDeviceActivity, and
 * the know button hides the mask overlay.
 */
package app.device.qrcode;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class CaptureButtonClickListener implements View.OnClickListener{
    public final CaptureActivity activity;

    public CaptureButtonClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.leftButton) {
            activity.finish();
        } else if (v == activity.rightButton) {
            activity.startActivityAndFinish(activity, OBLATIXAddDeviceActivity.class);
        } else if (v == activity.knowButton) {
            activity.maskLayout.setVisibility(View.GONE);
        }
    }
}
