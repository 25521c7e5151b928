/*
 * Describes one device in the channel list as a checkable, expandable item: its number, name,
 * address, playback source type, connection settings and channels. The full constructor fills the
 * same defaults as the empty one and then passes the channels to setChannels. setChannels sets
 * each channel's alias to the device name and may switch the source type to a single-channel
 * variant. getIconRes then picks an icon from that type and the expanded flag.
 */
package app.ui.list.item;

import app.config2.ConnectionConfig.ConnectionType;
import app.ui.list.model.CheckableItem;
import app.playback.source.PlaybackSource;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo extends CheckableItem {

    public long deviceNumber;
    public String name;
    public String address;
    public PlaybackSource deviceType;

    public ConnectionType addressType;
    public String domain;
    public String user;
    public int port;
    public String password;

    public String serialNumber;
    public String extra;

    public final ArrayList<ChannelInfo> channels = new ArrayList<>();

    public int channelCount;
    public int selectedChannel;
    public int loginState;

    /**
     * Defaults are DDNS addressing, a local source, port 8000, empty strings, a null extra, and -1
     * for deviceNumber and selectedChannel.
     */
    public DeviceInfo() {

        name = "";
        addressType = ConnectionType.DDNS;
        deviceType = PlaybackSource.DEVICE_LOCAL;
        domain = "";
        user = "";
        address = "";
        password = "";
        port = 8000;
        deviceNumber = -1;
        extra = null;
        channelCount = 0;
        selectedChannel = -1;
        loginState = 0;
        serialNumber = "";
    }

    public DeviceInfo(String name, String address, long deviceNumber, PlaybackSource deviceType, List<ChannelInfo> channels, boolean isExpanded) {

        this.name = name;
        addressType = ConnectionType.DDNS;
        this.deviceType = deviceType;

        domain = "";
        user = "";
        this.address = address;
        password = "";
        port = 8000;
        this.deviceNumber = deviceNumber;
        extra = null;
        channelCount = 0;
        selectedChannel = -1;
        loginState = 0;
        serialNumber = "";

        expanded = isExpanded;
        // Must come after name and deviceType are set, because setChannels copies the name into
        // each channel's alias and switches on deviceType.
        setChannels(channels);
    }

    // Replaces the channels, names them after this device and marks a one-channel device as single-channel.
    public void setChannels(List<ChannelInfo> channels) {
        clearChannels();

        // Adds the caller's ChannelInfo objects themselves, so the alias change below also affects
        // the objects the caller holds.
        this.channels.addAll(channels);
        for (ChannelInfo child : channels) {
            child.setAlias(name);
        }

        // Exactly one channel turns DEVICE_LOCAL into DEVICE_LOCAL_SINGLE_CHANNEL and DEVICE_CLOUD
        // into DEVICE_CLOUD_SINGLE_CHANNEL. Other types stay as they are, and nothing here turns a
        // single-channel type back when more channels are set later.
        if (channels.size() == 1) {
            switch (deviceType) {
                case DEVICE_LOCAL:
                    deviceType = PlaybackSource.DEVICE_LOCAL_SINGLE_CHANNEL;
                    break;
                case DEVICE_CLOUD:
                    deviceType = PlaybackSource.DEVICE_CLOUD_SINGLE_CHANNEL;
                    break;
                default:
                    return;
            }
        }
    }

    public void clearChannels() {
        channels.clear();
    }

    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public long getDeviceNumber() {
        return deviceNumber;
    }

    public String getName() {
        return name;
    }

    public PlaybackSource getDeviceType() {
        return deviceType;
    }

    /**
     * Each of the four source types has an expanded icon and a _dis icon for the collapsed state;
     * any other type gets list_equipment whatever the expanded state.
     */
    public int getIconRes() {
        switch (deviceType) {
            case DEVICE_LOCAL:
                if (isExpanded()) {
                    return R.mipmap.list_equipment;
                } else {
                    return R.mipmap.list_equipment_dis;
                }
            case DEVICE_CLOUD:
                if (isExpanded()) {
                    return R.mipmap.list_network_equipment;
                } else {
                    return R.mipmap.list_network_equipment_dis;
                }
            case DEVICE_LOCAL_SINGLE_CHANNEL:
                if (isExpanded()) {
                    return R.mipmap.list_equipment_channel;
                } else {
                    return R.mipmap.list_equipment_channel_dis;
                }
            case DEVICE_CLOUD_SINGLE_CHANNEL:
                if (isExpanded()) {
                    return R.mipmap.list_network_equipment_channel;
                } else {
                    return R.mipmap.list_network_equipment_channel_dis;
                }
            default:
                return R.mipmap.list_equipment;
        }
    }
}
