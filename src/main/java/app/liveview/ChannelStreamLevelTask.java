/*
 * Sends one channel's video level to the cloud SDK off the calling thread. The constructor fixes
 * the serial, channel number and level, and run passes them to CloudSdkGateway, then logs whether
 * the SDK accepted the change. An SDK BaseException is printed and swallowed, so a failure never
 * reaches the code that started the thread.
 */
package app.liveview;

import app.player.sdk.CloudSdkGateway;
import app.logging.Logger;

import com.videogo.exception.BaseException;

public class ChannelStreamLevelTask
        implements Runnable {

    public final String deviceId;
    public final int channelNo;
    public final int videoLevel;
    public final LiveViewControl2 owner;

    public ChannelStreamLevelTask(LiveViewControl2 host, String deviceId, int channelNo, int videoLevel) {
        this.owner = host;
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.videoLevel = videoLevel;
    }

    @Override
    public void run() {
        try {
            boolean isSucess = CloudSdkGateway.getInstance().setVideoLevel2(deviceId, channelNo, videoLevel);
            Logger.info("LiveViewControl"
                    , "isSucess:" + isSucess +
                    ",getVideoLevel():" + videoLevel +
                    "(0=流畅，2=清晰)");
        } catch (BaseException e) {
            e.printStackTrace();
        }
    }
}
