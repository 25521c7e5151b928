/*
 * Lazily builds a single RegionManager that loads the country groups from CountryDataSource into
 * RegionGroups, with their channels and group names, both sorted. Lookups scan that list by
 * channel code or by region and code. markSelectedChannel sets the selection flag across every
 * group. Before matching by region, lookups remap five special channel codes, the same five that
 * Channel sorts last, to a region-specific code. Reads and writes of the list synchronize on the
 * list itself.
 */
package channel.region;

import app.data.region.CountryDataSource;
import app.device.model.CountryGroup;
import app.device.model.CountryInfo;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 区域管理器
 */
public class RegionManager {

    /**
     * The same list object is cleared and refilled by loadRegions and handed out by getRegions, so
     * holders of it see every reload.
     */
    public final ArrayList<RegionGroup> regions = new ArrayList<RegionGroup>();
    public static RegionManager instance;

    /**
     * Runs from getInstance, so the data loads when the first instance is requested.
     */
    public RegionManager() {
        synchronized (regions) {
            if (regions.size() == 0) {
                loadRegions();
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    /**
     * Returns the first group that holds a channel with this code, matching on code alone, or null
     * when none does.
     */
    public RegionGroup findRegionByChannelCode(int channelCode) {
        synchronized (regions) {
            for (RegionGroup group : regions) {
                for (Channel channel : group.getChannels()) {
                    if (channel.getCode() == channelCode) {
                        return group;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns null for a null group or an unknown code; only the given group is searched.
     */
    public Channel findChannelByCode(RegionGroup group, int channelCode) {
        if (group == null) {
            return null;
        }
        for (Channel channel : group.getChannels()) {
            if (channel.getCode() == channelCode) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Expects a non-null group. Five codes are remapped when paired with a given region, for
     * example region 228 with channel 143 becomes 228, and region 334 with channel 324 becomes
     * 337. The match then needs both the region id and the remapped code.
     */
    public Channel findChannelByRegionAndCode(RegionGroup group, int regionCode, int channelCode) {
        // 部分通道代码按所属区域重新映射
        if (regionCode == 228 && channelCode == 143) {
            channelCode = 228;
        }
        if (regionCode == 213 && channelCode == 249) {
            channelCode = 213;
        }
        if (regionCode == 505 && channelCode == 511) {
            channelCode = 505;
        }
        if (regionCode == 334 && channelCode == 324) {
            channelCode = 337;
        }
        if (regionCode == 412 && channelCode == 452) {
            channelCode = 412;
        }
        for (Channel channel : group.getChannels()) {
            if (channel.getRegionId() == regionCode && channelCode == channel.getCode()) {
                return channel;
            }
        }
        return null;
    }

    /**
     * 加载国家/地区数据
     */
    public void loadRegions() {
        // Clearing first makes a second call replace the data rather than append to it.
        synchronized (regions) {
            regions.clear();
            for (CountryGroup countryGroup : CountryDataSource.getInstance().getCountryGroups()) {
                ArrayList<Channel> channels = new ArrayList<Channel>();
                for (CountryInfo countryInfo : countryGroup.getCountries()) {
                    // A channel's region id comes from the country's getEzCode value, while its
                    // code comes from getCode.
                    channels.add(new Channel(countryInfo.getName(), countryInfo.getCode(), countryInfo.getEzCode()));
                }
                // Channels are sorted inside each group before the group is built, using
                // Channel.compareTo.
                Collections.sort(channels);
                // Any group code not handled by the switch keeps this single-space name.
                String groupName = " ";
                switch (countryGroup.getCode()) {
                    case 200:
                        groupName = CustomApplication.getInstance().getString(R.string.kAsia);
                        break;
                    case 100:
                        groupName = CustomApplication.getInstance().getString(R.string.kEurope);
                        break;
                    case 400:
                        groupName = CustomApplication.getInstance().getString(R.string.kAfrica);
                        break;
                    case 300:
                        groupName = CustomApplication.getInstance().getString(R.string.kAmerica);
                        break;
                    case 500:
                        groupName = CustomApplication.getInstance().getString(R.string.kOceania);
                        break;
                }
                RegionGroup group = new RegionGroup(groupName, channels);
                regions.add(group);
            }
            // Groups are then ordered by their localized names.
            Collections.sort(regions);
        }
    }

    /**
     * Applies the same code remapping as findChannelByRegionAndCode. It selects every channel in
     * every group that matches both the code and the region, and clears all others, so a code that
     * matches nothing leaves nothing selected.
     */
    public void markSelectedChannel(int channelCode, int regionCode) {
        if (regionCode == 228 && channelCode == 143) {
            channelCode = 228;
        }
        if (regionCode == 213 && channelCode == 249) {
            channelCode = 213;
        }
        if (regionCode == 505 && channelCode == 511) {
            channelCode = 505;
        }
        if (regionCode == 334 && channelCode == 324) {
            channelCode = 337;
        }
        if (regionCode == 412 && channelCode == 452) {
            channelCode = 412;
        }
        synchronized (regions) {
            for (RegionGroup group : regions) {
                for (Channel channel : group.getChannels()) {
                    if (channel.getCode() == channelCode && channel.getRegionId() == regionCode) {
                        channel.setSelected(true);
                    } else {
                        channel.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public ArrayList<RegionGroup> getRegions() {
        synchronized (regions) {
            return this.regions;
        }
    }
}
