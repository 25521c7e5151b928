/*
 * Sends pan-tilt-zoom commands to a camera over one of two paths. controlPreset and controlSpeed
 * call HCNetSDK with an integer handle; on failure they map NET_DVR_GetLastError through
 * ErrorCodeMap. controlPtzAction goes through sendPtzCommand, which turns a command number into an
 * EZPTZCommand and sends it with CloudSdkGateway. Cloud exceptions are mapped through
 * OblatixSdkErrorMapper, and unsupported commands raise PlayComponentErrors code 2. Every failure
 * overwrites lastError and nothing resets it on success, so getError returns the most recent
 * failure, not the result of the last call.
 */
package app.ptz;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import app.oblatix.error.OblatixSdkErrorMapper;
import app.player.errors.PlayComponentErrors;
import app.player.sdk.CloudSdkGateway;
import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import device.hcnet.errors.ErrorCodeMap;
import frame.gaia.error.ErrorPair;

/**
 * 云台控制器
 */
public class PtzController implements PtzControl {
    /**
     * Starts as an UnknownError placeholder (-1) and is replaced only when a call fails.
     */
    public ErrorPair lastError = new ErrorPair("UnknownError", -1);

    /** 将云台命令编号转换为萤石云台命令，不支持时返回null */
    public final EZConstants.EZPTZCommand getPTZCommandByHK(int ptzOrder) {
        // Only the numbers 1–4 (up, down, left, right) and 9–10 (zoom in, zoom out) are mapped;
        // any other value, such as 5, leaves this null, and sendPtzCommand treats that as
        // unsupported.
        EZConstants.EZPTZCommand ptzCommand = null;
        switch (ptzOrder) {
            case 1:
                ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                break;
            case 2:
                ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                break;
            case 3:
                ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                break;
            case 4:
                ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                break;
            case 9:
                ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandZoomIn;
                break;
            case 10:
                ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
                break;
        }
        return ptzCommand;
    }

    @Override
    public ErrorPair getError() {
        return lastError;
    }

    @Override
    public boolean controlPreset(int playHandle, int presetCmd, int presetId) {
        // The handle is passed straight through as the first SDK argument; on success lastError
        // keeps whatever it held before.
        if (HCNetSDK.getInstance().NET_DVR_PTZPreset(playHandle, presetCmd, presetId)) {
            return true;
        } else {
            // The SDK's last error is read right after the failed call, so the mapped code belongs
            // to this call.
            int errCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            lastError = ErrorCodeMap.getInstance().raise(errCode);
            return false;
        }
    }

    @Override
    public boolean controlSpeed(int playHandle, boolean stop, int ptzOrder, int presetPtzSpeed) {
        // The boolean is sent to the SDK as an int flag: stop=true becomes 1 and stop=false
        // becomes 0, passed as the third argument after the command.
        int isStop = 0;
        if (stop) {
            isStop = 1;
        }
        if (HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(playHandle, ptzOrder, isStop, presetPtzSpeed)) {
            return true;
        } else {
            int errCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            lastError = ErrorCodeMap.getInstance().raise(errCode);
            return false;
        }
    }

    @Override
    public boolean controlPtz(PlayParamInfo playParam, ErrorStatusInfo ptzChannel, int ptzOrder, int presetPtzSpeed) {
        return false;
    }

    @Override
    public boolean controlPtzAction(PlayParamInfo playParam, ErrorStatusInfo ptzChannel, boolean stop, int ptzOrder, int presetPtzSpeed) {
        // Delegates to the cloud path with fixed values for the orientation flag and degree; those
        // two arguments are not read in sendPtzCommand.
        return sendPtzCommand(false, playParam, ptzChannel, stop, ptzOrder, presetPtzSpeed, -1);
    }

    /**
     * 发送PTZ更新命令
     *
     * @param playInfo  云台配置信息
     * @param errInfo   镜头配置信息
     * @param stop      是否停止
     * @param command   云台运行命令
     * @param speed     旋转速度
     * @return 是否发送成功
     */
    public final boolean sendPtzCommand(boolean isLandscape, PlayParamInfo playInfo, ErrorStatusInfo errInfo, boolean stop, int command, int speed, int degree) {
        // The cloud camera id is taken from the play info's title, and the channel number comes
        // from the channel info.
        String cameraId = playInfo.getTitle();
        int channelNo = errInfo.getChannelNo();

        // stop selects STOP and otherwise START; for example command 9 with stop=false sends
        // ZoomIn with START at the given speed.
        EZConstants.EZPTZAction action = stop
                ? EZConstants.EZPTZAction.EZPTZActionSTOP
                : EZConstants.EZPTZAction.EZPTZActionSTART;
        EZConstants.EZPTZCommand ptzCommand = getPTZCommandByHK(command);
        // An unsupported command never reaches the cloud gateway; it only records
        // PlayComponentErrors code 2 and returns false.
        if (ptzCommand != null) {
            try {
                // The gateway's own boolean result is returned as is, so a false without an
                // exception leaves lastError unchanged.
                return CloudSdkGateway.getInstance().controlPtz(cameraId, channelNo, ptzCommand, action, speed);
            } catch (BaseException e) {
                int errorCode = e.getErrorCode();
                // Cloud SDK failures go through OblatixSdkErrorMapper, not the ErrorCodeMap used for
                // the SDK calls above.
                lastError = OblatixSdkErrorMapper.getInstance().raise(errorCode);
                return false;
            }
        } else {
            lastError = PlayComponentErrors.getInstance().raise(2);
            return false;
        }
    }

}
