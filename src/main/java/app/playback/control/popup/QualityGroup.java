/*
 * Holds one expandable section of the quality list: its title, the summary text of the current
 * choice, its GroupType and the option items under it.
 */
package app.playback.control.popup;

import java.util.ArrayList;

/**
 * description the group information for quality setting.
 */
public class QualityGroup {
	public String title = "";
	public String summary = "";
	
	public int selectedIndex = -1;
	
	public ArrayList<QualityItem> items = new ArrayList<QualityItem>();
	
	/**
	 * onChildClicked uses this to decide which selection field a tapped item updates.
	 */
	public GroupType type;
	
	public enum GroupType {
		RESOLUTION,
		FRAMERATE,
		BITRATE
	}
	
	public QualityGroup(String title, String summary, GroupType type, ArrayList<QualityItem> items) {
		this.title = title;
		this.type = type;
		// The given list is stored as is, so later changes to it show here.
		this.items = items;
		this.summary = summary;
	}
	
	public ArrayList<QualityItem> getItems() {
		return items;
	}
	
	public String getTitle() {
		return title;
	}
	
	public GroupType getType() {
		return type;
	}
	
	public String getSummary() {
		return summary;
	}
}
