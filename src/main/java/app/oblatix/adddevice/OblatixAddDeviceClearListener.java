/*
 * Dialog button handler for the add-device screen that empties the verification-code field and
 * then reopens the verification-code dialog, so the user retypes the code from a blank field.
 */
package app.oblatix.adddevice;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class OblatixAddDeviceClearListener implements DialogInterface.OnClickListener {
    public final OBLATIXAddDeviceActivity activity;

    public OblatixAddDeviceClearListener(OBLATIXAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        OBLATIXAddDeviceActivity.getVerifyCodeEditText(this.activity).setText("");
        OBLATIXAddDeviceActivity.getVerifyCodeDialog(this.activity).show();
    }
}
