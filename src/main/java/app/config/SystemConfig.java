/*
 * Wraps the "system_config" preferences file in one lazily created shared instance that reads and
 * writes app settings: traffic counters, window and tablet modes, update and decode flags, push
 * registration IDs, region and country values, and saved credentials. Credentials go through
 * CipherHelper on the way in and out. init must run first, because most methods open preferences
 * through the context field it sets; init also records whether this is a first run and seeds the
 * random string. getHardwareCode derives a device code from hashed hardware identifiers, stores
 * it, and builds a new one whenever the stored value is empty or on the reserved list.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.db.crypto.CipherHelper;
import app.device.model.SignalState;
import app.util.AppUtils;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.google.gson.Gson;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import java.util.ArrayList;

public class SystemConfig {
	/**
	 * Created on the first getInstance call; it is unusable until init supplies a context.
	 */
	public static SystemConfig instance = null;
	public Context context;
	/**
	 * Set only by init, and only when no stored value exists. Otherwise it stays null, and
	 * getRandomStr reads the stored value instead.
	 */
	public String randomStr;
	/**
	 * True when "is_last_language_chinese" is absent from the preferences at init time. No method
	 * in this class writes that key.
	 */
	public boolean firstRun = false;
	/**
	 * Hex digest strings that a hardware code must not equal. isNotReserved compares against them
	 * without regard to case.
	 */
	public static String[] reservedHashes = {
			"70b3ef8c687401763eb3701d13551da3",
			"a0af25ea9cca2a78f6f09770668713f8",
			"2ed20c5439a3537b36dbc3f65fb40bb1",
			"309aaacc676cab57e08edff202997b85",
			"b99834bc19bbad24580b3adfa04fb947",
			"5c16c5a981d50f754a7a290c0c950a52",
			"3c113b58e26a6dc708c50bb57bff9c31",
			"8edf4128562283e898efca2facfc0349",
			"463c2de3ce74b3b4bb9e337284a5dc95",
			"018848aeb64e6fb8c461fb0be79cf867",
			"7f9e2c84e821090db5447c273e84a494",
			"c8b832d2677d523d5948f7a5b3787023",
			"d5d7dff982f9dd70304a87f75c04c97f",
			"34cbeec7a5552b1de3265cdeec5922ed",
			"7f79739cc33e61100f859aec53d099ed",
			"597cf3a8d6ae739637914fe50fb5ce85",
			"f70749ce6121c08c0b0e30a8c2d2768f",
			"48a35b921d66c35d825c333cc4b751a1",
			"fc27b2cc9e466500af88471652b6d326",
			"7e7b35c6e953bd340bca0d90c6f71a11",
			"7947ea7a35a022b653811785309b0648",
			"00f12a2b198426dfbce7db9eb50250df",
			"7ba2a06d685ceb4e19a4c71681680d73",
			"4f9c52e31b14c2e75b262847966e8e9b",
			"70d661ec9623ade8ffc628685230f949",
			"fa5abbea8c88acd7363a0ccad8b433c7",
			"7adf2a86059a18f58c17569f7f90a1e8",
			"38fd17539b34a7a29354d0961a3ae02a",
			"f6c506ad4310d4f8582322d0ce5ddac0",
			"78fec5337f8e78b89f0d2d71115e1b89",
			"d054da329fecbbe7a73804829c713eca",
			"929ec8cc6e6a01997bf40f030eaf9129",
			"f625470d6f99d0b3dd4f3393a7f44115",
			"462efd8ae68132b4c85fa8a808c529b9",
			"ce5bba832ab751ed8e828f19ecf0a9e5",
			"2cdba23e6fa884d24783884fa287d9aa",
			"89ddc560a74b88ecf6b33fa4c635d3fb",
			"07c77f26ed1b7656e45ff57ad179e02d",
			"8e5e996d58070d61d7267f24f78e72b8",
			"cbd0d21e1a918d1fdcced310918314e7",
			"780218f32d62642edc4f7fc6ed5ee79b",
			"c8bc3e5de87aba24951f9fefd95a1372",
			"2985a37b5f27500606ad67ca7e8bf1e8",
			"bbbf25ffd0c1a3ad711bbae93c32adc4",
			"18a7a7b04575dd84998f44ee3fded048",
			"c4528a667c1a25baabf39208ff0e3fee",
			"2fed41e53ef4033e2c6c5c7ae995d1ef",
			"ad9212edb08271509c5679b79b52db2a",
			"0efaf840111b6d61e00fd1f00e744003",
			"c5e89e9227767c3923fcacaf47080677",
			"74b45bec67843f6b0adcfabacca29b25",
			"becb3c43c2943a0bde3e9d9c0dda7077",
			"996b232e5eab9ac38f0a047c2641e5fd",
			"af46dd8747ccda93c690926effcc3356",
			"2b02afeaa641ebb7a50cc4f1b1aac0bb",
			"8d8537e22b1661739d23c92ea8b386d6",
			"05f2f8346271f70411895f5041f37261",
			"ae81a10d3731a3d33f07b2c18b444623",
			"4ae709fc86158d1ad050bce254776611",
			"225578fe3a755052bba0c84e220792d3",
			"7a2196392d6c838503f05dc4fe3a3642",
			"33b1601a8d81cabd199404e623770106",
			"6520c74c4af26e108b869fa004e75332",
			"ccd2aa7a37e597597b964c4643dcef1c",
			"77dbe49b80b50ac7b6d1caa1821fcb2d",
			"c98bc838d39fc357ea706531feb4686b",
			"08c9b3b457d8514e49082bc5b3789153",
			"9abe2cd5be3505c2d280bb984d984a1f",
			"ad6c982f0405fd7ba128a96355e8910e",
			"e69e30050989b30b5b1561e451dc6a21"
	};
	public static String logTag = "AppPreference";
	/**
	 * The same key is used by getStopRemindVersion and setStopRemindVersion, so stored values line
	 * up.
	 */
	public final String stopRemindVersionKey = "STOP_REMIND_VERSION";

	public static boolean isNotReserved(String md5) {
		// Scans the whole list and returns false on the first match. A null md5 matches nothing,
		// because equalsIgnoreCase(null) is false, so null counts as not reserved.
		for (int i=0;i<reservedHashes.length;i++){
			if (reservedHashes[i].equalsIgnoreCase(md5)){
				return false;
			}
		}
		return true;
	}

	public static SystemConfig getInstance() {
		if (instance == null) {
			instance = new SystemConfig();
		}
		return instance;
	}

	public SystemConfig() {
	}
	
	public int getStopRemindVersion() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Returns 0 until setStopRemindVersion has stored a value.
		return sp.getInt(stopRemindVersionKey, 0);
	}

	public int getTabletModeStatus() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// -1 means the status was never set. The key's spelling must match the one in
		// setTabletModeStatus.
		return sp.getInt("tablet_mode_stutus",-1);
	}

	/**
     * 获得无线流量历史
     */
    public long getWifiHistoryTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // The Wi-Fi counters are written together by saveTrafficStats and read 0 before the first
        // save.
        return sp.getLong("wifi_history_traffic", 0);
    }
    /**
     * 获得无线流量月
     */
    public long getWifiMonthTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("wifi_month_traffic", 0);
    }
    /**
     * 获得无线流量天
     */
    public long getWifiTodayTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("wifi_today_traffic", 0);
    }
	/**
	 * 获取窗口模式
	 */

	public int getWindowMode() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Defaults to mode 2 when setWindowMode has never been called.
		int current_mode = preference.getInt("window_mode", 2);
		return current_mode;
	}

    public boolean getCorrentAlarmSetAboutHikOnline(){
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return preference.getBoolean("corrent_alarm_set_about_hik_online",false);
	}
	
	public boolean getAutoCheckUpdate() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Automatic update checks default to off, while automatic download below defaults to on.
		return sp.getBoolean("auto_check_update", false);
	}

	/**
	 * 是否自动下载
	 */
	public boolean getDownloadAutomated() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return preference.getBoolean("download_automated", true);
	}

	/**
	 * 是否硬解
	 */
	public boolean getHardDecode() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return preference.getBoolean("hard_decode", false);
	}

	/**
	 * 是否有密码保存
	 */
	public final boolean hasPassword() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Only tests whether the key exists, not its content, so an empty stored string still
		// counts as a saved password.
		if (preference.contains("password")) {
			return true;
		}
		return false;
	}

	public final boolean hasAccount() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Either key alone is enough, so a half-saved account still counts as present.
		if (preference.contains("sp7_account_password") || preference.contains("sp7_account_username")) {
			return true;
		}
		return false;
	}

	public boolean getShowGuideDialog(){
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return preference.getBoolean("show_guide_dialog",false);
	}

	public final void saveRandomStr() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		// Writes the in-memory field, which is set just before this call inside init.
		editor.putString("random_str", this.randomStr);
		editor.apply();
	}

	/**
	 * 重新保存密码
	 */
	public void resavePassword() {
		if (hasPassword()) {
			// Round-trips the stored password through decrypt and then encrypt, so its stored form
			// is rewritten with CipherHelper's current output.
			String password = getPassword();
			setPassword(password);
		}
	}

	/**
	 * 重新保存账号
	 */
	public void resaveAccount() {
		if (hasAccount()) {
			// The username is read through decrypt and the password through decryptPassword;
			// saveAccount then encrypts both again.
			String customer = getSp7AccountUsername();
			String password = getSp7AccountPassword();
			saveAccount(customer, password);
		}
	}


	public void clearAccount() {
		// Uses one editor for both removals and commit, so both keys are gone before the method
		// returns. The contains checks only skip removals of keys that are absent.
		Editor accountSP = context.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit();
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		if (preference.contains("sp7_account_username")) {
			accountSP.remove("sp7_account_username");
		}

		if (preference.contains("sp7_account_password")) {
			accountSP.remove("sp7_account_password");
		}
		accountSP.commit();
	}

	public void setStopRemindVersion(int value) {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(stopRemindVersionKey, value);
		ed.apply();
	}

	/**
	 * 保存流量统计数据
	 */
	public void saveTrafficStats(long mobileToday,long mobileMonth,
			long mobileHistory,long wifiToday,long wifiMonth,long wifiHistory,
			String currentTime) {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// All seven values share one editor and one apply, so the mobile and Wi-Fi figures and
		// their timestamp are stored as a set.
		Editor ed = sp.edit();
		ed.putLong("mobile_today_traffic", mobileToday);
		ed.putLong("mobile_month_traffic", mobileMonth);
		ed.putLong("mobile_history_traffic", mobileHistory);
		ed.putLong("wifi_today_traffic", wifiToday);
		ed.putLong("wifi_month_traffic", wifiMonth);
		ed.putLong("wifi_history_traffic", wifiHistory);
		ed.putString("current_time", currentTime);
		ed.apply();
	}
	
	public void init(Context context) {
		this.context = context;
		SharedPreferences sp = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Only a missing key marks a first run; its stored value is not consulted.
		this.firstRun = !sp.contains("is_last_language_chinese");
		// The random string is generated and saved once per preferences file. On later init calls
		// it is left unchanged, and the field stays null.
		if (!sp.contains("random_str")) {
			this.randomStr = AppUtils.generateRandomNumber();
			saveRandomStr();
		}
	}

	public void saveAccount(String username, String password) {
		// Both values are encrypted before storage. getSp7AccountUsername and
		// getSp7AccountPassword reverse this, and getStoredSp7Username returns the raw stored
		// form.
		String encryptPassword = CipherHelper.getInstance().encrypt(password);
		String encryptSp7Username = CipherHelper.getInstance().encrypt(username);
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("sp7_account_username", encryptSp7Username);
		editor.putString("sp7_account_password", encryptPassword);
		editor.apply();
	}

	public void setAutoCheckUpdate(boolean check) {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean("auto_check_update", check);
		ed.apply();
	}

    public void saveNotificationItems(boolean clear, ArrayList<SignalState> array){
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// With clear set, the list is not read and the stored value becomes an empty string.
		if (clear){
			ed.putString("notification_id", "");
		} else {
			// A non-empty list is stored as Gson JSON. An empty list leaves the previous value in
			// place: clear=false with an empty list makes no change, so getNotificationId still
			// returns the older JSON.
			if (array.size()>0) {
				Gson gson = new Gson();
				String itemjson = gson.toJson(array);
				ed.putString("notification_id",itemjson);
			} else {
				// Nothing was put on this editor, so apply changes no stored data.
				ed.apply();
				return;
			}
		}
		ed.apply();
	}

	public String getPassword() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// When no password is stored, an empty string goes to decrypt; hasPassword tells the two
		// cases apart.
		String password = preference.getString("password", "");
		return CipherHelper.getInstance().decrypt(password);
	}

	public void setCurrentVersionCode(int code) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("current_version_code", code);
		editor.apply();
	}

	public void setPassword(String password) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		String encryptPassword = CipherHelper.getInstance().encrypt(password);
		editor.putString("password", encryptPassword);
		editor.apply();
	}

    public void setCorrentAlarmSetAboutHikOnline(boolean set){
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("corrent_alarm_set_about_hik_online",set);
		editor.apply();
	}

	public String getFcmRegisterId() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String fcmRegisterID = preference.getString("fcmRegisterID", "");
		// Logs the ID on every read; the result is empty when none is stored.
		Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE FCM registerID " + fcmRegisterID);
        return fcmRegisterID;
	}

	public void setWindowMode(int mode) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("window_mode", mode);
		editor.apply();
	}

	public void setFcmRegisterId(String registerId) {
		// Null or empty IDs are ignored, so a blank value never overwrites a stored registration
		// ID.
		if (TextUtils.isEmpty(registerId)) {
			return;
		}
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("fcmRegisterID", registerId);
		editor.apply();
	}

	/**
	 * 设置自动下载
	 */
	public void setDownloadAutomated(boolean download) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("download_automated", download);
		editor.apply();
	}

	/**
	 * 设置缓存上限
	 */
	public void setPackageCacheLimit(int limit) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("package_cache_limit", limit);
		editor.apply();
	}

	public void setGcmRegisterId(String registerId) {
		// Same guard as setFcmRegisterId, applied to the separate "gcmRegisterID" key.
		if (TextUtils.isEmpty(registerId)) {
			return;
		}
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("gcmRegisterID", registerId);
		editor.apply();
	}

	/**
	 * 设置硬解
	 */
	public void setHardDecode(boolean hard) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("hard_decode", hard);
		editor.apply();
	}

	public boolean getFingerPrint() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Defaults to disabled until setFingerPrint stores a value.
		return preference.getBoolean("finger_print", false);
	}

	public String getGcmRegisterId() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String gcmRegisterID = preference.getString("gcmRegisterID", "");
		// Logs the stored ID on every read, and returns an empty string when nothing is stored.
		Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE GCM registerID3 " + gcmRegisterID);
        return gcmRegisterID;
	}

	public void setCountryValue(int value) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("country_value", value);
		editor.apply();
	}

	public void setRegionAlarmAddr(String addr) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("region_alarm_addr", addr);
		editor.apply();
	}

	public void setSp7HasLogin(boolean isLogin) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("sp7_has_login", isLogin);
		editor.apply();
	}

	public String getHardwareCode() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// An empty default marks a code that was never generated.
		String hardwareCode = sp.getString("hardware_code", "");

		// A new code is generated when the stored one is missing, empty, or equal in any letter
		// case to a reserved hash. It is saved at once, so later calls return the same code.
		if (hardwareCode == null || "".equals(hardwareCode) || !isNotReserved(hardwareCode)) {
			//生成硬件码
			hardwareCode = generateHardwareCode();
			Editor ed = sp.edit();
			ed.putString("hardware_code", hardwareCode);
			ed.apply();
		}
		return hardwareCode;

	}

	/**
	 * The key string is shared with getCountryOblatixValue. Changing it in only one place, or at
	 * all, loses values already saved.
	 */
	public void setCountryOblatixValue(int value) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("country_ezivz_value", value);
		editor.apply();
	}


	public void setRegionDdnsAddr(String addr) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("region_ddns_addr", addr);
		editor.apply();
	}

	public  void setFingerPrint(boolean enable) {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("finger_print", enable);
		editor.apply();
	}

	public String generateHardwareCode() {
		String _Msg_SERIAL = Build.SERIAL;
		// Each of the three identifiers is replaced by one fixed fallback string when it is null,
		// empty, "unknown" or "UNKNOWN". This way every identifier always adds a digest to the
		// final input.
		if (_Msg_SERIAL == null || _Msg_SERIAL.equals("") || _Msg_SERIAL.equals("unknown") || _Msg_SERIAL.equals("UNKNOWN")) {
			_Msg_SERIAL = "0000000000000000";
		}
		LogUtil.debugLog(logTag, "android.os.Build.SERIAL:" + _Msg_SERIAL);
		String serialMd5 = MD5Util.md5Crypto(_Msg_SERIAL);
		LogUtil.debugLog(logTag, "android.os.Build.SERIAL:" + serialMd5);

		String deviceId = null;
		try {
			// Reads ANDROID_ID through the application's content resolver rather than the context
			// field. Any exception is logged and handled like a missing value.
			deviceId = Settings.System.getString(CustomApplication.getInstance().getContentResolver(), Settings.System.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(logTag, "deviceId error");
		}
		if (deviceId == null || deviceId.equals("") || deviceId.equals("unknown") || deviceId.equals("UNKNOWN")) {
			deviceId = "0000000000000000";
		}
		LogUtil.debugLog(logTag, "deviceId:" + deviceId);
		String deviceIdMd5 = MD5Util.md5Crypto(deviceId);
		LogUtil.debugLog(logTag, "deviceId:" + deviceIdMd5);

		String _Msg_CPU_Serial = Utils.getCPUSerial();
		if (_Msg_CPU_Serial == null || _Msg_CPU_Serial.equals("") || _Msg_CPU_Serial.equals("unknown") || _Msg_CPU_Serial.equals("UNKNOWN")) {
			_Msg_CPU_Serial = "0000000000000000";
		}
		LogUtil.debugLog(logTag, _Msg_CPU_Serial);
		String cpuSerialMd5 = MD5Util.md5Crypto(_Msg_CPU_Serial);
		LogUtil.debugLog(logTag, cpuSerialMd5);

		// The order is the serial digest, then the device ID digest, then the CPU serial digest;
		// changing the order changes every generated code.
		StringBuffer sb = new StringBuffer();
		sb.append(serialMd5);
		sb.append(deviceIdMd5);
		sb.append(cpuSerialMd5);

		// Hashes the joined digests once more, so the final code has the same form as each of the
		// inputs.
		String baseCode = MD5Util.md5Crypto(sb.toString());

		// 与保留码冲突时追加安装ID重新计算
		if (!isNotReserved(baseCode)) {
			// The installation ID is created per install, so devices whose identifiers collide on
			// a reserved code still get distinct codes. The code also changes if the installation
			// file is removed.
			String extra = InstallationId.getInstallationId(context);
			sb.append(extra);
			baseCode = MD5Util.md5Crypto(sb.toString());
		}
		return baseCode;
	}

	public void setTabletModeStatus(int status){
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference .edit();
		// The key's spelling must match the one in getTabletModeStatus.
		editor.putInt("tablet_mode_stutus",status);
		editor.apply();
	}


	public void setShowGuideDialog(boolean isShow){
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("show_guide_dialog",isShow);
		editor.apply();
	}
    public boolean hasSp7Login() {
        // Reads through CustomApplication's application context instead of the context field, so
        // it does not depend on init having run.
        SharedPreferences preference = CustomApplication.getInstance().getApplicationContext()
                    .getSharedPreferences("system_config", Context.MODE_PRIVATE);
        boolean isLogin = preference.getBoolean("sp7_has_login", false);
        return isLogin;
    }
	public boolean isLastLanguageChinese() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Returns true when the key is absent, which is the same absence that makes init set
		// firstRun.
		boolean last = sp.getBoolean("is_last_language_chinese", true);
		return last;
	}

	/**
	 * 获取上次更新流量时的当前时间
	 */
	public String getCurrentTime() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// The timestamp saved by saveTrafficStats; it is empty before the first save.
		String time = sp.getString("current_time", "");
		return time;
	}

	public int getCurrentVersionCode() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		int code = preference.getInt("current_version_code", 0);
		return code;
	}

	public String getSp7AccountUsername() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String cipherUsername = preference.getString("sp7_account_username", "");
		// Reverses the encryption done in saveAccount.
		String decryptUsername = CipherHelper.getInstance().decrypt(cipherUsername);
		return decryptUsername;
	}

	public long getMobileHistoryTraffic() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Mobile counters, like the Wi-Fi ones, are written only by saveTrafficStats and default
		// to 0.
		return sp.getLong("mobile_history_traffic", 0);
	}

	/**
	 * 获得移动流量月
	 */
	public long getMobileMonthTraffic() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return sp.getLong("mobile_month_traffic", 0);
	}

	/**
	 * 获得移动流量天
	 */
	public long getMobileTodayTraffic() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return sp.getLong("mobile_today_traffic", 0);
	}

	public String getNotificationId(){
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Returns the JSON array written by saveNotificationItems, or an empty string when nothing
		// is saved or after a clear.
		return preference.getString("notification_id", "");
	}

	public final String getStoredPassword() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Returns the encrypted form as stored, without decrypting; getPassword gives the plain
		// value.
		return preference.getString("password", "");
	}

	public final String getSp7AccountPassword() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String cipherPassword = preference.getString("sp7_account_password", "");
		// Decrypted with decryptPassword, unlike the username, which uses decrypt.
		return CipherHelper.getInstance().decryptPassword(cipherPassword);
	}

	public final String getStoredSp7Username() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Returns the encrypted username as stored, without the decrypt step of
		// getSp7AccountUsername.
		return preference.getString("sp7_account_username", "");
	}

	public int getPackageCacheLimit() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Defaults to 200 until setPackageCacheLimit stores a value.
		return preference.getInt("package_cache_limit", 200);
	}

	public String getRandomStr() {
		SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// The default applies only when init has not yet seeded the key.
		String randomStr = sp.getString("random_str", "10000000");
		return randomStr;
	}

	public String getRegionAlarmAddr() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return preference.getString("region_alarm_addr", "");
	}

	public String getRegionDdnsAddr() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return preference.getString("region_ddns_addr", "");
	}

	public int getCountryValue() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// -1 means no country value was ever saved.
		return preference.getInt("country_value", -1);
	}

	public int getCountryOblatixValue() {
		SharedPreferences preference = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// -1 means no value was ever saved under this key.
		return preference.getInt("country_ezivz_value", -1);
	}
}
