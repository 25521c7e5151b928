/*
 * Checks that a string is a dotted IPv4 address whose four parts are each below 255.
 */
package app.util;

import android.text.TextUtils;

/**
 * IP 校验类
 */
public class IpAddressValidator {
    public static boolean isValidIpAddress(String ip) {
        // Null or empty input returns false before trimming.
        if(TextUtils.isEmpty(ip)){
            return false;
        }
        ip = ip.trim();
        boolean result = (ip).matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
        if (result) {
            String[] items = ip.split("\\.");
            if(Integer.parseInt(items[0]) < 255
                    && Integer.parseInt(items[1]) < 255
                    && Integer.parseInt(items[2]) < 255
                    && Integer.parseInt(items[3]) < 255)
            {
                return true;
            }
        }
        return false;
    }
}
