/*
 * Holds one int constant per error message, each the id of a string resource, for ErrorCodeMap to
 * store against SDK error codes. The values are written as literals, so each must equal the id the
 * resource build assigns to its string. If resources are renumbered, these constants point at
 * other strings without any compile error. They are static final ints with constant values, so the
 * compiler copies them into the classes that use them. A changed value only reaches ErrorCodeMap
 * once that class is recompiled as well.
 */
package device.hcnet.errors;

/**
 * String resource ids for the HCNetSDK error messages.
 */
public final class ErrorStringIds {
    // HCNetSdk - kErrorPasswordError
    // 用户名密码错误
    public static final int service_hcnet_kErrorPasswordError = 2131559304;

    // 没有权限
    public static final int service_hcnet_kErrorNoEnoughPri = 2131559294;

    // 通道错误
    public static final int service_hcnet_kErrorChannelError = 2131559267;

    // - 连接数达到最大， 不能再向设备请求连接
    public static final int service_hcnet_kErrorOverMaxLink = 2131559303;

    // 网络不通
    public static final int service_hcnet_kErrorNetworkConnectFail = 2131559291;

    // 向设备发送失败
    public static final int service_hcnet_kErrorNetworkSendError = 2131559292;

    // 接受设备应答失败
    public static final int service_hcnet_kErrorReceiveError = 2131559308;

    // 接受设备应答超时
    public static final int service_hcnet_kErrorReceiveTimeout = 2131559309;

    // 传送的数据有误
    public static final int service_hcnet_kErrorTransferDataError = 2131559316;

    /**
     * Shared by codes 13 and 401 in ErrorCodeMap, so changing the string behind this id changes
     * what both codes show.
     */
    public static final int service_hcnet_kErrorOperNoPermit = 2131559301;

    // 客户端命令超时
    public static final int service_hcnet_kErrorCommandTimeout = 2131559268;

    // 设备不支持当前操作
    public static final int service_hcnet_kErrorNoSupport = 2131559297;

    // 服务器资源不足
    public static final int service_hcnet_kErrorNoResource = 2131559296;

    // 当前无法完成此操作
    public static final int service_hcnet_kErrorNoOperation = 2131559295;

    // 用户操作已达到上线
    public static final int service_hcnet_kErrorMaxUserNum = 2131559289;

    // 语音通话已打开
    public static final int service_hcnet_kErrorDvrVoiceOpened = 2131559280;

    // DDNS：设备不在线
    public static final int service_hcnet_kErrorDdnsDevOffline = 2131559270;

    // DDNS：DDNS服务器内部错误
    public static final int service_hcnet_kErrorDdnsInterError = 2131559271;

    // 设备未激活
    public static final int service_hcnet_kErrorNotActivate = 2131559298;

    // 设备已经激活
    public static final int service_hcnet_kErrorAlreadyActivate = 2131559263;

    /**
     * Target of code 858 in ErrorCodeMap.
     */
    public static final int service_hcnet_kErrorNameExist = 2131559290;


    // 本机或室内机和户外机之间的通讯异常，呼叫失败
    public static final int service_hcnet_kErrorOutdoorCommunication = 2131559302;

    // 没有指定的呼叫房号，呼叫失败
    public static final int service_hcnet_kErrorRoomNoUndefined = 2131559311;

    // 不是呼叫设备
    public static final int service_hcnet_kErrorNoCalling = 2131559293;

    // 当前设备正在呼叫
    public static final int service_hcnet_kErrorIsCallingNow = 2131559286;

    // 门锁密码错误
    public static final int service_hcnet_kErrorLockPasswordWrong = 2131559288;

    // 远程控制门锁失败，未知错误
    public static final int service_hcnet_kErrorControlLockFailed = 2131559269;

    // 远程系统锁定
    public static final int service_hcnet_kErrorSystemLocked = 2131559315;

    // 门锁设备忙
    public static final int service_hcnet_kErrorLockDeviceBusy = 2131559287;

    // 未开通远程控制门锁功能
    public static final int service_hcnet_kErrorUnopenRemoteLockFuncation = 2131559318;

    // EZVIZ联网：Token非法或过期
    public static final int service_hcnet_kErrorOblatixTokenInvaild = 2131559283;

    /**
     * Target of code 6029 in ErrorCodeMap; no other code points here.
     */
    public static final int service_hcnet_kErrorAPIMax = 2131559262;

    // 设备不在线
    public static final int service_hcnet_kErrorDeviceOffline = 2131559277;

    // 设备超时
    public static final int service_hcnet_kErrorDeviceTimeout = 2131559278;

    // 设备不存在
    public static final int service_hcnet_kErrorDeviceNotExist = 2131559276;

    /**
     * Target of code 7018 in ErrorCodeMap.
     */
    public static final int service_hcnet_kErrorUnOwned = 2131559317;

    /**
     * These eight ids are the targets of zone codes 1201 through 1208, in the same order:
     * searching module, registering module, getting zones, getting triggers, then the armed,
     * program-mode, walk-test and bypass states.
     */
    public static final int service_hcnet_kErrorSearchingModule = 2131559313;
    public static final int service_hcnet_kErrorRegistingModule = 2131559310;
    public static final int service_hcnet_kErrorGettingZones = 2131559285;
    public static final int service_hcnet_kErrorGettingTriggers = 2131559284;
    public static final int service_hcnet_kErrorArmedStatus = 2131559264;
    public static final int service_hcnet_kErrorProgramModeStatus = 2131559305;
    public static final int service_hcnet_kErrorWalkTestModeStatus = 2131559320;
    public static final int service_hcnet_kErrorBypassStatus = 2131559266;

    /**
     * Codes 1209 through 1223 map to the ids from here down, in declaration order. The last id,
     * detector-in-tamper, takes 1225, and no id here backs a code 1224.
     */
    public static final int service_hcnet_kErrorDisabledModuleStatus = 2131559279;
    public static final int service_hcnet_kErrorNotSupportOperateZone = 2131559300;
    public static final int service_hcnet_kErrorNotSupportModModuleAddr = 2131559299;
    public static final int service_hcnet_kErrorUnregisteredModule = 2131559319;
    public static final int service_hcnet_kErrorPublicSubSystemAssociateSelf = 2131559306;
    public static final int service_hcnet_kErrorExceedsAssociateSubSystemNum = 2131559281;
    public static final int service_hcnet_kErrorBeAssociatedByPublicSubSystem = 2131559265;
    public static final int service_hcnet_kErrorZoneFaultStatus = 2131559322;
    public static final int service_hcnet_kErrorSameEventType = 2131559312;
    public static final int service_hcnet_kErrorZoneAlarmStatus = 2131559321;
    public static final int service_hcnet_kErrorExpansionBusShortCircuit = 2131559282;
    public static final int service_hcnet_kErrorPwdConflict = 2131559307;
    public static final int service_hcnet_kErrorDetectorRegisteredByOtherZone = 2131559275;
    public static final int service_hcnet_kErrorDetectorRegisterdByOtherPu = 2131559274;
    public static final int service_hcnet_kErrorDetectorDisconnect = 2131559272;
    public static final int service_hcnet_kErrorDetectorInTamper = 2131559273;

    /**
     * Target of code 7500, which ErrorCodeMap lists among the zone codes.
     */
    public static final int service_hcnet_kErrorServiceError = 2131559314;

    // Unknown error
    public static final int frame_gaia_kUnknownError = 2131558463;

    // 设备不在线
    public static final int service_hcnet_kWirelessPeripheralOffline = 2131559323;
}
