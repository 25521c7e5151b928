// Stands in for the one-step Wi-Fi configuration library's helper: the broadcast address of the Wi-Fi network.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public class BaseUtil {
    /** (address AND mask) OR NOT mask of the Wi-Fi's DHCP lease; 255.255.255.255 without one. */
    public static String getMaskIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        int mask = dhcp == null ? 0 : dhcp.netmask;
        int broadcast = ((dhcp == null ? 0 : dhcp.ipAddress) & mask) | ~mask;
        return (broadcast & 0xff) + "." + ((broadcast >> 8) & 0xff) + "." + ((broadcast >> 16) & 0xff) + "." + ((broadcast >>> 24) & 0xff);
    }
}
