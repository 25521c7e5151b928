/*
 * Shows media grouped by date in an expandable list: each group header reads date(count), and each
 * child row is a grid of thumbnails cut from that group's item list in slices of itemsPerRow.
 * getChildView computes each slice into the shared groupStart and groupEnd fields, stores the
 * start in the row's ThumbnailHolder and gives the holder to a ThumbnailItemClickListener. That
 * listener writes selectedPosition back into this adapter and calls the ThumbnailBinder, and
 * getChild and getChildId then read selectedPosition instead of the child position.
 */
package app.images;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.images.ImagesGridView;

import java.util.List;

import app.device.model.MediaGroup;
import app.device.model.MediaItem;

/**
 * 按日期分组，一行显示4个缩略图，
 * 一个缩略图Grid作为一个子项，
 *
 *
 */
public class ImageGroupAdapter extends BaseExpandableListAdapter
{

    PictureVideoFragment fragment;
    private LayoutInflater inflater;
    private List<MediaGroup> groups;
    
    /**
     * Grid column count: 4 on phones, raised to 5 in the constructor when the monitor reports a
     * pad.
     */
    private int columns = 4;
    
    /**
     * Number of thumbnails placed in one child grid (not per visual row); it sets both the slice
     * size and the child count.
     */
    private int itemsPerRow = 1;
    
    /**
     * Scratch start and end indexes of the slice being bound, rewritten on every getChildView
     * call; only the copy kept in the holder's startIndex stays valid after the call returns.
     */
    private int groupStart = 0;
    
    private int groupEnd = 0;
    
    /**
     * Index within a group of the thumbnail last clicked, set by ThumbnailItemClickListener and
     * read by getChild and getChildId.
     */
    int selectedPosition = 0;
    
    ThumbnailBinder binder;
    
    
    
    /**
     * 缩略图选择通知接口
     * 
     *
     */
    public interface ThumbnailBinder
    {
        /**
         * 当前点击的缩略图选择改变为指定的索引, 由于每组包含了多个图片,
         * 因此通知点击的所在组group index， 已经点击的图片index
         * 使得用户可以通过group和index，找到这个图片
         */
        void bindImage(int groupIndex,int index,ImageView selectedImageView);
    }

    public ImageGroupAdapter(PictureVideoFragment fragment, List<MediaGroup> groups)
    {
        this.fragment = fragment;
        
        this.groups = groups;
        
        this.inflater = this.fragment.getActivity().getLayoutInflater();
        
        if(CustomApplication.getInstance().getMonitor().isPad())
        {
            /** 每行放置5个item **/
            this.columns = 5;
        }
        
        // With integer math on a 1080x1920 screen and 4 columns, a cell is 1080/4 = 270 px high,
        // 1920/270 = 7 rows fit, and 7 * (4 + 5) = 63 thumbnails go into each child grid.
        int height = CustomApplication.getInstance().getMonitor().getScreenHeight();
        
        int width = CustomApplication.getInstance().getMonitor().getScreenWidth();
        
        /** 计算每个子项放置的缩略图数量 **/
        this.itemsPerRow =  height / (width / columns) * (columns + 5);
    }

    /**
     * Returns the group's item at selectedPosition whatever childPosition is asked for, and falls
     * back to item 0 when that index is past the group's end; an empty group would make the
     * fallback throw.
     */
    @Override
    public MediaItem getChild(int groupPosition, int childPosition)
    {
        /** 超过了当前展示的图片数量，使用第0个图片来填充 **/
        if(this.selectedPosition < groups.get(groupPosition).getItems().size())
        {
            return groups.get(groupPosition).getItems().get(selectedPosition);
        }
        else
        {
            return groups.get(groupPosition).getItems().get(0);
        }
    }

    /**
     * Mirrors getChild: the id is selectedPosition while it lies inside the group, otherwise 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        /** 超过了当前展示的图片数量，使用第0个图片来填充 **/
        if(this.selectedPosition < groups.get(groupPosition).getItems().size())
        {
            return this.selectedPosition;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Builds or rebinds one child grid showing items [groupStart, groupEnd) of the group. A fresh
     * view gets its own ThumbnailGridAdapter; a recycled view keeps its adapter and only swaps the
     * items.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
    {
        ThumbnailHolder holder = null;
        
        if (convertView == null)
        {
            holder = new ThumbnailHolder();
            
            convertView = this.inflater.inflate(
                    R.layout.images_listview_thumbnail_layout, null);
            
            holder.grid = (ImagesGridView) convertView
                    .findViewById(R.id.images_listview_image_gridview);
            
            holder.grid.setNumColumns(this.columns);

            /** 计算开始和结束索引 **/
            this.groupStart = childPosition * itemsPerRow;

            // For child 1 with 63 per grid, the slice is 63..126 before clamping.
            this.groupEnd = this.groupStart + itemsPerRow;

            // Clamp the end to the group size, so with 100 items child 1 covers 63..100.
            if (groups.get(groupPosition).getItems().size() < this.groupEnd)
            {
                this.groupEnd = groups.get(groupPosition).getItems().size();
            }

            // subList is a view of the group's list; the grid adapter copies it into its own list,
            // so the slice stays fixed until the next bind.
            holder.adapter = new ThumbnailGridAdapter(fragment.getActivity(), groups
                    .get(groupPosition).getItems()
                    .subList(this.groupStart, this.groupEnd), this.columns);
            
            holder.grid.setAdapter(holder.adapter);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ThumbnailHolder) convertView.getTag();
            
            // A group smaller than one grid always starts at 0, since it has only child 0.
            if(groups.get(groupPosition).getItems().size() < this.itemsPerRow)
            {
                this.groupStart = 0;
            }
            else
            {
                /** 计算开始和结束索引 **/
                this.groupStart = childPosition * itemsPerRow;
            }

            this.groupEnd = this.groupStart + itemsPerRow;

            if (groups.get(groupPosition).getItems().size() < this.groupEnd)
            {
                this.groupEnd = groups.get(groupPosition).getItems().size();
            }
            
            // setItems also calls notifyDataSetChanged on the grid adapter, and requestLayout
            // makes the grid measure again for the new count.
            holder.adapter.setItems(groups.get(groupPosition).getItems()
                    .subList(this.groupStart, this.groupEnd));
            
            holder.grid.requestLayout();
        }
        
        // The click listener reads these two holder fields, so they must be set on every bind, not
        // only when the view is created.
        holder.groupIndex = groupPosition;
        
        holder.startIndex = this.groupStart;
        
        // A new listener is attached on each bind so clicks always use this bind's group and start
        // index.
        holder.grid.setOnItemClickListener(new ThumbnailItemClickListener(this,holder));
        
        return convertView;
    }

    /**
     * One grid per full slice plus one: 100 items with 63 per grid gives 100/63 + 1 = 2 children,
     * and exactly 63 items also gives 2, the second showing an empty slice 63..63.
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        return groups.get(groupPosition).getItems().size() / itemsPerRow + 1;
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

    /**
     * Header view recycled through DateHeaderHolder; the text is rewritten on every bind as date
     * followed by the count in parentheses.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        DateHeaderHolder holder = null;
        
        if (convertView == null)
        {
            holder = new DateHeaderHolder();
            
            convertView = this.inflater.inflate(
                    R.layout.images_listview_date_info_layout, null);
            
            holder.text = (TextView) convertView
                    .findViewById(R.id.images_date_textview);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (DateHeaderHolder) convertView.getTag();
        }
        
        /** 显示日期及数量 **/
        String dateStr = groups.get(groupPosition).getDate() + "(" + 
                groups.get(groupPosition).getCount() + ")";
        holder.text.setText(dateStr);

        return convertView;
    }

    /**
     * Ids are not stable because getChildId depends on the changing selectedPosition.
     */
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
    

    /**
     * Per-row view holder kept in the child view's tag; it also carries the group index and slice
     * start that the click listener turns into a group-relative image index.
     */
    public class ThumbnailHolder
    {
        public int groupIndex;
        
        /** 起始索引（相对于所在组） **/
        public int startIndex;
        
        public ImagesGridView grid;
        
        public ThumbnailGridAdapter adapter;
    }
    
    public class DateHeaderHolder
    {
        public TextView text;
    }


    /**
     * The binder may stay null; ThumbnailItemClickListener then only records the selection.
     */
    public void setBinder(ThumbnailBinder binder)
    {
        this.binder = binder;
    }
}
