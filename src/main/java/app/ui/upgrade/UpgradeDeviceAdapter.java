/*
 * Expandable list adapter with one group per UpgradeItem and exactly one child per group. The
 * group row shows the name, path and version, a fold arrow and a status-based icon. Its right-hand
 * view reports taps to the ItemSelectListener given through setCallback. The child row shows the
 * package URL, or a fallback string when it is empty. Rows are recycled through convertView and
 * fully rebound on every call.
 */
package app.ui.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import java.util.List;

/**
 * 设备升级适配器
 */
public class UpgradeDeviceAdapter extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    public ItemSelectListener callback;
    /**
     * Held by reference; the adapter reads this list on every call, so size and contents follow
     * later changes to it.
     */
    public List<UpgradeItem> groups;

    public UpgradeDeviceAdapter(Context context, List<UpgradeItem> groups) {
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * GroupClickListener reads the callback through this accessor at click time, so a callback set
     * after binding still receives clicks.
     */
    public static ItemSelectListener getCallback(UpgradeDeviceAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has a single child, the item's package URL.
        return groups.get(groupPosition).getPackageUrl();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            convertView = inflater.inflate(R.layout.upgrade_devicelist_childitem_layout, null);
        }

        bindChildView(convertView, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, the package URL text.
        return 1;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upgrade_devicelist_groupitem_layout, null);
        }

        bindGroupView(convertView, groupPosition, isExpanded);

        return convertView;
    }

    /**
     * Ids are plain positions, which shift whenever the list changes, so they are reported as
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final void bindGroupView(View groupView, final int groupPosition, boolean isExpanded) {
        UpgradeItem item = groups.get(groupPosition);
        TextView nameTv = (TextView) groupView.findViewById(R.id.device_name_textview);
        TextView rightTv = (TextView) groupView.findViewById(R.id.right_imageview);
        TextView versionTv = (TextView) groupView.findViewById(R.id.device_firmware_version_textview);
        ImageView foldIv = (ImageView) groupView.findViewById(R.id.upgrade_device_group_fold);
        TextView devideTv = (TextView) groupView.findViewById(R.id.upgrade_device_group_devide);
        ImageView directIv = (ImageView) groupView.findViewById(R.id.left_imageview);

        /*
        * 展开折叠图标
        * */
        if (isExpanded) {
            // Expanded rows show the up arrow and hide the divider text; collapsed rows show the
            // down arrow with the divider visible.
            foldIv.setImageResource(R.mipmap.list_up);
            devideTv.setVisibility(View.GONE);
        } else {
            foldIv.setImageResource(R.mipmap.list_down);
            devideTv.setVisibility(View.VISIBLE);
        }

        /*
        * 左边图标
        * */
        int status = item.getStatus();
        // Status above 1 picks the equipment icon, and anything else the channel icon; for example
        // status 2 gives list_equipment and status 1 gives list_equipment_channel.
        if (status > 1) {
            directIv.setImageResource(R.mipmap.list_equipment);
        } else {
            directIv.setImageResource(R.mipmap.list_equipment_channel);
        }

        /*
        * 中间
        * */
        nameTv.setText(item.getName()); // 设备名
        // Path and version are joined by a comma and space, e.g. path "A" and version "V1" show as
        // "A, V1".
        versionTv.setText(item.getPath() + ", " + item.getVersion());



        /*
        * 右边
        * */
        GroupClickListener listener = new GroupClickListener(this, 1500L, groupPosition);
        // A new listener is set on every bind, so a recycled row always reports its current
        // position, with 1500 ms passed to DebouncedClickListener.
        rightTv.setOnClickListener(listener);
    }

    public final void bindChildView(View childView, int groupPosition, int childPosition, boolean isLastChild) {
        UpgradeItem item = groups.get(groupPosition);

        TextView introduceTv = (TextView) childView.findViewById(R.id.device_firmware_introduce_textview);
        // isEmpty treats null and "" alike, so both fall back to the no-introduction string.
        if (TextUtils.isEmpty(item.getPackageUrl())) {
            introduceTv.setText(R.string.kNoUpgradeIntroduce);
        } else {
            introduceTv.setText(item.getPackageUrl());
        }
    }

    /**
     * May stay null; group taps are then dropped by GroupClickListener.
     */
    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }
}
