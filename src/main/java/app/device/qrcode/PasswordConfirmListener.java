/*
 * Handles the confirm button of the password dialog for a scanned code. It checks the entered
 * password, uses it to copy the scanned file through QrCodeBusiness, then decodes the device list
 * from the same scan with that password, opens ScanResultActivity with it and closes the capture
 * screen.
 */
package app.device.qrcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;
import com.hik.mobileutility.MobileUtility;

import app.device.business.QrCodeBusiness;
import app.device.model.DeviceConnectInfo;

import java.io.Serializable;

public class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final CaptureActivity activity;

    public PasswordConfirmListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String password = activity.editText.getText().toString();
        // Empty input shows the placeholder hint in red and returns early without trying the
        // password.
        if (TextUtils.isEmpty(password)) {
            activity.editText.showError();
            activity.hintTextView.setText(R.string.kPasswordPlaceHolder);
            activity.hintTextView.setTextColor(activity.getResources().getColor(R.color.main_red_color));
            return;
        }

        boolean copyRet = QrCodeBusiness.getInstance().copyFile(activity.scanResult, password);
        // A failed copy is reported as a wrong password, and no device list is read.
        if (!copyRet) {
            activity.editText.showError();
            activity.hintTextView.setText(R.string.kErrorApplicationPasswordWrong);
            activity.hintTextView.setTextColor(activity.getResources().getColor(R.color.main_red_color));
            return;
        }

        Intent intent = new Intent(activity, ScanResultActivity.class);
        // The list must be Serializable to travel as the scanlist extra; if fromQrDeviceInfos
        // returns a type that is not, this cast throws.
        Serializable tmps = (Serializable) DeviceConnectInfo.fromQrDeviceInfos(
                MobileUtility.getInstance().getDeviceListEx(activity.scanResult, password));

        intent.putExtra("scanlist", tmps);
        activity.startActivity(intent);
        activity.finish();
    }
}
