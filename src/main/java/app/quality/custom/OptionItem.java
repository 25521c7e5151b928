/*
 * A plain holder of one option. Type, index and label come from the constructor, and only selected
 * has a setter.
 */
package app.quality.custom;

/**
 * One choice inside a quality row: its kind, the device's index for it, the text shown and
 * whether it is the chosen one.
 */
public class OptionItem {
    public OptionGroup.OptionType type;
    public int index;
    public String label;
    /**
     * New items start unselected. setSelected touches only this item, so keeping one choice per
     * row is up to the caller.
     */
    public boolean selected = false;

    public OptionItem(OptionGroup.OptionType type, int index, String label) {
        this.type = type;
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
