/*
 * Receives real-play stream packets from the network SDK and forwards each one to the owning
 * RealPlayer's onStreamData. When AppLog is enabled, each packet first writes two diagnostic lines
 * to the SD-card log. The first holds the callback arguments and SDK versions; the second holds
 * the owner's port, remaining source buffer, picture size and decoder type.
 */
package app.playback.player;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.RealPlayCallBack;

import app.log.AppLog;
import app.log.SdCardLogWriter;

import org.MediaPlayer.PlayM4.Player;

public class RealPlayDataCallback implements RealPlayCallBack {
    public final RealPlayer owner;

    public RealPlayDataCallback(RealPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void fRealDataCallBack(int realHandle, int dataType, byte[] streamData, int size) {
        if (AppLog.isEnabled()) {
            // getPictureSize fills these out-parameters, whose values are read only for the log
            // line.
            Player.MPInteger nWidth = new Player.MPInteger();
            Player.MPInteger nHeight = new Player.MPInteger();
            Player.getInstance().getPictureSize(this.owner.playPort, nWidth, nHeight);
            SdCardLogWriter.getInstance().writeLog("++++ IN  【预览】SDK回调： iRealHandle: " + realHandle + "     iDataType: " + dataType +
                    "     iDataSize: " + size + "     NET_DVR_GetSDKVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion() + "     NET_DVR_GetSDKBuildVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
            SdCardLogWriter.getInstance().writeLog("++++ IN  【预览】播放库接口： mPlayPort: " + this.owner.playPort + "     getSourceBufferRemain(): " + Player.getInstance().getSourceBufferRemain(this.owner.playPort) + "     width: " + nWidth.value + "     height: " + nHeight.value + "     getDecoderType(): " + Player.getInstance().getDecoderType(this.owner.playPort) + "     getSdkVersion(): " + Player.getInstance().getSdkVersion());
        }
        // Forwarding happens whether or not logging ran.
        this.owner.onStreamData(dataType, streamData, size);
    }
}
