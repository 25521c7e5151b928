/*
 * Key listener that consumes back-key presses so back does nothing while it is installed; every
 * other key, and the back key's key-up, is passed on.
 */
package app.device.config.web;

import android.view.KeyEvent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class KeyDownChecker implements View.OnKeyListener {
    public final LocalDeviceConfigActivity.LoadDeviceTask keyHandler;

    public KeyDownChecker(LocalDeviceConfigActivity.LoadDeviceTask handleLocalConfigTask) {
        this.keyHandler = handleLocalConfigTask;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        } else {
            return false;
        }
    }
}
