/*
 * Holds the entries of favorite groups in the favoriteiteminfo table. Each entry points at a
 * device channel by device ID, channel type, channel number and stream type, under a favorite ID.
 * Items are inserted one at a time or in a loop, read back per favorite ID, and removed in bulk by
 * device, favorite, chReserve1 text, or an nReserve1 value of 1. Each delete runs in its own
 * transaction and reports only whether an exception occurred.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.model.FavoriteItem;

import java.util.ArrayList;

public class FavoriteItemDao {

	public SQLiteDatabase database = null;

	public FavoriteItemDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final ContentValues toContentValues(FavoriteItem favoriteItem) {
		ContentValues values = new ContentValues();
		values.put("nFavoriteID", favoriteItem.getFavoriteId());
		values.put("nDeviceID", favoriteItem.getDeviceId());
		values.put("nChannelType", favoriteItem.getChannelType());
		values.put("nChannelNo", favoriteItem.getChannelNo());
		values.put("nStreamType", favoriteItem.getStreamType());
		values.put("nReserve1", favoriteItem.getReserve1());
		values.put("nReserve2", 0);
		values.put("chReserve1", favoriteItem.getReserveText());
		values.put("chReserve2", "");
		return values;
	}

	/**
	 * queryByFavoriteId reads by position in this array: index 5 is nReserve1 and index 7 is
	 * chReserve1, while indices 6 and 8 are selected but ignored.
	 */
	public final String[] columns = { "nFavoriteID", "nDeviceID",
			"nChannelType", "nChannelNo", "nStreamType", "nReserve1",
			"nReserve2", "chReserve1", "chReserve2" };

	public ArrayList<FavoriteItem> queryByFavoriteId(long favoriteId) {
		Cursor cursor = null;
		try {
			cursor = database.query("favoriteiteminfo", columns, "nFavoriteID="
					+ favoriteId, null, null, null, null);

		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}
		if (null == cursor) {
			return null;
		}
		FavoriteItem item = null;
		// Created before the loop, so a favorite with no items yields an empty list; null means
		// the query failed.
		ArrayList<FavoriteItem> items = new ArrayList<FavoriteItem>();
		if (cursor.moveToFirst()) {
			do {
				item = new FavoriteItem();

				long favoriteIdDao = cursor.getLong(0);
				long ndeviceId_1 = cursor.getLong(1);
				int nChannelType_2 = cursor.getInt(2);
				int nChannelNo_3 = cursor.getInt(3);
				int nStreamType_4 = cursor.getInt(4);
				int nReserve1_5 = cursor.getInt(5);
				String chReserve1_7 = cursor.getString(7);

				item.setFavoriteId(favoriteIdDao);
				item.setDeviceId(ndeviceId_1);
				item.setChannelType(nChannelType_2);
				item.setChannelNo(nChannelNo_3);
				item.setStreamType(nStreamType_4);
				item.setReserve1(nReserve1_5);
				item.setReserveText(chReserve1_7);

				items.add(item);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return items;
	}

	public boolean insertAll(ArrayList<FavoriteItem> favoriteItems) {

		// Only a null list returns false. For any other list, including an empty one, true is
		// returned even when single inserts fail, because the result of insert is not checked.
		if (favoriteItems == null || favoriteItems.size() < 0) {
			return false;
		}

		for (FavoriteItem favoriteItem : favoriteItems) {

			insert(favoriteItem);
		}
		return true;
	}
	
	public boolean deleteByDeviceId(long deviceId) {

		database.beginTransaction();
		try {
			database.delete("favoriteiteminfo", "nDeviceID=?",
					new String[] { String.valueOf(deviceId) });
			// If delete throws, endTransaction runs without this mark and the delete is rolled
			// back; matching no rows still counts as success.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}
	
	public boolean deleteByFavoriteId(long id) {

		database.beginTransaction();
		try {
			database.delete("favoriteiteminfo", "nFavoriteID=?",
					new String[] { String.valueOf(id) });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}
	
	public boolean deleteByReserve1(String id) {

		database.beginTransaction();
		try {
			// Matches the stored chReserve1 text exactly, passed as a bound argument rather than
			// joined into the clause.
			database.delete("favoriteiteminfo", "chReserve1=?",
					new String[] { id });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}
	
	public boolean deleteReserved() {

		database.beginTransaction();
		try {
			// Removes every item whose nReserve1 is 1, across all favorites and devices.
			database.delete("favoriteiteminfo", "nReserve1=?",
					new String[] { String.valueOf(1) });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	public final boolean insert(FavoriteItem favoriteItem) {

		ContentValues value = toContentValues(favoriteItem);

		long rowid = -1;
		try {
			rowid = database.insert("favoriteiteminfo", null, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// insert reports failure as -1, and -1 also stays if an exception escapes, so both cases
		// map to false.
		if (rowid > -1) {
			return true;
		} else {
			return false;
		}
	}
}
