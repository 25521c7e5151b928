/*
 * Holds the number, type and name that every channel kind shares. Subclasses read these fields
 * directly and also expose them under their own getter names.
 */
package app.device.model.channel;

/**
 * What every channel of a device has: its number, its type (3 is the zero channel) and its name.
 */
public class BaseChannel {
    public int channelNo;
    /**
     * The value 3 marks the zero channel, which the playback lists leave out.
     */
    public int channelType;
    public String name = "";

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
