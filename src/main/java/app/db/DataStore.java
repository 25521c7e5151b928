/*
 * Owns the app's single SQLite connection, opened by init, and gives typed access to it. Three
 * record classes are mapped by reflection: onCreate derives their tables from public fields,
 * values turns a record into columns, and query fills new records from rows. The remaining tables
 * go through DAOs built on the same connection. Higher methods combine these primitives, for
 * example encrypting a local device's stored secret around insert and decrypting it after query.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.crypto.CipherHelper;
import app.db.model.ChannelSnapshot;
import app.db.model.CloudDevice;
import app.db.model.CountryGroupRecord;
import app.db.model.CountryRecord;
import app.db.model.DeviceRecord;
import app.db.model.FavoriteItem;
import app.device.api.NetworkConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * The app's SQLite store: local devices (DeviceRecord), cloud devices, remembered live view
 * channels (CountryRecord), channel groups with their entries, and upgrade reports. The record
 * tables take their columns from the records' fields; the others belong to the DAOs of this
 * package. Every method answers false, -1 or null until init has opened the database.
 */
public class DataStore {
    public static DataStore instance;
    /**
     * Kept so that a repeated init can be told apart from an init for a new context.
     */
    public Context context;
    public SQLiteDatabase database;
    public FavoriteInfoDao favoriteInfoDao;
    public FavoriteItemDao favoriteItemDao;
    public UpgradeDeviceDao upgradeDeviceDao;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    /** Opens the store of this application; an application started anew opens its own. */
    public synchronized void init(Context context) {
        // The comparison is by reference: only the very same Context object skips reopening, and
        // any other context replaces the connection and the DAOs.
        if (database != null && context == this.context) {
            return;
        }
        this.context = context;
        // Version 1 with an empty onUpgrade means tables are created only when the database file
        // is new.
        database = new SQLiteOpenHelper(context, "app.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : new Class<?>[] {DeviceRecord.class, CloudDevice.class, CountryRecord.class}) {
                    // Example: CloudDevice gives CREATE TABLE clouddevice (status INTEGER,
                    // timestamp INTEGER, name TEXT, userName TEXT, address TEXT, serial TEXT),
                    // with columns in the order getFields reports, which the JVM does not
                    // guarantee.
                    StringBuilder sql = new StringBuilder("CREATE TABLE " + table(c) + " (");
                    for (Field f : fields(c)) {
                        // Every non-String field, including long and boolean ones, becomes
                        // INTEGER.
                        String type = f.getType() == String.class ? "TEXT" : "INTEGER";
                        // A field named id becomes the auto-increment key, which values leaves out
                        // so that SQLite assigns it.
                        sql.append(f.getName()).append(f.getName().equals("id") ? " INTEGER PRIMARY KEY AUTOINCREMENT, " : " " + type + ", ");
                    }
                    // Drops the trailing comma and space left after the last column.
                    db.execSQL(sql.substring(0, sql.length() - 2) + ")");
                }
                db.execSQL("CREATE TABLE deviceinfo (nDeviceID INTEGER PRIMARY KEY AUTOINCREMENT, chDeviceName TEXT, chDeviceSerialNo TEXT, nDeviceType INTEGER, nRegMode INTEGER, chDeviceAddr TEXT, nDevicePort INTEGER, chDeviceLoginName TEXT, chDeviceLoginPwd TEXT, nChannelNum INTEGER, nStartChan INTEGER, nIPChannelNum INTEGER, nStartIPChan INTEGER, nZeroChannelNum INTEGER, nStartZeroChannelNo INTEGER, chDDNSAddress TEXT, chDDNSMarker TEXT, nDDNSPort INTEGER, nAlarmRcvFlag INTEGER, nMsgPushFlag INTEGER, nDomainID INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, nReserve3 INTEGER, chReserve1 TEXT, chReserve2 TEXT, chReserve3 TEXT)");
                db.execSQL("CREATE TABLE channelinfo (nDeviceID INTEGER, nChannelNo INTEGER, chChannelName TEXT, nChannelType INTEGER, nEnable INTEGER, nUpdateName INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 TEXT, chReserve2 TEXT)");
                db.execSQL("CREATE TABLE favoriteinfo (nFavoriteID INTEGER PRIMARY KEY AUTOINCREMENT, chFavoriteName TEXT, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 TEXT, chReserve2 TEXT)");
                db.execSQL("CREATE TABLE favoriteiteminfo (nFavoriteID INTEGER, nDeviceID INTEGER, nChannelType INTEGER, nChannelNo INTEGER, nStreamType INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 TEXT, chReserve2 TEXT)");
                db.execSQL("CREATE TABLE updateDevice (nDeviceID INTEGER, mUpdateSID TEXT, nShortSN TEXT, nOldFirmwareCode TEXT, nOldFirmwareVersion TEXT, nOldFirmwareBuildTime INTEGER, nUpgradeTime TEXT, nDeviceType INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 TEXT, chReserve2 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // The DAOs capture this connection, so they are rebuilt whenever init reopens the
        // database.
        favoriteInfoDao = new FavoriteInfoDao(database);
        favoriteItemDao = new FavoriteItemDao(database);
        upgradeDeviceDao = new UpgradeDeviceDao(database);
    }

    public boolean isAvailable() {
        return database != null;
    }

    // ---- record tables ----

    public static String table(Class<?> c) {
        // Example: CountryRecord maps to the table countryrecord.
        return c.getSimpleName().toLowerCase();
    }

    public static ArrayList<Field> fields(Class<?> c) {
        ArrayList<Field> list = new ArrayList<>();
        // getFields returns public fields, inherited ones included, so a subclass's table also
        // holds its superclass's columns; static constants are skipped.
        for (Field f : c.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) list.add(f);
        }
        return list;
    }

    public static ContentValues values(Object record) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(record.getClass())) {
            // Skipping id lets an insert take an auto-increment key and keeps an update from
            // changing it.
            if (f.getName().equals("id")) continue;
            Object v = f.get(record);
            // Booleans are stored as 1 or 0, which query reads back as getInt != 0.
            if (v instanceof Boolean) v = ((Boolean) v) ? 1 : 0;
            // Every value is put as text, and SQLite's column affinity stores numeric text in
            // INTEGER columns as numbers.
            values.put(f.getName(), v == null ? null : v.toString());
        }
        return values;
    }

    public final long insert(Object record) {
        if (database == null) return -1;
        try {
            // SQLiteDatabase.insert reports a failed insert as -1, the same value that the catch
            // and the closed-database case return.
            return database.insert(table(record.getClass()), null, values(record));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public final <T> ArrayList<T> query(Class<T> c, String where, String... args) {
        if (database == null) return null;
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = database.query(table(c), null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                // The class needs an accessible no-argument constructor, or the whole query fails.
                T record = c.newInstance();
                for (Field f : fields(c)) {
                    int i = cursor.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    // Only String, long, int and boolean fields are filled; a field of any other
                    // type keeps its default.
                    if (t == String.class) f.set(record, cursor.getString(i));
                    else if (t == long.class) f.setLong(record, cursor.getLong(i));
                    else if (t == int.class) f.setInt(record, cursor.getInt(i));
                    else if (t == boolean.class) f.setBoolean(record, cursor.getInt(i) != 0);
                }
                list.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than the rows read so far. So null means no database
            // or an error, while an empty list means no row matched.
            return null;
        }
        return list;
    }

    public final boolean delete(Class<?> c, String where, String... args) {
        if (database == null) return false;
        try {
            // The count of deleted rows is ignored, so a delete that matched nothing still
            // succeeds.
            database.delete(table(c), where, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---- local devices, keyed by their timestamp ----

    /** The password (kept in the record's user name slot) is stored encrypted. */
    public ArrayList<DeviceRecord> loadDevices() {
        ArrayList<DeviceRecord> records = query(DeviceRecord.class, null);
        if (records == null) return null;
        for (DeviceRecord record : records) {
            // A value that cannot be decrypted is returned as stored.
            record.setUserName(CipherHelper.getInstance().decrypt(record.getUserName()));
        }
        return records;
    }

    /** Replaces the stored row of the device with the same timestamp, or adds one. */
    public boolean save(DeviceRecord record) {
        // Delete-then-insert performs the replacement. Because a delete succeeds with no match, a
        // new device is simply added, and only a failed delete aborts.
        if (!deleteLocalDevice(record.getTimestamp())) return false;
        String password = record.getUserName();
        // The value is encrypted only for the insert and then put back, so the caller's object
        // keeps the plain value even when the insert fails.
        record.setUserName(CipherHelper.getInstance().encrypt(password));
        long row = insert(record);
        record.setUserName(password);
        return row >= 0;
    }

    public boolean deleteLocalDevice(long timestamp) {
        // Removes every row with this timestamp, so duplicate rows are removed together.
        return delete(DeviceRecord.class, "timestamp=?", String.valueOf(timestamp));
    }

    // ---- cloud devices, keyed by their address ----

    public ArrayList<CloudDevice> loadCloudDevices() {
        return query(CloudDevice.class, null);
    }

    public boolean containsDevice(String address) {
        ArrayList<CloudDevice> list = query(CloudDevice.class, "address=?", address);
        // An empty result and a failed query both count as absent.
        return list != null && !list.isEmpty();
    }

    /** A cloud device listed by DeviceManager is stored here, so the store knows it later. */
    public NetworkConfig loadConfig(CloudDevice cloudDevice) {
        // Inserts at most once per address; the returned NetworkConfig is always a fresh default.
        if (!containsDevice(cloudDevice.getAddress())) insert(cloudDevice);
        return new NetworkConfig();
    }

    public boolean deleteDevice(CloudDevice cloudDevice) {
        return delete(CloudDevice.class, "address=?", cloudDevice.getAddress());
    }

    /** Forgets every cloud device and the group entries named by one (type 1). */
    public boolean reset() {
        // Short-circuits: when the cloud delete fails, including before init, the group entries
        // are left alone and the DAO is never called.
        return delete(CloudDevice.class, null) && favoriteItemDao.deleteReserved();
    }

    // ---- remembered live view channels ----

    public ArrayList<CountryRecord> getChannels() {
        return query(CountryRecord.class, null);
    }

    public long insertChannel(CountryRecord record) {
        return insert(record);
    }

    public boolean updateChannel(CountryRecord record) {
        if (database == null) return false;
        try {
            // values omits id, so the row keeps its id; the result is true only when a row with
            // that id existed.
            return database.update(table(CountryRecord.class), values(record), "id=?", new String[] {String.valueOf(record.getId())}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteChannel(long id) {
        return delete(CountryRecord.class, "id=?", String.valueOf(id));
    }

    public boolean deleteAllChannels() {
        return delete(CountryRecord.class, null);
    }

    public boolean deleteChannelsByDevice(long deviceId) {
        // The type condition keeps one kind of row from being removed by the other kind's key:
        // type 0 rows match by deviceId, type 1 rows by deviceName.
        return delete(CountryRecord.class, "type=0 AND deviceId=?", String.valueOf(deviceId));
    }

    public boolean deleteChannelsByName(String deviceName) {
        return delete(CountryRecord.class, "type=1 AND deviceName=?", deviceName);
    }

    public boolean deleteNamedChannels() {
        return delete(CountryRecord.class, "type=1");
    }

    // ---- channel groups and their entries ----

    public ArrayList<ChannelSnapshot> loadGroupSnapshots() {
        // The null check also guards the DAO, which only init creates.
        return database == null ? null : favoriteInfoDao.queryAll();
    }

    public ArrayList<FavoriteItem> loadEntries(long groupId) {
        return database == null ? null : favoriteItemDao.queryByFavoriteId(groupId);
    }

    /** Returns the new group id, or -1; every entry takes the group's id. */
    public long saveGroup(ChannelSnapshot snapshot, ArrayList<FavoriteItem> items) {
        if (database == null) return -1;
        // A negative id from the group insert stops the method before any entry is written.
        long id = favoriteInfoDao.insert(snapshot);
        if (id < 0) return -1;
        // Entries take the new id before insertion, and the caller's items are changed in place.
        for (FavoriteItem item : items) item.setFavoriteId(id);
        favoriteItemDao.insertAll(items);
        return id;
    }

    public boolean removeGroup(long groupId) {
        if (database == null) return false;
        // Entries are deleted first; only the group deletion decides the result.
        favoriteItemDao.deleteByFavoriteId(groupId);
        return favoriteInfoDao.deleteById(groupId);
    }

    /** Removes the entries of the local device with this timestamp from every group. */
    public boolean deleteGroup(long timestamp) {
        // The local device's timestamp serves as the device id of its entries.
        return database != null && favoriteItemDao.deleteByDeviceId(timestamp);
    }

    /** Removes the entries named by this cloud device from every group. */
    public boolean renameGroup(String name) {
        return database != null && favoriteItemDao.deleteByReserve1(name);
    }

    // ---- upgrade reports, keyed by the device timestamp ----

    public ArrayList<CountryGroupRecord> getRecords() {
        return database == null ? null : upgradeDeviceDao.queryAll();
    }

    public boolean saveRecord(CountryGroupRecord record) {
        // Replaces the report by device timestamp: the insert runs only when the old report's
        // deletion reports success.
        return database != null && upgradeDeviceDao.deleteByDeviceId(record.getDeviceTimestamp()) && upgradeDeviceDao.insert(record);
    }

    public boolean deleteRecord(long timestamp) {
        return database != null && upgradeDeviceDao.deleteByDeviceId(timestamp);
    }

    /** The upgrade report of an upgraded device that came back. */
    public boolean delete(long timestamp) {
        // Another name for deleteRecord; it removes only the upgrade report.
        return deleteRecord(timestamp);
    }
}
