/*
 * Dialog button handler for a text-input dialog: it hides the soft keyboard for the given EditText
 * through LocalDeviceInfoActivity.hideKeyboardFor, then clears the field's text. Nothing else in
 * the activity changes.
 */
package app.device.adddevice.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class EditTextConfirmListener implements DialogInterface.OnClickListener {
    public final LocalDeviceInfoActivity activity;
    public final EditText inputText;

    public EditTextConfirmListener(LocalDeviceInfoActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalDeviceInfoActivity.hideKeyboardFor((Activity) activity, inputText);
        inputText.setText("");
    }
}
