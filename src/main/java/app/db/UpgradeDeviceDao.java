/*
 * Records firmware-upgrade entries per device in the updateDevice table, which may be absent from
 * a given database. queryAll first counts matching entries in sqlite_master and returns null if
 * the table is missing, then reads rows by cursor index into CountryGroupRecord objects. insert
 * writes only the eight mapped columns and never sets the reserve columns. deleteByDeviceId
 * removes a device's entries inside a transaction.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.model.CountryGroupRecord;

import java.util.ArrayList;

public class UpgradeDeviceDao {

	public SQLiteDatabase database = null;

	public UpgradeDeviceDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final ContentValues toContentValues(CountryGroupRecord countryGroupRecord) {
		ContentValues values = new ContentValues();
		values.put("nDeviceID", countryGroupRecord.getDeviceId());
		values.put("mUpdateSID", countryGroupRecord.getUpdateSid());
		values.put("nShortSN", countryGroupRecord.getShortSn());
		values.put("nOldFirmwareCode", countryGroupRecord.getOldFirmwareCode());
		values.put("nOldFirmwareVersion", countryGroupRecord.getOldFirmwareVersion());
		values.put("nOldFirmwareBuildTime", countryGroupRecord.getOldFirmwareBuildTime());
		values.put("nUpgradeTime", countryGroupRecord.getUpgradeTime());
		values.put("nDeviceType", countryGroupRecord.getDeviceType());
		return values;
	}

	/**
	 * Only indices 0 to 6 are read back; nDeviceType and the reserve columns are selected but not
	 * copied to the record.
	 */
	public final String[] columns = { "nDeviceID", "mUpdateSID", "nShortSN",
			"nOldFirmwareCode", "nOldFirmwareVersion", "nOldFirmwareBuildTime",
			"nUpgradeTime", "nDeviceType", "nReserve1", "nReserve2",
			"chReserve1", "chReserve2" };

	public ArrayList<CountryGroupRecord> queryAll() {

		Cursor cursor = null;
		int count = 0;
		// A missing table would make the data query throw; this count check avoids that, and a
		// failed check is treated the same as a missing table.
		try {
			// check first that the table exists
			cursor = database.rawQuery(
					"SELECT count(*) FROM sqlite_master WHERE type='table' AND name='updateDevice'", null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (SQLiteException e) {
			count = 0;
		}
		// Closed here because the same variable is reused for the data query below.
		if (cursor != null) {
			cursor.close();
		}
		if (count == 0) {
			return null;
		}

		try {
			cursor = database.query("updateDevice", columns, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}
		CountryGroupRecord countryGroupRecord = null;
		// The list is created only when a first row exists, so an existing but empty table also
		// returns null.
		ArrayList<CountryGroupRecord> countryGroupRecords = null;
		if (cursor.moveToFirst()) {
			countryGroupRecords = new ArrayList<CountryGroupRecord>();
			do {
				countryGroupRecord = new CountryGroupRecord();

				long deviceId = cursor.getLong(0);
				String sUpdate = cursor.getString(1);
				String sShortSN = cursor.getString(2);
				String sOldFirmwareCode = cursor.getString(3);
				String sOldFirmwareVersion = cursor.getString(4);
				long lOldFirmwareBuildTime = cursor.getLong(5);
				// nUpgradeTime is read as a string, while nOldFirmwareBuildTime is read as a long.
				String lUpgradeTime = cursor.getString(6);

				countryGroupRecord.setDeviceId(deviceId);
				countryGroupRecord.setUpdateSid(sUpdate);
				countryGroupRecord.setShortSn(sShortSN);
				countryGroupRecord.setOldFirmwareCode(sOldFirmwareCode);
				countryGroupRecord.setOldFirmwareVersion(sOldFirmwareVersion);
				countryGroupRecord.setOldFirmwareBuildTime(lOldFirmwareBuildTime);
				countryGroupRecord.setUpgradeTime(lUpgradeTime);
				countryGroupRecords.add(countryGroupRecord);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return countryGroupRecords;
	}

	public boolean deleteByDeviceId(long deviceId) {
		database.beginTransaction();
		try {
			database.delete("updateDevice", "nDeviceID=?",
					new String[] { String.valueOf(deviceId) });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Returning inside try still runs the finally block, which ends the transaction
			// without success and rolls back the delete.
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	public boolean insert(CountryGroupRecord countryGroupRecord) {

		ContentValues value = toContentValues(countryGroupRecord);

		long rowid = -1;
		try {
			rowid = database.insert("updateDevice", null, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// SQLiteDatabase.insert returns -1 on failure, so only a real row ID counts as success.
		if (rowid > -1) {
			return true;
		} else {
			return false;
		}
	}

}
