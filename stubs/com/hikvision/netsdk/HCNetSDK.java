// Stand-in for the device SDK (HCNetSDK): simulated devices from simulated-devices.properties, streams made in memory, no network.
package com.hikvision.netsdk;

import android.graphics.Bitmap;

import com.hikvision.netsdk.SimulatedDevices.Device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Streams are a 40-byte "IMKH" header (picture width and height as little-endian shorts at bytes
 * 28 and 30) followed by 16-byte frame packets 00 00 01 BA, 8-byte timestamp (ms), 4-byte frame
 * number, one every 40 ms; the player stand-in reads the same layout.
 */
public class HCNetSDK {
    public static final int NET_DVR_NOERROR = 0, NET_DVR_PASSWORD_ERROR = 1, NET_DVR_NOINIT = 3,
            NET_DVR_CHANNEL_ERROR = 4, NET_DVR_NETWORK_FAIL_CONNECT = 7, NET_DVR_ERRORALARMPORT = 16,
            NET_DVR_PARAMETER_ERROR = 17, NET_DVR_NOSUPPORT = 23, NET_DVR_DVRVOICEOPENED = 31,
            NET_DVR_TIMEINPUTERROR = 32, NET_DVR_NOSPECFILE = 33, NET_DVR_FILEOPENFAIL = 35,
            NET_DVR_NOENOUGH_BUF = 43, NET_DVR_USERNOTEXIST = 47, NET_DVR_DDNS_DEVOFFLINE = 96,
            NET_DVR_ERROR_DEVICE_NOT_ACTIVATED = 250;
    public static final int NET_DVR_GET_TIME = 118, NET_DVR_SET_TIME = 119, NET_DVR_GET_NETCFG_V30 = 1000,
            NET_DVR_GET_ALARMOUTCFG_V30 = 1026;
    public static final int NET_DVR_FILE_SUCCESS = 1000, NET_DVR_FILE_NOFIND = 1001, NET_DVR_NOMOREFILE = 1003;
    public static final int NET_DVR_SYSHEAD = 1, NET_DVR_STREAMDATA = 2;
    public static final int NET_DVR_PLAYSTART = 1, NET_DVR_PLAYSTOP = 2, NET_DVR_PLAYPAUSE = 3,
            NET_DVR_PLAYRESTART = 4, NET_DVR_PLAYFAST = 5, NET_DVR_PLAYSLOW = 6, NET_DVR_PLAYNORMAL = 7,
            NET_DVR_PLAYSETPOS = 12, NET_DVR_PLAYGETPOS = 13, NET_DVR_PLAYGETTIME = 14,
            NET_DVR_PLAYSETTIME = 26, NET_DVR_PLAY_CONVERT = 33;
    public static final int EXCEPTION_AUDIOEXCHANGE = 0x8001, EXCEPTION_PREVIEW = 0x8003, EXCEPTION_PLAYBACK = 0x8010;
    public static final int SET_PRESET = 8, CLE_PRESET = 9, GOTO_PRESET = 39;

    private static final long HOUR = 3600000L;
    /** JPEG picture size codes and compression resolution codes: {code, width, height}. */
    private static final int[][] JPEG_SIZES = {{0, 352, 288}, {1, 176, 144}, {2, 704, 576}, {3, 1600, 1200},
            {5, 1280, 720}, {6, 640, 480}, {7, 1280, 960}, {9, 1920, 1080}};
    private static final int[][] STREAM_SIZES = {{1, 352, 288}, {2, 176, 144}, {3, 704, 576}, {6, 320, 240},
            {16, 640, 480}, {19, 1280, 720}, {27, 1920, 1080}};
    // Record ability codes: frame rates 25, 20, 15, 10, 5 and 1 fps; bit rates 512 to 8192 kbps (256 kbps is 11).
    private static final int[][] BIT_RATE_CODES = {{512, 15}, {1024, 19}, {2048, 23}, {4096, 25}, {8192, 26}};
    private static final Pattern FILE_NAME = Pattern.compile("ch(\\d+)_(\\d{14})");

    private static HCNetSDK instance;

    private volatile int lastError;
    private boolean inited;
    private ExceptionCallBack exceptionCallBack;
    private final NET_DVR_SDKLOCAL_CFG localConfig = new NET_DVR_SDKLOCAL_CFG();
    private int connectTime = 3000, networkEnvironment, logLevel;
    private String logDir, abilityPath;
    private int nextUser, nextHandle;
    private final Map<Integer, Device> users = new HashMap<Integer, Device>();
    private final Map<Integer, Stream> streams = new HashMap<Integer, Stream>();
    private final Map<Integer, List<NET_DVR_FINDDATA_V30>> finds = new HashMap<Integer, List<NET_DVR_FINDDATA_V30>>();
    private final Map<Integer, Integer> findNext = new HashMap<Integer, Integer>();
    private final Map<Integer, long[]> upgrades = new HashMap<Integer, long[]>();
    private final Map<Integer, int[]> talks = new HashMap<Integer, int[]>();

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    // ---- set-up ----

    public synchronized boolean NET_DVR_Init() {
        inited = true;
        return ok();
    }

    public synchronized boolean NET_DVR_Cleanup() {
        for (Stream s : streams.values()) {
            s.running = false;
        }
        streams.clear();
        users.clear();
        finds.clear();
        findNext.clear();
        talks.clear();
        upgrades.clear();
        inited = false;
        return ok();
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    public int NET_DVR_GetSDKVersion() {
        return (5 << 16) | 3;
    }

    public int NET_DVR_GetSDKBuildVersion() {
        return (5 << 24) | (3 << 16) | (6 << 8) | 30;
    }

    public synchronized boolean NET_DVR_SetSimAbilityPath(String path, String storagePath) {
        abilityPath = path;
        return ok();
    }

    public synchronized boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        cfg.byEnableAbilityParse = localConfig.byEnableAbilityParse;
        cfg.byCompatibleType = localConfig.byCompatibleType;
        System.arraycopy(localConfig.byProtectKey, 0, cfg.byProtectKey, 0, cfg.byProtectKey.length);
        return ok();
    }

    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        localConfig.byEnableAbilityParse = cfg.byEnableAbilityParse;
        localConfig.byCompatibleType = cfg.byCompatibleType;
        System.arraycopy(cfg.byProtectKey, 0, localConfig.byProtectKey, 0, localConfig.byProtectKey.length);
        return ok();
    }

    public synchronized boolean NET_DVR_SetConnectTime(int millis) {
        if (millis <= 0) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        connectTime = millis;
        return ok();
    }

    public synchronized boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete) {
        logLevel = level;
        logDir = dir;
        return ok();
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        return ok();
    }

    public synchronized boolean NET_DVR_SetNetworkEnvironment(int environment) {
        networkEnvironment = environment;
        return ok();
    }

    // ---- sessions ----

    public synchronized int NET_DVR_Login_V30(String address, int port, String user, String password,
            NET_DVR_DEVICEINFO_V30 info) {
        if (!inited) {
            return error(NET_DVR_NOINIT);
        }
        Device d = SimulatedDevices.byAddress(address);
        if (d == null || d.port != port || !d.online) {
            return error(NET_DVR_NETWORK_FAIL_CONNECT);
        }
        if (!d.activated) {
            return error(NET_DVR_ERROR_DEVICE_NOT_ACTIVATED);
        }
        if (!d.user.equals(user) || !d.password.equals(password)) {
            return error(NET_DVR_PASSWORD_ERROR);
        }
        if (info != null) {
            put(info.sSerialNumber, d.serial);
            info.byChanNum = (byte) d.channels;
            info.byStartChan = (byte) d.startChannel;
            info.byIPChanNum = (byte) d.ipChannels;
            info.byHighDChanNum = (byte) (d.ipChannels >> 8);
            info.byStartDChan = (byte) d.ipStartChannel;
            info.byZeroChanNum = (byte) d.zeroChannels;
            info.byAlarmOutPortNum = (byte) d.alarmOutStates.length;
            info.byAudioChanNum = 1;
            info.byDiskNum = 1;
            info.byDVRType = (byte) d.type;
            info.wDevType = (short) d.type;
        }
        users.put(nextUser, d);
        lastError = NET_DVR_NOERROR;
        return nextUser++;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return users.remove(userId) != null ? ok() : fail(NET_DVR_USERNOTEXIST);
    }

    public synchronized boolean NET_DVR_RebootDVR(int userId) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        drop(d);
        return ok();
    }

    public synchronized boolean NET_DVR_ShutDownDVR(int userId) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        drop(d);
        d.online = false;
        return ok();
    }

    // ---- live view, playback and records ----

    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callBack,
            boolean blocked) {
        Device d = channel(userId, info.lChannel);
        if (d == null) {
            return -1;
        }
        boolean sub = (info.lLinkMode & 0x80000000) != 0;
        return startLive(userId, d, info.lChannel, sub ? d.subWidth : d.mainWidth, sub ? d.subHeight : d.mainHeight,
                callBack);
    }

    public synchronized int NET_DVR_ZeroStartPlay(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callBack,
            boolean blocked) {
        Device d = user(userId);
        if (d == null) {
            return -1;
        }
        if (d.zeroChannels == 0) {
            return error(NET_DVR_NOSUPPORT);
        }
        if (info.lChannel < 1 || info.lChannel > d.zeroChannels) {
            return error(NET_DVR_CHANNEL_ERROR);
        }
        return startLive(userId, d, 0, d.mainWidth, d.mainHeight, callBack);
    }

    public synchronized boolean NET_DVR_StopRealPlay(int handle) {
        Stream s = stream(handle, false);
        if (s == null) {
            return false;
        }
        s.running = false;
        streams.remove(handle);
        return ok();
    }

    public synchronized boolean NET_DVR_MakeKeyFrame(int userId, int channel) {
        return channel(userId, channel) != null && ok();
    }

    public synchronized boolean NET_DVR_MakeKeyFrameSub(int userId, int channel) {
        return channel(userId, channel) != null && ok();
    }

    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        Device d = channel(userId, channel);
        if (d == null) {
            return -1;
        }
        return startPlayback(userId, d, channel, millis(start), millis(stop));
    }

    public synchronized int NET_DVR_PlayBackByName(int userId, String fileName) {
        Device d = user(userId);
        if (d == null) {
            return -1;
        }
        Matcher m = FILE_NAME.matcher(fileName == null ? "" : fileName);
        if (!m.matches() || !d.hasChannel(Integer.parseInt(m.group(1)))) {
            return error(NET_DVR_NOSPECFILE);
        }
        String t = m.group(2);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4, 6)) - 1,
                Integer.parseInt(t.substring(6, 8)), Integer.parseInt(t.substring(8, 10)),
                Integer.parseInt(t.substring(10, 12)), Integer.parseInt(t.substring(12)));
        return startPlayback(userId, d, Integer.parseInt(m.group(1)), c.getTimeInMillis(), c.getTimeInMillis() + HOUR);
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callBack) {
        Stream s = stream(handle, true);
        if (s == null) {
            return false;
        }
        s.back = callBack;
        return ok();
    }

    public synchronized boolean NET_DVR_PlayBackControl_V40(int handle, int code, byte[] in, int inLength, INT_PTR out) {
        Stream s = stream(handle, true);
        if (s == null) {
            return false;
        }
        switch (code) {
            case NET_DVR_PLAYSTART:
                if (!s.started) {
                    s.started = true;
                    s.start();
                }
                break;
            case NET_DVR_PLAYSTOP:
                s.running = false;
                break;
            case NET_DVR_PLAYPAUSE:
                s.paused = true;
                break;
            case NET_DVR_PLAYRESTART:
                s.paused = false;
                break;
            case NET_DVR_PLAYFAST:
                if (s.speed >= 16) {
                    return fail(NET_DVR_PARAMETER_ERROR);
                }
                s.speed *= 2;
                break;
            case NET_DVR_PLAYSLOW:
                if (s.speed <= 1.0 / 16) {
                    return fail(NET_DVR_PARAMETER_ERROR);
                }
                s.speed /= 2;
                break;
            case NET_DVR_PLAYNORMAL:
                s.speed = 1;
                break;
            case NET_DVR_PLAYSETPOS:
                if (in == null || inLength < 1 || in[0] < 0 || in[0] > 100) {
                    return fail(NET_DVR_PARAMETER_ERROR);
                }
                s.pos = s.begin + (s.end - s.begin) * in[0] / 100;
                break;
            case NET_DVR_PLAYGETPOS:
                if (out != null) {
                    out.iValue = s.percent();
                }
                break;
            case NET_DVR_PLAYGETTIME:
                if (out != null) {
                    out.iValue = (int) ((s.pos - s.begin) / 1000);
                }
                break;
            case NET_DVR_PLAYSETTIME:
                if (in == null || inLength < 24 || in.length < 24) {
                    return fail(NET_DVR_PARAMETER_ERROR);
                }
                NET_DVR_TIME t = new NET_DVR_TIME();
                t.dwYear = le(in, 0);
                t.dwMonth = le(in, 4);
                t.dwDay = le(in, 8);
                t.dwHour = le(in, 12);
                t.dwMinute = le(in, 16);
                t.dwSecond = le(in, 20);
                long at = millis(t);
                if (at < s.begin || at > s.end) {
                    return fail(NET_DVR_TIMEINPUTERROR);
                }
                s.pos = at;
                break;
            default:
                return fail(NET_DVR_NOSUPPORT);
        }
        return ok();
    }

    public synchronized boolean NET_DVR_PlayBackControl_V50(int handle, int code, Object in, Object out) {
        if (code != NET_DVR_PLAY_CONVERT) {
            return NET_DVR_PlayBackControl_V40(handle, code, null, 0, out instanceof INT_PTR ? (INT_PTR) out : null);
        }
        Stream s = stream(handle, true);
        if (s == null) {
            return false;
        }
        if (!(in instanceof NET_DVR_COMPRESSION_INFO_V30)) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        int[] size = size(STREAM_SIZES, ((NET_DVR_COMPRESSION_INFO_V30) in).byResolution & 0xff, s.dev);
        s.width = size[0];
        s.height = size[1];
        return ok();
    }

    public synchronized int NET_DVR_GetPlayBackPos(int handle) {
        Stream s = stream(handle, true);
        return s == null ? -1 : s.percent();
    }

    public synchronized boolean NET_DVR_StopPlayBack(int handle) {
        Stream s = stream(handle, true);
        if (s == null) {
            return false;
        }
        s.running = false;
        streams.remove(handle);
        return ok();
    }

    /** Record files: one per clock hour of the searched span, none in the future or on non-recording channels. */
    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
        Device d = channel(userId, cond.lChannel);
        if (d == null) {
            return -1;
        }
        long from = millis(cond.struStartTime), to = millis(cond.struStopTime);
        if (from >= to) {
            return error(NET_DVR_TIMEINPUTERROR);
        }
        List<NET_DVR_FINDDATA_V30> files = new ArrayList<NET_DVR_FINDDATA_V30>();
        long now = System.currentTimeMillis() + d.clockOffset;
        if (d.recordChannels.contains(cond.lChannel)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(from);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            for (long h = c.getTimeInMillis(); h < to && h < now; h += HOUR) {
                long e = Math.min(h + HOUR, now);
                NET_DVR_FINDDATA_V30 f = new NET_DVR_FINDDATA_V30();
                c.setTimeInMillis(h);
                f.sFileName = String.format(Locale.US, "ch%02d_%tY%<tm%<td%<tH%<tM%<tS", cond.lChannel, c);
                set(f.struStartTime, h);
                set(f.struStopTime, e);
                f.dwFileSize = (int) ((e - h) / 1000 * (d.mainWidth * d.mainHeight / 8));
                files.add(f);
            }
        }
        finds.put(nextHandle, files);
        findNext.put(nextHandle, 0);
        lastError = NET_DVR_NOERROR;
        return nextHandle++;
    }

    public synchronized int NET_DVR_FindNextFile_V30(int handle, NET_DVR_FINDDATA_V30 data) {
        List<NET_DVR_FINDDATA_V30> files = finds.get(handle);
        if (files == null) {
            return error(NET_DVR_PARAMETER_ERROR);
        }
        int next = findNext.get(handle);
        if (next >= files.size()) {
            return files.isEmpty() ? NET_DVR_FILE_NOFIND : NET_DVR_NOMOREFILE;
        }
        findNext.put(handle, next + 1);
        NET_DVR_FINDDATA_V30 f = files.get(next);
        data.sFileName = f.sFileName;
        data.struStartTime = f.struStartTime;
        data.struStopTime = f.struStopTime;
        data.dwFileSize = f.dwFileSize;
        return NET_DVR_FILE_SUCCESS;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int handle) {
        findNext.remove(handle);
        return finds.remove(handle) != null ? ok() : fail(NET_DVR_PARAMETER_ERROR);
    }

    /** A blank JPEG of the asked picture size (or the main stream size for other codes). */
    public synchronized boolean NET_DVR_CaptureJPEGPicture_NEW(int userId, int channel, NET_DVR_JPEGPARA para,
            byte[] buffer, int bufferSize, INT_PTR size) {
        Device d = channel(userId, channel);
        if (d == null) {
            return false;
        }
        int[] wh = size(JPEG_SIZES, para == null ? -1 : para.wPicSize, d);
        Bitmap bitmap = Bitmap.createBitmap(wh[0], wh[1], Bitmap.Config.RGB_565);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int quality = para == null || para.wPicQuality <= 0 ? 90 : 90 - 20 * Math.min(para.wPicQuality, 4);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        bitmap.recycle();
        byte[] picture = jpeg.toByteArray();
        if (buffer == null || bufferSize < picture.length || buffer.length < picture.length) {
            return fail(NET_DVR_NOENOUGH_BUF);
        }
        System.arraycopy(picture, 0, buffer, 0, picture.length);
        if (size != null) {
            size.iValue = picture.length;
        }
        return ok();
    }

    // ---- control and configuration ----

    public synchronized boolean NET_DVR_PTZPreset(int realHandle, int command, int preset) {
        Stream s = stream(realHandle, false);
        if (s == null) {
            return false;
        }
        if (!s.dev.ptz) {
            return fail(NET_DVR_NOSUPPORT);
        }
        int key = s.channel * 1000 + preset;
        if (preset < 1 || preset > 255 || (command == GOTO_PRESET && !s.dev.presets.contains(key))) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        if (command == SET_PRESET) {
            s.dev.presets.add(key);
        } else if (command == CLE_PRESET) {
            s.dev.presets.remove(key);
        } else if (command != GOTO_PRESET) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        return ok();
    }

    public synchronized boolean NET_DVR_PTZControlWithSpeed(int realHandle, int command, int stop, int speed) {
        Stream s = stream(realHandle, false);
        if (s == null) {
            return false;
        }
        if (!s.dev.ptz) {
            return fail(NET_DVR_NOSUPPORT);
        }
        boolean known = (command >= 11 && command <= 16) || (command >= 21 && command <= 29);
        return known && (stop == 0 || stop == 1) && speed >= 1 && speed <= 7 ? ok() : fail(NET_DVR_PARAMETER_ERROR);
    }

    public synchronized boolean NET_DVR_ClickKey(int userId, int key) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        if (key <= 0) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        d.lastKey = key;
        return ok();
    }

    public synchronized boolean NET_DVR_GetAlarmOut_V30(int userId, NET_DVR_ALARMOUTSTATUS_V30 status) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        Arrays.fill(status.Output, (byte) 0);
        System.arraycopy(d.alarmOutStates, 0, status.Output, 0, Math.min(d.alarmOutStates.length, status.Output.length));
        return ok();
    }

    public synchronized boolean NET_DVR_SetAlarmOut(int userId, int port, int value) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        if (value != 0 && value != 1) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        if (port == 0xff) {
            Arrays.fill(d.alarmOutStates, (byte) value);
        } else if (port >= 0 && port < d.alarmOutStates.length) {
            d.alarmOutStates[port] = (byte) value;
        } else {
            return fail(NET_DVR_ERRORALARMPORT);
        }
        return ok();
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, Object out) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        if (command == NET_DVR_GET_NETCFG_V30 && out instanceof NET_DVR_NETCFG_V30) {
            NET_DVR_NETCFG_V30 cfg = (NET_DVR_NETCFG_V30) out;
            put(cfg.struEtherNet[0].struDVRIP.sIpV4, d.address);
            put(cfg.struEtherNet[0].struDVRIPMask.sIpV4, d.mask);
            cfg.struEtherNet[0].wDVRPort = d.port;
            cfg.struPPPoE.dwPPPOE = d.pppoe;
        } else if (command == NET_DVR_GET_ALARMOUTCFG_V30 && out instanceof NET_DVR_ALARMOUTCFG_V30) {
            if (channel < 0 || channel >= d.alarmOutNames.length) {
                return fail(NET_DVR_ERRORALARMPORT);
            }
            put(((NET_DVR_ALARMOUTCFG_V30) out).sAlarmOutName, d.alarmOutNames[channel]);
        } else if (command == NET_DVR_GET_TIME && out instanceof NET_DVR_TIME) {
            set((NET_DVR_TIME) out, System.currentTimeMillis() + d.clockOffset);
        } else {
            return fail(NET_DVR_NOSUPPORT);
        }
        return ok();
    }

    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, Object in) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        if (command != NET_DVR_SET_TIME || !(in instanceof NET_DVR_TIME)) {
            return fail(NET_DVR_NOSUPPORT);
        }
        NET_DVR_TIME t = (NET_DVR_TIME) in;
        if (t.dwYear < 1970 || t.dwMonth < 1 || t.dwMonth > 12 || t.dwDay < 1 || t.dwDay > 31 || t.dwHour > 23
                || t.dwMinute > 59 || t.dwSecond > 59) {
            return fail(NET_DVR_TIMEINPUTERROR);
        }
        d.clockOffset = millis(t) - System.currentTimeMillis();
        return ok();
    }

    /** XML abilities: 15 the JPEG sizes of a channel, 17 the stream resolutions with frame and bit rates. */
    public synchronized boolean NET_DVR_GetXMLAbility(int userId, int type, byte[] in, int inLength, byte[] out,
            int outLength, INT_PTR returned) {
        Device d = user(userId);
        if (d == null) {
            return false;
        }
        StringBuilder xml = new StringBuilder();
        if (type == 15) {
            Matcher m = Pattern.compile("<channelNO>(\\d+)</channelNO>")
                    .matcher(in == null ? "" : new String(in, 0, Math.min(inLength, in.length), StandardCharsets.UTF_8));
            int ch = m.find() ? Integer.parseInt(m.group(1)) : d.startChannel;
            if (!d.hasChannel(ch)) {
                return fail(NET_DVR_CHANNEL_ERROR);
            }
            xml.append("<JpegCaptureAbility version=\"2.0\"><channelNO>").append(ch)
                    .append("</channelNO><ManualCapture><ResolutionList>");
            for (int[] r : JPEG_SIZES) {
                if (r[1] * r[2] <= d.mainWidth * d.mainHeight) {
                    xml.append("<ResolutionEntry><index>").append(r[0]).append("</index><name>").append(r[1])
                            .append('*').append(r[2]).append("</name></ResolutionEntry>");
                }
            }
            xml.append("</ResolutionList></ManualCapture></JpegCaptureAbility>");
        } else if (type == 17) {
            xml.append("<RecordAbility version=\"2.0\"><ResolutionList>");
            for (int[] r : STREAM_SIZES) {
                int pixels = r[1] * r[2];
                if (pixels <= d.mainWidth * d.mainHeight) {
                    xml.append("<ResolutionEntry><index>").append(r[0]).append("</index><name>").append(r[1])
                            .append('*').append(r[2]).append("</name><VideoFrameRate>0,13,14,10,26,5</VideoFrameRate><VideoBitrate>11");
                    for (int[] b : BIT_RATE_CODES) {
                        if (b[0] <= pixels / 256) {
                            xml.append(',').append(b[1]);
                        }
                    }
                    xml.append("</VideoBitrate></ResolutionEntry>");
                }
            }
            xml.append("</ResolutionList></RecordAbility>");
        } else {
            return fail(NET_DVR_NOSUPPORT);
        }
        byte[] bytes = xml.toString().getBytes(StandardCharsets.UTF_8);
        if (out == null || bytes.length > outLength || bytes.length > out.length) {
            return fail(NET_DVR_NOENOUGH_BUF);
        }
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        if (returned != null) {
            returned.iValue = bytes.length;
        }
        return ok();
    }

    /** DDNS and IP-server queries answered from the settings: 0 country, 1 server type, 2/4 DDNS device, 6/7 IP server. */
    public synchronized boolean NET_DVR_GetAddrInfoByServer(int type, Object cond, Object ret) {
        String region = SimulatedDevices.setting("ddns.region", "");
        if (type == 0) {
            NET_DVR_QUERY_COUNTRYID_COND c = (NET_DVR_QUERY_COUNTRYID_COND) cond;
            NET_DVR_QUERY_COUNTRYID_RET r = (NET_DVR_QUERY_COUNTRYID_RET) ret;
            if (!Arrays.asList(SimulatedDevices.setting("ddns.servers", "").split("\\s*,\\s*")).contains(text(c.szSvrAddr))) {
                return fail(NET_DVR_NETWORK_FAIL_CONNECT);
            }
            if (c.wCountryID <= 0) {
                return fail(NET_DVR_PARAMETER_ERROR);
            }
            put(r.szResolveSvrAddr, region);
            put(r.szAlarmSvrAddr, SimulatedDevices.setting("ddns.alarm", region));
        } else if (type == 1) {
            NET_DVR_QUERY_SERVERTYPE_COND c = (NET_DVR_QUERY_SERVERTYPE_COND) cond;
            NET_DVR_QUERY_SERVERTYPE_RET r = (NET_DVR_QUERY_SERVERTYPE_RET) ret;
            String[] push = SimulatedDevices.setting("ddns.push", "").split(":");
            if (!text(c.szSvrAddr).equals(region) || push.length != 2) {
                return fail(NET_DVR_NETWORK_FAIL_CONNECT);
            }
            put(r.szSvrAddr, push[0]);
            r.wSvrPort = Integer.parseInt(push[1]);
        } else if (type == 2 || type == 4) {
            NET_DVR_QUERY_DDNS_COND c = (NET_DVR_QUERY_DDNS_COND) cond;
            if (!text(c.szResolveSvrAddr).equals(region)) {
                return fail(NET_DVR_NETWORK_FAIL_CONNECT);
            }
            Device d = registered(c.szDevSerial, c.szDevNickName);
            if (type == 4) {
                NET_DVR_CHECK_DDNS_RET r = (NET_DVR_CHECK_DDNS_RET) ret;
                r.wRegionID = Integer.parseInt(SimulatedDevices.setting("ddns.regionId", "1"));
                r.byDevStatus = (byte) (d == null ? 1 : d.online ? 0 : 2);
            } else if (d == null || !d.online) {
                return fail(NET_DVR_DDNS_DEVOFFLINE);
            } else {
                put(((NET_DVR_QUERY_DDNS_RET) ret).szDevIP, d.address);
                ((NET_DVR_QUERY_DDNS_RET) ret).wCmdPort = d.port;
            }
        } else if (type == 6 || type == 7) {
            NET_DVR_QUERY_IPSERVER_COND c = (NET_DVR_QUERY_IPSERVER_COND) cond;
            NET_DVR_QUERY_IPSERVER_RET r = (NET_DVR_QUERY_IPSERVER_RET) ret;
            if (!(text(c.szResolveSvrAddr) + ":" + c.wResolveSvrPort).equals(SimulatedDevices.setting("ipserver", ""))) {
                return fail(NET_DVR_NETWORK_FAIL_CONNECT);
            }
            Device d = registered(c.szDevSerial, c.szDevNickName);
            if (d == null || !d.online) {
                return fail(NET_DVR_DDNS_DEVOFFLINE);
            }
            put(r.szDevIP, d.address);
            r.wCmdPort = d.port;
        } else {
            return fail(NET_DVR_NOSUPPORT);
        }
        return ok();
    }

    // ---- firmware upgrade: progress follows the time since the start and the package size ----

    public synchronized int NET_DVR_Upgrade(int userId, String fileName) {
        Device d = user(userId);
        if (d == null) {
            return -1;
        }
        File file = new File(fileName == null ? "" : fileName);
        if (!file.isFile()) {
            return error(NET_DVR_FILEOPENFAIL);
        }
        long base = Long.parseLong(SimulatedDevices.setting("upgrade.baseMillis", "3000"));
        upgrades.put(nextHandle, new long[] {System.currentTimeMillis(), base + file.length() / 1024, file.length()});
        lastError = NET_DVR_NOERROR;
        return nextHandle++;
    }

    public synchronized int NET_DVR_GetUpgradeProgress(int handle) {
        long[] u = upgrades.get(handle);
        return u == null ? error(NET_DVR_PARAMETER_ERROR) : progress(u);
    }

    /** 1 done, 2 upgrading, 3 failed (empty package). */
    public synchronized int NET_DVR_GetUpgradeState(int handle) {
        long[] u = upgrades.get(handle);
        if (u == null) {
            return error(NET_DVR_PARAMETER_ERROR);
        }
        return progress(u) < 100 ? 2 : u[2] == 0 ? 3 : 1;
    }

    /** Step 1 sends the package, step 2 writes it; sub gets the step's own percentage. */
    public synchronized int NET_DVR_GetUpgradeStep(int handle, INT_PTR sub) {
        long[] u = upgrades.get(handle);
        if (u == null) {
            return error(NET_DVR_PARAMETER_ERROR);
        }
        int p = progress(u);
        if (sub != null) {
            sub.iValue = p < 50 ? p * 2 : Math.min(100, (p - 50) * 2);
        }
        return p < 50 ? 1 : 2;
    }

    public synchronized boolean NET_DVR_CloseUpgradeHandle(int handle) {
        return upgrades.remove(handle) != null ? ok() : fail(NET_DVR_PARAMETER_ERROR);
    }

    // ---- voice talk: one talk per device ----

    public synchronized int NET_DVR_StartVoiceCom_MR_V30(int userId, int voiceChannel, VoiceDataCallBack callBack) {
        Device d = user(userId);
        if (d == null) {
            return -1;
        }
        for (int[] t : talks.values()) {
            if (users.get(t[0]) == d) {
                return error(NET_DVR_DVRVOICEOPENED);
            }
        }
        talks.put(nextHandle, new int[] {userId, voiceChannel});
        lastError = NET_DVR_NOERROR;
        return nextHandle++;
    }

    public synchronized boolean NET_DVR_VoiceComSendData(int handle, byte[] data, int size) {
        return talks.containsKey(handle) && data != null && size > 0 && size <= data.length ? ok()
                : fail(NET_DVR_PARAMETER_ERROR);
    }

    public synchronized boolean NET_DVR_StopVoiceCom(int handle) {
        return talks.remove(handle) != null ? ok() : fail(NET_DVR_PARAMETER_ERROR);
    }

    // ---- helpers ----

    private boolean ok() {
        lastError = NET_DVR_NOERROR;
        return true;
    }

    private boolean fail(int code) {
        lastError = code;
        return false;
    }

    private int error(int code) {
        lastError = code;
        return -1;
    }

    private Device user(int userId) {
        Device d = users.get(userId);
        if (d == null) {
            lastError = NET_DVR_USERNOTEXIST;
        }
        return d;
    }

    private Device channel(int userId, int channel) {
        Device d = user(userId);
        if (d != null && !d.hasChannel(channel)) {
            lastError = NET_DVR_CHANNEL_ERROR;
            return null;
        }
        return d;
    }

    private Stream stream(int handle, boolean playback) {
        Stream s = streams.get(handle);
        if (s == null || s.playback != playback) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return null;
        }
        return s;
    }

    private int startLive(int userId, Device d, int channel, int width, int height, RealPlayCallBack callBack) {
        Stream s = new Stream(nextHandle, userId, d, channel, false);
        s.width = width;
        s.height = height;
        s.live = callBack;
        streams.put(nextHandle, s);
        s.start();
        lastError = NET_DVR_NOERROR;
        return nextHandle++;
    }

    private int startPlayback(int userId, Device d, int channel, long begin, long end) {
        if (begin >= end) {
            return error(NET_DVR_TIMEINPUTERROR);
        }
        long now = System.currentTimeMillis() + d.clockOffset;
        if (!d.recordChannels.contains(channel) || begin >= now) {
            return error(NET_DVR_NOSPECFILE);
        }
        Stream s = new Stream(nextHandle, userId, d, channel, true);
        s.width = d.mainWidth;
        s.height = d.mainHeight;
        s.begin = begin;
        s.pos = begin;
        s.end = Math.min(end, now);
        streams.put(nextHandle, s);
        lastError = NET_DVR_NOERROR;
        return nextHandle++;
    }

    /** A reboot or shutdown ends the device's sessions; its open streams and talks are reported as exceptions. */
    private void drop(Device d) {
        final List<int[]> events = new ArrayList<int[]>();
        for (Iterator<Stream> it = streams.values().iterator(); it.hasNext(); ) {
            Stream s = it.next();
            if (s.dev == d) {
                s.running = false;
                events.add(new int[] {s.playback ? EXCEPTION_PLAYBACK : EXCEPTION_PREVIEW, s.user, s.handle});
                it.remove();
            }
        }
        for (Iterator<Map.Entry<Integer, int[]>> it = talks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, int[]> t = it.next();
            if (users.get(t.getValue()[0]) == d) {
                events.add(new int[] {EXCEPTION_AUDIOEXCHANGE, t.getValue()[0], t.getKey()});
                it.remove();
            }
        }
        users.values().removeIf(v -> v == d);
        final ExceptionCallBack callBack = exceptionCallBack;
        if (callBack != null && !events.isEmpty()) {
            new Thread(() -> {
                for (int[] e : events) {
                    callBack.fExceptionCallBack(e[0], e[1], e[2]);
                }
            }, "netsdk-exception").start();
        }
    }

    private static Device registered(byte[] serial, byte[] nickName) {
        Device d = SimulatedDevices.bySerial(text(serial));
        return d != null ? d : SimulatedDevices.bySerial(text(nickName));
    }

    private static int progress(long[] upgrade) {
        return (int) Math.min(100, (System.currentTimeMillis() - upgrade[0]) * 100 / Math.max(1, upgrade[1]));
    }

    private static int[] size(int[][] table, int code, Device d) {
        for (int[] r : table) {
            if (r[0] == code) {
                return new int[] {r[1], r[2]};
            }
        }
        return new int[] {d.mainWidth, d.mainHeight};
    }

    private static long millis(NET_DVR_TIME t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.dwYear, t.dwMonth - 1, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
        return c.getTimeInMillis();
    }

    private static void set(NET_DVR_TIME t, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        t.dwYear = c.get(Calendar.YEAR);
        t.dwMonth = c.get(Calendar.MONTH) + 1;
        t.dwDay = c.get(Calendar.DAY_OF_MONTH);
        t.dwHour = c.get(Calendar.HOUR_OF_DAY);
        t.dwMinute = c.get(Calendar.MINUTE);
        t.dwSecond = c.get(Calendar.SECOND);
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static String text(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n, StandardCharsets.UTF_8).trim();
    }

    private static void put(byte[] dst, String s) {
        Arrays.fill(dst, (byte) 0);
        byte[] src = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length - 1));
    }

    /** One live or playback stream, delivered by its own thread like the SDK's callbacks. */
    private final class Stream extends Thread {
        final int handle, user, channel;
        final Device dev;
        final boolean playback;
        int width, height;
        long begin, end, pos;
        double speed = 1;
        boolean started;
        volatile boolean running = true, paused;
        volatile RealPlayCallBack live;
        volatile PlaybackCallBack back;

        Stream(int handle, int user, Device dev, int channel, boolean playback) {
            super("netsdk-stream-" + handle);
            setDaemon(true);
            this.handle = handle;
            this.user = user;
            this.dev = dev;
            this.channel = channel;
            this.playback = playback;
        }

        int percent() {
            return end <= begin ? 100 : (int) ((pos - begin) * 100 / (end - begin));
        }

        @Override
        public void run() {
            byte[] header = new byte[40];
            System.arraycopy("IMKH".getBytes(StandardCharsets.US_ASCII), 0, header, 0, 4);
            header[8] = 2;
            header[11] = 1;
            header[12] = 0x11;
            header[13] = 0x71;
            synchronized (HCNetSDK.this) {
                header[28] = (byte) width;
                header[29] = (byte) (width >> 8);
                header[30] = (byte) height;
                header[31] = (byte) (height >> 8);
            }
            deliver(NET_DVR_SYSHEAD, header);
            for (int frame = 0; running; ) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
                long time;
                synchronized (HCNetSDK.this) {
                    if (!playback) {
                        time = System.currentTimeMillis() + dev.clockOffset;
                    } else if (paused || pos >= end) {
                        continue;
                    } else {
                        pos = Math.min(end, pos + (long) (40 * speed));
                        time = pos;
                    }
                }
                byte[] packet = new byte[16];
                packet[2] = 1;
                packet[3] = (byte) 0xBA;
                for (int i = 0; i < 8; i++) {
                    packet[4 + i] = (byte) (time >>> (56 - 8 * i));
                }
                for (int i = 0; i < 4; i++) {
                    packet[12 + i] = (byte) (frame >>> (24 - 8 * i));
                }
                frame++;
                if (running) {
                    deliver(NET_DVR_STREAMDATA, packet);
                }
            }
        }

        private void deliver(int type, byte[] data) {
            RealPlayCallBack l = live;
            PlaybackCallBack b = back;
            if (l != null) {
                l.fRealDataCallBack(handle, type, data, data.length);
            } else if (b != null) {
                b.fPlayDataCallBack(handle, type, data, data.length);
            }
        }
    }
}
