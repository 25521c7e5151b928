/*
 * Intercepts the hardware back key on the config web view and hands it to the page's own
 * webViewGoBack function instead of letting the view or activity handle it.
 */
package app.device.config.web;

import android.view.KeyEvent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class BackKeyListener implements View.OnKeyListener {
    public final JsBridge owner;
    public BackKeyListener(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
        {
            owner.activity.webView.loadUrl("javascript:webViewGoBack()");
            // Returning true consumes the key-down, so the default back handling never runs for
            // it.
            return true;
        }
        else
        {
            return false;
        }
    }
}
