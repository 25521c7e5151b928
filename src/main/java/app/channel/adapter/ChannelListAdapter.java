/*
 * Drives a two-section expandable channel list: a primary section of ChannelGroup headers and a
 * secondary section of DeviceInfo headers, each with ChannelInfo child rows. A header's checked
 * state is its expanded state. A header tap clears the checked state of every header in both
 * lists, so at most one header is expanded at a time. It then records that header in selectedGroup
 * or selectedSubGroup, scrolls, and refreshes the whole list. Child rows are shown only under a
 * checked header, and the sub-item getters return null for unchecked headers. Each holder stores
 * its list flag and positions at bind time so its click handler reads the same item.
 */
package app.channel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.ui.list.model.CheckableItem;
import app.ui.widget.ChannelRecyclerAdapter;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.GroupArrowImageView;

import java.util.List;

public class ChannelListAdapter extends MultiLevelAdapter<ChannelGroup, DeviceInfo, ChannelInfo, ChannelListAdapter.GroupViewHolder, ChannelListAdapter.ChildViewHolder> {
    /**
     * When true, bindSubHolder hides the children that match the position test in its visibility
     * check.
     */
    public boolean multiSelect = false;
    /**
     * Only GroupViewHolder.onClick writes this field and selectedGroup, and it leaves at most one
     * of the two non-null.
     */
    public DeviceInfo selectedSubGroup = null;
    public ChannelGroup selectedGroup = null;
    /**
     * Holds only the most recently inflated header view, because each createMainHolder call
     * overwrites it.
     */
    public View groupItemView;
    public View childItemView;

    public interface ChannelClickCallback extends ChannelRecyclerAdapter.Listener {
        void onChannelClick(ChannelInfo itemInfo);
    }

    @Override
    public GroupViewHolder createMainHolder(LayoutInflater inflater) {
        // The view is inflated without a parent, so explicit MATCH_PARENT width and WRAP_CONTENT
        // height params are set on it next.
        this.groupItemView = inflater.inflate(R.layout.channel_pop_view_list_item, null);
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.groupItemView.setLayoutParams(layoutParams);
        GroupViewHolder viewHolder = new GroupViewHolder(groupItemView);
        return viewHolder;
    }

    @Override
    public ChildViewHolder createSubHolder(LayoutInflater inflater) {
        // Child rows use the same layout as headers. ChildViewHolder.findViews sets their
        // background, and bindSubHolder sets their subtitle.
        this.childItemView = inflater.inflate(R.layout.channel_pop_view_list_item, null);
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.childItemView.setLayoutParams(layoutParams);
        ChildViewHolder viewHolder = new ChildViewHolder(childItemView);
        return viewHolder;
    }

    @Override
    public void bindMainHolder(GroupViewHolder itemHolder, int position, boolean isPrimary) {
        // isPrimary picks the list: true reads primaryItems and false reads secondaryItems. It is
        // stored so onClick indexes the same list.
        itemHolder.primary = isPrimary;
        // Both ChannelGroup and DeviceInfo are handled as CheckableItem here, so one checked test
        // drives the arrow and divider.
        CheckableItem groupItem;
        if(isPrimary) {
            groupItem = this.primaryItems.get(position);
            itemHolder.mainTitle.setText(((ChannelGroup)groupItem).getGroupName());
            itemHolder.icon.setImageResource(R.mipmap.list_collection_channel);
        } else {
            groupItem = this.secondaryItems.get(position);
            itemHolder.mainTitle.setText(((DeviceInfo)groupItem).getName());
            int strResId = ((DeviceInfo)groupItem).getIconRes();
            itemHolder.icon.setImageResource(strResId);
        }
        itemHolder.divider.setVisibility(View.VISIBLE);
        itemHolder.groupPosition = position;
        // An expanded header uses arrow type 1 and hides its divider, while a collapsed header
        // uses arrow type 2 and shows it.
        if(groupItem.isChecked()) {
            itemHolder.arrow.setGroupArrowType(1);
            itemHolder.divider.setVisibility(View.GONE);
        } else {
            itemHolder.arrow.setGroupArrowType(2);
            itemHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindSubHolder(ChildViewHolder itemHolder, int groupPosition, int childPosition, boolean isPrimary) {
        itemHolder.primary = isPrimary;
        CheckableItem groupItem;
        List<ChannelInfo> subItems;
        if(isPrimary) {
            ChannelGroup channelGroup = this.primaryItems.get(groupPosition);
            groupItem = channelGroup;
            subItems = channelGroup.getChannels();
            // Group children show the alias as title and the name as subtitle, while device
            // children show only the name. Subtitle visibility is set in both branches because
            // holders are reused across both lists.
            itemHolder.mainTitle.setText(channelGroup.getChannels().get(childPosition).getAlias());
            itemHolder.subTitle.setVisibility(View.VISIBLE);
            itemHolder.subTitle.setText(channelGroup.getChannels().get(childPosition).getName());
        } else {
            DeviceInfo deviceInfo = this.secondaryItems.get(groupPosition);
            groupItem = deviceInfo;
            subItems = deviceInfo.getChannels();
            itemHolder.mainTitle.setText(deviceInfo.getChannels().get(childPosition).getName());
            itemHolder.subTitle.setVisibility(View.GONE);
        }

        ChannelInfo itemInfo = subItems.get(childPosition);

        int subTypeRes = itemInfo.getIconRes();
        itemHolder.icon.setImageResource(subTypeRes);

        // Only a group's last child shows a divider. For example, with 3 channels, childPosition 2
        // gives 2 + 1 == 3, so its divider is visible.
        if(subItems.size() == (childPosition + 1)) {
            itemHolder.divider.setVisibility(View.VISIBLE);
        } else {
            itemHolder.divider.setVisibility(View.GONE);
        }

        // in multi-select mode channels at position 3 are hidden
        if(groupItem.isChecked() && (!this.multiSelect || (itemInfo.getPosition() != 3))) {
            // Children of a collapsed header are still bound but set to GONE, so they take no
            // space.
            itemHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.itemView.setVisibility(View.GONE);
        }
        // These positions let ChildViewHolder.onClick look up the same ChannelInfo that was bound
        // here.
        itemHolder.groupPosition = groupPosition;
        itemHolder.childPosition = childPosition;
    }

    /**
     * Nothing is refreshed here, so rows that are already bound keep their visibility until they
     * are bound again.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public DeviceInfo getSelectedSubGroup() {
        return this.selectedSubGroup;
    }

    public ChannelGroup getSelectedGroup() {
        return this.selectedGroup;
    }

// GroupViewHolder

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AlwaysMarqueeTextView mainTitle;
        public GroupArrowImageView arrow;
        public ImageView icon;
        public View divider;
        public int groupPosition;
        public boolean primary;

        /**
         * findViews must run first, because setClickListeners and showArrow dereference the arrow
         * view that it looks up.
         */
        public GroupViewHolder(View itemView) {
            super(itemView);
            findViews();
            setClickListeners();
            showArrow();
        }

        public final void showArrow() {
            arrow.setVisibility(View.VISIBLE);
        }

        public final void setClickListeners() {
            itemView.setOnClickListener(this);
            arrow.setOnClickListener(this);
        }

        public final void findViews() {
            mainTitle = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            arrow = (GroupArrowImageView) itemView.findViewById(R.id.arrow);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void onClick(View v) {
            // Taps on the whole row and on the arrow toggle the header the same way.
            if(v == arrow || v == itemView) {
                CheckableItem groupItem;
                if (this.primary) {
                    groupItem = primaryItems.get(this.groupPosition);
                } else {
                    groupItem = secondaryItems.get(this.groupPosition);
                }
                // The old state is read before the loops clear it. Tapping an expanded header
                // collapses it (true becomes false), while tapping a collapsed header expands it
                // and collapses any other.
                boolean nChecked = groupItem.isChecked();
                for (CheckableItem nGroup : primaryItems) {
                    nGroup.setChecked(false);
                }
                for (CheckableItem nGroup : secondaryItems) {
                    nGroup.setChecked(false);
                }
                groupItem.setChecked(!nChecked);

                if (recyclerView != null) {
                    if (primary) {
                        // Primary headers scroll to groupPosition + 1. Secondary headers add
                        // primaryItems.size() + 2, so with 3 primary groups, secondary group 1
                        // scrolls to 6.
                        recyclerView.scrollToPosition(this.groupPosition + 1);
                    } else {
                        recyclerView.scrollToPosition(primaryItems.size() + this.groupPosition + 1 + 1);
                    }
                }
                // A full refresh is used because clearing every header can change rows in both
                // sections.
                ChannelListAdapter.this.notifyDataSetChanged();
                // The selection follows the new checked state, and instanceof decides which field
                // holds the header.
                if(!groupItem.isChecked()) {
                    selectedSubGroup = null;
                    selectedGroup = null;
                } else if(groupItem instanceof DeviceInfo) {
                    selectedSubGroup = (DeviceInfo)groupItem;
                    selectedGroup = null;
                } else {
                    selectedSubGroup = null;
                    selectedGroup = (ChannelGroup)groupItem;
                }
            }
        }

    }


// ChildViewHolder

    class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout listItem;
        public AlwaysMarqueeTextView mainTitle;
        public AlwaysMarqueeTextView subTitle;
        public ImageView icon;
        public View divider;
        public int groupPosition;
        public int childPosition;
        public boolean primary;

        public ChildViewHolder(View itemView) {
            super(itemView);
            findViews();
            setListeners();
        }

        public final void setListeners() {
            itemView.setOnClickListener(this);
        }

        public final void findViews() {
            listItem = (LinearLayout) itemView.findViewById(R.id.list_item);
            // Child rows get bg_common_color, which is the only visual difference from headers
            // that is set in the holder.
            listItem.setBackgroundResource(R.color.bg_common_color);
            mainTitle = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            subTitle = (AlwaysMarqueeTextView) itemView.findViewById(R.id.sub_title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void onClick(View v) {
            // If the inherited listener is null or does not implement ChannelClickCallback, a
            // child tap does nothing.
            if (v == itemView && listener != null) {
                ChannelRecyclerAdapter.Listener callback = listener;
                if (callback instanceof ChannelClickCallback) {
                    List<ChannelInfo> subItems;
                    if(this.primary) {
                        subItems = primaryItems.get(this.groupPosition).getChannels();
                    } else {
                        subItems = secondaryItems.get(this.groupPosition).getChannels();
                    }
                    ((ChannelClickCallback) callback).onChannelClick(subItems.get(childPosition));
                }
            }
        }
    }

    // MultiLevelAdapter
    @Override
    public List<ChannelInfo> getPrimarySubItems(int position) {
        // An expanded group returns its channel list, and a collapsed group returns null.
        ChannelGroup channelGroup = this.primaryItems.get(position);
        if(channelGroup.isChecked()) {
            return channelGroup.getChannels();
        }
        return null;
    }

    @Override
    public List<ChannelInfo> getSecondarySubItems(int position) {
        DeviceInfo deviceInfo = this.secondaryItems.get(position);
        if(deviceInfo.isChecked()) {
            return deviceInfo.getChannels();
        }
        return null;
    }
}
