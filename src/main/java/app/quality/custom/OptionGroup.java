/*
 * Holds one titled row of the quality picker: what kind of setting it is, the text shown as its
 * current value, and the options listed beneath it, which QualityAdapter renders as a group and
 * its children.
 */
package app.quality.custom;

import java.util.ArrayList;

public class OptionGroup {

    public enum OptionType
    {
        STREAM,
        RESOLUTION,
        FRAMERATE,
        BITRATE,
    }
    public String title = "";
    public String value = "";
    /**
     * The constructor leaves this at -1.
     */
    public int index = -1;

    public OptionType type;

    public ArrayList<OptionItem> options = new ArrayList<>();

    public OptionGroup(String title, String value, OptionType type, ArrayList<OptionItem> options)
    {
        this.title = title;
        this.type = type;
        this.options = options;
        this.value = value;
    }

    public ArrayList<OptionItem> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public OptionType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
