/*
 * Drives a two-level channel picker in a RecyclerView: groups work as an accordion, and only the
 * expanded group shows its channels as rows; row and group checkboxes select channels. Check state
 * lives on the ChannelGroup and ChannelInfo objects themselves, while selectedItems mirrors the
 * chosen channels and is capped at maxSelectable. Channels are matched by type, timestamp,
 * position and channel number rather than by reference, so a channel listed in several groups is
 * checked in all of them. Each click handler updates the model, recomputes group states with
 * refreshAllGroupStates, then calls notifyDataSetChanged so the bind methods redraw icons from the
 * model.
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
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.CheckBoxImageView;
import com.NORLEFEN.NVMS7000.ui.component.GroupArrowImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Group rows and channel rows inflate the same layout; channel rows show either its linear part or
 * its grid part, depending on the base class's layoutMode.
 */
public class ChannelListAdapter2 extends GroupedListAdapter<ChannelGroup, ChannelInfo,
        ChannelListAdapter2.GroupViewHolder, ChannelListAdapter2.SubItemViewHolder> {


    /**
     * item 最大可勾选数
     */
    public int maxSelectable = 32;


    /**
     * 已经选择的
     */
    public final List<ChannelInfo> selectedItems = Collections.synchronizedList(new ArrayList<ChannelInfo>());

    /**
     * ViewHolder 视图控制
     */
    public View groupView;
    /**
     * groupView and subView keep only the view most recently inflated by the matching create
     * method, because each new holder overwrites them.
     */
    public View subView;
    /**
     * When true, channels whose getPosition() is 3 are hidden from the list, skipped by group
     * select-all and left out of their group's child count.
     */
    public boolean hideUnavailable = false;


    public ChannelListAdapter2(Context context) {
        super(context);
    }

    @Override
    public GroupViewHolder createMainViewHolder(LayoutInflater inflater) {
        // Inflating with a null parent drops the layout root's own params, so full-width,
        // wrap-height params are set by hand just below.
        groupView = inflater.inflate(R.layout.menu_right_bar_item, null);
        //设置item布局属性
        ViewGroup.LayoutParams parammain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        groupView.setLayoutParams(parammain);
        return new GroupViewHolder(groupView);
    }

    @Override
    public SubItemViewHolder createSubViewHolder(LayoutInflater inflater) {
        subView = inflater.inflate(R.layout.menu_right_bar_item, null);
        ViewGroup.LayoutParams paramsub = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subView.setLayoutParams(paramsub);
        return new SubItemViewHolder(subView);
    }

    @Override
    public void bindMainItem(GroupViewHolder holder, int position, int groupIndex) {
        ChannelGroup itemMain = this.items.get(groupIndex);
        holder.titleView.setText(itemMain.getGroupName());
        holder.titleView.setSelected(true);
        // The click handlers find the group through this index, so it must be refreshed on every
        // bind of a recycled holder.
        holder.position = groupIndex; //更新position
        // A checked group is the expanded one, since getSubItems returns children only for it;
        // arrow type 1 marks expanded and 2 marks collapsed.
        if (itemMain.isChecked()) {
            holder.arrowView.setGroupArrowType(1);
        } else {
            holder.arrowView.setGroupArrowType(2);
        }
        //======调节main-check icons=========
        SelectionState checkedType = itemMain.getCheckState();
        // Group checkbox: type 1 when all children are checked, 2 when some are, and 3 when none
        // are or for any other state.
        switch (checkedType) {
            case ALL:
                holder.checkboxView.setCheckBoxType(1);
                break;
            case SOME:
                holder.checkboxView.setCheckBoxType(2);
                break;
            case NO:
            default:
                holder.checkboxView.setCheckBoxType(3);
                break;
        }
    }



    @Override
    public void bindSubItem(SubItemViewHolder holder, int position, int groupIndex, int childIndex) {
        // groupIndex and childIndex come from the base class's flattening, which counts children
        // only of expanded groups, so this lookup relies on the group still being expanded.
        ChannelInfo itemSub = items.get(groupIndex).getChannels().get(childIndex);
        holder.mainTitleView.setText(itemSub.getAlias());
        holder.mainTitleView.setSelected(true);
        holder.subTitleView.setText(itemSub.getName());
        holder.subTitleView.setSelected(true);
        holder.gridTitleView.setText(itemSub.getName());
        holder.gridTitleView.setSelected(true);

        int iconRes = itemSub.getIconRes();
        holder.iconView.setImageResource(iconRes);
        //图片
        Uri imageUrl = itemSub.getImageUri();

        //计算布局控件高度
        holder.thumbnailView.getLayoutParams().height = (int) (selectedPosition / spanCount / 1.33F);

        //配置缩略图加载参数
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        ((RequestOptions) options
                .placeholder(R.mipmap.image_loading_fail_bg)
                .error(R.mipmap.image_loading_fail_bg))
                .override(selectedPosition / spanCount,
                        (int) (selectedPosition / spanCount / 1.33F));

        // The thumbnail size treats selectedPosition as a total pixel width split over spanCount
        // columns, with a 1.33 width-to-height ratio: 1080 and 3 columns give 360 x 270. The
        // integer division runs first, so spanCount must not be 0, and the default of -1 gives a
        // height of 0.
        Glide.with(context).load(imageUrl).apply(options).into(holder.thumbnailView);


        // Restricted rows are hidden while hideUnavailable is set. Otherwise every row is made
        // visible again.
        if(hideUnavailable){
            int itemPosition = itemSub.getPosition();
            // The same position == 3 test appears in group select-all and in
            // refreshGroupCheckState, so the hidden rows, the select-all step and the group counts
            // stay in step.
            if(itemPosition == 3){
                holder.itemView.setVisibility(View.GONE);
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }else{
            // Rows are recycled, so the VISIBLE branches are needed to undo a GONE left behind by
            // an earlier bind.
            holder.itemView.setVisibility(View.VISIBLE);
        }

        //======调节sub-check icons=========
        SelectionState checkedType = itemSub.getCheckState();
        // A channel shows no partial state: SOME and ALL both draw as checked (type 1). Both the
        // list and the grid checkboxes are set, so whichever layout is shown is current.
        switch (checkedType) {
            case SOME:
            case ALL:
                holder.checkboxView.setCheckBoxType(1);
                holder.gridCheckboxView.setCheckBoxType(1);
                break;
            case NO:
            default:
                holder.checkboxView.setCheckBoxType(3);
                holder.gridCheckboxView.setCheckBoxType(3);
                break;
        }
        // Stored for SubItemViewHolder.onClick, which reads the channel back through these two
        // indices.
        holder.groupPosition = groupIndex;
        holder.childPosition = childIndex;
        // Shows the linear or the grid part according to layoutMode, then pads the grid cell
        // according to its column.
        switchVisibleView(holder.linearView, holder.gridView);
        applyItemPadding(holder.gridView, childIndex);
    }





    /**
     * Holds a group header. Taps on the row or the arrow expand or collapse the group, taps on the
     * checkbox select or clear its channels, and a long press is passed to the listener.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public AlwaysMarqueeTextView titleView;
        public GroupArrowImageView arrowView;
        public CheckBoxImageView checkboxView;
        public ImageView iconView;
        /**
         * An index into items, not the adapter position; bindMainItem sets it.
         */
        public int position;

        public GroupViewHolder(View item) {
            super(item);
            // bindViews must run first, because the other two calls dereference the fields it
            // fills.
            bindViews();
            setClickListeners();
            showIcon();
        }

        public final void showIcon() {
            arrowView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.list_collection_channel);
        }

        public final void setClickListeners() {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            arrowView.setOnClickListener(this);
            checkboxView.setOnClickListener(this);
        }

        public final void bindViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.main_white_color));
            titleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            arrowView = (GroupArrowImageView) itemView.findViewById(R.id.arrow);
            checkboxView = (CheckBoxImageView) itemView.findViewById(R.id.checkbox);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }



        @Override
        public void onClick(View v) {
            // Guards against a stale index when items has shrunk since the last bind.
            if (items == null || items.size() <= position) {
                return;
            }
            ChannelGroup group = items.get(position);
            // Expanding is exclusive. Every group is collapsed first and then this one is toggled,
            // so at most one group stays expanded after this branch, and getExpandedGroup finds
            // that one.
            if (v == arrowView || v == itemView) {
                //判断原来的是否有check状态,
                boolean isChecked = group.isChecked();
                //case: 点击条目的逻辑 1）设置为点中 2）设置为未点中
                //1: Clear Original
                for (ChannelGroup item : items) {
                    item.setChecked(false);
                }
                //2: Set Currently
                group.setChecked(!isChecked);
                //3: 更新列表位置
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(position);
                }
                //4: 回调
                if (listener != null && listener instanceof ChannelSelectListener) {
                    ((ChannelSelectListener) listener).onGroupSelectChanged(!isChecked, group);
                }
            } else if (v == checkboxView && v instanceof CheckBoxImageView) {
                CheckBoxImageView checkBoxImageView = (CheckBoxImageView) v;
                // The choice between clearing and selecting comes from the checkbox view's state,
                // not from the group model.
                boolean isChecked = checkBoxImageView.isAllChecked();
                if (isChecked) {
                    //取消全选
                    for (ChannelInfo item : group.getChannels()) {
                        // Only checked channels are cleared; setItemSelected also clears matching
                        // copies in other groups.
                        if (item.hasCheckedChildren()) {
                            setItemSelected(item, false);
                            //处理选中的sub
                            selectedItems.remove(item);
                        }
                    }
                } else {
                    //组内全选
                    for (ChannelInfo item : group.getChannels()) {
                        // The limit is tested for each channel, so once selectedItems reaches
                        // maxSelectable, onLimitReached fires once for every remaining channel.
                        // For example, with 31 channels selected and a group of 3 unselected
                        // channels, one is added and the listener hears the limit twice.
                        if (selectedItems.size() < maxSelectable) {
                            // While hiding is on, hidden channels are forced to unchecked instead
                            // of being selected, so select-all never picks them.
                            if(hideUnavailable && item.getPosition() == 3){
                                item.setCheckState(SelectionState.NO);
                            }else {
                                setItemSelected(item, true);
                                // A channel already in the list, matched by key, is not added
                                // twice, but onChildSelected is still called for it.
                                if (!isItemInList(item, selectedItems)) {
                                    selectedItems.add(item);//暂存起来
                                }
                                if (listener != null && listener instanceof ChannelSelectListener) {
                                    ((ChannelSelectListener) listener).onChildSelected(item);
                                }
                            }
                        } else {
                            if (listener != null && listener instanceof ChannelSelectListener) {
                                ((ChannelSelectListener) listener).onLimitReached(selectedItems.size());
                            }
                        }
                    }
                }
                //最后刷新一下所有的 group check state
                refreshAllGroupStates();
            }
            // Runs after every tap, including taps that changed nothing, to redraw arrows,
            // checkboxes and newly shown or hidden rows.
            ChannelListAdapter2.this.notifyDataSetChanged();


        }

        @Override
        public boolean onLongClick(View v) {
            if (items == null || items.size() <= position) {
                return true;
            }
            ChannelGroup group = items.get(position);
            //长按,通知监听者
            if (v == itemView && listener != null && listener instanceof ChannelSelectListener) {
                ((ChannelSelectListener) listener).onGroupLongClick(group);
            }
            // Returning true consumes the long press, so Android does not also deliver a click to
            // the header.
            return true;
        }
    }




    /**
     * Only the expanded (checked) group yields children; returning null makes the base class count
     * zero rows for a collapsed group.
     */
    @Override
    public List<ChannelInfo> getSubItems(int groupIndex) {
        ChannelGroup group = items.get(groupIndex);
        if (group.isChecked()) {
            return group.getChannels();
        } else {
            return null;
        }
    }

    /**
     * Holds a channel row; taps on its list part, its grid part and both checkboxes all go to
     * onClick.
     */
    class SubItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AlwaysMarqueeTextView mainTitleView;
        public AlwaysMarqueeTextView subTitleView;
        public CheckBoxImageView checkboxView;
        public ImageView iconView;
        public ImageView thumbnailView;


        public AlwaysMarqueeTextView gridTitleView;
        public CheckBoxImageView gridCheckboxView;
        public View linearView;
        public View gridView;

        /**
         * Indices set by bindSubItem and used to fetch the channel when the row is clicked.
         */
        public int groupPosition;
        public int childPosition;

        public SubItemViewHolder(View item) {
            super(item);
            bindViews();
            setClickListeners();
            showSubTitle();
        }

        public final void showSubTitle() {
            subTitleView.setVisibility(View.VISIBLE);
        }

        public final void setClickListeners() {
            linearView.setOnClickListener(this);
            gridView.setOnClickListener(this);
            checkboxView.setOnClickListener(this);
            gridCheckboxView.setOnClickListener(this);
        }

        public final void bindViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.main_divider_color));
            linearView = itemView.findViewById(R.id.linear);
            mainTitleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            subTitleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.sub_title);
            checkboxView = (CheckBoxImageView) itemView.findViewById(R.id.checkbox);
            iconView = (ImageView) itemView.findViewById(R.id.icon);

            gridView = itemView.findViewById(R.id.grid);
            gridTitleView = (AlwaysMarqueeTextView) itemView.findViewById(R.id.grid_main_title);
            gridCheckboxView = (CheckBoxImageView) itemView.findViewById(R.id.grid_checkbox);

            thumbnailView = (ImageView) itemView.findViewById(R.id.picture_thumbnail);
        }



        @Override
        public void onClick(View v) {
            // Reads the channel through the stored indices, which assumes the group is still
            // expanded and the list has not changed since the last bind.
            ChannelInfo item = items.get(groupPosition).getChannels().get(childPosition);
            // A tap anywhere on the row or the grid cell counts as a tap on that layout's
            // checkbox.
            if (v == linearView) v = checkboxView;
            else if (v == gridView) v = gridCheckboxView;
            if (v == checkboxView || v == gridCheckboxView) {
                if (v instanceof CheckBoxImageView) {
                    CheckBoxImageView checkBoxImageView = (CheckBoxImageView) v;
                    // The checkbox view's current state decides whether this tap deselects or
                    // selects.
                    if (checkBoxImageView.isChecked()) {
                        //取消选中
                        setItemSelected(item, false);
                        //处理选中的sub
                        selectedItems.remove(item);
                    } else {
                        // With maxSelectable at 32 and 32 channels already selected, the channel
                        // stays unchecked and onLimitReached(32) is reported.
                        if (selectedItems.size() < maxSelectable) {
                            setItemSelected(item, true);
                            //处理选中的sub
                            if (!isItemInList(item, selectedItems)) {
                                selectedItems.add(item);
                            }
                            //item选中事件通知监听者
                            if (listener != null && listener instanceof ChannelSelectListener) {
                                ((ChannelSelectListener) listener).onChildSelected(item);
                            }
                        } else {
                            if (listener != null && listener instanceof ChannelSelectListener) {
                                ((ChannelSelectListener) listener).onLimitReached(selectedItems.size());
                            }
                        }

                    }
                    //sub项选中后, 刷新所有group的选中状态
                    refreshAllGroupStates();
                }
            }
            ChannelListAdapter2.this.notifyDataSetChanged();
        }


    }







    /**
     * 设置Item某个状态
     */
    public final void setItemSelected(ChannelInfo item, boolean isSelected) {
        // Marks every copy of the channel in every group, matching on type, timestamp, position
        // and channel number, so a channel listed in two groups changes in both. Nothing happens
        // when items is null.
        if (items == null) return;
        // Iterating a synchronizedList needs a manual lock on the list itself, and other threads'
        // calls on items wait until the loop ends.
        synchronized (items) {
            for (ChannelGroup group : items) {
                List<ChannelInfo> subList = group.getChannels();
                for (ChannelInfo subItem : subList) {
                    if (subItem.getType() == item.getType()
                            && subItem.getTimestamp() == item.getTimestamp()
                            && subItem.getPosition() == item.getPosition()
                            && subItem.getChannelNo() == item.getChannelNo()) {
                        subItem.setCheckState(isSelected ? SelectionState.ALL : SelectionState.NO);
                    }
                }
            }
        }


    }

    /**
     * 重新设定group check 状态
     */
    public final void refreshGroupCheckState(ChannelGroup group) {
        // Turns child states into a group state: a checked count of 0 gives NO, fewer than the
        // counted children gives SOME, and anything else gives ALL.
        List<ChannelInfo> subList = group.getChannels();
        int childCount = subList.size();
        int checkedCount = 0;
        for (ChannelInfo item : subList) {
            // Hidden channels leave the denominator but still count as checked if they are
            // checked. For example, 4 channels with one hidden and the other 3 checked give 3 of
            // 3, which is ALL. An empty group gives NO.
            if(hideUnavailable && item.getPosition() == 3){
                childCount--;
            }
            if (item.hasCheckedChildren()) {
                checkedCount++;
            }
        }
        //如果全选, 将group 状态设为全选
        group.setCheckState(
                checkedCount == 0
                        ? SelectionState.NO
                        : checkedCount < childCount
                        ? SelectionState.SOME
                        : SelectionState.ALL
        );


    }

    /**
     * 重设所有group check状态
     */
    public final void refreshAllGroupStates() {
        if (items == null) return;
        synchronized (items) {
            for (ChannelGroup item : items) {
                refreshGroupCheckState(item);
            }
        }
    }

    /**
     * 收集所有选中分组的item, 返回保存选中
     */
    public List<ChannelInfo> collectSelectedItems() {
        // Rebuilds selectedItems from the check states in the model, with duplicates removed by
        // channel key across groups. It returns the field itself rather than a copy, so callers
        // hold the live list. Returns null when items is null.
        if (items == null) return null;
        // This local list shadows the field; it is filled first and then copied into the field
        // while the lock is held.
        List<ChannelInfo> selectedItems = new ArrayList<>();
        synchronized (items) {
            for (ChannelGroup group : items) {
                List<ChannelInfo> subList = group.getChannels();
                for (ChannelInfo item : subList) {
                    if (item.hasCheckedChildren() && !isItemInList(item, selectedItems)) {
                        selectedItems.add(item);
                    }
                }
            }
            //改成引用选中的列表
            this.selectedItems.clear();
            this.selectedItems.addAll(selectedItems);
            return this.selectedItems;
        }

    }

    public final boolean isItemInList(ChannelInfo toFind, List<ChannelInfo> list) {
        // Returns false whenever items is null, whatever list is passed in.
        if (items == null) return false;
        for (ChannelInfo item : list) {
            // Two channels match when all four keys match: type, timestamp, position and channel
            // number.
            if (item.getType() == toFind.getType()
                    && item.getTimestamp() == toFind.getTimestamp()
                    && item.getPosition() == toFind.getPosition()
                    && item.getChannelNo() == toFind.getChannelNo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前展开的分组
     */
    public ChannelGroup getExpandedGroup() {
        // Returns the first checked group; the header click handler keeps at most one group
        // checked.
        if (items != null) {
            if (!items.isEmpty()) {
                for (ChannelGroup manual : items) {
                    if (manual.isChecked()) {
                        return manual;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 恢复选中的group状态
     */
    public void restoreGroupSelection(ChannelGroup group) {
        // Refreshes selectedItems from all groups first, so selections made in other groups carry
        // over to matching channels in the given group.
        collectSelectedItems();
        // When nothing is selected, the group's own check state is not recomputed.
        if (selectedItems.isEmpty()) return;
        List<ChannelInfo> subList = group.getChannels();
        for (ChannelInfo member : subList) {
            for (ChannelInfo selectedItem : selectedItems) {
                if (member.getType() == selectedItem.getType()
                        && member.getTimestamp() == selectedItem.getTimestamp()
                        && member.getPosition() == selectedItem.getPosition()
                        && member.getChannelNo() == selectedItem.getChannelNo()) {
                    // Checks the member and stops at the first matching selected channel.
                    member.setCheckAll(true);
                    break;
                }
            }
        }
        refreshGroupCheckState(group);
    }

    /**
     * A new limit affects only later selections; channels already selected beyond it stay
     * selected.
     */
    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    /**
     * Takes effect only at the next bind or group-state refresh; nothing is redrawn here.
     */
    public void setHideUnavailable(boolean hideUnavailable) {
        this.hideUnavailable = hideUnavailable;
    }
}
