/*
 * Storage contract for local devices with their channels, cloud devices, channel snapshots with
 * their favorite items, and country records and groups. Insert methods return a long, other writes
 * return a boolean, and reads return ArrayLists. open takes an Android Context. The combined
 * inserts take a parent object together with its list of children.
 */
package app.storage.api;

import android.content.Context;

import app.db.model.ChannelSnapshot;
import app.db.model.CloudDevice;
import app.db.model.Channel;
import app.db.model.CountryGroupRecord;
import app.db.model.CountryRecord;
import app.db.model.Device;
import app.db.model.FavoriteItem;

import java.util.ArrayList;

public interface DeviceStore {
    long insertCloudDevice(CloudDevice cloudDevice);
    /**
     * Stores the snapshot together with its favorite items in one call; getFavoriteItems later
     * reads them back by a long key.
     */
    long insertChannelSnapshot(ChannelSnapshot channelSnapshot, ArrayList<FavoriteItem> arrayList);
    long insertDevice(Device device, ArrayList<Channel> arrayList);
    ArrayList<Device> getDevices();
    boolean open(Context context);
    boolean updateChannel(Channel channel);
    boolean updateDevice(Device device);
    boolean updateCountryRecord(CountryRecord countryRecord);
    /**
     * Country groups have a single save method instead of separate insert and update methods.
     */
    boolean saveCountryGroupRecord(CountryGroupRecord countryGroupRecord);
    boolean deleteDeviceByName(String str);
    long insertCountryRecord(CountryRecord countryRecord);
    ArrayList<CountryGroupRecord> getCountryGroupRecords();
    boolean deleteDeviceById(long j);
    boolean updateCloudDevice(CloudDevice cloudDevice);
    boolean deleteChannel(Channel channel);
    boolean deleteCloudDeviceByName(String str);
    ArrayList<CountryRecord> getCountryRecords();
    boolean deleteChannelById(long j);
    boolean deleteChannelSnapshotByName(String str);
    ArrayList<FavoriteItem> getFavoriteItems(long j);
    boolean clearDevices();
    boolean clearCloudDevices();
    boolean deleteChannelSnapshotById(long j);
    ArrayList<Channel> getChannels(long j);
    boolean clearCountryRecords();
    ArrayList<CloudDevice> getCloudDevices();
    boolean deleteFavoriteItemById(long j);
    ArrayList<ChannelSnapshot> getChannelSnapshots();
    boolean deleteCloudDeviceById(long j);
    boolean deleteCountryRecordById(long j);
}
