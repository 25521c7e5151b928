/*
 * Group-row handler of the country list screen that keeps at most one group open. The open group
 * is tracked in the activity's selected-group value, with -1 meaning none.
 */
package country.select;

import android.view.View;
import android.widget.ExpandableListView;

import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryListActivity;

public class ListGroupClickListener implements ExpandableListView.OnGroupClickListener
{

	public final SelectCountryListActivity activity;

	public ListGroupClickListener(SelectCountryListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{
		// Tapping the open group collapses it and resets the value to -1. Tapping another group
		// collapses the old one first. Example: with group 2 open, tapping 5 collapses 2, expands
		// 5 and stores 5.
		if (-1 != SelectCountryListActivity.getSelectedGroup(activity))
		{
			if (groupPosition == SelectCountryListActivity
					.getSelectedGroup(activity))
			{
				SelectCountryListActivity.getCountryListView(activity)
						.collapseGroup(
								SelectCountryListActivity
										.getSelectedGroup(activity));
				SelectCountryListActivity.setSelectedGroup(activity, -1);
				return true;
			}
			else
			{
				SelectCountryListActivity.getCountryListView(activity)
						.collapseGroup(
								SelectCountryListActivity
										.getSelectedGroup(activity));
			}
		}

		SelectCountryListActivity.getCountryListView(activity).expandGroup(
				groupPosition);
		SelectCountryListActivity.getCountryListView(activity)
				.setSelectedGroup(groupPosition);
		SelectCountryListActivity.setSelectedGroup(activity, groupPosition);
		// Returning true consumes the click, so the list's own expand toggle does not run on top
		// of these calls.
		return true;
	}

}
