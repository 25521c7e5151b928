/*
 * Stores and reads Device rows in the deviceinfo table, with nDeviceID as the row key.
 * toContentValues builds the full row for insert and update. It passes the address, login name,
 * password, both DDNS strings and the reserve text through CipherHelper.encrypt, and writes fixed
 * values to nDomainID, nReserve3, chReserve1 and chReserve3. queryAll rebuilds Device objects by
 * cursor index, and its argument chooses how the six stored strings are turned back into plain
 * values. All methods use the database given to the constructor and report caught failures as
 * null, false or -1.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.crypto.CipherHelper;
import app.db.model.Device;

import java.util.ArrayList;

public class DeviceDao {

	public SQLiteDatabase database = null;

	public DeviceDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final ContentValues toContentValues(Device device) {
		ContentValues values = new ContentValues();
		values.put("chDeviceName", device.getDeviceName());
		values.put("chDeviceSerialNo", device.getSerialNo());
		values.put("nDeviceType", device.getDeviceType());
		values.put("nRegMode", device.getRegMode());
		values.put("nDevicePort", device.getDevicePort());
		// The stored form of these six string columns is whatever encrypt returns; the isEncryptDb
		// argument of queryAll decides how they are read back.
		values.put("chDeviceAddr", CipherHelper.getInstance().encrypt(device.getDeviceAddr()));
		values.put("chDeviceLoginName", CipherHelper.getInstance().encrypt(device.getLoginName()));
		values.put("chDeviceLoginPwd", CipherHelper.getInstance().encrypt(device.getLoginPassword()));
		values.put("nChannelNum", device.getChannelNum());
		values.put("nStartChan", device.getStartChannel());
		values.put("nIPChannelNum", device.getIpChannelNum());
		values.put("nStartIPChan", device.getStartIpChannel());
		values.put("nZeroChannelNum", device.getZeroChannelNum());
		values.put("nStartZeroChannelNo", device.getStartZeroChannelNo());
		values.put("chDDNSAddress", CipherHelper.getInstance().encrypt(device.getDdnsAddress()));
		values.put("chDDNSMarker", CipherHelper.getInstance().encrypt(device.getDdnsMarker()));
		values.put("nDDNSPort", device.getDdnsPort());

		values.put("nAlarmRcvFlag", device.getAlarmRcvFlag());
		values.put("nMsgPushFlag", device.getMsgPushFlag());
		// nDomainID is always written as 0 here, so an update overwrites any domain ID a queried
		// Device carried.
		values.put("nDomainID", 0);

		values.put("nReserve1", device.getReserve1());
		values.put("nReserve2", device.getReserve2());
		values.put("nReserve3", 0);
		values.put("chReserve1", "");
		values.put("chReserve2", CipherHelper.getInstance().encrypt(device.getReserve2Text()));
		values.put("chReserve3", "");

		return values;
	}

	/**
	 * The order of this array fixes the cursor indices used in queryAll: for example, index 8 is
	 * chDeviceLoginPwd and index 25 is chReserve2. Adding or moving a name means shifting every
	 * later getX index.
	 */
	public final String[] columns = { "nDeviceID", "chDeviceName",
			"chDeviceSerialNo", "nDeviceType", "nRegMode", "chDeviceAddr",
			"nDevicePort", "chDeviceLoginName", "chDeviceLoginPwd",
			"nChannelNum", "nStartChan", "nIPChannelNum", "nStartIPChan",
			"nZeroChannelNum", "nStartZeroChannelNo", "chDDNSAddress",
			"chDDNSMarker", "nDDNSPort", "nAlarmRcvFlag", "nMsgPushFlag",
			"nDomainID", "nReserve1", "nReserve2", "nReserve3", "chReserve1",
			"chReserve2", "chReserve3" };

	/**
	 * isEncryptDb selects how stored strings are read. With 1, only the password and the reserve
	 * text are decrypted; with 2, all six go through decryptSecondary; with any other value, they
	 * are copied unchanged. Returns null when the query fails.
	 */
	public ArrayList<Device> queryAll(int isEncryptDb) {
		Cursor cursor = null;
		try {
			cursor = database.query("deviceinfo", columns, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}

		Device device = null;
		ArrayList<Device> devices = null;

		// devices is created only once a first row exists, so an empty table gives null rather
		// than an empty list.
		if (cursor.moveToFirst()) {
			devices = new ArrayList<Device>();
			do {
				device = new Device();
				Long deviceID_0 = cursor.getLong(0);
				String chDeviceName_1 = cursor.getString(1);
				String chDeviceSerialNo_2 = cursor.getString(2);
				int nDeviceType_3 = cursor.getInt(3);
				int nRegMode_4 = cursor.getInt(4);
				String chDeviceAddr_5 = cursor.getString(5);
				int nDevicePort_6 = cursor.getInt(6);
				String chDeviceLoginName_7 = cursor.getString(7);
				String chDeviceLoginPwd_8 = cursor.getString(8);
				int nChannelNum_9 = cursor.getInt(9);
				int nStartChan_10 = cursor.getInt(10);
				int nIPChannelNum_11 = cursor.getInt(11);
				int nStartIPChan_12 = cursor.getInt(12);
				int nZeroChannelNum_13 = cursor.getInt(13);
				int nStartZeroChannelNo_14 = cursor.getInt(14);
				String chDDNSAddress_15 = cursor.getString(15);
				String chDDNSMarker_16 = cursor.getString(16);
				int nDDNSPort_17 = cursor.getInt(17);
				int nAlarmRcvFlag_18 = cursor.getInt(18);
				int nMsgPushFlag_19 = cursor.getInt(19);
				int nDomainID_12 = cursor.getInt(20);
				int nReserve1_21 = cursor.getInt(21);
				int nReserve2_22 = cursor.getInt(22);
				// Indices 23, 24 and 26 are selected but never read, so chReserve2 is the only
				// text reserve that reaches the Device.
				String chReserve2_25 = cursor.getString(25);

				device.setDeviceId(deviceID_0);
				device.setDeviceName(chDeviceName_1);
				device.setSerialNo(chDeviceSerialNo_2);
				// 设备类型
				device.setDeviceType(nDeviceType_3);
				// 设备登入模式
				device.setRegMode(nRegMode_4);
				// 服务器端口
				device.setDevicePort(nDevicePort_6);

				// 解密获取的数据库里面的加密内容
				if (1 == isEncryptDb) {
					// In mode 1 the address, login name and DDNS fields are set exactly as stored,
					// without decrypting.
					device.setLoginPassword(CipherHelper.getInstance().decrypt(chDeviceLoginPwd_8));
					// 服务器地址
					device.setDeviceAddr(chDeviceAddr_5);
					device.setLoginName(chDeviceLoginName_7);
					// DDNS域名解析
					device.setDdnsMarker(chDDNSMarker_16);
					device.setDdnsAddress(chDDNSAddress_15);

					String domain = CipherHelper.getInstance().decrypt(chReserve2_25);
					device.setReserve2Text(domain);
				} else if (2 != isEncryptDb) {
					// 服务器地址
					device.setDeviceAddr(chDeviceAddr_5);
					device.setLoginName(chDeviceLoginName_7);
					device.setLoginPassword(chDeviceLoginPwd_8);
					// DDNS域名解析
					device.setDdnsMarker(chDDNSMarker_16);
					device.setDdnsAddress(chDDNSAddress_15);
					device.setReserve2Text(chReserve2_25);
				} else {
					// 服务器地址
					device.setDeviceAddr(CipherHelper.getInstance().decryptSecondary(chDeviceAddr_5));
					device.setLoginName(CipherHelper.getInstance().decryptSecondary(chDeviceLoginName_7));
					device.setLoginPassword(CipherHelper.getInstance().decryptSecondary(chDeviceLoginPwd_8));
					// DDNS域名解析
					device.setDdnsMarker(CipherHelper.getInstance().decryptSecondary(chDDNSMarker_16));
					device.setDdnsAddress(CipherHelper.getInstance().decryptSecondary(chDDNSAddress_15));

					String domain = CipherHelper.getInstance().decryptSecondary(chReserve2_25);
					device.setReserve2Text(domain);
				}

				// 模拟通道个数
				device.setChannelNum(nChannelNum_9);
				device.setStartChannel(nStartChan_10);
				// IP通道个数
				device.setIpChannelNum(nIPChannelNum_11);
				device.setStartIpChannel(nStartIPChan_12);
				// 零通道个数
				device.setZeroChannelNum(nZeroChannelNum_13);
				device.setStartZeroChannelNo(nStartZeroChannelNo_14);

				device.setDdnsPort(nDDNSPort_17);
				device.setAlarmRcvFlag(nAlarmRcvFlag_18);
				device.setMsgPushFlag(nMsgPushFlag_19);
				// nDomainID_12 holds index 20, despite its suffix.
				device.setDomainId(nDomainID_12);
				device.setReserve1(nReserve1_21);
				device.setReserve2(nReserve2_22);
				devices.add(device);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return devices;
	}

	public boolean deleteByDeviceId(long deviceId) {
		int result = -1;
		try {
			result = database.delete("deviceinfo", "nDeviceID=" + deviceId,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// delete returns the count of removed rows, so true means only that no exception was
		// thrown; an unknown ID still yields true.
		return result > -1;
	}

	/*
	 * insert return: success deviceId; fail -1
	 */
	public long insert(Device device) {
		ContentValues value = toContentValues(device);
		long rowid = -1;
		try {
			// SQLiteDatabase.insert returns -1 on failure instead of throwing, so in that case the
			// Device's ID is set to -1. If an exception does escape, the ID is left unchanged and
			// -1 is returned.
			rowid = database.insert("deviceinfo", null, value);
			device.setDeviceId(rowid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowid;
	}

	public boolean update(Device device) {
		ContentValues values = toContentValues(device);
		int result = -1;
		try {
			result = database.update("deviceinfo", values, "nDeviceID="
					+ device.getDeviceId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// As with delete, zero updated rows still returns true.
		return result > -1;
	}
}
