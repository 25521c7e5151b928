/*
 * Serializable connection record for one device, built either from a DeviceDetail or from a
 * QrDeviceInfo and turned back into a QrDeviceInfo with toQrDeviceInfo. connectType is an int code
 * rather than the DeviceDetail enum. The two static helpers convert whole arrays and lists in both
 * directions, element by element and in order.
 */
package app.device.model;

import app.device.api.DeviceDetail;

import com.hik.mobileutility.QrDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceConnectInfo implements Serializable {
    public String name = "";
    public int connectType = 0;
    public String address = "";
    public int port = 0;
    public String domainName = "";
    public String userName = "";
    public String password = "";
    /**
     * UI selection flag. toQrDeviceInfo does not carry it over.
     */
    public boolean selected = false;


    /**
     * Maps the detail's connect type to its numeric code. IP_DOMAIN (0) and HIK_CONNECT (4) take
     * the host address and port, while IPSERVER (2) and DDNS (3) take the server address and port.
     * Every case except IP_DOMAIN copies the domain. Any other type leaves connectType 0, address
     * empty and port 0.
     */
    public DeviceConnectInfo(DeviceDetail detail) {
        this.name = detail.getName();
        switch (detail.getConnectType()) {
            case IP_DOMAIN:
                this.connectType = 0;
                this.address = detail.getHostAddress();
                this.port = detail.getPort();
                break;
            case IPSERVER:
                this.connectType = 2;
                this.address = detail.getServerAddress();
                this.port = detail.getServerPort();
                this.domainName = detail.getDomain();
                break;
            case DDNS:
                this.connectType = 3;
                this.address = detail.getServerAddress();
                this.port = detail.getServerPort();
                this.domainName = detail.getDomain();
                break;
            case HIK_CONNECT:
                this.connectType = 4;
                this.address = detail.getHostAddress();
                this.port = detail.getPort();
                this.domainName = detail.getDomain();
                break;
        }

        this.userName = detail.getSerial();
        this.password = detail.getUserName();
    }

    public DeviceConnectInfo(QrDeviceInfo info) {
        // A blank device name falls back to the address, so the name is non-empty whenever the
        // address is.
        this.name = info.getDeviceName().length() > 0 ? info.getDeviceName() : info.getaddress();
        this.connectType = info.getRegType();
        this.address = info.getaddress();
        this.port = info.getport();
        this.domainName = info.getDomainName();
        this.userName = info.getUserName();
        this.password = info.getPassword();
    }

    /**
     * Null or empty input yields an empty list, never null.
     */
    public static List<DeviceConnectInfo> fromQrDeviceInfos(QrDeviceInfo[] infos) {
        List<DeviceConnectInfo> deviceList = new ArrayList<>();
        if (null != infos && infos.length > 0) {
            for (QrDeviceInfo info : infos) {
                deviceList.add(new DeviceConnectInfo(info));
            }
        }
        return deviceList;
    }

    /**
     * Unlike fromQrDeviceInfos, a null or empty list yields null rather than an empty array, so
     * callers must check the result.
     */
    public static QrDeviceInfo[] toQrDeviceInfos(List<DeviceConnectInfo> infos) {
        if (null != infos && !infos.isEmpty()) {
            QrDeviceInfo[] deviceInfos = new QrDeviceInfo[infos.size()];
            for (int i = 0; i < infos.size(); i++) {
                deviceInfos[i] = infos.get(i).toQrDeviceInfo();
            }
            return deviceInfos;
        }
        return null;
    }

    public String getAddress() {
        return this.address;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getDomainName() {
        return this.domainName;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getPort() {
        return port;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public final QrDeviceInfo toQrDeviceInfo() {
        return new QrDeviceInfo(this.name, this.connectType, this.address, this.port, this.domainName, this.userName, this.password);
    }
}
