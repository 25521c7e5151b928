/*
 * Holds a named group of channels, sorted by group name with a Chinese-locale collator. A group
 * with a null name always sorts first.
 */
package channel.region;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class RegionGroup implements Comparable<RegionGroup> {
    public String name = null;// 区域/国家/组名字
    public int sortOrder = -1;
    /**
     * The constructor keeps a reference to the list it is given, so changes made through
     * getChannels act on that same list.
     */
    public ArrayList<Channel> channels = null;// 区域/国家/组下成员

    public RegionGroup(String name, ArrayList<Channel> channels) {
        this.name = name;
        this.channels = channels;
    }

    @Override
    public int compareTo(RegionGroup another) {
        if (name == null) {
            return -1;
        }
        return Collator.getInstance(Locale.CHINA).compare(name, another.name);
    }

    public String getName(Context context) {
        return name;
    }

    public ArrayList<Channel> getChannels() {
        return this.channels;
    }
}
