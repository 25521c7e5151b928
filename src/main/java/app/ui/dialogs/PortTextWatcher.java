/*
 * Checks the port field of the device info screen as it is edited. beforeTextChanged keeps the old
 * text. afterTextChanged parses the new text, and for 0 or any value above 65535 it shows an error
 * toast and puts the old text back with the cursor at the end.
 */
package app.ui.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * TextWatcher for Port setting and validating this setting at the same time
 */
public class PortTextWatcher implements TextWatcher {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;
	// false while the previous value is being restored, so that change is not validated
	public boolean isFirst;
	public String previousValue;
	
	public PortTextWatcher(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
		isFirst = true;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousValue = s.toString();
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Putting the old text back calls this method again. This branch skips that one call and
		// turns checking back on, so typing 70000 restores the previous text with only one toast.
		if (!isFirst) {
			isFirst = true;
			return;
		}
		String str = s.toString();
		try {
			// Leading zeros parse normally, so "080" is taken as 80 and accepted.
			int port = Integer.valueOf(str);
			if ((port == 0) || (port > 65535)) {
				ToastHelper.showToast(sadpDeviceInfoActivity, R.string.kErrorSADPDevicePortRange, Toast.LENGTH_SHORT);
				isFirst = false;
				SADPDeviceInfoActivity.getPortEdit(sadpDeviceInfoActivity).setText(previousValue);
				SADPDeviceInfoActivity.getPortEdit(sadpDeviceInfoActivity).setSelection(SADPDeviceInfoActivity.getPortEdit(sadpDeviceInfoActivity).length());
			}
		} catch (Exception e) {
		}
	}
}
