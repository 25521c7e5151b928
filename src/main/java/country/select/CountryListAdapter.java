/*
 * Feeds a two-level expandable list from RegionGroup objects, each holding Channel children. Both
 * levels inflate the same row layout and switch its parts on or off. Group rows get a white
 * background, a fold arrow and a divider while collapsed. Child rows hide the arrow and divider
 * and show a selection mark driven by Channel.isSelected. Positions double as IDs. The list is
 * held by reference, so callers that change selection flags in the shared list call
 * notifyDataSetChanged to repaint.
 */
package country.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;

import channel.region.Channel;
import channel.region.RegionGroup;

import java.util.ArrayList;

public class CountryListAdapter extends BaseExpandableListAdapter
{

	public Context context = null;
	/**
	 * Held by reference; the constructor replaces this initial empty list with the caller's list,
	 * so later changes to that list show up on the next refresh.
	 */
	public ArrayList<RegionGroup> groups = new ArrayList<RegionGroup>();

	public CountryListAdapter(Context context,
			ArrayList<RegionGroup> countryList)
	{
		this.context = context;
		this.groups = countryList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return groups.get(groupPosition).getChannels().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child IDs are just positions; because hasStableIds returns false, the list view does not
		// expect them to survive data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{

		// A recycled view may come from a group row or a child row, since both use the same
		// layout. Every part touched below is therefore set explicitly for the child state.
		if (null == convertView)
		{
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(
					R.layout.config_country_selected_list_item, null);
		}

		convertView.setBackgroundResource(R.color.bg_common_color);

		Channel countryInfo = groups.get(groupPosition).getChannels()
				.get(childPosition);
		ImageView arrowImageView = (ImageView) convertView
				.findViewById(R.id.country_unfold_imageview);
		// INVISIBLE rather than GONE keeps the arrow's space in the row layout.
		arrowImageView.setVisibility(View.INVISIBLE);
		TextView countryNameTextView = (TextView) convertView
				.findViewById(R.id.country_name_textview);
		countryNameTextView.setText(countryInfo.getName());

		ImageView selectedImageView = (ImageView) convertView
				.findViewById(R.id.country_selected_imageview);
		selectedImageView.setVisibility(View.VISIBLE);
		// The mark's selected state mirrors the Channel flag that the click listeners clear and
		// set.
		selectedImageView.setSelected(countryInfo.isSelected());

		TextView dividerView = (TextView) convertView
				.findViewById(R.id.channel_list_group_divider);
		dividerView.setVisibility(View.INVISIBLE);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return groups.get(groupPosition).getChannels().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{

		if (null == convertView)
		{
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(
					R.layout.config_country_selected_list_item, null);
		}
		convertView.setBackgroundResource(R.color.bg_white);

		RegionGroup countryInfo = groups.get(groupPosition);

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.country_unfold_imageview);
		imageView.setVisibility(View.VISIBLE);
		// The arrow image follows expansion: the open icon when expanded, the put-away icon when
		// collapsed.
		imageView
				.setBackgroundResource(isExpanded ? R.mipmap.list_put_open
						: R.mipmap.list_put_away);

		AlwaysMarqueeTextView countryNameTextView = (AlwaysMarqueeTextView) convertView
				.findViewById(R.id.country_name_textview);
		// Group names are resolved with the context, unlike child names, which come from
		// Channel.getName with no arguments.
		countryNameTextView.setText(countryInfo.getName(context));

		ImageView selectedImageView = (ImageView) convertView
				.findViewById(R.id.country_selected_imageview);
		selectedImageView.setVisibility(View.INVISIBLE);

		TextView dividerView = (TextView) convertView
				.findViewById(R.id.channel_list_group_divider);
		// The divider shows only under collapsed groups; an expanded group hides it so its
		// children follow directly.
		if (isExpanded)
		{
			dividerView.setVisibility(View.INVISIBLE);
		}
		else
		{
			dividerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

}
