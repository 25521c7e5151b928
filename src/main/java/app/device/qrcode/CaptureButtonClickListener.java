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
        if (v == CaptureActivity.getLeftImageView(activity)) {
            activity.finish();
        } else if (v == CaptureActivity.getRightImageView(activity)) {
            activity.startActivityAndFinish(activity, OBLATIXAddDeviceActivity.class);
        } else if (v == CaptureActivity.getKnowButton(activity)) {
            CaptureActivity.getMaskLayout(activity).setVisibility(View.GONE);
        }
    }
}
