/*
 * Dialog click listener that keeps a reference to the add-device activity but takes no action when
 * its button is pressed.
 */
package app.oblatix.adddevice;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final OBLATIXAddDeviceActivity activity;

    public CancelClickListener(OBLATIXAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
