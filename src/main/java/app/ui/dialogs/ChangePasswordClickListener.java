/*
 * Handles the confirm button of the password dialog on the device info screen. It hides the
 * keyboard and rejects an empty entry with an error dialog. Otherwise it starts the activity's
 * ModifyDeviceTask on the thread pool with the password and a device filled in by the activity.
 */
package app.ui.dialogs;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Hides soft keyboard and starts the password task with the entered password
 */
public class ChangePasswordClickListener implements DialogInterface.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;
	public final EditText passwordField;

	public ChangePasswordClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity, EditText passwordField) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SADPDeviceInfoActivity.callHideKeyboard(sadpDeviceInfoActivity, passwordField);
		String password = passwordField.getText().toString();
		if (TextUtils.isEmpty(password)) {
			SADPDeviceInfoActivity.callShowErrorDialog(sadpDeviceInfoActivity, sadpDeviceInfoActivity.getResources().getString(R.string.kErrorDevicePasswordNull));
		} else {
			// A new SADPDevice is passed to callSaveToDevice before it is handed to the task.
			SADPDevice device = new SADPDevice();
			SADPDeviceInfoActivity.callSaveToDevice(sadpDeviceInfoActivity, device);
			Object[] params = { password, device };
			SADPDeviceInfoActivity.ModifyDeviceTask task = sadpDeviceInfoActivity.new ModifyDeviceTask();
			// The two-element array is wrapped as the single varargs element, so the task receives
			// one Object[] holding the password and then the device.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[][] { params });
			// Cleared once the task has started, so the password does not stay in the field.
			passwordField.setText("");
		}
	}

}
