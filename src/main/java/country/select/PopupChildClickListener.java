/*
 * Child-row handler inside the popup. It selects only the tapped Channel and stores its code and
 * region id as the controller's pending values. It then repaints and closes the popup, leaving
 * reporting to PopupDismissListener.
 */
package country.select;

import android.view.View;
import android.widget.ExpandableListView;

import channel.region.Channel;
import channel.region.RegionGroup;
import channel.region.RegionManager;

import java.util.ArrayList;
import java.util.Iterator;

public class PopupChildClickListener implements ExpandableListView.OnChildClickListener
{

	public final CountryPopupController popup;

	public PopupChildClickListener(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id)
	{
		// Every Channel in every group is cleared first, so the tapped one is the only selected
		// entry.
		Iterator<RegionGroup> iterator = RegionManager.getInstance()
				.getRegions().iterator();
		while (iterator.hasNext())
		{
			RegionGroup group = iterator.next();
			ArrayList<Channel> ArrayList = group.getChannels();
			Iterator<Channel> cur = ArrayList.iterator();
			while (cur.hasNext())
			{
				Channel info = cur.next();
				info.setSelected(false);
			}
		}

		Channel countryInfo = RegionManager.getInstance().getRegions()
				.get(groupPosition).getChannels().get(childPosition);
		countryInfo.setSelected(true);

		CountryPopupController.setPendingCountryIndex(popup,
				countryInfo.getCode());
		CountryPopupController.setPendingRegionIndex(popup,
				countryInfo.getRegionId());
		CountryPopupController.getAdapter(popup).notifyDataSetChanged();

		// Dismissal runs PopupDismissListener, which passes the values just stored to
		// onCountryPicked if both are above zero.
		CountryPopupController.getPopupWindow(popup).dismiss();

		return true;
	}

}
