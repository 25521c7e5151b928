// Stands in for the device utility library: password strength, shared-devices QR codes and thermal overlay data.
package com.hik.mobileutility;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared-devices QR text, lines split by CR LF:
 *   line 1  "DVR/NVR" (the header of a device list)
 *   "P" TAB password        only when the list is protected by a password
 *   name TAB regType TAB address TAB port TAB domain TAB user TAB password     one line per device
 * Overlay data (little-endian): int count, then count records; itemId 1 = fire boxes
 * (int maxTemp, float x, y, width, height), itemId 2 = thermal regions (int regionId, tempUnit, alarmColor,
 * regionType, float idTmp, highestTmp, lowestTmp, averageTmp, tmpDistance, int n, n x (float x, y)).
 */
public class MobileUtility {
    public static final MobileUtility instance = new MobileUtility();

    public static MobileUtility getInstance() {
        return instance;
    }

    /**
     * 0 risky (not 8 to 16 characters, the user name forwards or backwards, or one kind of character),
     * else 1 weak, 2 medium, 3 strong for 2, 3 or 4 kinds of digits, lower case, upper case and others.
     */
    public int checkPasswordLevel(String password, String userName) {
        if (password == null || password.length() < 8 || password.length() > 16 || password.equalsIgnoreCase(userName)
                || new StringBuilder(password).reverse().toString().equalsIgnoreCase(userName)) {
            return 0;
        }
        int kinds = (password.matches(".*[0-9].*") ? 1 : 0) + (password.matches(".*[a-z].*") ? 1 : 0)
                + (password.matches(".*[A-Z].*") ? 1 : 0) + (password.matches(".*[^0-9a-zA-Z].*") ? 1 : 0);
        return Math.max(0, kinds - 1);
    }

    public String getDeviceQRStringEx(QrDeviceInfo[] infos, String password) {
        StringBuilder sb = new StringBuilder("DVR/NVR\r\n");
        if (password != null && !password.isEmpty()) {
            sb.append("P\t").append(password).append("\r\n");
        }
        for (QrDeviceInfo d : infos == null ? new QrDeviceInfo[0] : infos) {
            sb.append(d.deviceName).append('\t').append(d.regType).append('\t').append(d.address).append('\t').append(d.port)
                    .append('\t').append(d.domainName).append('\t').append(d.userName).append('\t').append(d.password).append("\r\n");
        }
        return sb.toString();
    }

    /** The password that protects the list, "" when none. */
    public String findQRPassword(String qr) {
        for (String line : lines(qr)) {
            if (line.startsWith("P\t")) {
                return line.substring(2);
            }
        }
        return "";
    }

    /** The devices of an unprotected list; null for a protected one. */
    public QrDeviceInfo[] getDeviceList(String qr) {
        return findQRPassword(qr).isEmpty() ? devices(qr) : null;
    }

    /** The devices when the password opens the list; null otherwise. */
    public QrDeviceInfo[] getDeviceListEx(String qr, String password) {
        return findQRPassword(qr).equals(password == null ? "" : password) ? devices(qr) : null;
    }

    static String[] lines(String qr) {
        return qr == null ? new String[0] : qr.split("\r\n|\r|\n");
    }

    static QrDeviceInfo[] devices(String qr) {
        List<QrDeviceInfo> list = new ArrayList<>();
        String[] lines = lines(qr);
        for (int i = 1; i < lines.length; i++) {
            String[] f = lines[i].split("\t", -1);
            if (f.length == 7) {
                try {
                    list.add(new QrDeviceInfo(f[0], Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]), f[4], f[5], f[6]));
                } catch (NumberFormatException e) {
                    // not a device line
                }
            }
        }
        return list.toArray(new QrDeviceInfo[0]);
    }

    public FireDetectInfo[] getFireInfo(byte[] data, int itemId) {
        List<FireDetectInfo> list = new ArrayList<>();
        ByteBuffer in = itemId == 1 && data != null ? ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN) : null;
        try {
            for (int n = in == null ? 0 : in.getInt(); n > 0; n--) {
                list.add(new FireDetectInfo(in.getInt(), in.getFloat(), in.getFloat(), in.getFloat(), in.getFloat()));
            }
        } catch (BufferUnderflowException e) {
            // short data: the records read so far
        }
        return list.toArray(new FireDetectInfo[0]);
    }

    public HeatImageInfo[] getHeatInfo(byte[] data, int itemId) {
        List<HeatImageInfo> list = new ArrayList<>();
        ByteBuffer in = itemId == 2 && data != null ? ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN) : null;
        try {
            for (int n = in == null ? 0 : in.getInt(); n > 0; n--) {
                HeatImageInfo h = new HeatImageInfo();
                h.regionId = in.getInt();
                h.tempUnit = in.getInt();
                h.alarmColor = in.getInt();
                h.regionType = in.getInt();
                h.idTmp = in.getFloat();
                h.highestTmp = in.getFloat();
                h.lowestTmp = in.getFloat();
                h.averageTmp = in.getFloat();
                h.tmpDistance = in.getFloat();
                Point[] points = new Point[Math.max(0, Math.min(in.getInt(), in.remaining() / 8))];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new Point(in.getFloat(), in.getFloat());
                }
                h.pointArray = points;
                list.add(h);
            }
        } catch (BufferUnderflowException e) {
            // short data: the records read so far
        }
        return list.toArray(new HeatImageInfo[0]);
    }
}
