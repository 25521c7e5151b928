/*
 * Opens the system picker for an image so a QR code can be read from a saved picture; the result
 * returns to the capture activity under request code 404.
 */
package app.device.qrcode;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;

import app.ui.widget.ToastHelper;

public class PickImageClickListener implements View.OnClickListener{
    public final CaptureActivity activity;

    public PickImageClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开手机中的相册
        activity.ignoreStop = true;
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);

        innerIntent.setType("image/*");

        // The chooser lets the user pick any app that can supply image content.
        Intent wrapperIntent2 = Intent.createChooser(innerIntent, activity.getString(R.string.kSelectQRCodePic));

        activity.startActivityForResult(wrapperIntent2, 404);

        ToastHelper.showToast(activity.getApplicationContext(), R.string.kSelectQRCodePic, Toast.LENGTH_LONG);
    }
}
