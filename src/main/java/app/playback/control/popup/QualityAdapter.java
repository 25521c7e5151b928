/*
 * Adapts the shared list of QualityGroup objects to an ExpandableListView. Each group row shows a
 * title, the summary of the current choice, an open or closed arrow and a divider. Each child row
 * shows an option label with a radio image that mirrors the item's selected flag. Row views are
 * reused when convertView is given and are filled by bindGroup or bindChild. Positions serve as
 * ids, and these change whenever the owner rebuilds the list.
 */
package app.playback.control.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import java.util.List;

public class QualityAdapter extends BaseExpandableListAdapter{
	public Context context;
    /**
     * Held by reference, so changes the owner makes appear after notifyDataSetChanged.
     */
    public List<QualityGroup> groups;
    public LayoutInflater inflater;
    
    public QualityAdapter(Context context, List<QualityGroup> groups){
        this.context = context;
        this.groups = groups;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        // A new row is inflated only when there is no recycled view; either way bindChild then
        // overwrites its label and selected state.
        if (v == null) {
             v = inflater.inflate(R.layout.quality_list_childitem_layout, null);
        }
        bindChild(v, groupPosition, childPosition, isLastChild);
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
    	View v = convertView;
        if (v == null) {
             v = inflater.inflate(R.layout.quality_list_groupitem_layout, null);
        }
        bindGroup(v, groupPosition, isExpanded);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which refer to different items after each rebuild, so they are not
        // reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every option row is enabled, so taps reach the list's child click listener.
        return true;
    }
    
    public final void bindGroup(View v, int groupPosition, boolean isExpanded) {
    	QualityGroup group = groups.get(groupPosition);
    	ImageView downPic=(ImageView) v.findViewById(R.id.custom_quality_unfold_imageview);
    	TextView line=(TextView)v.findViewById(R.id.custom_quality_list_group_divider);
    	// The divider shows only under a collapsed group, and never under the last one. With three
    	// groups, position 2 hides it in either state.
    	if (isExpanded) {
    		downPic.setBackgroundResource(R.mipmap.list_put_open);
    		line.setVisibility(View.GONE);
    	}else {
    		downPic.setBackgroundResource(R.mipmap.list_put_away);
    		line.setVisibility(View.VISIBLE);
		}
    	if (groupPosition==groups.size()-1) {
    		line.setVisibility(View.GONE);
    	}
		
    	// The title goes into the left text view and the summary into the right one.
    	TextView rightText = (TextView) v.findViewById(R.id.quality_custom_list_left_textview);
    	rightText.setText(String.format("%s", group.getTitle()));
    	
    	TextView leftText = (TextView) v.findViewById(R.id.quality_custom_list_right_textview);
    	leftText.setText(group.getSummary());
    }
    
    public final void bindChild(View v, int groupPosition, int childPosition, boolean isLastChild) {
    	QualityItem child = groups.get(groupPosition).getItems().get(childPosition);
    	TextView childText=(TextView)v.findViewById(R.id.quality_custom_list_left_textview);
    	childText.setText(child.getLabel());
    	ImageView imageView=(ImageView)v.findViewById(R.id.quality_custom_list_radio_imgaview);
    	// Selection is shown through the image view's selected state rather than by swapping its
    	// image.
    	imageView.setSelected(child.isSelected());
    }
}
