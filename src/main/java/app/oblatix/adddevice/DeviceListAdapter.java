/*
 * List adapter over the caller's device list: it inflates one row layout per new view, caches the
 * row's name, channel and icon views in a ViewHolder tag, and fills them from each Device in
 * bindView. The list is held by reference, not copied, so changes made to it elsewhere appear
 * after notifyDataSetChanged.
 */
package app.oblatix.adddevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;

import app.device.api.Device;

public class DeviceListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Device> items;

    public DeviceListAdapter(Context context, ArrayList<Device> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Device getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after any earlier entry is removed the same id names a
        // different device.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view already carries its ViewHolder tag, so only new rows pay for inflation
        // and findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.oblatix_list_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_ez_list_item_name);
            viewHolder.channelView = (TextView) convertView.findViewById(R.id.iv_ez_list_item_channelNo);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_ez_list_item_channel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, getItem(position));
        return convertView;
    }

    public final void bindView(ViewHolder viewHolder, Device data) {
        viewHolder.nameView.setText(data.getName());
        // Builds the channel label, a colon and the count; for example a count of 4 gives the
        // label followed by ": 4".
        String str = context.getString(R.string.kChannelNum) + ": " + data.getItemCount();
        viewHolder.channelView.setText(str);
        // The icon depends on two tests: exactly one item picks the channel image and any other
        // count the equipment image, while offline picks the dis variant; a one-item offline
        // device gets list_network_equipment_channel_dis.
        if (data.getItemCount() == 1) {
            if (data.isOnline()) {
                viewHolder.iconView.setBackgroundResource(R.mipmap.list_network_equipment_channel);
            } else {
                viewHolder.iconView.setBackgroundResource(R.mipmap.list_network_equipment_channel_dis);
            }
        } else {
            if (data.isOnline()) {
                viewHolder.iconView.setBackgroundResource(R.mipmap.list_network_equipment);
            } else {
                viewHolder.iconView.setBackgroundResource(R.mipmap.list_network_equipment_dis);
            }
        }
    }

    class ViewHolder {
        public TextView nameView;

        public TextView channelView;

        public ImageView iconView;

        public ViewHolder() {
        }
    }
}
