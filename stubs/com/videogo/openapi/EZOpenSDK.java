// Stands in for the cloud SDK: a sign-in service kept in memory, set from /cloud-account.properties (or the file named by -Dcloud.account).
package com.videogo.openapi;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.main.EzvizWebViewActivity;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZServerInfo;
import com.videogo.openapi.bean.EZUserInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import standin.StandIn;

/**
 * No account is signed in until login() (called by the sign-in page) succeeds against the settings; initLib starts
 * a new session from the settings. Every device, alarm and record call needs a sign-in and fails with a
 * BaseException carrying the service's error code. Devices record continuously, in files of whole hours.
 */
public class EZOpenSDK {
    public static final String OAUTH_SUCCESS_ACTION = "com.videogo.action.OAUTH_SUCCESS_ACTION";
    public static final int ALARM_PAGE_SIZE = 10;
    public static Application application;
    public static boolean showLog;

    public Properties settings = new Properties();
    public String password;
    public EZAccessToken token;
    public final List<EZDeviceInfo> devices = new ArrayList<>();
    public final List<EZDeviceInfo> unadded = new ArrayList<>();
    public final Map<String, String> verifyCodes = new HashMap<>();
    public final List<EZAlarmInfo> alarms = new ArrayList<>();

    EZOpenSDK() {
        reset();
    }

    public static EZOpenSDK getInstance() {
        return EZGlobalSDK.getInstance();
    }

    public static boolean initLib(Application app, String appKey) {
        application = app;
        getInstance().reset();
        return true;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static void finiLib() {
        getInstance().logout();
    }

    /** Reads the settings again: signed out, devices and alarms as the settings give them. */
    public synchronized void reset() {
        settings = new Properties();
        try {
            settings = StandIn.load(System.getProperty("cloud.account"), "/cloud-account.properties");
        } catch (IOException e) {
            Log.w("EZOpenSDK", "cloud account settings unreadable", e);
        }
        password = settings.getProperty("account.password", "");
        token = null;
        devices.clear();
        unadded.clear();
        verifyCodes.clear();
        alarms.clear();
        for (int i = 1; settings.getProperty("device." + i + ".serial") != null; i++) {
            String key = "device." + i + ".";
            String serial = settings.getProperty(key + "serial").trim();
            EZDeviceInfo device = new EZDeviceInfo(serial, settings.getProperty(key + "name", serial), settings.getProperty(key + "model", ""),
                    Integer.parseInt(settings.getProperty(key + "channels", "1").trim()), Boolean.parseBoolean(settings.getProperty(key + "online", "true").trim()));
            verifyCodes.put(serial, settings.getProperty(key + "verifyCode", "").trim());
            (Boolean.parseBoolean(settings.getProperty(key + "added", "true").trim()) ? devices : unadded).add(device);
        }
        for (int i = 1; settings.getProperty("alarm." + i) != null; i++) {
            String[] f = settings.getProperty("alarm." + i).split(",", 5);
            alarms.add(new EZAlarmInfo(String.valueOf(i), f[0].trim(), Integer.parseInt(f[1].trim()), f[2].trim(), Integer.parseInt(f[3].trim()), f[4].trim()));
        }
    }

    public synchronized boolean isSmsRequired() {
        return !settings.getProperty("login.smsCode", "").trim().isEmpty();
    }

    /** Signs the account in: 110004 unknown account, 110019 wrong password, 110021 wrong SMS code. */
    public synchronized void login(String account, String password, String smsCode) throws BaseException {
        if (!settings.getProperty("account.name", "").equals(account)) {
            throw new BaseException("account does not exist", 110004);
        }
        if (!this.password.equals(password)) {
            throw new BaseException("wrong password", 110019);
        }
        if (isSmsRequired() && !settings.getProperty("login.smsCode").trim().equals(smsCode)) {
            throw new BaseException("wrong SMS code", 110021);
        }
        token = new EZAccessToken(UUID.randomUUID().toString().replace("-", ""));
    }

    public synchronized void changePassword(String oldPassword, String newPassword) throws BaseException {
        signedIn();
        if (!password.equals(oldPassword)) {
            throw new BaseException("wrong password", 110019);
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new BaseException("empty password", 110001);
        }
        password = newPassword;
    }

    public synchronized void logout() {
        token = null;
    }

    public synchronized EZAccessToken getEZAccessToken() {
        return token;
    }

    public void openLoginPage() {
        openPage(false);
    }

    public void openChangePasswordPage() {
        openPage(true);
    }

    static void openPage(boolean changePassword) {
        if (application != null) {
            application.startActivity(new Intent(application, EzvizWebViewActivity.class)
                    .putExtra("changePassword", changePassword).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public synchronized EZUserInfo getUserInfo() throws BaseException {
        signedIn();
        return new EZUserInfo(settings.getProperty("account.name"), settings.getProperty("account.nickname", ""),
                settings.getProperty("account.areaDomain"), settings.getProperty("account.avatarUrl", ""));
    }

    synchronized EZServerInfo serverInfo() throws BaseException {
        signedIn();
        return new EZServerInfo(settings.getProperty("push.address"), Integer.parseInt(settings.getProperty("push.httpsPort", "0").trim()));
    }

    void signedIn() throws BaseException {
        if (token == null) {
            throw new BaseException("not signed in", 110002);
        }
    }

    static EZDeviceInfo find(List<EZDeviceInfo> list, String serial) {
        for (EZDeviceInfo d : list) {
            if (d.getDeviceSerial().equals(serial)) {
                return d;
            }
        }
        return null;
    }

    EZDeviceInfo device(String serial) throws BaseException {
        signedIn();
        EZDeviceInfo d = find(devices, serial);
        if (d == null) {
            throw new BaseException("device not in the account", 120002);
        }
        return d;
    }

    EZCameraInfo camera(String serial, int cameraNo) throws BaseException {
        EZDeviceInfo d = device(serial);
        if (d.getStatus() != 1) {
            throw new BaseException("device offline", 120007);
        }
        if (cameraNo < 1 || cameraNo > d.getCameraNum()) {
            throw new BaseException("no such channel", 120032);
        }
        return d.getCameraInfoList().get(cameraNo - 1);
    }

    /** 0 when the camera can stream, else the error code. */
    synchronized int playError(String serial, int cameraNo) {
        try {
            camera(serial, cameraNo);
            return 0;
        } catch (BaseException e) {
            return e.getErrorCode();
        }
    }

    /** The stream size "width:height" of the camera's video level (0 fluent, 1 balanced, 2 HD). */
    synchronized String videoSize(String serial, int cameraNo) {
        int level = find(devices, serial).getCameraInfoList().get(cameraNo - 1).getVideoLevel();
        return level == 0 ? "640:360" : level == 1 ? "1280:720" : "1920:1080";
    }

    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        signedIn();
        int from = Math.min(devices.size(), pageIndex * pageSize);
        return new ArrayList<>(devices.subList(from, Math.min(devices.size(), from + pageSize)));
    }

    /** Finds a device that can be added: 120020/120029 already in the account, 120002 unknown, 120023 offline. */
    public synchronized EZProbeDeviceInfoResult probeDeviceInfo(String serial, String deviceType) {
        try {
            EZDeviceInfo d = addable(serial);
            return new EZProbeDeviceInfoResult(new EZProbeDeviceInfo(d.getDeviceName(), d.getCameraNum()), null);
        } catch (BaseException e) {
            return new EZProbeDeviceInfoResult(null, e);
        }
    }

    EZDeviceInfo addable(String serial) throws BaseException {
        signedIn();
        EZDeviceInfo added = find(devices, serial);
        if (added != null) {
            throw new BaseException("device already added", added.getStatus() == 1 ? 120020 : 120029);
        }
        EZDeviceInfo d = find(unadded, serial);
        if (d == null) {
            throw new BaseException("device does not exist", 120002);
        }
        if (d.getStatus() != 1) {
            throw new BaseException("device offline", 120023);
        }
        return d;
    }

    /** Adds a device by serial and its verify code (120010 when the code is wrong). */
    public synchronized boolean addDevice(String serial, String verifyCode) throws BaseException {
        EZDeviceInfo d = addable(serial);
        if (!verifyCodes.get(serial).equals(verifyCode)) {
            throw new BaseException("wrong verify code", 120010);
        }
        unadded.remove(d);
        devices.add(d);
        return true;
    }

    public synchronized boolean deleteDevice(String serial) throws BaseException {
        EZDeviceInfo d = device(serial);
        devices.remove(d);
        unadded.add(d);
        return true;
    }

    public synchronized boolean setDeviceName(String serial, String name) throws BaseException {
        EZDeviceInfo d = device(serial);
        if (name == null || name.trim().isEmpty()) {
            throw new BaseException("empty name", 110001);
        }
        d.deviceName = name;
        return true;
    }

    public synchronized boolean setVideoLevel(String serial, int cameraNo, int videoLevel) throws BaseException {
        EZCameraInfo camera = camera(serial, cameraNo);
        if (videoLevel < 0 || videoLevel > 2) {
            throw new BaseException("bad video level", 110001);
        }
        camera.videoLevel = videoLevel;
        return true;
    }

    public synchronized boolean controlPTZ(String serial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException {
        camera(serial, cameraNo);
        if (command == null || action == null) {
            throw new BaseException("bad PTZ command", 110001);
        }
        return true;
    }

    /** The hour files that cover [begin, end], cut at the span and at now. */
    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String serial, int cameraNo, Calendar begin, Calendar end) throws BaseException {
        camera(serial, cameraNo);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        Calendar stop = end.before(Calendar.getInstance()) ? end : Calendar.getInstance();
        Calendar t = (Calendar) begin.clone();
        while (t.before(stop)) {
            Calendar next = (Calendar) t.clone();
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            next.add(Calendar.HOUR_OF_DAY, 1);
            if (next.after(stop)) {
                next = (Calendar) stop.clone();
            }
            files.add(new EZDeviceRecordFile(t, next));
            t = next;
        }
        return files;
    }

    /** One page (ALARM_PAGE_SIZE, newest first) of the alarms of the account's devices; empty serial or camera 0 takes all. */
    public synchronized List<EZAlarmInfo> getAlarmList(String serial, int cameraNo, int page, Calendar begin, Calendar end) throws BaseException {
        signedIn();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String from = begin == null ? "" : format.format(begin.getTime());
        String to = end == null ? "9999" : format.format(end.getTime());
        List<EZAlarmInfo> found = new ArrayList<>();
        for (EZAlarmInfo a : alarms) {
            if (find(devices, a.getDeviceSerial()) != null && (serial == null || serial.isEmpty() || serial.equals(a.getDeviceSerial()))
                    && (cameraNo <= 0 || cameraNo == a.getCameraNo()) && a.getAlarmStartTime().compareTo(from) >= 0 && a.getAlarmStartTime().compareTo(to) <= 0) {
                found.add(a);
            }
        }
        found.sort((x, y) -> y.getAlarmStartTime().compareTo(x.getAlarmStartTime()));
        int start = Math.min(found.size(), page * ALARM_PAGE_SIZE);
        return new ArrayList<>(found.subList(start, Math.min(found.size(), start + ALARM_PAGE_SIZE)));
    }

    public synchronized int getUnreadMessageCount(String serial, EZConstants.EZMessageType messageType) throws BaseException {
        signedIn();
        int count = 0;
        for (EZAlarmInfo a : alarms) {
            if (messageType == EZConstants.EZMessageType.EZMessageTypeAlarm && a.getIsRead() == 0 && find(devices, a.getDeviceSerial()) != null
                    && (serial == null || serial.isEmpty() || serial.equals(a.getDeviceSerial()))) {
                count++;
            }
        }
        return count;
    }

    public synchronized boolean deleteAlarm(List<String> alarmIds) throws BaseException {
        signedIn();
        return alarms.removeIf(a -> alarmIds.contains(a.getAlarmId()));
    }

    public synchronized boolean setAlarmStatus(List<String> alarmIds, EZConstants.EZAlarmStatus status) throws BaseException {
        signedIn();
        boolean found = false;
        for (EZAlarmInfo a : alarms) {
            if (alarmIds.contains(a.getAlarmId())) {
                a.isRead = status == EZConstants.EZAlarmStatus.EZAlarmStatusRead ? 1 : 0;
                found = true;
            }
        }
        return found;
    }

    public EZPlayer createPlayer(String serial, int cameraNo) {
        return new EZPlayer(serial, cameraNo);
    }
}
