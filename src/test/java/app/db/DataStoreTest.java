/*
 * Exercises the shared DataStore singleton against the Robolectric application. The first test
 * saves a device record, reads the raw column straight from the database, then loads the record
 * back through the store. The second test saves a group with two entries and then deletes by the
 * value the first entry was built with. init must run before any other store call in each test.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;

import app.db.model.DeviceRecord;
import app.db.model.FavoriteItem;
import app.device.model.ChannelGroup;
import app.device.model.RecordEntry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved local device keeps its password encrypted in the store and reads it back in plain text;
 * a group's entries of a removed local device leave the stored group, a cloud device's stay.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    @Test
    public void devicePasswordIsStoredEncryptedAndReadBack() {
        DataStore store = DataStore.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        DeviceRecord device = new DeviceRecord();
        device.setTimestamp(1700000000000L);
        device.setName("Front door");
        device.setAddress("192.168.1.64");
        device.setPort(8000);
        device.setSerial("admin");
        // userName is the column checked below, both raw and after loading.
        device.setUserName("Cam12345");
        store.save(device);

        // Queries the table directly, bypassing the store's load path, so the raw text must differ
        // from the value that was set.
        Cursor cursor = store.database.query("devicerecord", new String[] {"userName"}, null, null, null, null, null);
        cursor.moveToFirst();
        assertNotEquals("Cam12345", cursor.getString(0));
        cursor.close();

        DeviceRecord stored = store.loadDevices().get(0);
        assertEquals("Front door", stored.getName());
        assertEquals("Cam12345", stored.getUserName());
        assertEquals(8000, stored.getPort());
    }

    @Test
    public void removedDeviceLeavesStoredGroups() {
        DataStore store = DataStore.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        ChannelGroup group = new ChannelGroup("Hall", -1);
        // The fourth constructor argument of this entry matches the value later passed to
        // deleteGroup. The second entry has 0 there.
        group.addEntry(new RecordEntry(-1, "", 0, 1700000000000L, 2, 1));
        group.addEntry(new RecordEntry(-1, "SER123", 1, 0, 3, 0));
        ArrayList<FavoriteItem> items = new ArrayList<>();
        for (RecordEntry entry : group.getEntries()) items.add(entry.toScheduleItem());
        long id = store.saveGroup(group.toSnapshot(), items);

        // After this call the group is still stored, and only the entry built with serial SER123
        // remains.
        store.deleteGroup(1700000000000L);

        assertEquals("Hall", store.loadGroupSnapshots().get(0).getName());
        ArrayList<FavoriteItem> left = store.loadEntries(id);
        assertEquals(1, left.size());
        // Rebuilds a RecordEntry from the stored item so its fields can be compared with those of
        // the second entry.
        RecordEntry entry = new RecordEntry(left.get(0));
        assertEquals("SER123", entry.getName());
        assertEquals(1, entry.getType());
        assertEquals(3, entry.getDuration());
    }
}
