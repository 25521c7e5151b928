/*
 * Flattens groups and their children into one sequence of RecyclerView positions. Each group takes
 * one row, followed by as many rows as getSubItems returns for it, where null means none. View
 * type 0 marks group rows and type 1 child rows; subclasses create and bind the holders for each
 * type. The index helpers map a flat position back to a group and child index by walking the
 * groups in order, and the class also holds the span count and layout mode that subclasses use to
 * switch between list and grid rows.
 */
package app.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.model.CheckableItem;
import app.ui.widget.ChannelRecyclerAdapter;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GroupedListAdapter<LIST_MAIN_INFO extends CheckableItem, LIST_SUB_INFO extends CheckableItem,
        MAIN extends RecyclerView.ViewHolder, SUB extends RecyclerView.ViewHolder> extends ChannelRecyclerAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public int selectedPosition = -1;
    public int spanCount = 1;
    /**
     * Shared with subclasses and synchronized call by call; setItems replaces its contents in
     * place.
     */
    public List<LIST_MAIN_INFO> items = Collections.synchronizedList(new ArrayList<LIST_MAIN_INFO>());
    //layoutMode 不同需要处理padding
    public int layoutMode = 17;

    public GroupedListAdapter(Context context) {
        this.context = context;
    }

    public abstract SUB createSubViewHolder(LayoutInflater inflater);

    public abstract MAIN createMainViewHolder(LayoutInflater inflater);

    public abstract void bindSubItem(SUB holder, int position, int groupIndex, int childIndex);

    public abstract void bindMainItem(MAIN holder, int position, int groupIndex);

    public abstract List<LIST_SUB_INFO> getSubItems(int groupIndex);

    /**
     * 创建第n层的ViewHolder, 第一层默认  {@link GroupedListAdapter#createMainViewHolder(LayoutInflater)}
     * 第n+1层默认 {@link GroupedListAdapter#createSubViewHolder(LayoutInflater)}
     */
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, int viewType) {
        // A fallback for view types other than 0 and 1, which are the only two that
        // getItemViewType returns here.
        return createSubViewHolder(inflater);
    }

    /**
     * 添加条目填充
     *
     * @param view 要填充的 view
     * @param childPosition 子view位置
     */
    public void applyItemPadding(View view, int childPosition){
        // Only layout mode 18 adds padding, and the column is childPosition modulo spanCount. With
        // spanCount 3, index 0 is the left column (triple left padding), 2 the right column
        // (triple right padding) and 1 a middle column. With spanCount 1 every cell takes the left
        // case.
        if (layoutMode == 18){
            int padding = view.getResources().getDimensionPixelSize(R.dimen.common_layout_padding_5dp);
            //边处理
            if (childPosition % spanCount == 0) {
                //最左边
                view.setPadding(padding * 3, padding, 0, 0);
            } else if (childPosition % spanCount == spanCount - 1) {
                //最右边
                view.setPadding(0, padding, padding * 3, 0);
            } else {
                //中间
                view.setPadding(padding, padding, padding, 0);
            }
        }
    }

    /**
     * 切换视图
     * @param linearView 普通列表View
     * @param gridView 火车皮View
     */
    public void switchVisibleView(View linearView, View gridView){
        // Mode 17, the default, shows the list part; any other value shows the grid part.
        if (layoutMode == 17) {
            gridView.setVisibility(View.GONE);
            linearView.setVisibility(View.VISIBLE);
        } else {
            linearView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return createMainViewHolder(inflater);
            case 1:
                return createSubViewHolder(inflater);
            default:
                return createViewHolder(inflater, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding while there are no groups.
        if (items == null || items.isEmpty()) return;
        switch (holder.getItemViewType()) {
            case 0:
                // The casts are unchecked; holders of types 0 and 1 come from createMainViewHolder
                // and createSubViewHolder respectively.
                this.bindMainItem((MAIN) holder, position, getGroupIndex(position));
                break;
            case 1:
                this.bindSubItem((SUB) holder, position, getGroupIndex(position), getChildIndex(position));
                break;
        }
    }


    /**
     * 默认实现两层, 第一层为主层, position为位置
     *
     * @param position beginner with 0 position of holder
     * @return 0 第一层视图Type类型, 以为为 group view
     */
    @Override
    public int getItemViewType(int position) {
        if (isGroupPosition(position))
            //mainHolder
            return 0;
        else
            //subHolder
            return 1;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // Counts one row per group plus the shown children of each. A group A with 2 children
        // shown, followed by a collapsed group B, gives 4 rows.
        int sum = items.size();
        for (int i = 0; i < items.size(); i++) {
            int count = getChildCount(i);
            sum += count;
        }
        return sum;
    }

    public int getGroupIndex(int position) {
        if (items == null) return 0;
        // i tracks the last flat position of each group. With A expanded to 2 children and B
        // collapsed, A covers positions 0 to 2 and B covers 3, so position 2 maps to 0 and
        // position 3 to 1. Positions past the end return 0.
        int i = -1;
        for (int index = 0; index < items.size(); index++) {
            i++;
            int groupItemCount = getChildCount(index);
            i += groupItemCount;
            if (position <= i) {
                return index;
            }
        }
        return 0;
    }

    public int getChildIndex(int position) {
        // i counts the rows visited before the current child, so a child's flat position is 1 + i.
        // For A with 2 children followed by B with 1 child, position 4 is B's first child and
        // returns 0. Positions that are not children come back unchanged.
        int i = 0;
        for (int index = 0; index < items.size(); index++, i++) {
            int groupChildCount = getChildCount(index);
            for (int j = 0; j < groupChildCount; i++, j++) {
                if (position == (1 + i)) {
                    return j;
                }
            }
        }
        return position;
    }

    public int getChildCount(int index) {
        List<LIST_SUB_INFO> subItems = getSubItems(index);
        if (subItems != null) {
            return subItems.size();
        }
        return 0;
    }

    public boolean isGroupPosition(int position) {
        // Positions past the last row are reported as group positions.
        int i = -1;
        for (int index = 0; index < this.items.size(); index++) {
            i++;
            if (position == i) {
                return true;
            }
            int groupItemCount = getChildCount(index);
            for (int itemInnerIndex = 0; itemInnerIndex < groupItemCount; itemInnerIndex++) {
                if (position == ++i) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }
    /**
     * Clears and then copies, so the adapter keeps its own synchronized list; notifyDataSetChanged
     * is not called here.
     */
    public void setItems(List<LIST_MAIN_INFO> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
