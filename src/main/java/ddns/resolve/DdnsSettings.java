package ddns.resolve;

import android.text.TextUtils;

import app.config.SystemConfig;
import app.config2.ConnectionConfig;
import app.config2.FeatureSwitch;
import app.config2.SkinConfig;
import app.device.api.DeviceDetail;
import app.error.ErrorMessages;
import app.player.callback.DeviceSettings;
import app.util.ByteUtils;
import app.logging.Logger;
import app.util.NetStatusUtil;
import device.hcnet.errors.ErrorCodeMap;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CHECK_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_RET;

import java.io.UnsupportedEncodingException;

public class DdnsSettings implements DeviceSettings {
    public static DeviceSettings instance=null;
    public String resolveServer = null;
    public String alarmServer = null;
    public String pushServer=null;
    public int pushPort=0;
    @Override
    public String getName() {
        return pushServer;
    }
    @Override
    public int getIndex() { return pushPort;}
    @Override
    public String getHost() {
        return FeatureSwitch.TEST_DDNS_ADDRESS.isEnabled() ? "testhk1.ys7.com" : resolveServer;
    }

    @Override // app.player.callback.DeviceSettings
    public String getPath() {
        return FeatureSwitch.TEST_DDNS_ADDRESS.isEnabled() ? "testhk2.ys7.com" : alarmServer;
    }

    @Override // app.player.callback.DeviceSettings
    public void setName(String trim) {
        pushServer=trim;
    }
    @Override
    public void setIndex(int trim){
        SystemConfig.getInstance().setCountryValue(trim);
    };
    @Override
    public void setPort(int value){
        SystemConfig.getInstance().setCountryOblatixValue(value);
    };
    @Override
    public void setLabel(String label){
        alarmServer=label;
        SystemConfig.getInstance().setRegionAlarmAddr(alarmServer);
    };
    @Override
    public void setPath(String trim) {
        resolveServer = trim;
        SystemConfig.getInstance().setRegionDdnsAddr(resolveServer);
    }

    @Override
    public void clear() {
        resolveServer = SystemConfig.getInstance().getRegionDdnsAddr();
        alarmServer = SystemConfig.getInstance().getRegionAlarmAddr();
    }

    @Override
    public boolean isSaved() {
        return SystemConfig.getInstance().getCountryOblatixValue() > 0;
    }

    @Override
    public int getSize() {
        return SystemConfig.getInstance().getCountryOblatixValue();
    }

    @Override
    public int getCount() {
        return SystemConfig.getInstance().getCountryValue();
    }

    public static synchronized DeviceSettings getInstance() {
        DeviceSettings deviceSettings;
        synchronized (DdnsSettings.class) {
            if (instance == null) {
                instance = new DdnsSettings();
            }
            deviceSettings = instance;
        }
        return deviceSettings;
    }

    @Override
    public synchronized boolean addEntry(int countryValue, DeviceSettings.DeviceEntry serverAddress) {
        if (!checkNetwork()) {
            return false;
        }
        if (countryValue >= 0 && serverAddress != null) {
            NET_DVR_QUERY_COUNTRYID_RET queryDvrCountryServers = queryCountryServers(countryValue);
            if (queryDvrCountryServers == null) {
                return false;
            }
            serverAddress.label = trimNul(new String(queryDvrCountryServers.szResolveSvrAddr));
            serverAddress.path = trimNul(new String(queryDvrCountryServers.szAlarmSvrAddr));
            return true;
        }
        ErrorMessages.getInstance().raise(5606);
        return false;
    }

    @Override
    public synchronized boolean isConnected() {
        if (!(TextUtils.isEmpty(this.resolveServer) || TextUtils.isEmpty(this.alarmServer))) {
            return true;
        }
        if (!checkNetwork()) {
            return false;
        }
        if (isEmpty()) {
            NET_DVR_QUERY_COUNTRYID_RET queryDvrCountryServers = queryCountryServers(SystemConfig.getInstance().getCountryValue());
            if (queryDvrCountryServers == null) {
                return false;
            }
            this.resolveServer = trimNul(new String(queryDvrCountryServers.szResolveSvrAddr));
            this.alarmServer = trimNul(new String(queryDvrCountryServers.szAlarmSvrAddr));
            SystemConfig.getInstance().setRegionDdnsAddr(this.resolveServer);
            SystemConfig.getInstance().setRegionAlarmAddr(this.alarmServer);
            Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域DDNS服务器: " + this.resolveServer + " 区域报警服务器: " + this.alarmServer);
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isEnabled() {
        if (!TextUtils.isEmpty(this.pushServer)) {
            return true;
        }
        if (!checkNetwork()) {
            return false;
        }
        if (!TextUtils.isEmpty(this.resolveServer) || isConnected()) {
            NET_DVR_QUERY_SERVERTYPE_COND net_dvr_query_servertype_cond = new NET_DVR_QUERY_SERVERTYPE_COND();
            NET_DVR_QUERY_SERVERTYPE_RET net_dvr_query_servertype_ret = new NET_DVR_QUERY_SERVERTYPE_RET();
            fillServerTypeQuery(net_dvr_query_servertype_cond);
            if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(1, net_dvr_query_servertype_cond, net_dvr_query_servertype_ret)) {
                ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
            this.pushServer = trimNul(new String(net_dvr_query_servertype_ret.szSvrAddr));
            this.pushPort = net_dvr_query_servertype_ret.wSvrPort;
            Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域推送服务器地址： " + this.pushServer + " 区域推送服务器端口： " + this.pushPort);
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean containsDevice(DeviceDetail deviceDetail) {
        if (!isDdnsDevice(deviceDetail)) {
            return false;
        }
        if (!checkNetwork()) {
            return false;
        }
        if (!isConnected()) {
            return false;
        }
        NET_DVR_QUERY_DDNS_COND net_dvr_query_ddns_cond = new NET_DVR_QUERY_DDNS_COND();
        NET_DVR_QUERY_DDNS_RET net_dvr_query_ddns_ret = new NET_DVR_QUERY_DDNS_RET();
        fillDdnsQuery(net_dvr_query_ddns_cond, deviceDetail);
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(2, net_dvr_query_ddns_cond, net_dvr_query_ddns_ret)) {
            ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        byte[] decodeField = ByteUtils.decodeField(net_dvr_query_ddns_ret.szDevIP);
        String str = null;
        try {
            str = new String(decodeField, 0, decodeField.length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            ErrorMessages.getInstance().raise(5608);
            e.printStackTrace();
        }
        if (str == null) {
            return false;
        }
        deviceDetail.setHostAddress(str);
        deviceDetail.setPort(net_dvr_query_ddns_ret.wCmdPort);
        Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE DDNS设备  ip: " + deviceDetail.getHostAddress() + " port: " + deviceDetail.getPort());
        return true;
    }

    @Override
    public boolean isEmpty() {
        return SystemConfig.getInstance().getCountryValue() > 0;
    }


    @Override
    public boolean addDevice(DeviceDetail deviceDetail) {
        byte[] decodeField;
        if (deviceDetail.getConnectType() != ConnectionConfig.ConnectionType.IPSERVER) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else if (!checkNetwork()) {
            return false;
        } else {
            NET_DVR_QUERY_IPSERVER_COND net_dvr_query_ipserver_cond = new NET_DVR_QUERY_IPSERVER_COND();
            NET_DVR_QUERY_IPSERVER_RET net_dvr_query_ipserver_ret = new NET_DVR_QUERY_IPSERVER_RET();
            fillIpServerQuery(net_dvr_query_ipserver_cond, deviceDetail);
            if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(6, net_dvr_query_ipserver_cond, net_dvr_query_ipserver_ret)) {
                if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(7, net_dvr_query_ipserver_cond, net_dvr_query_ipserver_ret)) {
                    ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    return false;
                }
            }
            String str = null;
            try {
                decodeField = ByteUtils.decodeField(net_dvr_query_ipserver_ret.szDevIP);
                str = new String(decodeField, 0, decodeField.length, "ASCII");
            } catch (UnsupportedEncodingException e) {
                ErrorMessages.getInstance().raise(5608);
                e.printStackTrace();
            }
            if (str == null) {
                return false;
            }
            int i = net_dvr_query_ipserver_ret.wCmdPort;
            deviceDetail.setHostAddress(str);
            deviceDetail.setPort(i);
            Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE IPServer设备  ip: " + deviceDetail.getHostAddress() + " port: " + deviceDetail.getPort());
            return true;
        }
    }

    @Override
    public synchronized boolean removeDevice(DeviceDetail deviceDetail) {
        NET_DVR_QUERY_DDNS_COND net_dvr_query_ddns_cond;
        NET_DVR_CHECK_DDNS_RET net_dvr_check_ddns_ret;
        if (!isDdnsDevice(deviceDetail)) {
            return false;
        } else if (!checkNetwork()) {
            return false;
        } else if (!isConnected()) {
            return false;
        } else {
            net_dvr_query_ddns_cond = new NET_DVR_QUERY_DDNS_COND();
            net_dvr_check_ddns_ret = new NET_DVR_CHECK_DDNS_RET();
            fillDdnsQuery(net_dvr_query_ddns_cond, deviceDetail);
            if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(4, net_dvr_query_ddns_cond, net_dvr_check_ddns_ret)) {
                Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
            Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 设备区域： " + net_dvr_check_ddns_ret.wRegionID + "  设备状态: " + ((int) net_dvr_check_ddns_ret.byDevStatus));
            ConnectionConfig.DeviceStatus deviceStatus = ConnectionConfig.DeviceStatus.NORMAL;
            byte byDevStatus = net_dvr_check_ddns_ret.byDevStatus;
            if (byDevStatus == 1) {
                deviceStatus = ConnectionConfig.DeviceStatus.UN_EXIST;
            } else if (byDevStatus == 2) {
                deviceStatus = ConnectionConfig.DeviceStatus.OFFLINE;
            } else if (byDevStatus == 3) {
                deviceStatus = ConnectionConfig.DeviceStatus.NOT_IN_CURRENT_AREA;
            }
            deviceDetail.setConnectMode(deviceStatus);
            deviceDetail.setRegionId(net_dvr_check_ddns_ret.wRegionID);
            return true;
        }
    }

    public final void fillDdnsQuery(NET_DVR_QUERY_DDNS_COND net_dvr_query_ddns_cond, DeviceDetail deviceDetail) {
        String str = CustomApplication.getInstance().getConfig().getAppName() + CustomApplication.getInstance().getConfig().getVersionName();
        System.arraycopy(resolveServer.getBytes(), 0, net_dvr_query_ddns_cond.szResolveSvrAddr, 0, minLength(net_dvr_query_ddns_cond.szResolveSvrAddr, resolveServer.getBytes()));
        System.arraycopy(str.getBytes(), 0, net_dvr_query_ddns_cond.szClientVersion, 0, minLength(net_dvr_query_ddns_cond.szClientVersion, str.getBytes()));
        byte[] gb2312Bytes = toGb2312Bytes(deviceDetail.getDomain());
        System.arraycopy(gb2312Bytes, 0, net_dvr_query_ddns_cond.szDevNickName, 0, minLength(net_dvr_query_ddns_cond.szDevNickName, gb2312Bytes));
        System.arraycopy(gb2312Bytes, 0, net_dvr_query_ddns_cond.szDevSerial, 0, minLength(net_dvr_query_ddns_cond.szDevSerial, gb2312Bytes));
    }

    public final void fillIpServerQuery(NET_DVR_QUERY_IPSERVER_COND net_dvr_query_ipserver_cond, DeviceDetail deviceDetail) {
        System.arraycopy(deviceDetail.getServerAddress().getBytes(), 0, net_dvr_query_ipserver_cond.szResolveSvrAddr, 0, minLength(net_dvr_query_ipserver_cond.szResolveSvrAddr, deviceDetail.getServerAddress().getBytes()));
        net_dvr_query_ipserver_cond.wResolveSvrPort = deviceDetail.getServerPort();
        byte[] gb2312Bytes = toGb2312Bytes(deviceDetail.getDomain());
        System.arraycopy(gb2312Bytes, 0, net_dvr_query_ipserver_cond.szDevNickName, 0, minLength(net_dvr_query_ipserver_cond.szDevNickName, gb2312Bytes));
        System.arraycopy(gb2312Bytes, 0, net_dvr_query_ipserver_cond.szDevSerial, 0, minLength(net_dvr_query_ipserver_cond.szDevSerial, gb2312Bytes));
    }

    public final void fillServerTypeQuery(NET_DVR_QUERY_SERVERTYPE_COND net_dvr_query_servertype_cond) {
        String str = CustomApplication.getInstance().getConfig().getAppName() + CustomApplication.getInstance().getConfig().getVersionName();
        System.arraycopy(this.resolveServer.getBytes(), 0, net_dvr_query_servertype_cond.szSvrAddr, 0, minLength(net_dvr_query_servertype_cond.szSvrAddr, this.resolveServer.getBytes()));
        net_dvr_query_servertype_cond.wSvrType = 6;
        System.arraycopy(str.getBytes(), 0, net_dvr_query_servertype_cond.szClientVersion, 0, minLength(net_dvr_query_servertype_cond.szClientVersion, str.getBytes()));
    }

    public final byte[] toGb2312Bytes(String str) {
        byte[] bytes;
        try {
            bytes = str.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
            e.printStackTrace();
        }
        return bytes;
    }

    public final boolean isDdnsDevice(DeviceDetail deviceDetail) {
        if (deviceDetail.getConnectType() != ConnectionConfig.ConnectionType.DDNS) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        return true;
    }

    public final boolean checkNetwork() {
        if (NetStatusUtil.isNetworkConnected()) {
            return true;
        }
        ErrorMessages.getInstance().raise(5600);
        return false;
    }

    public final NET_DVR_QUERY_COUNTRYID_RET queryCountryServers(int i) {
        String value = SkinConfig.defaultDdns.getAddress();
        String str = CustomApplication.getInstance().getConfig().getAppName() + CustomApplication.getInstance().getConfig().getVersionName();
        NET_DVR_QUERY_COUNTRYID_COND net_dvr_query_countryid_cond = new NET_DVR_QUERY_COUNTRYID_COND();
        NET_DVR_QUERY_COUNTRYID_RET net_dvr_query_countryid_ret = new NET_DVR_QUERY_COUNTRYID_RET();
        System.arraycopy(value.getBytes(), 0, net_dvr_query_countryid_cond.szSvrAddr, 0, minLength(net_dvr_query_countryid_cond.szSvrAddr, value.getBytes()));
        net_dvr_query_countryid_cond.wCountryID = (short) i;
        System.arraycopy(str.getBytes(), 0, net_dvr_query_countryid_cond.szClientVersion, 0, minLength(net_dvr_query_countryid_cond.szClientVersion, str.getBytes()));
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(0, net_dvr_query_countryid_cond, net_dvr_query_countryid_ret)) {
            ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return null;
        }
        Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE countryValue: " + i + "  中心DDNS: " + value + " 区域DDNS地址: " + trimNul(new String(net_dvr_query_countryid_ret.szResolveSvrAddr)) + " 区域Alarm地址: " + trimNul(new String(net_dvr_query_countryid_ret.szAlarmSvrAddr)));
        return net_dvr_query_countryid_ret;
    }

    // Cuts a C string read from a fixed-size SDK buffer at its first NUL
    public final String trimNul(String str) {
        return str.split("\u0000", 2)[0];
    }

    public final int minLength(byte[] bArr, byte[] bArr2) {
        return bArr.length < bArr2.length ? bArr.length : bArr2.length;
    }
}
