/*
 * Kinds of recording source: local or cloud, for a whole device or a single channel.
 */
package app.playback.source;

public enum PlaybackSource {
    DEVICE_LOCAL,               //设备本地录像
    DEVICE_CLOUD,               //设备云录像
    DEVICE_LOCAL_SINGLE_CHANNEL,//通道本地录像
    DEVICE_CLOUD_SINGLE_CHANNEL,//通道云录像
}
