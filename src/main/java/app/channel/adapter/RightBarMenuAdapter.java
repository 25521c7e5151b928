/*
 * Adapts a two-level list of devices and their channels for a RecyclerView, where a device row is
 * the group and its channel rows appear only while that device is marked expanded. Tapping a
 * device row or its arrow makes it the single expanded group. Tapping a device checkbox selects or
 * clears all of its channels. Tapping a channel toggles that channel alone. All of these paths
 * update the shared selectedItems list, which is capped by maxSelectCount, and recompute the
 * device's ALL, SOME or NO check state before redrawing the whole list. A ChannelSelectListener,
 * when set, is told about group toggles, each newly selected channel and every refusal caused by
 * the cap.
 */
package app.channel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.source.SelectionState;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.CheckBoxImageView;
import com.NORLEFEN.NVMS7000.ui.component.GroupArrowImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RightBarMenuAdapter extends GroupedListAdapter<DeviceInfo,ChannelInfo,RightBarMenuAdapter.GroupViewHolder,RightBarMenuAdapter.ChildViewHolder> {
    public View groupItemView;
    public View childItemView;
    /**
     * Upper bound on selectedItems.size(). A new channel is added only while the size is strictly
     * below it, so at 32 a further pick is refused.
     */
    public int maxSelectCount = 32;
    /**
     * Shared by both holder types and by collectSelectedItems. It is synchronized because the same
     * list object is returned to callers.
     */
    public final List<ChannelInfo> selectedItems = Collections.synchronizedList(new ArrayList<ChannelInfo>());
    /**
     * When true, channels whose getPosition() is 3 are skipped by group select-all, left out of
     * group totals and drawn as GONE.
     */
    public boolean hideRestricted = false;

    public RightBarMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public GroupViewHolder createMainViewHolder(LayoutInflater inflater) {
        // Inflated without a parent, so the row gets no layout params from a container. They are
        // set explicitly below so the row fills the width and wraps its height.
        groupItemView = inflater.inflate(R.layout.menu_right_bar_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        groupItemView.setLayoutParams(params);
        return new GroupViewHolder(groupItemView);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public AlwaysMarqueeTextView titleView;
        public ImageView iconView;
        public GroupArrowImageView arrowView;
        public CheckBoxImageView checkBox;
        /**
         * Written by bindMainItem on every bind, so onClick resolves the group this recycled
         * holder currently shows.
         */
        public int groupPosition;
        public GroupViewHolder(View itemView) {
            super(itemView);
            findViews();
            bindClickListeners();
            showArrow();
        }

        public final void showArrow() {
            arrowView.setVisibility(View.VISIBLE);
        }

        public final void bindClickListeners() {
            itemView.setOnClickListener(this);
            arrowView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        public final void findViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.main_white_color));
            titleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            arrowView = (GroupArrowImageView) itemView.findViewById(R.id.arrow);
            checkBox = (CheckBoxImageView) itemView.findViewById(R.id.checkbox);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }

        @Override
        public void onClick(View v) {
            // Guards against a click arriving after the list shrank or was cleared, before the
            // holder was rebound.
            if (items == null || items.size() <= groupPosition) {
                return;
            }
            boolean isAll = false;
            DeviceInfo groupInfo = items.get(groupPosition);
            // Accordion behaviour: every group is collapsed first and the tapped one flips. A
            // second tap on the expanded group therefore leaves none expanded.
            if (v == arrowView || v == itemView) {
                boolean wasChecked = groupInfo.isChecked();
                for (DeviceInfo info : items) {
                    info.setChecked(false);
                }
                groupInfo.setChecked(!wasChecked);
                // Scrolls the tapped group into view, because its channels now appear below it.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(groupPosition);
                }
                if (listener != null && listener instanceof ChannelSelectListener) {
                    isAll = !wasChecked;
                    ((ChannelSelectListener)listener).onGroupSelectChanged(isAll,groupInfo);
                }
            } else if (v == checkBox) {
                // The checkbox's current drawn state picks the action. A fully checked box clears
                // the whole group, and any other state tries to select the rest.
                if (v instanceof CheckBoxImageView) {
                    if (((CheckBoxImageView) v).isAllChecked()) {
                        for (ChannelInfo checkItem : groupInfo.getChannels()) {
                            checkItem.setCheckState(SelectionState.NO);
                            selectedItems.remove(checkItem);
                        }
                        groupInfo.setCheckState(SelectionState.NO);
                    } else {
                        // index counts channels that end up selected, whether newly added or
                        // already present. restrictLevelCount counts hidden channels skipped, so
                        // they do not stop the group reaching ALL.
                        int index = 0;
                        int restrictLevelCount = 0;
                        for (ChannelInfo checkItem : groupInfo.getChannels()) {
                            if (selectedItems.contains(checkItem)) {
                                index++;
                                continue;
                            }
                            // Example: with 5 channels, 2 already selected and 30 items overall
                            // against a cap of 32, the 3rd and 4th channels are added (size 32).
                            // The 5th triggers onLimitReached(32), leaving index 4.
                            if (selectedItems.size() < maxSelectCount) {
                                //判断是否是禁播的频道
                                if (hideRestricted && checkItem.getPosition() == 3) {
                                    checkItem.setCheckState(SelectionState.NO);
                                    restrictLevelCount++;
                                    continue;
                                }
                                checkItem.setCheckState(SelectionState.ALL);
                                selectedItems.add(checkItem);
                                index++;
                                if (listener != null && listener instanceof ChannelSelectListener) {
                                    ((ChannelSelectListener)listener).onChildSelected(checkItem);
                                }

                            } else {
                                if (listener != null && listener instanceof ChannelSelectListener) {
                                    ((ChannelSelectListener)listener).onLimitReached(selectedItems.size());
                                }
                            }
                        }
                        // When nothing in the group is selected, the group check state is not set
                        // to NO here.
                        if (index <= 0) {
                            groupInfo.setCheckAll(false);
                        } else {
                            // Continuing the example: index 4 is less than 5 - 0, so the group
                            // becomes SOME. With all 5 selected it would become ALL.
                            if (index < groupInfo.getChannels().size() - restrictLevelCount) {
                                groupInfo.setCheckState(SelectionState.SOME);
                            } else {
                                groupInfo.setCheckState(SelectionState.ALL);
                            }
                        }
                    }
                }
            }

            // Redraws every row, because expansion, checkbox icons and group state may all have
            // changed.
            notifyDataSetChanged();
        }

    }

    @Override
    public void bindMainItem(GroupViewHolder holder, int position, int groupPosition) {
        DeviceInfo groupItem = items.get(groupPosition);
        holder.titleView.setText(groupItem.getName());
        holder.titleView.startMarquee();
        holder.groupPosition = groupPosition;
        int resId = groupItem.getIconRes();
        holder.iconView.setImageResource(resId);
        // Arrow type 1 marks the expanded group and 2 a collapsed one.
        if (groupItem.isChecked()) {
            holder.arrowView.setGroupArrowType(1);
        } else {
            holder.arrowView.setGroupArrowType(2);
        }
        // Maps the group state to checkbox types: ALL gives 1, SOME gives 2, and NO or any other
        // value gives 3.
        switch (groupItem.getCheckState()) {
            case ALL:
                holder.checkBox.setCheckBoxType(1);
                break;
            case SOME:
                holder.checkBox.setCheckBoxType(2);
                break;
            default:
                holder.checkBox.setCheckBoxType(3);
                break;
        }
    }

    public void setHideRestricted(boolean isHidden) {
        hideRestricted = isHidden;
    }

    @Override
    public ChildViewHolder createSubViewHolder(LayoutInflater inflater) {
        // Child rows reuse the group row layout, which also holds the grid-mode views found in
        // ChildViewHolder.
        childItemView = inflater.inflate(R.layout.menu_right_bar_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        childItemView.setLayoutParams(params);
        return new ChildViewHolder(childItemView);
    }

    class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View gridView;
        public AlwaysMarqueeTextView gridTitleView;
        public CheckBoxImageView gridCheckBox;
        public ImageView thumbnailView;
        public View linearLayout;
        public AlwaysMarqueeTextView titleView;
        public CheckBoxImageView checkBox;
        public ImageView iconView;
        public int groupPosition;
        public int childPosition;
        /**
         * Holds both a list-style and a grid-style rendering of one channel. Both are wired to the
         * same click handler.
         */
        public ChildViewHolder(View itemView) {
            super(itemView);
            findViews();
            bindClickListeners();
        }

        public final void bindClickListeners() {
            linearLayout.setOnClickListener(this);
            gridView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            gridCheckBox.setOnClickListener(this);
        }

        public final void findViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.main_divider_color));
            linearLayout = itemView.findViewById(R.id.linear);
            titleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            checkBox = (CheckBoxImageView) itemView.findViewById(R.id.checkbox);
            iconView = (ImageView) itemView.findViewById(R.id.icon);

            gridView = itemView.findViewById(R.id.grid);
            gridTitleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.grid_main_title);
            gridCheckBox = (CheckBoxImageView) itemView.findViewById(R.id.grid_checkbox);
            thumbnailView = (ImageView) itemView.findViewById(R.id.picture_thumbnail);
        }

        @Override
        public void onClick(View v) {
            // groupPosition and childPosition come from the last bindSubItem call on this holder.
            DeviceInfo groupInfo = items.get(groupPosition);
            List<ChannelInfo> currentList = groupInfo.getChannels();
            ChannelInfo channelInfo = currentList.get(childPosition);

            // A tap anywhere on a row is treated as a tap on that row's checkbox, so the checkbox
            // branch below handles all four targets.
            if (v == linearLayout) {
                v = checkBox;
            } else if (v == gridView) {
                v = gridCheckBox;
            }

            if (v == checkBox || v == gridCheckBox) {
                if (v instanceof CheckBoxImageView) {
                    // A checked box deselects. Removal from selectedItems does not consult the cap
                    // or notify the listener.
                    if (((CheckBoxImageView) v).isChecked()) {
                        channelInfo.setCheckState(SelectionState.NO);
                        selectedItems.remove(channelInfo);
                    } else {
                        // The cap check uses the shared list, so selections in other groups count
                        // toward the same limit.
                        if (selectedItems.size() < maxSelectCount) {
                            channelInfo.setCheckState(SelectionState.ALL);
                            selectedItems.add(channelInfo);
                            if (listener != null && listener instanceof ChannelSelectListener) {
                                ((ChannelSelectListener)listener).onChildSelected(channelInfo);
                            }
                        } else {
                            if (listener != null && listener instanceof ChannelSelectListener) {
                                ((ChannelSelectListener)listener).onLimitReached(selectedItems.size());
                            }
                        }
                    }
                    //判断子列表中是否有频道被选中，更新父级checkBox的状态
                    int index = 0;
                    // The group state is recomputed from every channel in the group, with hidden
                    // unselected ones left out of the total. ALL needs all the rest to report
                    // checked children, and none gives NO.
                    int restrictLevelCount = 0;
                    for (ChannelInfo child : currentList) {
                        if (child.hasCheckedChildren()) {
                            index++;
                        } else if (hideRestricted && child.getPosition() == 3) {
                            restrictLevelCount++;
                        }
                    }
                    // Example: 4 channels, one hidden and unchecked, and 3 checked: 3 >= 4 - 1, so
                    // the group becomes ALL. With 2 checked it becomes SOME.
                    if (index > 0 && index >= currentList.size() - restrictLevelCount) {
                        groupInfo.setCheckState(SelectionState.ALL);
                    } else if (index > 0) {
                        groupInfo.setCheckState(SelectionState.SOME);
                    } else {
                        groupInfo.setCheckState(SelectionState.NO);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void bindSubItem(ChildViewHolder holder, int position, int groupPosition, int childPosition) {
        // The channel is looked up by position on each bind, so it reflects the group's current
        // channel list.
        DeviceInfo groupItem = items.get(groupPosition);
        ChannelInfo subItem = groupItem.getChannels().get(childPosition);
        holder.titleView.setText(subItem.getName());
        holder.titleView.startMarquee();
        holder.gridTitleView.setText(subItem.getName());
        holder.gridTitleView.startMarquee();
        int resId = subItem.getIconRes();
        holder.iconView.setImageResource(resId);
        Uri uri = subItem.getImageUri();
        ViewGroup.LayoutParams params = holder.thumbnailView.getLayoutParams();
        // The thumbnail is sized from selectedPosition divided by spanCount, with height at width
        // / 1.33. For example, 1080 / 3 = 360 gives a height of 270 after truncation.
        params.height = (int)((selectedPosition/spanCount)/1.33f);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.image_loading_fail_bg)
                .error(R.mipmap.image_loading_fail_bg);
        // The same width and height are passed to Glide so the decoded image matches the cell
        // size.
        options.override(selectedPosition/spanCount,(int)((selectedPosition/spanCount)/1.33f));
        Glide.with(context).load(uri).apply(options).into(holder.thumbnailView);

        // Restricted channels are hidden while hideRestricted is true. Otherwise every row is
        // made visible again.
        if (hideRestricted) {
            // Visibility is set in both branches because holders are recycled; a row hidden for
            // one channel must be shown again when rebound to another.
            if (subItem.getPosition() == 3) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // Channels have no partial state on screen: SOME is drawn the same as ALL.
        switch (subItem.getCheckState()) {
            case ALL:
            case SOME:
                holder.checkBox.setCheckBoxType(1);
                holder.gridCheckBox.setCheckBoxType(1);
                break;
            default:
                holder.checkBox.setCheckBoxType(3);
                holder.gridCheckBox.setCheckBoxType(3);
                break;
        }
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        // Shows whichever of the list and grid views the current mode calls for, then pads the
        // grid cell by its column position.
        switchVisibleView(holder.linearLayout, holder.gridView);
        applyItemPadding(holder.gridView, childPosition);
    }

    /**
     * Returns the first checked group, which after the accordion logic is the only one, or null
     * when none is expanded.
     */
    public DeviceInfo getExpandedGroup() {
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (DeviceInfo groupInfo : items) {
            if (groupInfo.isChecked()) {
                return groupInfo;
            }
        }
        return null;
    }

    /**
     * Rebuilds selectedItems from each channel's own checked flag rather than trusting earlier
     * adds and removes, so the list matches what the rows display.
     */
    public List<ChannelInfo> collectSelectedItems() {
        if (items == null) {
            selectedItems.clear();
            return selectedItems;
        }
        List<ChannelInfo> result = new ArrayList<>();
        // Locks items while walking every group, so concurrent changes to the group list cannot
        // interleave with the scan.
        synchronized (items) {
            for (DeviceInfo group : items) {
                for (ChannelInfo dev : group.getChannels()) {

                    if (dev.hasCheckedChildren()) {
                        result.add(dev);
                    }

                }

            }
            // Clears and refills the same list object rather than replacing it, so any holder of
            // the earlier reference sees the refreshed contents.
            selectedItems.clear();
            selectedItems.addAll(result);
            return selectedItems;
        }
    }

    @Override
    public List<ChannelInfo> getSubItems(int groupPosition) {
        // Only the expanded group exposes its channels; for a collapsed group this returns null.
        DeviceInfo groupInfo = items.get(groupPosition);
        if (groupInfo.isChecked()) {
            return groupInfo.getChannels();
        }
        return null;
    }

    /**
     * Lowering the cap does not trim channels already selected; it only blocks further additions
     * while the size is at or above the new value.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }
}
