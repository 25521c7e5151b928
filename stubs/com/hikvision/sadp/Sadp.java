// Stand-in for the device discovery SDK (SADP): reports the simulated devices of the device SDK stand-in, changes them in memory, no network.
package com.hikvision.sadp;

import com.hikvision.netsdk.SimulatedDevices;
import com.hikvision.netsdk.SimulatedDevices.Device;

import static com.hikvision.netsdk.SimulatedDevices.put;
import static com.hikvision.netsdk.SimulatedDevices.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sadp {
    public static final int SADP_PARAMETER_ERROR = 2005, SADP_LOCKED = 2018, SADP_NOT_ACTIVATED = 2019,
            SADP_RISK_PASSWORD = 2020, SADP_HAS_ACTIVATED = 2021, SADP_PASSWORD_ERROR = 2024;
    private static final int MAX_TRIES = 7;
    private static final long REPLY_MILLIS = 500;

    private static Sadp instance;

    private volatile int lastError;
    private DeviceFindCallBack callBack;
    private Thread search;
    private int interval;
    private final Map<String, Integer> failures = new HashMap<String, Integer>();

    public static synchronized Sadp getInstance() {
        if (instance == null) {
            instance = new Sadp();
        }
        return instance;
    }

    /** Reports every online device (result 1), then again (result 4) each auto-request interval. */
    public synchronized boolean SADP_Start_V30(DeviceFindCallBack findCallBack) {
        if (findCallBack == null) {
            return fail(SADP_PARAMETER_ERROR);
        }
        callBack = findCallBack;
        // Each start searches afresh, so a new caller hears every online device even if a search was running.
        if (search != null) {
            search.interrupt();
        }
        search = new Thread(this::searchLoop, "sadp-search");
        search.setDaemon(true);
        search.start();
        return ok();
    }

    public synchronized boolean SADP_Stop() {
        callBack = null;
        if (search != null) {
            search.interrupt();
            search = null;
        }
        return ok();
    }

    public synchronized boolean SADP_SetAutoRequestInterval(int seconds) {
        if (seconds < 0) {
            return fail(SADP_PARAMETER_ERROR);
        }
        interval = seconds;
        return ok();
    }

    public int SADP_GetLastError() {
        return lastError;
    }

    /** Returns 1 on success; the password must have 8 to 16 characters of at least two kinds. */
    public synchronized int SADP_ActivateDevice(String serial, String password) {
        Device d = SimulatedDevices.bySerial(serial);
        if (d == null || password == null) {
            return failInt(SADP_PARAMETER_ERROR);
        }
        if (d.activated) {
            return failInt(SADP_HAS_ACTIVATED);
        }
        int kinds = (password.matches(".*[0-9].*") ? 1 : 0) + (password.matches(".*[a-z].*") ? 1 : 0)
                + (password.matches(".*[A-Z].*") ? 1 : 0) + (password.matches(".*[^0-9a-zA-Z].*") ? 1 : 0);
        if (password.length() < 8 || password.length() > 16 || kinds < 2) {
            return failInt(SADP_RISK_PASSWORD);
        }
        d.activated = true;
        d.password = password;
        changed(d);
        lastError = 0;
        return 1;
    }

    /** Returns 1 on success; needs the admin password of an activated device; an HTTP port of 0 keeps the device's. */
    public synchronized int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        Device d = SimulatedDevices.byMac(mac == null ? "" : mac);
        if (d == null || param == null) {
            return failInt(SADP_PARAMETER_ERROR);
        }
        if (!d.activated) {
            return failInt(SADP_NOT_ACTIVATED);
        }
        if (!checkPassword(d, password, null)) {
            return 0;
        }
        String ip4 = "(\\d{1,3}\\.){3}\\d{1,3}";
        boolean dhcp = param.byDhcpEnabled == 1;
        String address = text(param.szIPv4Address), mask = text(param.szIPv4SubnetMask), gateway = text(param.szIPv4Gateway);
        int port = param.wPort & 0xffff, httpPort = param.wHttpPort == 0 ? d.httpPort : param.wHttpPort & 0xffff;
        if (port == 0 || (!dhcp && !(address.matches(ip4) && mask.matches(ip4) && gateway.matches(ip4)))) {
            return failInt(SADP_PARAMETER_ERROR);
        }
        d.dhcp = dhcp;
        if (!dhcp) {
            d.address = address;
            d.mask = mask;
            d.gateway = gateway;
        }
        d.port = port;
        d.httpPort = httpPort;
        changed(d);
        lastError = 0;
        return 1;
    }

    /** Type 9 sets the verification code (needs the admin password); type 8 switches the cloud platform (1 on, 2 off)
     *  with the admin password or the verification code, and switching on a device without one sets it. */
    public synchronized boolean SADP_SetDeviceConfig(String serial, int type, Object info, SADP_DEV_LOCK_INFO lockInfo) {
        Device d = SimulatedDevices.bySerial(serial);
        if (d == null || (type != 8 && type != 9) || info == null) {
            return fail(SADP_PARAMETER_ERROR);
        }
        if (!d.activated) {
            return fail(SADP_NOT_ACTIVATED);
        }
        if (type == 9) {
            SADP_VERIFICATION_CODE_INFO code = (SADP_VERIFICATION_CODE_INFO) info;
            if (!checkPassword(d, text(code.szPassword), lockInfo)) {
                return false;
            }
            if (text(code.szVerificationCode).isEmpty()) {
                return fail(SADP_PARAMETER_ERROR);
            }
            d.verificationCode = text(code.szVerificationCode);
        } else {
            SADP_HCPLATFORM_STATUS_INFO status = (SADP_HCPLATFORM_STATUS_INFO) info;
            String given = text(status.szPassword);
            if (status.byEnableHCPlatform == 1 && d.verificationCode.isEmpty() && given.length() >= 6) {
                d.verificationCode = given;
            } else if (!given.equals(d.verificationCode) && !checkPassword(d, given, lockInfo)) {
                return false;
            }
            if (status.byEnableHCPlatform != 1 && status.byEnableHCPlatform != 2) {
                return fail(SADP_PARAMETER_ERROR);
            }
            d.platformEnabled = status.byEnableHCPlatform == 1;
        }
        changed(d);
        return ok();
    }

    private boolean checkPassword(Device d, String password, SADP_DEV_LOCK_INFO lockInfo) {
        int failed = failures.containsKey(d.serial) ? failures.get(d.serial) : 0;
        if (failed < MAX_TRIES && d.password.equals(password)) {
            failures.remove(d.serial);
            failed = 0;
        } else if (failed < MAX_TRIES) {
            failures.put(d.serial, ++failed);
        }
        if (lockInfo != null) {
            lockInfo.byRetryTimes = (byte) (MAX_TRIES - failed);
        }
        return failed == 0 || fail(failed >= MAX_TRIES ? SADP_LOCKED : SADP_PASSWORD_ERROR);
    }

    private void searchLoop() {
        int result = 1;
        // Devices answer an inquiry a moment after it is sent, as over a network.
        long wait = REPLY_MILLIS;
        while (true) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
            DeviceFindCallBack found;
            List<SADP_DEVICE_INFO> infos = new ArrayList<SADP_DEVICE_INFO>();
            synchronized (this) {
                if (search != Thread.currentThread()) {
                    return;
                }
                found = callBack;
                for (Device d : SimulatedDevices.all()) {
                    if (d.online) {
                        infos.add(info(d, result));
                    }
                }
                wait = Math.max(1, interval) * 1000L;
            }
            if (result == 1 || interval > 0) {
                for (SADP_DEVICE_INFO info : infos) {
                    found.fDeviceFindCallBack(info);
                }
                result = 4;
            }
        }
    }

    private void changed(Device d) {
        final DeviceFindCallBack found = callBack;
        if (found != null && d.online) {
            final SADP_DEVICE_INFO info = info(d, 2);
            new Thread(() -> found.fDeviceFindCallBack(info), "sadp-change").start();
        }
    }

    private static SADP_DEVICE_INFO info(Device d, int result) {
        SADP_DEVICE_INFO i = new SADP_DEVICE_INFO();
        put(i.szSerialNO, d.serial);
        put(i.szMAC, d.mac);
        put(i.szIPv4Address, d.address);
        put(i.szIPv4SubnetMask, d.mask);
        put(i.szIPv4Gateway, d.gateway);
        put(i.szIPv6Address, "::");
        put(i.szIPv6Gateway, "::");
        put(i.szDevDesc, d.model);
        put(i.szDeviceSoftwareVersion, d.firmware);
        i.byActivated = (byte) (d.activated ? 0 : 1);
        i.byDhcpEnabled = (byte) (d.dhcp ? 1 : 0);
        i.byHCPlatform = 1;
        i.byEnableHCPlatform = (byte) (d.platformEnabled ? 1 : 2);
        i.byModifyVerificationCode = (byte) (d.verificationCode.isEmpty() ? 1 : 0);
        i.wHttpPort = (short) d.httpPort;
        i.dwPort = d.port;
        i.iResult = result;
        return i;
    }

    private boolean ok() {
        lastError = 0;
        return true;
    }

    private boolean fail(int code) {
        lastError = code;
        return false;
    }

    private int failInt(int code) {
        lastError = code;
        return 0;
    }
}
