package app.device.config.web;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class ViewHider implements Runnable {
    public final JsBridge owner;
    public ViewHider(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LocalDeviceConfigActivity.getWaitProgressBar(owner.activity).setVisibility(View.GONE);
        LocalDeviceConfigActivity.getTitleBar(owner.activity).setVisibility(View.INVISIBLE);
    }
}
