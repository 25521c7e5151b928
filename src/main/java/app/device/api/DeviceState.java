/*
 * Holds runtime flags for one device (connected, busy, ready) and an array of resolution options.
 * The flags are read and written without locking, while the array is swapped and read under
 * infosLock. getChannelInfos returns null when nothing is set, or else a shallow clone, so callers
 * can reorder their copy without changing the stored array.
 */
package app.device.api;

import app.quality.custom.option.ResolutionOption;

public class DeviceState {
    public boolean connected = false;
    public ResolutionOption[] channelInfos = null;
    public final Object infosLock = new Object();
    public boolean busy = false;
    public boolean ready = false;

    public void setConnected(boolean isConnected) {
        this.connected = isConnected;
    }

    public void setChannelInfos(ResolutionOption[] channelInfos) {
        synchronized (infosLock) {
            this.channelInfos = channelInfos;
        }
    }

    public ResolutionOption[] getChannelInfos() {
        synchronized (infosLock) {
            if (channelInfos == null) {
                return null;
            }
            return (ResolutionOption[]) channelInfos.clone();
        }
    }

    public void setBusy(boolean isbusy) {
        this.busy = isbusy;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setReady(boolean isReady) {
        this.ready = isReady;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isReady() {
        return ready;
    }
}
