/*
 * Stores the last chosen device registration mode in the "devicemanager" preferences file, behind
 * one lazily created shared instance. init must set the context before either accessor runs,
 * because both open preferences through that field.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import ddns.resolve.DdnsSettings;
import app.config2.ConnectionConfig.ConnectionType;
import app.config2.DdnsServer;
import app.config2.SkinConfig;

/**
 * 设备注册方式单一例类
 * */
public class DeviceRegistry {
	public static DeviceRegistry instance = null;
	public Context context = null;
	public static String prefs_name = "devicemanager";
	public static String LAST_REG_MODE = "device_lastregmode";

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized DeviceRegistry getInstance() {
		if (instance == null) {
			instance = new DeviceRegistry();
		}
		return instance;
	}
	
	public void setLastRegMode(int type) {
		SharedPreferences sp = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(LAST_REG_MODE,type);
		// apply writes to disk in the background, but later reads in this process see the new
		// value at once.
		ed.apply();
	}

	public void init(Context c) {
		context = c;
	}

	public int getLastRegMode() {
		SharedPreferences sp = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
		// Builds the fallback mode for when nothing is saved yet. The later check wins: with a
		// count of 248 and a NO_DDNS skin default, the result is IP_DOMAIN, not DDNS.
		ConnectionType type = ConnectionType.HIK_CONNECT;
		int count = DdnsSettings.getInstance().getCount();
		if (248==count){
			type = ConnectionType.DDNS;
		}
		if (SkinConfig.defaultDdns == DdnsServer.NO_DDNS){
			type =ConnectionType.IP_DOMAIN;
		}
		// A saved mode always wins over the computed fallback.
		if (sp.contains(LAST_REG_MODE)){
			return sp.getInt(LAST_REG_MODE, type.getCode());
		} else {
			return type.getCode();
		}
	}
}
