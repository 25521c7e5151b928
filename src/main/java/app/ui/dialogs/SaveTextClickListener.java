/*
 * A dialog button listener that hides the soft keyboard for the given text field through the
 * activity and then empties the field. The text is not saved or sent.
 */
package app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Clicking the button hides soft keyboard and clears the text field
 */
public class SaveTextClickListener implements DialogInterface.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;
	public final EditText editText;

	public SaveTextClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity, EditText editText) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SADPDeviceInfoActivity.callHideKeyboard(sadpDeviceInfoActivity, editText);
		// Emptied after the keyboard is hidden, so the field is blank the next time it is shown.
		editText.setText("");
	}

}
