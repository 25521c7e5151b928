/*
 * Builds a lookup table from numeric HCNetSDK error codes to the string resource ids in
 * ErrorStringIds, and exposes it through the ErrorSource hooks along with a type tag. One shared
 * instance is created when the class is first used, and its instance initializer fills the table
 * during construction. As a result, every mapping is present by the time getInstance returns.
 * getErrorCodes hands out the table itself rather than a copy.
 */
package device.hcnet.errors;

import android.util.SparseIntArray;

import frame.gaia.error.ErrorSource;

/**
 * Maps HCNetSDK error codes to the string resources shown to the user.
 */
public class ErrorCodeMap extends ErrorSource {

    /**
     * Created eagerly when the class is initialized, and construction runs the initializer block
     * below, so errorCodes2 is filled before any caller can read it.
     */
    public static ErrorCodeMap instance = new ErrorCodeMap();

    public static ErrorCodeMap getInstance() {
        return instance;
    }

    /**
     * Keyed by SDK error code, with string resource ids as values. SparseIntArray keeps its keys
     * sorted and finds them by binary search, so the order of the put calls below has no effect on
     * lookups.
     */
    public final SparseIntArray errorCodes2 = new SparseIntArray();

    {
        // Field initializers and instance initializers run in textual order. errorCodes2 must
        // therefore stay declared above this block; if it were moved below, the map would still be
        // null here and construction would throw a NullPointerException.
        initErrorCodes();
    }

    /**
     * Calling this a second time leaves the same contents, because SparseIntArray.put replaces the
     * value of a key that is already present.
     */
    public final void initErrorCodes() {

        // No key is put twice, but several codes share one message: 7 and 73 give the
        // connect-failure string, 5 and 426 the max-link string, 13 and 401 the no-permit string,
        // and 6002 and 6003 the token string.
        errorCodes2.put(1, ErrorStringIds.service_hcnet_kErrorPasswordError);
        errorCodes2.put(2, ErrorStringIds.service_hcnet_kErrorNoEnoughPri);
        errorCodes2.put(4, ErrorStringIds.service_hcnet_kErrorChannelError);
        errorCodes2.put(5, ErrorStringIds.service_hcnet_kErrorOverMaxLink);
        errorCodes2.put(7, ErrorStringIds.service_hcnet_kErrorNetworkConnectFail);
        errorCodes2.put(8, ErrorStringIds.service_hcnet_kErrorNetworkSendError);
        errorCodes2.put(9, ErrorStringIds.service_hcnet_kErrorReceiveError);
        errorCodes2.put(10, ErrorStringIds.service_hcnet_kErrorReceiveTimeout);
        errorCodes2.put(11, ErrorStringIds.service_hcnet_kErrorTransferDataError);
        errorCodes2.put(13, ErrorStringIds.service_hcnet_kErrorOperNoPermit);
        errorCodes2.put(14, ErrorStringIds.service_hcnet_kErrorCommandTimeout);
        errorCodes2.put(23, ErrorStringIds.service_hcnet_kErrorNoSupport);
        errorCodes2.put(28, ErrorStringIds.service_hcnet_kErrorNoResource);
        errorCodes2.put(29, ErrorStringIds.service_hcnet_kErrorNoOperation);
        errorCodes2.put(52, ErrorStringIds.service_hcnet_kErrorMaxUserNum);
        errorCodes2.put(31, ErrorStringIds.service_hcnet_kErrorDvrVoiceOpened);
        errorCodes2.put(73, ErrorStringIds.service_hcnet_kErrorNetworkConnectFail);
        errorCodes2.put(96, ErrorStringIds.service_hcnet_kErrorDdnsDevOffline);
        errorCodes2.put(97, ErrorStringIds.service_hcnet_kErrorDdnsInterError);
        errorCodes2.put(401, ErrorStringIds.service_hcnet_kErrorOperNoPermit);
        errorCodes2.put(426, ErrorStringIds.service_hcnet_kErrorOverMaxLink);
        errorCodes2.put(250, ErrorStringIds.service_hcnet_kErrorNotActivate);
        errorCodes2.put(252, ErrorStringIds.service_hcnet_kErrorAlreadyActivate);
        errorCodes2.put(858, ErrorStringIds.service_hcnet_kErrorNameExist);
        errorCodes2.put(1950, ErrorStringIds.service_hcnet_kErrorOutdoorCommunication);
        errorCodes2.put(1951, ErrorStringIds.service_hcnet_kErrorRoomNoUndefined);
        errorCodes2.put(1952, ErrorStringIds.service_hcnet_kErrorNoCalling);
        // There is no entry for 1953. A lookup of that code gets the default passed to
        // SparseIntArray.get, or 0 from the one-argument form.
        errorCodes2.put(1954, ErrorStringIds.service_hcnet_kErrorIsCallingNow);
        errorCodes2.put(1955, ErrorStringIds.service_hcnet_kErrorLockPasswordWrong);
        errorCodes2.put(1956, ErrorStringIds.service_hcnet_kErrorControlLockFailed);
        errorCodes2.put(1957, ErrorStringIds.service_hcnet_kErrorSystemLocked);
        errorCodes2.put(1958, ErrorStringIds.service_hcnet_kErrorLockDeviceBusy);
        errorCodes2.put(1959, ErrorStringIds.service_hcnet_kErrorUnopenRemoteLockFuncation);
        errorCodes2.put(6002, ErrorStringIds.service_hcnet_kErrorOblatixTokenInvaild);
        errorCodes2.put(6003, ErrorStringIds.service_hcnet_kErrorOblatixTokenInvaild);
        errorCodes2.put(6029, ErrorStringIds.service_hcnet_kErrorAPIMax);
        errorCodes2.put(7007, ErrorStringIds.service_hcnet_kErrorDeviceOffline);
        errorCodes2.put(7008, ErrorStringIds.service_hcnet_kErrorDeviceTimeout);
        errorCodes2.put(7002, ErrorStringIds.service_hcnet_kErrorDeviceNotExist);
        errorCodes2.put(7018, ErrorStringIds.service_hcnet_kErrorUnOwned);
        // 防区
        // 1201 //正在搜索无线模块
        errorCodes2.put(1201, ErrorStringIds.service_hcnet_kErrorSearchingModule);
        // 1202 //正在注册无线模块
        errorCodes2.put(1202, ErrorStringIds.service_hcnet_kErrorRegistingModule);
        // 1203 //正在获取无线防区
        errorCodes2.put(1203, ErrorStringIds.service_hcnet_kErrorGettingZones);
        // 1204 //正在获取报警触发器
        errorCodes2.put(1204, ErrorStringIds.service_hcnet_kErrorGettingTriggers);
        // 1205 //防区为布防状态
        errorCodes2.put(1205, ErrorStringIds.service_hcnet_kErrorArmedStatus);
        // 1206 //防区为编程模式状态
        errorCodes2.put(1206, ErrorStringIds.service_hcnet_kErrorProgramModeStatus);
        // 1207 //防区为步测模式状态
        errorCodes2.put(1207, ErrorStringIds.service_hcnet_kErrorWalkTestModeStatus);
        // 1208 //防区为旁路状态
        errorCodes2.put(1208, ErrorStringIds.service_hcnet_kErrorBypassStatus);
        // 1209 //无线模块失能状态
        errorCodes2.put(1209, ErrorStringIds.service_hcnet_kErrorDisabledModuleStatus);
        // 1210 //不支持操作非无线防区
        errorCodes2.put(1210, ErrorStringIds.service_hcnet_kErrorNotSupportOperateZone);
        // 1211 //不支持该方式修改无线模块地址
        errorCodes2.put(1211, ErrorStringIds.service_hcnet_kErrorNotSupportModModuleAddr);
        // 1212 //无线模块未注册
        errorCodes2.put(1212, ErrorStringIds.service_hcnet_kErrorUnregisteredModule);
        // 1213 //公共子系统关联子系统自己
        errorCodes2.put(1213, ErrorStringIds.service_hcnet_kErrorPublicSubSystemAssociateSelf);
        // 1214 //超出最大可关联子系统个数
        errorCodes2.put(1214, ErrorStringIds.service_hcnet_kErrorExceedsAssociateSubSystemNum);
        // 1215 //被公共子系统关联
        errorCodes2.put(1215, ErrorStringIds.service_hcnet_kErrorBeAssociatedByPublicSubSystem);
        // 1216 //FAULT状态，需要先取消FAULT状态
        errorCodes2.put(1216, ErrorStringIds.service_hcnet_kErrorZoneFaultStatus);
        errorCodes2.put(1217, ErrorStringIds.service_hcnet_kErrorSameEventType);
        // 1218 //防区为报警状态
        errorCodes2.put(1218, ErrorStringIds.service_hcnet_kErrorZoneAlarmStatus);
        // 1219 //w485扩展模块RS485总线短路
        errorCodes2.put(1219, ErrorStringIds.service_hcnet_kErrorExpansionBusShortCircuit);
        errorCodes2.put(1220, ErrorStringIds.service_hcnet_kErrorPwdConflict);
        // 1221 //探测器已被其它防区注册
        errorCodes2.put(1221, ErrorStringIds.service_hcnet_kErrorDetectorRegisteredByOtherZone);
        errorCodes2.put(1222, ErrorStringIds.service_hcnet_kErrorDetectorRegisterdByOtherPu);
        // 1223 //探测器已掉线
        errorCodes2.put(1223, ErrorStringIds.service_hcnet_kErrorDetectorDisconnect);
        // 1225 //探测器防拆报警
        errorCodes2.put(1225, ErrorStringIds.service_hcnet_kErrorDetectorInTamper);
        // 7500 sits among the zone codes in the source, but because keys are sorted it is stored
        // after 7018. It maps to the general service-error string.
        errorCodes2.put(7500, ErrorStringIds.service_hcnet_kErrorServiceError);
        errorCodes2.put(1228, ErrorStringIds.service_hcnet_kWirelessPeripheralOffline);
    }

    @Override
    public String getErrorType() {
        return "HCNetSdkError";
    }

    @Override
    public SparseIntArray getErrorCodes() {
        // Returns the live table, so a put or delete made by a caller changes later lookups for
        // every user of this instance.
        return this.errorCodes2;
    }
}
