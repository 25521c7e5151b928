/*
 * Takes each device that SADP discovery reports and drops incomplete or unusable entries. It
 * passes the rest as a LoginInfo to the current listener of the configurator it was built with,
 * which it reaches through that class's static accessors.
 */
package app.device.business;

import app.player.callback.ConnectionManager;
import app.util.ByteUtils;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

public class SadpFindCallback implements DeviceFindCallBack {
    public final SadpWifiConfigurator configurator;

    public SadpFindCallback(SadpWifiConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO info) {
        byte[] bSerialNO = ByteUtils.toBytes(info.szSerialNO);
        byte[] bIPv4Address = ByteUtils.toBytes(info.szIPv4Address);
        int port = info.dwPort;
        int iResult = info.iResult;
        // Needs both strings present, a port in 1..65535 and a result code of 1, 2 or 4; any other
        // entry is dropped without notice.
        if (bSerialNO != null && bIPv4Address != null && port >= 1 && port <= 65535 && (1 == iResult || 2 == iResult || 4 == iResult)) {
            String serial = new String(bSerialNO);
            String ipAddress = new String(bIPv4Address);
            if (SadpWifiConfigurator.isUsableAddress(this.configurator, ipAddress)) {
                ConnectionManager.LoginInfo loginInfo = new ConnectionManager.LoginInfo();
                loginInfo.userName = ipAddress;
                loginInfo.address = serial;
                loginInfo.port = port;
                // setListener takes the same lock, so the listener cannot become null between the
                // check and the call.
                synchronized (SadpWifiConfigurator.getLock(this.configurator)) {
                    if (SadpWifiConfigurator.getListener(this.configurator) != null) {
                        SadpWifiConfigurator.getListener(this.configurator).onLogin(loginInfo);
                    }
                }
            }
        }
    }
}
