/*
 * Implements the gateway operations for the global SDK, mostly by forwarding each call to the
 * EZGlobalSDK singleton. createPlayer2 can route through EzvizAPI instead. probeDevice unwraps a
 * result object into either a return value or a thrown BaseException. CloudSdkGateway.setSdkType
 * calls initSdk right after constructing this object, so the library is loaded before other calls.
 * It calls release when switching to the open type.
 */
package app.player.sdk;

import android.app.Application;

import com.videogo.constant.Config;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZUserInfo;

import java.util.Calendar;
import java.util.List;

/**
 * SDK访问接口类
 */
public class GlobalSdkGateway extends CloudSdkGateway {

    /**
     * 获取未读消息数量
     */
    @Override
    public int getUnreadMessageCount2(String deviceSerial, EZConstants.EZMessageType messageType) throws BaseException {
        // Returns the SDK's count unchanged; any failure reaches the caller as the BaseException
        // raised by the SDK call.
        return EZGlobalSDK.getInstance().getUnreadMessageCount(deviceSerial, messageType);
    }

    /**
     * 创建播放器
     */
    @Override
    public EZPlayer createPlayer2(boolean method, String deviceSerial, int cameraNo) {
        // When method is true the player comes from EzvizAPI with a fixed third argument of 1;
        // otherwise from EZGlobalSDK's own createPlayer with just serial and camera number.
        if (method) {
            return EzvizAPI.getInstance().createPlayerWithDeviceSerial(deviceSerial, cameraNo, 1);
        } else {
            return EZGlobalSDK.getInstance().createPlayer(deviceSerial, cameraNo);
        }
    }

    /**
     * 获取设备列表
     */
    @Override
    public List<EZDeviceInfo> getDeviceList2(int start, int size) throws BaseException {
        // start and size go straight to the SDK as paging values, with no range checks on this
        // side.
        return EZGlobalSDK.getInstance().getDeviceList(start, size);
    }

    /**
     * 获取告警列表
     */
    @Override
    public List<EZAlarmInfo> getAlarmList2(String deviceSerial, int cameraNo, int page, Calendar begin, Calendar end) throws BaseException {
        return EZGlobalSDK.getInstance().getAlarmList(deviceSerial, cameraNo, page, begin, end);
    }

    /**
     * 搜索录像文件
     */
    @Override
    public List<EZDeviceRecordFile> searchRecordFiles(String deviceSerial, int cameraNo, Calendar begin, Calendar end) throws BaseException {
        // The search goes to the device itself through searchRecordFileFromDevice, using the
        // caller's begin and end unchanged.
        return EZGlobalSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, begin, end);
    }

    /**
     * 打开登录页
     */
    @Override
    public void openLoginPage2(int method) {
        // Unlike the open gateway, the method argument is handed on to the SDK.
        EZGlobalSDK.getInstance().openLoginPage(method);
    }

    /**
     * 删除设备
     */
    @Override
    public boolean deleteDevice2(String deviceSerial) throws BaseException {
        return EZGlobalSDK.getInstance().deleteDevice(deviceSerial);
    }

    /**
     * 设置视频清晰度
     */
    @Override
    public boolean setVideoLevel2(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        return EZGlobalSDK.getInstance().setVideoLevel(deviceSerial, cameraNo, videoLevel);
    }

    /**
     * 控制云台
     */
    @Override
    public boolean controlPtz(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction ptzAction, int speed) throws BaseException {
        return EZGlobalSDK.getInstance().controlPTZ(deviceSerial, cameraNo, command, ptzAction, speed);
    }

    /**
     * 添加设备
     */
    @Override
    public boolean addDevice2(String deviceSerial, String validateCode) throws BaseException {
        return EZGlobalSDK.getInstance().addDevice(deviceSerial, validateCode);
    }

    /**
     * 删除告警
     */
    @Override
    public boolean deleteAlarms(List<String> alarmIdList) throws BaseException {
        return EZGlobalSDK.getInstance().deleteAlarm(alarmIdList);
    }

    /**
     * 设置告警状态
     */
    @Override
    public boolean setAlarmStatus2(List<String> alarmIdList, EZConstants.EZAlarmStatus alarmStatus) throws BaseException {
        return EZGlobalSDK.getInstance().setAlarmStatus(alarmIdList, alarmStatus);
    }

    /**
     * 获取EZ访问令牌
     */
    @Override
    public EZAccessToken getAccessToken() {
        return EZGlobalSDK.getInstance().getEZAccessToken();
    }

    /**
     * 探测设备
     */
    @Override
    public EZProbeDeviceInfo probeDevice(String serial) throws BaseException {
        // The second argument is passed as null. The SDK reports failure inside the result rather
        // than by throwing, so a stored BaseException is rethrown here; otherwise the probe info
        // from the result is returned.
        EZProbeDeviceInfoResult result = EZGlobalSDK.getInstance().probeDeviceInfo(serial, null);
        if (result.getBaseException() != null) throw result.getBaseException();
        return result.getEZProbeDeviceInfo();
    }

    /**
     * 初始化SDK
     */
    public void initSdk(Application application, String key, String address, String port) {
        // Both the Config flag and the log setting are applied before initLib, using whatever
        // values were on CloudSdkGateway when setSdkType ran.
        Config.SHOW_WEBVIEW_BACK_BUTTON = CloudSdkGateway.showWebViewBackButton;
        EZGlobalSDK.showSDKLog(CloudSdkGateway.logEnabled);
        EZGlobalSDK.initLib(application, key);
        // Both values must be non-null for a custom server URL; from setSdkType these are
        // appSecret and serverAddress.
        if (address != null && port != null) {
            EzvizAPI.getInstance().setServerUrl(address, port);
        }
        // The new handler captures the default handler already installed and forwards to it. Each
        // initialization therefore wraps the previous one, so after a type switch the earlier
        // gateway's handler stays in the chain.
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
    }

    /**
     * 获取用户信息
     */
    @Override
    public EZUserInfo getUserInfo2() throws BaseException {
        return EZGlobalSDK.getInstance().getUserInfo();
    }

    /**
     * 注销登录
     */
    @Override
    public void logout2() {
        EZGlobalSDK.getInstance().logout();
    }

    /**
     * 打开修改密码页面
     */
    @Override
    public void openChangePasswordPage2() {
        EZGlobalSDK.getInstance().openChangePasswordPage();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Shuts the global library down; setSdkType drops its reference right after this call.
        EZGlobalSDK.finiLib();
    }

}
