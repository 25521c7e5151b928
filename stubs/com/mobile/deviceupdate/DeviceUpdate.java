// Stands in for the firmware update library: answers from /device-firmware.properties (or -Ddevice.firmware=file) which devices have newer firmware.
package com.mobile.deviceupdate;

import com.mobile.deviceupdate.entity.DeviceInfoForUpdate;
import com.mobile.deviceupdate.entity.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIn;

/** Entries are keyed "address.field" by the device's address (or host address); nothing goes over the network. */
public class DeviceUpdate {
    public static final DeviceUpdate instance = new DeviceUpdate();
    public Properties firmware;

    public static DeviceUpdate getInstance() {
        return instance;
    }

    /** Loads the firmware data; 1 when read, -1 when not. */
    public synchronized int loadReflectTable(String table) {
        Properties p = new Properties();
        try (InputStream in = StandIn.open(System.getProperty("device.firmware"), "/device-firmware.properties")) {
            if (in == null) {
                return -1;
            }
            p.load(in);
        } catch (IOException e) {
            return -1;
        }
        firmware = p;
        return 1;
    }

    /** 2 newer firmware offered (needUpdate 1), 1 up to date (needUpdate 0), -1 device unknown. */
    public synchronized int checkDeviceUpdateState(DeviceInfoForUpdate device, UpdateInfo info) {
        if (firmware == null && loadReflectTable("") != 1) {
            return -1;
        }
        String key = firmware.getProperty(device.address + ".firmwareVersion") != null ? device.address + "." : device.hostAddress + ".";
        if (firmware.getProperty(key + "firmwareVersion") == null) {
            info.setNeedUpdate(0);
            return -1;
        }
        device.deviceType = firmware.getProperty(key + "type", "");
        device.firmwareCode = firmware.getProperty(key + "firmwareCode", "");
        device.deviceShortSerialNo = firmware.getProperty(key + "shortSerial", "");
        device.firmwareVersion = firmware.getProperty(key + "firmwareVersion");
        device.firmwareBuildDate = Long.parseLong(firmware.getProperty(key + "firmwareBuildDate", "0").trim());
        String latest = firmware.getProperty(key + "latestVersion", device.firmwareVersion);
        boolean newer = compareVersions(latest, device.firmwareVersion) > 0;
        info.setNeedUpdate(newer ? 1 : 0);
        if (newer) {
            info.version = latest;
            info.packageUrl = firmware.getProperty(key + "packageUrl", "");
            info.packageSize = firmware.getProperty(key + "packageSize", "0").trim();
            info.md5 = firmware.getProperty(key + "md5", "");
            info.desc = firmware.getProperty(key + "desc", "");
        }
        return newer ? 2 : 1;
    }

    /** Compares the numbers in two version texts one by one, e.g. "V5.5.10" > "V5.5.9". */
    static int compareVersions(String a, String b) {
        Matcher ma = Pattern.compile("\\d+").matcher(a);
        Matcher mb = Pattern.compile("\\d+").matcher(b);
        while (true) {
            boolean fa = ma.find();
            boolean fb = mb.find();
            if (!fa || !fb) {
                return fa ? 1 : fb ? -1 : 0;
            }
            int c = Long.compare(Long.parseLong(ma.group()), Long.parseLong(mb.group()));
            if (c != 0) {
                return c;
            }
        }
    }

    public synchronized void unInit() {
        firmware = null;
    }
}
