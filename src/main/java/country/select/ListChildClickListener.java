/*
 * Child-row handler of the country list screen. It makes the tapped Channel the only selected one
 * and repaints the list. It then returns the Channel's code and region id to the opener and
 * finishes.
 */
package country.select;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryListActivity;

import channel.region.Channel;
import channel.region.RegionGroup;
import channel.region.RegionManager;

import java.util.ArrayList;
import java.util.Iterator;

public class ListChildClickListener implements ExpandableListView.OnChildClickListener
{

	public final SelectCountryListActivity activity;

	public ListChildClickListener(SelectCountryListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id)
	{
		// Every Channel in every group is cleared first, so exactly one stays selected after the
		// tap.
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

		// The tapped positions index RegionManager's list directly, so that list has to be the one
		// the screen's adapter shows.
		Channel countryInfo = RegionManager.getInstance().getRegions()
				.get(groupPosition).getChannels().get(childPosition);
		countryInfo.setSelected(true);

		SelectCountryListActivity.getCountryAdapter(activity)
				.notifyDataSetChanged();

		Intent intent = new Intent();
		intent.putExtra("new_country_value", countryInfo.getCode());
		intent.putExtra("new_country_oblatix_value", countryInfo.getRegionId());
		// Result code 4 with these two extras is the pair the opener reads back for request code
		// 3.
		activity.setResult(4, intent);
		activity.finish();
		return true;
	}

}
