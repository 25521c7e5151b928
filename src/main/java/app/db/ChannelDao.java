/*
 * Maps Channel objects to rows of the channelinfo table and back, where a row is identified by
 * device ID, channel number and channel type. Writes go through toContentValues, which fixes the
 * column names and stores the two booleans as 1 or 0. Reads use the columns array, whose order
 * must match the cursor indices used when rows are rebuilt. All methods share the SQLiteDatabase
 * given to the constructor, and caught failures come back as false or null.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDao {

	public SQLiteDatabase database = null;

	public ChannelDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final ContentValues toContentValues(Channel channel) {
		ContentValues values = new ContentValues();
		values.put("nDeviceID", channel.getDeviceId());
		values.put("nChannelNo", channel.getChannelNo());
		values.put("chChannelName", channel.getChannelName());
		values.put("nChannelType", channel.getChannelType());

		// Booleans are stored as 1 or 0, and queryByDeviceId treats any non-zero value as true.
		if (channel.isEnabled()) {
			values.put("nEnable", 1);
		} else {
			values.put("nEnable", 0);
		}

		if (channel.isNameUpdated()) {
			values.put("nUpdateName", 1);
		} else {
			values.put("nUpdateName", 0);
		}

		values.put("nReserve1", channel.getReserve1());
		// nReserve2 and chReserve2 are always written as 0 and an empty string, so an update
		// resets any other values held there.
		values.put("nReserve2", 0);
		values.put("chReserve1", channel.getReserveText());
		values.put("chReserve2", "");
		return values;
	}

	public final String[] columns = { "nDeviceID", "nChannelNo",
			"chChannelName", "nChannelType", "nEnable", "nUpdateName",
			"nReserve1", "nReserve2", "chReserve1", "chReserve2" };


	public boolean deleteByDeviceId(long deviceId) {
		database.beginTransaction();
		try {
			database.delete("channelinfo", "nDeviceID=?",
					new String[] { String.valueOf(deviceId) });
			// If delete throws, this line is skipped and endTransaction in the finally block rolls
			// the delete back; a delete that matches no rows still returns true.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	public boolean insertAll(List<Channel> channels) {
		for (Channel channel : channels) {
			// Stops at the first failed insert, and rows already inserted stay because no
			// transaction wraps the loop.
			if (!insert(channel)) {
				return false;
			}
		}
		return true;
	}

	public ArrayList<Channel> queryByDeviceId(long deviceId) {
		Cursor cursor = null;
		try {
			cursor = database.query("channelinfo", columns, "nDeviceID="
					+ deviceId, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}
		
		ArrayList<Channel> channels = null;
		// With no matching rows the method returns null, not an empty list, so callers must check
		// for null.
		if (cursor.moveToFirst()) {
			channels = new ArrayList<Channel>();
			do {
				long deviceIdDao = cursor.getLong(0);
				int nChannelNo_1 = cursor.getInt(1);
				String chChannelName_2 = cursor.getString(2);
				int nChannelType_3 = cursor.getInt(3);
				int nEnable_4 = cursor.getInt(4);
				int nUpdateName_5 = cursor.getInt(5);
				int nReserve1_6 = cursor.getInt(6);
				String chReserve1_8 = cursor.getString(8);

				Channel channel = new Channel();
				channel.setDeviceId(deviceIdDao);
				channel.setChannelNo(nChannelNo_1);
				channel.setChannelName(chChannelName_2);
				channel.setChannelType(nChannelType_3);
				channel.setEnabled(nEnable_4 == 0 ? false : true);
				channel.setNameUpdated(nUpdateName_5 == 0 ? false : true);
				channel.setReserve1(nReserve1_6);
				channel.setReserveText(chReserve1_8);
				channels.add(channel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return channels;
	}

	public boolean insert(Channel channel) {
		ContentValues contentValues = toContentValues(channel);
		boolean result = false;
		try {
			long rowid = database.insert("channelinfo", null, contentValues);
			if (-1 != rowid) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean update(Channel channel) {
		ContentValues values = toContentValues(channel);
		int result = -1;
		try {
			result = database.update("channelinfo", values,
					"nDeviceID=" + channel.getDeviceId() + " and nChannelNo="
							+ channel.getChannelNo() + " and nChannelType="
							+ channel.getChannelType(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// update returns the number of changed rows, so zero matches still gives true; only a
		// thrown exception leaves result at -1 and gives false.
		if (result > -1) {
			return true;
		} else {
			return false;
		}
	}
}
