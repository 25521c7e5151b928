/*
 * Carries one channel's name, alias, address, number, type, position, timestamp and image Uri as a
 * checkable list item, and its expanded flag picks its icon.
 */
package app.ui.list.item;

import android.net.Uri;

import app.ui.list.model.CheckableItem;

import com.NORLEFEN.NVMS7000.R;

public class ChannelInfo extends CheckableItem implements Cloneable {

    public String name = "";
    public String address = "";
    public int channelNo = -1;
    public int type;
    public long timestamp;
    public int position;
    public String alias = "";
    public int iconRes = -1;
    public Uri imageUri = Uri.EMPTY;

    /**
     * Sets the inherited expanded flag; imageUri stays Uri.EMPTY until setImageUri is called.
     */
    public ChannelInfo (String alias, int type, String address, long timestamp, int position, int channelNo, String name, boolean isExpanded) {
        this.type = type;
        this.address = address;
        this.timestamp = timestamp;
        this.position = position;
        this.channelNo = channelNo;
        this.name = name;
        this.alias = alias;
        expanded = isExpanded;
    }
    public void setImageUri(Uri uri) {
        imageUri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * super.clone makes a shallow copy of every field, including the check state and the image
     * Uri. The class implements Cloneable, so the fallback copy is only used if Object.clone
     * refuses, and it would not carry imageUri, iconRes or the check fields.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new ChannelInfo(alias, type, address, timestamp, position, channelNo, name, expanded);
        }
    }

    /**
     * The icon depends only on the expanded flag: list_channel when expanded, otherwise the _dis
     * variant.
     */
    public int getIconRes() {
        if (isExpanded()) {
            return R.mipmap.list_channel;
        } else {
            return R.mipmap.list_channel_dis;
        }
    }

    public String getName() {
        return name;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getPosition() {
        return position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAlias() {
        return alias;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

}
