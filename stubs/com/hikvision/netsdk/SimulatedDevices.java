// Stand-in helper shared by the device SDK and discovery stand-ins: simulated devices in memory, read from one settings file.
package com.hikvision.netsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class SimulatedDevices {

    /** One simulated device; SDK and discovery calls read and change these fields. */
    public static final class Device {
        public String address, user, password, serial, model, firmware, mac, mask, gateway, domain, verificationCode, wifi, wifiPassword;
        public int port, httpPort, type, channels, startChannel, ipChannels, ipStartChannel, zeroChannels, pppoe;
        public int mainWidth, mainHeight, subWidth, subHeight;
        public boolean activated, online, dhcp, ptz, platformEnabled;
        public String[] alarmOutNames;
        public byte[] alarmOutStates;
        public Set<Integer> recordChannels;
        public Set<Integer> presets = new HashSet<Integer>();
        public long clockOffset;
        public int lastKey;

        public boolean hasChannel(int ch) {
            return (ch >= startChannel && ch < startChannel + channels)
                    || (ch >= ipStartChannel && ch < ipStartChannel + ipChannels);
        }
    }

    private static List<Device> devices;
    private static Properties settings;
    private static String loadedFrom;
    private static long loadedStamp;

    private SimulatedDevices() {
    }

    /** The devices of the current settings file; reloaded when the file or its path changes. */
    public static synchronized List<Device> all() {
        String path = System.getProperty("simulated.devices");
        long stamp = path == null ? 0 : new File(path).lastModified();
        if (devices == null || !String.valueOf(path).equals(loadedFrom) || stamp != loadedStamp) {
            load(path);
            loadedFrom = String.valueOf(path);
            loadedStamp = stamp;
        }
        return devices;
    }

    public static synchronized String setting(String key, String def) {
        all();
        return settings.getProperty(key, def).trim();
    }

    public static Device byAddress(String address) {
        for (Device d : all()) {
            if (d.address.equals(address)) {
                return d;
            }
        }
        return null;
    }

    public static Device bySerial(String serial) {
        for (Device d : all()) {
            if (d.serial.equals(serial) || (d.domain != null && d.domain.equals(serial))) {
                return d;
            }
        }
        return null;
    }

    public static Device byMac(String mac) {
        for (Device d : all()) {
            if (d.mac.equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    private static void load(String path) {
        Properties p = new Properties();
        try (InputStream in = path != null ? new FileInputStream(path)
                : SimulatedDevices.class.getResourceAsStream("/simulated-devices.properties")) {
            if (in != null) {
                p.load(in);
            }
        } catch (Exception e) {
            throw new IllegalStateException("simulated devices: cannot read " + path, e);
        }
        settings = p;
        List<Device> list = new ArrayList<Device>();
        for (String id : p.getProperty("devices", "").split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            Map<String, String> v = new HashMap<String, String>();
            for (String k : p.stringPropertyNames()) {
                if (k.startsWith(id + ".")) {
                    v.put(k.substring(id.length() + 1), p.getProperty(k).trim());
                }
            }
            Device d = new Device();
            d.address = str(v, "address", "");
            d.port = num(v, "port", 8000);
            d.httpPort = num(v, "httpPort", 80);
            d.user = str(v, "user", "admin");
            d.password = str(v, "password", "");
            d.serial = str(v, "serial", id);
            d.model = str(v, "model", "");
            d.type = num(v, "type", 0);
            d.channels = num(v, "channels", 1);
            d.startChannel = num(v, "startChannel", 1);
            d.ipChannels = num(v, "ipChannels", 0);
            d.ipStartChannel = num(v, "ipStartChannel", 33);
            d.zeroChannels = num(v, "zeroChannels", 0);
            d.pppoe = num(v, "pppoe", 0);
            d.activated = Boolean.parseBoolean(str(v, "activated", "true"));
            d.online = Boolean.parseBoolean(str(v, "online", "true"));
            d.dhcp = Boolean.parseBoolean(str(v, "dhcp", "false"));
            d.ptz = Boolean.parseBoolean(str(v, "ptz", "false"));
            d.firmware = str(v, "firmware", "");
            d.mac = str(v, "mac", "");
            d.mask = str(v, "mask", "255.255.255.0");
            d.gateway = str(v, "gateway", "");
            d.domain = v.get("domain");
            d.verificationCode = str(v, "verificationCode", "");
            d.wifi = v.get("wifi");
            d.wifiPassword = str(v, "wifiPassword", "");
            d.platformEnabled = !d.verificationCode.isEmpty();
            String[] main = str(v, "mainStream", "1280x720").split("x");
            String[] sub = str(v, "subStream", "640x360").split("x");
            d.mainWidth = Integer.parseInt(main[0]);
            d.mainHeight = Integer.parseInt(main[1]);
            d.subWidth = Integer.parseInt(sub[0]);
            d.subHeight = Integer.parseInt(sub[1]);
            int outs = num(v, "alarmOutputs", 0);
            d.alarmOutStates = new byte[outs];
            d.alarmOutNames = new String[outs];
            String[] names = str(v, "alarmOutNames", "").split(",");
            for (int i = 0; i < outs; i++) {
                d.alarmOutNames[i] = i < names.length && !names[i].trim().isEmpty() ? names[i].trim() : "Output " + (i + 1);
            }
            d.recordChannels = new HashSet<Integer>();
            String rec = v.get("recordChannels");
            for (int ch = 0; ch < 256; ch++) {
                if (rec == null && d.hasChannel(ch)) {
                    d.recordChannels.add(ch);
                }
            }
            if (rec != null) {
                for (String ch : rec.split(",")) {
                    if (!ch.trim().isEmpty()) {
                        d.recordChannels.add(Integer.parseInt(ch.trim()));
                    }
                }
            }
            list.add(d);
        }
        devices = list;
    }

    private static String str(Map<String, String> v, String key, String def) {
        String s = v.get(key);
        return s == null ? def : s;
    }

    private static int num(Map<String, String> v, String key, int def) {
        String s = v.get(key);
        return s == null ? def : Integer.parseInt(s);
    }
}
