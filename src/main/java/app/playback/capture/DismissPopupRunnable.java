/*
 * Holds a ChannelPopup.LoadChannelsTask and, when run, sets the shared DeviceBusiness state to
 * false.
 */
package app.playback.capture;

import app.account.impl.DeviceBusiness;

public class DismissPopupRunnable implements Runnable {
    public final ChannelPopup.LoadChannelsTask owner;

    public DismissPopupRunnable(ChannelPopup.LoadChannelsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceBusiness.getInstance().setState(false);
    }
}
