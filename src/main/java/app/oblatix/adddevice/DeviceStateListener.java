/*
 * Login callback that, on a failed login, clears the devices of the fragment's device list
 * controller when one exists; a successful result changes nothing.
 */
package app.oblatix.adddevice;

import app.player.callback.UserSession;

public class DeviceStateListener implements UserSession.LoginCallback {
    public final ICloudFragment fragment;

    public DeviceStateListener(ICloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean successful) {
        if (!successful) {
            if (ICloudFragment.getDeviceList(fragment) != null) {
                ICloudFragment.getDeviceList(fragment).clearDevices();
            }
        }
    }
}
