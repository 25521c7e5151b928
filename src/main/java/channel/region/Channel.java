/*
 * Holds one selectable entry of the region list: a display name, a code, the id of the region it
 * belongs to and a selection flag. Entries sort by name with a Chinese-locale collator, except
 * that five codes always sort after the others.
 */
package channel.region;

import java.text.Collator;
import java.util.Locale;

public class Channel implements Comparable<Channel> {

    public String name = null;// 国家名字
    public int code = -1;// 通道代码
    public boolean selected = false;// 是否选中
    public int regionId = -1;
    public int index = -1;



    public Channel(String name, int code, int regionId) {
        this.name = name;
        this.code = code;
        this.regionId = regionId;
    }

    public int getRegionId() {
        return regionId;
    }

    @Override
    public int compareTo(Channel another) {
        // An entry with a null name always sorts first, whatever the other entry is.
        if (name == null) {
            return -1;
        }

        // These five codes always compare greater, so they go to the end of the list; when both
        // entries have one of them the result is still 1.
        if(code == 143||code == 249 ||code == 324||code == 452||code == 511){
            return 1;
        }

        if(another.code == 143||another.code == 249 ||another.code == 324||another.code == 452||another.code == 511){
            return -1;
        }
        // The Chinese-locale collator sets the order for all remaining names, rather than plain
        // character comparison.
        return Collator.getInstance(Locale.CHINA).compare(name, another.name);
    }

    public void setSelected(boolean istrue) {
        this.selected = istrue;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
