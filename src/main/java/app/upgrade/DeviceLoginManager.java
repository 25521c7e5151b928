/*
 * Checks whether a stored device record can still be reached and turns the outcome into an
 * ErrorStatus. convert requires Wi-Fi, logs in through AccountManager, reads the device's network
 * configuration from HCNetSDK and logs out. It then compares the reported IPv4 address with the
 * stored host. A matching address on an IP or domain connection is ready unless PPPoE is on;
 * otherwise it logs in again at the reported address and port and returns them in the status
 * detail. getInstance lazily builds one shared instance.
 */
package app.upgrade;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;

import app.device.business.AccountManager;
import app.account.api.ResultMapper;
import app.device.api.DeviceDetail;
import app.logging.Logger;
import app.util.NetStatusUtil;
import app.config2.ConnectionConfig;
import app.error.ErrorDetail;
import app.error.ErrorMessages;
import app.error.ErrorStatus;
import device.hcnet.errors.ErrorCodeMap;
import frame.gaia.error.ErrorRegistry;

public class DeviceLoginManager implements ResultMapper {
    public static DeviceLoginManager sInstance;

    public static synchronized ResultMapper getInstance() {
        if (sInstance == null) {
            synchronized (DeviceLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceLoginManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public ErrorStatus convert(DeviceDetail item) {
        ErrorStatus error = new ErrorStatus();
        // 检测网络连接类型
        if (!NetStatusUtil.isWifiConnected()) {
            error.setReady(false);
            error.setCode(1100014);
            ErrorMessages.getInstance().raise(1100014);
            return error;
        }

        if (!AccountManager.getInstance().login(item)) {
            error.setReady(false);
            // The failure code is whatever ErrorRegistry holds as the current error after the
            // failed login.
            error.setCode(ErrorRegistry.getCurrentError().getErrorCode());
            return error;
        }
        NET_DVR_NETCFG_V30 struIPAddr = new NET_DVR_NETCFG_V30();
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(item.getSessionTimeout(), HCNetSDK.NET_DVR_GET_NETCFG_V30, -1, struIPAddr)) {
            // Only the first Ethernet entry is read; trim also removes NUL and other control
            // characters at both ends of the byte-built string.
            String address = new String(struIPAddr.struEtherNet[0].struDVRIP.sIpV4).trim();
            int port = struIPAddr.struEtherNet[0].wDVRPort;
            int pppoe = struIPAddr.struPPPoE.dwPPPOE;
            // The session is closed right after the configuration is read, before any branch below
            // decides the result.
            AccountManager.getInstance().logout(item);
            Logger.info("CustomLog", "设备ip地址：" + address);
            Logger.info("CustomLog", "设备端口是：" + port);
            if (item.getConnectType().equals(ConnectionConfig.ConnectionType.IP_DOMAIN) && address.equals(item.getHostAddress())) {
                if (pppoe != 0) {
                    error.setReady(false);
                    error.setCode(1100003);
                    ErrorMessages.getInstance().raise(1100003);
                    return error;
                } else {
                    error.setReady(true);
                    return error;
                }
            } else {
                // Here the address differs or the connection type is not IP or domain. Any
                // non-negative session value is cleared first. Then a fresh record is logged in,
                // carrying the reported address, the port (stored through setVendorId), the serial
                // and the user name.
                AccountManager accountManager = AccountManager.getInstance();
                int sessionTimeout = item.getSessionTimeout();
                if (sessionTimeout >= 0) {
                    accountManager.clearLogin(item);
                }
                DeviceDetail cloudItem = new DeviceDetail();
                cloudItem.setVendorId(port);
                cloudItem.setHostAddress(address);
                cloudItem.setSerial(item.getSerial());
                cloudItem.setUserName(item.getUserName());
                boolean result = AccountManager.getInstance().loginByAddress(cloudItem);
                if (result) {
                    error.setReady(true);
                    error.setVisible(true);
                    // 获取到的ip地址与已存在的ip地址不同时
                    error.setDetail(new ErrorDetail(address, port));
                } else {
                    error.setReady(false);
                    error.setCode(1100004);
                    ErrorMessages.getInstance().raise(1100004);
                }
                return error;
            }
        } else {
            // The config read failed: the SDK's last error code is stored and raised through
            // ErrorCodeMap, and the session is logged out.
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            error.setReady(false);
            error.setCode(errorCode);
            ErrorCodeMap.getInstance().raise(errorCode);
            AccountManager.getInstance().logout(item);
            return error;
        }

    }
}
