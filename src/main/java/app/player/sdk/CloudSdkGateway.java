/*
 * Holds process-wide SDK settings in static fields and defines the abstract camera-cloud
 * operations. OpenSdkGateway and GlobalSdkGateway both implement these operations by forwarding to
 * their SDK. Callers first call init to store the application, key, secret and server address,
 * then call setSdkType, which builds and initializes the matching gateway from those stored values
 * and releases the other one. getInstance then returns the gateway that matches the current type.
 * Logging and web-view flags must be set before setSdkType, because initSdk reads them while it
 * runs.
 */
package app.player.sdk;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZUserInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 萤石云SDK访问接口
 */
public abstract class CloudSdkGateway {

    /**
     * Defaults to the open type, but no gateway object exists until setSdkType runs, so
     * getInstance returns null before that.
     */
    public static SdkType sdkType = SdkType.OPEN_SDK_TYPE;
    public static Application application = null;
    public static String appKey = null;
    public static String appSecret = null;
    public static String serverAddress = null;
    /**
     * After any setSdkType call, at most one of this field and globalSdkGateway is non-null; the
     * other has been released and cleared.
     */
    public static OpenSdkGateway openSdkGateway = null;
    public static GlobalSdkGateway globalSdkGateway = null;
    /**
     * Read only inside initSdk, so changing it after setSdkType has built a gateway does not reach
     * that gateway's SDK.
     */
    public static boolean logEnabled = false;
    public static boolean debugMode = false;
    /**
     * Copied into the SDK's Config by initSdk; a later change takes effect only when a gateway is
     * built again.
     */
    public static boolean showWebViewBackButton = false;

    /**
     * 获取SDK访问接口实例
     */
    public static CloudSdkGateway getInstance() {
        // Any type other than OPEN_SDK_TYPE selects the global gateway; either field can still be
        // null if setSdkType has not created it.
        if (sdkType == SdkType.OPEN_SDK_TYPE) {
            return openSdkGateway;
        } else {
            return globalSdkGateway;
        }
    }

    /**
     * 保存SDK初始化参数
     */
    public static void init(Application app, String key, String secret, String address) {
        // Only stores the values and touches no SDK; setSdkType reads them later, so calling init
        // afterwards does not reinitialize an existing gateway.
        application = app;
        appKey = key;
        appSecret = secret;
        serverAddress = address;
    }

    /**
     * 设置SDK类型
     */
    public static void setSdkType(SdkType st) {
        // The other gateway is released with finiLib before the new SDK is initialized. Passing
        // the current type again only reassigns the field and keeps the existing gateway.
        sdkType = st;
        if (sdkType == SdkType.OPEN_SDK_TYPE) {
            if (globalSdkGateway != null) {
                globalSdkGateway.release();
                globalSdkGateway = null;
            }
            if (openSdkGateway == null) {
                openSdkGateway = new OpenSdkGateway();
                // The saved values are passed by position, so appSecret becomes initSdk's third
                // argument and serverAddress its fourth; setServerUrl runs only when both are
                // non-null.
                openSdkGateway.initSdk(application, appKey, appSecret, serverAddress);
            }
        } else {
            if (openSdkGateway != null) {
                openSdkGateway.release();
                openSdkGateway = null;
            }
            if (globalSdkGateway == null) {
                globalSdkGateway = new GlobalSdkGateway();
                globalSdkGateway.initSdk(application, appKey, appSecret, serverAddress);
            }
        }
    }

    /**
     * 设置调测模式
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * 设置是否打印日志
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * 获取SDK类型
     */
    public static SdkType getSdkType() {
        return sdkType;
    }

    /**
     * 获取未读消息个数
     */
    public abstract int getUnreadMessageCount2(String deviceSerial, EZConstants.EZMessageType messageType) throws BaseException;

    /**
     * 创建播放器
     */
    public abstract EZPlayer createPlayer2(boolean method, String deviceSerial, int cameraNo);

    /**
     * 获取设备列表
     */
    public abstract List<EZDeviceInfo> getDeviceList2(int start, int size) throws BaseException;

    /**
     * 获取告警列表
     */
    public abstract List<EZAlarmInfo> getAlarmList2(String deviceSerial, int cameraNo, int page, Calendar begin, Calendar end) throws BaseException;

    /**
     * 搜索录像文件
     */
    public abstract List<EZDeviceRecordFile> searchRecordFiles(String deviceSerial, int cameraNo, Calendar begin, Calendar end) throws BaseException;

    /**
     * 打开登录页面
     */
    public abstract void openLoginPage2(int method);

    /**
     * 删除设备
     */
    public abstract boolean deleteDevice2(String deviceSerial) throws BaseException;

    /**
     * 设置视频清晰度
     */
    public abstract boolean setVideoLevel2(String deviceSerial, int cameraNo, int videoLevel) throws BaseException;

    /**
     * 控制云台
     */
    public abstract boolean controlPtz(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction ptzAction, int speed) throws BaseException;

    /**
     * 添加设备
     */
    public abstract boolean addDevice2(String deviceSerial, String validateCode) throws BaseException;

    /**
     * 删除告警
     */
    public abstract boolean deleteAlarms(List<String> alarmIdList) throws BaseException;

    /**
     * 设置告警状态
     */
    public abstract boolean setAlarmStatus2(List<String> alarmIdList, EZConstants.EZAlarmStatus alarmStatus) throws BaseException;

    /**
     * 获取访问令牌
     */
    public abstract EZAccessToken getAccessToken();

    /**
     * 探测设备
     */
    public abstract EZProbeDeviceInfo probeDevice(String serial) throws BaseException;

    /**
     * 获取用户信息
     */
    public abstract EZUserInfo getUserInfo2() throws BaseException;

    /**
     * 注销登录
     */
    public abstract void logout2();

    /**
     * 打开修改密码页面
     */
    public abstract void openChangePasswordPage2();

}
