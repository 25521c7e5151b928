/*
 * Watches the serial-number field on the add-device screen: each edit recomputes whether the query
 * button is enabled, rewrites the text into DeviceNameFormatter's form, and moves the cursor to
 * the end.
 */
package app.oblatix.adddevice;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

import app.playback.util.DeviceNameFormatter;

public class OblatixAddDeviceTextWatcher implements android.text.TextWatcher {
    public final OBLATIXAddDeviceActivity activity;

    public OblatixAddDeviceTextWatcher(OBLATIXAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        OBLATIXAddDeviceActivity.getQueryButton(activity).setEnabled(OBLATIXAddDeviceActivity.hasSerialInput(activity));
        String deviceSerial = OBLATIXAddDeviceActivity.getSerialEditText(activity).getText().toString();
        String formatted = DeviceNameFormatter.format(deviceSerial);
        // setText notifies this same watcher again, so writing only when the formatted text
        // differs is what stops the edit from recursing forever; on the second pass the text
        // already equals its formatted form.
        if (!deviceSerial.equals(formatted)) {
            OBLATIXAddDeviceActivity.getSerialEditText(activity).setText(formatted);
        }
        // Runs on every pass, including the one set off by setText, so the cursor always ends
        // after the last character.
        OBLATIXAddDeviceActivity.getSerialEditText(activity).setSelection(OBLATIXAddDeviceActivity.getSerialEditText(activity).length());
    }
}
