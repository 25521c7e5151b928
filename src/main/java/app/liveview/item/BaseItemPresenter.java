/*
 * Static pass-throughs to DeviceNameFormatter, where the channel name string is handed over as the
 * channel object and printed as given.
 */
package app.liveview.item;

import app.device.api.DeviceBase;
import app.device.model.channel.AlarmChannel;
import app.liveview.PlayItem;
import app.playback.util.DeviceNameFormatter;

import frame.gaia.error.ErrorPair;

/**
 * Texts shown in a live window about its channel: a status message, a failure, or the plain
 * device and channel line again.
 */
public class BaseItemPresenter {
    /**
     * resId is a string resource id, read from the window's context.
     */
    public static void showMessage(PlayItem item, String deviceName, String channelName, int resId, boolean toast) {
        DeviceNameFormatter.showStatus(item, deviceName, channelName, resId, toast);
    }

    /**
     * The error pair is turned into text by ErrorMessages.describe before it is shown.
     */
    public static void showFailure(PlayItem item, String deviceName, String channelName, ErrorPair error, boolean toast) {
        DeviceNameFormatter.showError(item, deviceName, channelName, error, toast);
    }

    public static void showFailure(PlayItem item, String deviceName, String channelName, String message, boolean toast) {
        DeviceNameFormatter.showError(item, deviceName, channelName, message, toast);
    }

    /**
     * Rebuilds the names-only line from the item's own live stream and playback names.
     */
    public static void refreshItem(PlayItem item, DeviceBase device, AlarmChannel channel) {
        DeviceNameFormatter.showInfo(item, device, channel);
    }
}
