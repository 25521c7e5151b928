/*
 * Turns alarm push payloads into DeviceInfo records and stores the ones that belong to a known
 * device. resolveTarget takes the alarm type from the message extra through applyAlarmType and
 * then parses the comma-separated body with parseAlarmBody. That order matters because the body
 * parser reads the type index left in channelCount. resolveSource and handleNotificationExt read a
 * five-field format whose numeric type code isSupported turns into a title. dispatch routes an
 * intent to handleBundleNotification or handleNotificationExt. DeviceInfo setters act as plain
 * slots: firmwareVersion holds the serial or address matched against device lists, version the
 * alarm title, and channelCount the type index or code.
 */
package cloud.teltavo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.impl.AccountBusiness;
import app.player.callback.IntentHandler;
import app.device.model.DeviceInfo;
import app.device.model.DeviceInfo.DeviceSource;
import app.device.model.channel.AlarmChannel;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.alarm.message.SlotIdPool;
import app.logging.Logger;
import app.config2.PushKeys;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmMessageParser implements IntentHandler {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls
     * through it build only one parser.
     */
    public static AlarmMessageParser instance = null;

    public synchronized static IntentHandler getInstance() {
        if (instance == null) {
            instance = new AlarmMessageParser();
        }
        return instance;
    }

    /**
     * Builds a LOCALDEVICE record from a local-server push and returns null instead of a partly
     * filled record on any failure. A negative local device count stops it before parsing. message
     * must name a known alarm type, and ext must be a non-null, non-empty body.
     */
    @Override
    public DeviceInfo resolveTarget(Context context, Intent intent) {
        String message = intent.getStringExtra(PushKeys.message);
        String ext = intent.getStringExtra(PushKeys.ext);

        if (DeviceManager.getInstance().getLocalCount() < 0) {
            return null;
        }

        if ((null == message) || (null == ext) || "".equals(ext)) {
            return null;
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSource(DeviceSource.LOCALDEVICE);

        if (!applyAlarmType(context, message, deviceInfo)) {
            return null;
        }

        if (!parseAlarmBody(ext, deviceInfo)) {
            return null;
        }

        return deviceInfo;
    }

    /**
     * Requires a non-empty ext. The boolean extra read under PushKeys.isFromGetui picks the
     * parser: false sends ext to parseOblatixMessage and true to parseCustomMessage. A failed
     * parse returns null.
     */
    @Override
    public DeviceInfo resolveSource(Context context, Intent intent) {
        String ext = intent.getStringExtra(PushKeys.ext);
        if (TextUtils.isEmpty(ext)) {
            return null;
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        boolean isFromGestureLock = intent.getBooleanExtra(
                PushKeys.isFromGetui, false);

        // 接入萤石云平台
        if (!isFromGestureLock) {
            if (!parseOblatixMessage(ext, deviceInfo)) {
                return null;
            }
        } else {
            if (!parseCustomMessage(ext, deviceInfo)) {
                return null;
            }
        }

        return deviceInfo;
    }

    /**
     * Routes by flag: false reads the structured bundle extras, and true reads the comma-separated
     * NOTIFICATION_EXT extra.
     */
    @Override
    public void dispatch(Intent intent, boolean isFromLocal) {
        if (!isFromLocal) {
            handleBundleNotification(intent);
        } else {
            handleNotificationExt(intent);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone, because the pattern has no zone
     * field, and returns epoch milliseconds. It returns -1 when parsing fails. Callers store that
     * -1 unchecked as lastSeen or rank.
     */
    @Override
    public long parseTime(String timeString) {
        long timeReceive;

        String model = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(model);

        try {
            Date date1 = simpleDateFormat.parse(timeString);
            timeReceive = date1.getTime();

            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTime(date1);
            alarmTime.get(Calendar.YEAR);
            alarmTime.get(Calendar.MONTH);
            alarmTime.get(Calendar.DAY_OF_MONTH);

        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

        return timeReceive;
    }

    public final boolean parseCustomMessage(String message, DeviceInfo deviceInfo) {

        return true;
    }

    /**
     * Expects at least four comma-separated fields: device serial, timestamp, channel value and
     * message id; any further fields are ignored. Returns false on a malformed field, an unknown
     * device, a device whose accessLevel is not 1, or a missing channel on a non-io alarm. Fields
     * already written to deviceInfo stay written when it returns false.
     */
    public final boolean parseAlarmBody(String alarmBody, DeviceInfo deviceInfo) {
        String[] arrayStrings = alarmBody.split(",");
        if (arrayStrings.length < 4) {
            return false;
        }

        try {
            // Field 2 is checked once here, so the later Integer.valueOf calls on it cannot throw.
            Integer.parseInt(arrayStrings[2]);
        } catch (NumberFormatException e) {
            return false;
        }

        //设备地址
        deviceInfo.setFirmwareVersion(arrayStrings[0]);

        // channelCount holds the type index from applyAlarmType, and 1 is the io alarm. Its
        // channel value packs an index above bit 16 and an input number in the low 8 bits. For
        // example, 131075 (0x20003) gives port 2 and httpPort 3. A value below 65536 leaves port
        // untouched.
        if (deviceInfo.getChannelCount() == 1) {
            //通道地址
            int channelNo = Integer.valueOf(arrayStrings[2]);
            if ((channelNo >> 16) > 0) {
                deviceInfo.setPort(channelNo >> 16);
            }
            //低8位
            deviceInfo.setHttpPort(channelNo & 255);
        } else {
            Logger.debug("CloudMsgParser", "setChannelNo:" + Integer.valueOf(arrayStrings[2]));
            // For other alarm types a channel value of 0 becomes index 1, and any other value is
            // used as the index as is.
            if (Integer.valueOf((arrayStrings[2])) == 0) {
                deviceInfo.setPort(1);
            } else {
                deviceInfo.setPort(Integer.valueOf((arrayStrings[2])));
            }
        }

        //消息Id
        deviceInfo.setSerialNumber(arrayStrings[3]);

        //消息接收时间
        long recentAlarmTime;

        // Set to 1 for a '+' offset and 0 for a '-' offset. With 1 the offset is subtracted below,
        // and with 0 it is added.
        int timezoneNegative = 1;

        String timeTemp = arrayStrings[1];

        // A Z suffix is rewritten as +00:00 so it follows the same '+' path as an explicit offset.
        if (timeTemp.contains("Z")) {
            timeTemp = timeTemp.replaceAll("Z", "+00:00");
        }

        Calendar startTime = Calendar.getInstance();

        //timeTemp格式: yyyy-MM-ddTHH:mm:ss+hh:mm 或 yyyy-MM-ddTHH:mm:ss-hh:mm
        String[] recTime = timeTemp.split("T");
        if (recTime.length < 2) {
            return false;
        }
        String recStartDate = recTime[0];
        String recStartTime = recTime[1];

        // Only the time part is split, so the dashes in the date are never taken for a negative
        // offset. For example, 10:30:00+08:00 gives 10:30:00 and 08:00, while 10:30:00-05:00 finds
        // no '+' and is split on '-' instead.
        String[] tempArray = recStartTime.split("\\+");
        if (tempArray != null && tempArray.length > 1) {
            timezoneNegative = 1;
        } else {
            timezoneNegative = 0;
            tempArray = recStartTime.split("\\-");
        }

        // A time with no offset yields a single piece and is rejected.
        if (tempArray.length < 2) {
            return false;
        }

        String time = tempArray[0];
        String timezoneRecTime = tempArray[1];

        String[] dateArray = recStartDate.split("-");
        String[] timeArray = time.split(":");
        String[] timezoneArray = timezoneRecTime.split(":");
        if (dateArray.length < 3 || timeArray.length < 3 || timezoneArray.length < 2) {
            return false;
        }

        int year;
        int month;
        int day;
        int hourOfDay;
        int minute;
        int second;
        int hour;
        int deltaDatetime;
        try {
            year = Integer.valueOf(dateArray[0]);
            month = Integer.valueOf(dateArray[1]);
            day = Integer.valueOf(dateArray[2]);

            hourOfDay = Integer.valueOf(timeArray[0]);
            minute = Integer.valueOf(timeArray[1]);
            // Fractional seconds such as 00.5 fail here and make the whole body invalid.
            second = Integer.valueOf(timeArray[2]);

            hour = Integer.valueOf(timezoneArray[0]);
            deltaDatetime = Integer.valueOf(timezoneArray[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        // Offset in milliseconds from hours and minutes: 08:00 gives 28,800,000 and 05:30 gives
        // 19,800,000.
        long timeZoneLong = hour * 3600000L + deltaDatetime * 60000L;

        // The wall-clock fields are read as if they were in the default zone, with the month made
        // zero-based for Calendar. lastSeen keeps this unadjusted value.
        startTime.set(year, month - 1, day, hourOfDay, minute, second);
        recentAlarmTime = startTime.getTimeInMillis();
        deviceInfo.setLastSeen(recentAlarmTime);

        //推送过来的时间戳的时区与转换到服务器保存的时区,不同的时区需要计算一个时区的差值
        if (timezoneNegative != 0) {
            recentAlarmTime = recentAlarmTime - timeZoneLong;
        } else {
            recentAlarmTime = recentAlarmTime + timeZoneLong;
        }

        //统一时区为当前设备的默认时区
        int offset = startTime.get(Calendar.ZONE_OFFSET) + startTime.get(Calendar.DST_OFFSET);
        // Net effect: rank = lastSeen − message offset + default-zone offset, DST included, at
        // that moment. With both at +08:00 the two cancel and rank equals lastSeen. A +00:00
        // message on a +08:00 device gives a rank eight hours after lastSeen.
        recentAlarmTime = recentAlarmTime + offset;
        startTime.setTimeInMillis(recentAlarmTime);

        deviceInfo.setRank(startTime.getTimeInMillis());

        // 查找设备列表
        DeviceDetail targetInfo = DeviceManager.getInstance()
                .findDevice(deviceInfo.getFirmwareVersion());

        if (targetInfo == null) {
            return false;
        }

        // Only devices with accessLevel 1 pass. CloudMessageManager.add(DeviceDetail) sets that
        // level after enabling alarm upload, and contains(DeviceDetail) resets it to 0.
        if (targetInfo.getAccessLevel() != 1) {
            return false;
        }

        // ipAddress receives the device name, not an address.
        deviceInfo.setIpAddress(targetInfo.getName());

        // port holds a channel index here and is replaced by that channel's number when the
        // channel is found; model takes the channel's name, as the list and notification show it.
        AlarmChannel item = targetInfo.findChannelByIndex(deviceInfo
                .getPort());
        if (item != null) {
            deviceInfo.setPort(item.getChannelNumber());
            deviceInfo.setModel(item.getName());

            return true;
        }

        // An io alarm (type index 1) is kept even when no channel matches, with port as decoded
        // above.
        if (1 == deviceInfo.getChannelCount()) {
            // IPC
            return true;
        }

        return false;
    }

    /**
     * Reads five comma-separated fields: a marker that must be "1", a timestamp for parseTime, the
     * device serial, a channel number and a numeric type code. lastSeen is written before the
     * marker check, so a rejected record can still carry it. The NullPointerException catch turns
     * a null ext into false.
     */
    public final boolean parseOblatixMessage(String ext, DeviceInfo deviceInfo) {
        try {
            String[] arrayStrings = ext.split(",");
            if (arrayStrings.length < 5) {
                return false;
            }
            deviceInfo.setLastSeen(parseTime(arrayStrings[1]));

            if (!(arrayStrings[0].equals("1"))) {
                return false;
            }

            try {
                deviceInfo.setPort(Integer.parseInt(arrayStrings[3]));
                deviceInfo.setChannelCount(Integer
                        .parseInt(arrayStrings[4]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

            // A code of -1 skips isSupported and leaves version unset. For any other code
            // isSupported returns true, so this call only fills version and, for IO codes,
            // httpPort.
            if (deviceInfo.getChannelCount() != -1
                    && !isSupported(deviceInfo)) {
                return false;
            }

            deviceInfo.setFirmwareVersion(arrayStrings[2]);
            deviceInfo.setSource(DeviceSource.EZVIZDEVICE);

            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps the message text, ignoring case, to a localized title in version and a type index from
     * 0 to 17 in channelCount. Unknown text returns false and leaves deviceInfo untouched.
     * subTitle must be non-null; resolveTarget checks this before calling. shelteralarm and
     * tamperdetection share index 3 and one title, and pir uses a literal title instead of a
     * resource.
     */
    public final boolean applyAlarmType(Context context, String subTitle,
                                   DeviceInfo deviceInfo) {
        Resources resources = context.getResources();

        String alarmTitle = "";
        int typeIndex;

        String subTitleLowerCase = subTitle.toLowerCase(Locale.getDefault());
        if ("vmd".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kMotionDetectionAlarm);
            typeIndex = 0;
        } else if ("io".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kIOAlarm);
            typeIndex = 1;
        } else if ("shelteralarm".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kShelterAlarm);
            typeIndex = 3;
        } else if ("videoloss".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kVideoLossAlarm);
            typeIndex = 2;
        } else if ("tamperdetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kShelterAlarm);
            typeIndex = 3;
        } else if ("facedetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kFaceDetectionAlarm);
            typeIndex = 4;
        } else if ("defocus".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kDefocusAlarm);
            typeIndex = 5;
        } else if ("audioexception".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kAudioExceptionAlarm);
            typeIndex = 6;
        } else if ("scenechangedetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kSceneChangeDetectionAlarm);
            typeIndex = 7;
        } else if ("fielddetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kFieldDetectionAlarm);
            typeIndex = 8;
        } else if ("linedetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kLineDetectionAlarm);
            typeIndex = 9;
        } else if ("pir".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = "PIR";
            typeIndex = 10;
        } else if ("firedetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kFireDetectionAlarm);
            typeIndex = 11;
        } else if ("regionentrance".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kRegionEnterAlarm);
            typeIndex = 12;
        } else if ("regionexiting".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kRegionExitAlarm);
            typeIndex = 13;
        } else if ("shipdetection".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kShipDetectionAlarm);
            typeIndex = 14;
        } else if ("prewarntemperature".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kTemperaturePreAlarm);
            typeIndex = 15;
        } else if ("temperaturealarm".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kTemperatureAlarm);
            typeIndex = 16;
        } else if ("difftemperaturealarm".equalsIgnoreCase(subTitleLowerCase)) {
            alarmTitle = resources.getString(R.string.kTemperatureDifferentAlarm);
            typeIndex = 17;
        } else {
            return false;
        }

        deviceInfo.setVersion(alarmTitle);
        deviceInfo.setChannelCount(typeIndex);

        return true;
    }

    /**
     * Returns false only for a null record or code -1. Every other code, listed or not, gets a
     * title in version and returns true; unlisted codes get the unknown-message string. Titles
     * come from the application's resources, not from a passed Context.
     */
    @Override
    public boolean isSupported(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }

        if (deviceInfo.getChannelCount() == -1) {
            return false;
        }

        Resources resources = CustomApplication.getInstance().getResources();
        String strVer = "";

        switch (deviceInfo.getChannelCount()) {
            case 10002:
                strVer = resources
                        .getString(R.string.kMotionDetectionAlarm);
                break;
            case 10000:
                strVer = resources.getString(R.string.kPIRAlarm);
                break;
            case 10011:
                strVer = resources.getString(R.string.kShelterAlarm);
                break;
            case 10012:
                strVer = resources.getString(R.string.kVideoLossAlarm);
                break;
            // 10012 and 12001 both yield the video-loss title.
            case 12001:
                strVer = resources.getString(R.string.kVideoLossAlarm);
                break;
            case 10013:
                strVer = resources.getString(R.string.kLineDetectionAlarm);
                break;
            case 10014:
                strVer = resources.getString(R.string.kFieldDetectionAlarm);
                break;
            case 10015:
                strVer = resources.getString(R.string.kFaceDetectionAlarm);
                break;
            case 10020:
                strVer = resources.getString(R.string.kSceneChangeDetectionAlarm);
                break;
            case 10021:
                strVer = resources.getString(R.string.kDefocusAlarm);
                break;
            case 10022:
                strVer = resources.getString(R.string.kAudioExceptionAlarm);
                break;
            case 10029:
                strVer = resources.getString(R.string.kRegionEnterAlarm);
                break;
            case 10030:
                strVer = resources.getString(R.string.kRegionExitAlarm);
                break;
            // Codes 10100 to 10116 are IO alarms whose distance from 10100 becomes httpPort; for
            // example, 10103 gives 3.
            case 10100:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(0);
                break;
            case 10101:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(1);
                break;
            case 10102:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(2);
                break;
            case 10103:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(3);
                break;
            case 10104:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(4);
                break;
            case 10105:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(5);
                break;
            case 10106:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(6);
                break;
            case 10107:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(7);
                break;
            case 10108:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(8);
                break;
            case 10109:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(9);
                break;
            case 10110:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(10);
                break;
            case 10111:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(11);
                break;
            case 10112:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(12);
                break;
            case 10113:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(13);
                break;
            case 10114:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(14);
                break;
            case 10115:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(15);
                break;
            case 10116:
                strVer = resources.getString(R.string.kIOAlarm);
                deviceInfo.setHttpPort(16);
                break;
            default:
                strVer = resources.getString(R.string.kOblatixUnknownMessage);
                break;
        }

        deviceInfo.setVersion(strVer);
        return true;
    }

    public final void handleNotificationExt(Intent intent) {
        // Same five-field format as parseOblatixMessage. The message is stored only when the user is
        // logged in and the serial matches a cloud device. The first match supplies the name.
        String ext = intent.getStringExtra("NOTIFICATION_EXT");

        if (TextUtils.isEmpty(ext)) {
            return;
        }

        String[] extParams = ext.split(",");
        if (extParams == null || extParams.length < 5) {
            return;
        }

        if (!extParams[0].equals("1")) {
            return;
        }

        DeviceInfo deviceInfo = new DeviceInfo();

        try {
            // The serial is trimmed because it is compared for equality with device addresses
            // below. A bad number in field 3 or 4 drops the message, but a bad timestamp is kept
            // as -1 in both rank and lastSeen.
            deviceInfo.setFirmwareVersion(extParams[2].trim());
            deviceInfo.setPort(Integer.parseInt(extParams[3]));
            deviceInfo.setChannelCount(Integer.parseInt(extParams[4]));
            long tempInfo = parseTime(extParams[1]);
            deviceInfo.setRank(tempInfo);
            deviceInfo.setLastSeen(tempInfo);
        } catch (NumberFormatException e) {
            return;
        }

        // With the fields parsed above this fails only for code -1; otherwise it fills the title
        // and, for IO codes, httpPort.
        if (!isSupported(deviceInfo)) {
            return;
        }

        if (!AccountBusiness.getInstance().isLoggedIn()) {
            return;
        }

        // This list comes from app.device.DeviceManager, a different class from the imported
        // DeviceManager; a serial with no match is dropped without notice.
        List<Device> devicelist = app.device.DeviceManager.getInstance().getDevices();
        for (Device device : devicelist) {
            if (deviceInfo.getFirmwareVersion().equals(device.getAddress())) {
                deviceInfo.setIpAddress(device.getName());
                app.alarm.message.CloudMessageManager.getInstance().addMessage(deviceInfo);
                break;
            }
        }

    }

    /**
     * Rebuilds a record from the bundle extras and stores it when its serial matches a known
     * device. Under Bundle's defaults, missing int and long extras read as 0, so an absent device
     * type counts as local.
     */
    public final void handleBundleNotification(Intent intent) {
        Bundle bundle = intent.getExtras();
        String deviceSerial = bundle
                .getString("notification_device_serial");
        String deviceName = bundle
                .getString("notification_device_name");
        int channelNumber = bundle
                .getInt("notification_channel_number");
        String channelName = bundle
                .getString("notification_channel_name");
        String messageType = bundle
                .getString("notification_message_type");
        int messageTypeIndex = bundle
                .getInt("notification_message_type_index");
        long appTime = bundle
                .getLong("notification_message_app_time");
        long deviceTime = bundle
                .getLong("notification_message_device_time");
        int deviceType = bundle
                .getInt("notification_messsage_device_type");
        String localSequence = bundle
                .getString("notification_version");
        int notifyID = bundle.getInt("notification_id");

        // 释放id
        SlotIdPool.getInstance().releaseId(notifyID);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setFirmwareVersion(deviceSerial);
        deviceInfo.setIpAddress(deviceName);
        deviceInfo.setPort(channelNumber);
        deviceInfo.setModel(channelName);
        deviceInfo.setVersion(messageType);
        deviceInfo.setChannelCount(messageTypeIndex);
        deviceInfo.setRank(appTime);
        deviceInfo.setLastSeen(deviceTime);
        deviceInfo.setSerialNumber(localSequence);

        // 判断是否为局域网设备
        if (deviceType == 0) {
            // Type 0 is matched against the imported DeviceManager with no login check. Any other
            // type needs a logged-in account and is matched against the app.device list.
            deviceInfo.setSource(DeviceSource.LOCALDEVICE);

            List<DeviceDetail> deviceList = DeviceManager.getInstance().getDevices();
            for (DeviceDetail deviceDetail : deviceList) {
                if (deviceInfo.getFirmwareVersion().equals(deviceDetail.getAddress())) {
                    app.alarm.message.CloudMessageManager.getInstance().addMessage(deviceInfo);
                    return;
                }
            }
        } else {
            deviceInfo.setSource(DeviceSource.EZVIZDEVICE);

            if (!AccountBusiness.getInstance().isLoggedIn()) {
                return;
            }

            List<Device> devicelist = app.device.DeviceManager.getInstance().getDevices();

            for (Device device : devicelist) {
                if (deviceInfo.getFirmwareVersion().equals(device.getAddress())) {
                    app.alarm.message.CloudMessageManager.getInstance().addMessage(deviceInfo);
                    return;
                }
            }
        }
    }
}
