/*
 * Feeds a list of OptionGroup rows to an ExpandableListView. Each group shows its title and
 * current value, and under it one line per option, with a radio image marked when that option is
 * selected. The group list is held by reference, so the owner can clear and refill it and then
 * call notifyDataSetChanged. Each get*View method reuses the recycled view when one is given,
 * inflates a layout only when it is null, then hands the view to a bind method that fills it for
 * that position. The enabled flag only changes how group text is coloured.
 */
package app.quality.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import java.util.List;

public class QualityAdapter extends BaseExpandableListAdapter {
    public List<OptionGroup> groups;
    public Context context;
    public LayoutInflater inflater;

    /**
     * When false, group text turns gray, except in the first group, and only while the first
     * group's value equals the main stream label; see bindGroupView.
     */
    public boolean enabled = true;

    public QualityAdapter(Context context, List<OptionGroup> groups)
    {
        this.context = context;
        this.groups = groups;

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setEnabledState(boolean enabled)
    {
        this.enabled = enabled;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds returns false, so an id means nothing once the
        // groups are rebuilt.
        return childPosition;
    }

    public final void bindChildView(View convertView, int groupPos, int childPosition, boolean lastChild)
    {

        //get option
        OptionItem item = this.groups.get(groupPos).getOptions().get(childPosition);

        TextView optionTextView = (TextView)convertView.findViewById(R.id.quality_custom_list_left_textview);
        optionTextView.setText(item.getLabel());

        ImageView radioImgView = (ImageView)convertView.findViewById(R.id.quality_custom_list_radio_imgaview);
        // Set on every bind, true or false, so a recycled row never keeps the mark of the option
        // it showed before.
        radioImgView.setSelected(item.isSelected());

    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if(null == convertView)
        {
            convertView = this.inflater.inflate(R.layout.quality_list_childitem_layout, null);
        }

        this.bindChildView(convertView, groupPosition, childPosition, isLastChild);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final void bindGroupView(View convertView, int groupPos, boolean isExpanded)
    {

        //binding data to view
        OptionGroup g = this.groups.get(groupPos);

        ImageView irvLeft = (ImageView)convertView.findViewById(R.id.custom_quality_unfold_imageview);
        TextView divide = (TextView)convertView.findViewById(R.id.custom_quality_list_group_divider);
        if(isExpanded)
        {
            irvLeft.setBackgroundResource(R.mipmap.list_put_open);
            // An open group hides its divider; the last group hides it in either state, which is
            // checked after this branch.
            divide.setVisibility(View.GONE);
        }
        else
        {
            irvLeft.setBackgroundResource(R.mipmap.list_put_away);
            divide.setVisibility(View.VISIBLE);
        }

        if(groupPos == this.groups.size() - 1){
            divide.setVisibility(View.GONE);
        }

        TextView title = (TextView)convertView.findViewById(R.id.quality_custom_list_left_textview);
        title.setText(String.format("%s", g.getTitle()));

        TextView value = (TextView)convertView.findViewById(R.id.quality_custom_list_right_textview);
        value.setText(g.getValue());

        int color = 0;
        //gray out the other groups when disabled and the main stream is chosen
        if(this.enabled || groupPos == 0 || !this.context.getString(R.string.kMainStream).equals(this.groups.get(0).getValue()))
        {
            color = this.context.getResources().getColor(R.color.live_view_item_text_color);
            title.setTextColor(this.context.getResources().getColor(R.color.live_view_item_text_color));
        }
        else
        {
            color = Color.GRAY;
            title.setTextColor(color);
        }

        value.setTextColor(color);
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if(null == convertView)
        {
            convertView = this.inflater.inflate(R.layout.quality_list_groupitem_layout, null);
        }

        this.bindGroupView(convertView, groupPosition, isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {  //true，可点击
        return true;
    }
}
