/*
 * Keeps named favorite groups in the favoriteinfo table. insert stores only the name and writes
 * the new row ID back into the ChannelSnapshot, queryAll returns each row's ID and name, and
 * deleteById removes one row by ID.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.model.ChannelSnapshot;

import java.util.ArrayList;

public class FavoriteInfoDao {

	public SQLiteDatabase database = null;

	public FavoriteInfoDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final ContentValues toContentValues(ChannelSnapshot channelSnapshot) {
		ContentValues values = new ContentValues();
		// Only the name comes from the snapshot; the four reserve columns are always written as
		// zero or empty.
		values.put("chFavoriteName", channelSnapshot.getName());
		values.put("nReserve1", 0);
		values.put("nReserve2", 0);
		values.put("chReserve1", "");
		values.put("chReserve2", "");
		return values;
	}

	public String[] columns = { "nFavoriteID", "chFavoriteName", "nReserve1",
			"nReserve2", "chReserve1", "chReserve2" };

	public ArrayList<ChannelSnapshot> queryAll() {
		Cursor cursor = null;
		try {
			cursor = database.query("favoriteinfo", columns, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}
		ChannelSnapshot channel = null;
		// The list is created before the loop, so an empty table returns an empty list; null means
		// the query failed.
		ArrayList<ChannelSnapshot> channels = new ArrayList<ChannelSnapshot>();
		if (cursor.moveToFirst()) {
			do {
				channel = new ChannelSnapshot();

				Long id = cursor.getLong(0);
				String name = cursor.getString(1);

				channel.setId(id);
				channel.setName(name);

				channels.add(channel);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return channels;
	}

	public boolean deleteById(long id) {
		int result = -1;
		try {
			result = database.delete("favoriteinfo", "nFavoriteID=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the other delete methods here, true requires at least one deleted row, so an
		// unknown ID returns false.
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * insert return: success favorite ID; fail the -1
	 */
	public long insert(ChannelSnapshot channelSnapshot) {

		ContentValues value = toContentValues(channelSnapshot);

		long rowid = -1;
		try {
			rowid = database.insert("favoriteinfo", null, value);
			// A failed insert returns -1, and that -1 is also stored as the snapshot's ID.
			channelSnapshot.setId(rowid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowid;
	}
}
