/*
 * TextWatcher on the port field: beforeTextChanged snapshots the old text, and afterTextChanged
 * parses the new text and puts the snapshot back when the number is out of range, moving the
 * cursor to the end. ignoreChange is true whenever the next edit should be validated.
 */
package app.device.adddevice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

// Restores the previous port text when the entered value leaves 1..65535.
public class PortWatcher implements TextWatcher {
    public final LocalDeviceInfoActivity activity;
    public String lastText;
    public boolean ignoreChange;

    public PortWatcher(LocalDeviceInfoActivity activity) {
        this.activity = activity;
        // Starts true, so the first edit is validated.
        this.ignoreChange = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // False only right after a restore below: the setText it triggers skips validation once
        // and sets the flag back to true. Example: "8000" edited to "80000" is restored to "8000".
        if (!ignoreChange) {
            ignoreChange = true;
            return;
        }

        // Text that does not parse, such as an empty field, throws and is left as typed.
        try {
            int port = Integer.valueOf(s.toString());
            if (port < 1 || port > 65535) {
                ignoreChange = false;
                LocalDeviceInfoActivity.getPortEdit(activity).setText(lastText);
                LocalDeviceInfoActivity.getPortEdit(activity).setSelection(LocalDeviceInfoActivity.getPortEdit(activity).length());
            }
        } catch (Exception e) {
        }
    }
}
