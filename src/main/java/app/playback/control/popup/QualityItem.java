/*
 * Holds one option row: the code passed back as the selection value, its display label, its group
 * type and whether it is the current choice.
 */
package app.playback.control.popup;

import app.playback.control.popup.QualityGroup.GroupType;

/**
 * A selectable entry of a quality group.
 */
public class QualityItem {
	public int value = -1;
	
	/**
	 * Set by the view on each rebuild by comparing value with the stored code.
	 */
	public boolean selected = false;
	
	public GroupType type;
	
	public String label;
	
	public QualityItem(GroupType type, int value, String label) {
		this.type = type;
		this.value = value;
		this.label = label;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public String getLabel() {
		return label;
	}
	
	public boolean isSelected() {
		return selected;
	}
}
