/*
 * Backs the device list view: rows come from a list of DeviceDetail, while a second list of
 * DeviceConnectInfo, built by rebuildItems, holds per-row selection state at the same positions.
 * getView reuses rows through a cached ViewHolder and asks the ModeProvider for the mode to pick
 * which of two state-layout children to show, then bindItemView fills the icon, name and info
 * text. In select mode the second child is a checkbox that follows items; in any other mode items
 * is emptied, so rebuildItems must run again before rows are drawn in select mode.
 */
package app.device.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.ScanRusultCheckBox;

import app.device.api.DeviceDetail;
import app.device.model.DeviceConnectInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Parallel to devices by index; filled only by rebuildItems and cleared whenever a row is
     * drawn outside select mode.
     */
    public List<DeviceConnectInfo> items = new ArrayList();
    /**
     * Optional; when null, getView leaves the state layout as it was and bindItemView never
     * touches the checkbox.
     */
    public ModeProvider listener;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are seen by getCount
     * and getItem.
     */
    public List<DeviceDetail> devices;

    public interface ModeProvider {
        LocalDeviceFragment.ViewMode getMode();
    }

    /**
     * Cached in the row's tag so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView info;
        public TextView name;
        public LinearLayout stateLayout;

        public ViewHolder() {
        }
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public DeviceDetail getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DeviceListAdapter(Context context, List<DeviceDetail> devices2) {
        this.context = context;
        this.devices = devices2;
    }

    public DeviceConnectInfo getChannelItem(int position) {
        return this.items.get(position);
    }

    public List<DeviceConnectInfo> getChannelItems() {
        return this.items;
    }

    public void setModeProvider(ModeProvider listener) {
        this.listener = listener;
    }

    /**
     * More than one channel picks the equipment icon, one or none picks the channel icon, each in
     * an online or a disconnected form.
     */
    public final void bindItemView(ViewHolder holder, DeviceDetail device, int position) {
        holder.name.setText(device.getName());
        if (device.getChannels().size() > 1) {
            if (device.isOnline()) {
                holder.icon.setImageResource(R.mipmap.list_equipment);
            } else {
                holder.icon.setImageResource(R.mipmap.list_equipment_dis);
            }
        } else if (device.isOnline()) {
            holder.icon.setImageResource(R.mipmap.list_equipment_channel);
        } else {
            holder.icon.setImageResource(R.mipmap.list_equipment_channel_dis);
        }
        // The text is the connect type label, an address part for that type, then the enabled
        // channel count; for example IP_DOMAIN with host h, port p and 4 enabled channels gives
        // "label: h:p, <channel text>:4". A type not in the switch gets no address part.
        StringBuilder builder = new StringBuilder();
        builder.append(device.getConnectType().getLabel()).append(": ");
        switch (device.getConnectType()) {
            case IPSERVER:
                builder.append(device.getServerAddress()).append("(").append(device.getDomain()).append(")");
                break;
            case IP_DOMAIN:
                builder.append(device.getHostAddress()).append(":").append(device.getPort());
                break;
            case DDNS:
            case HIK_CONNECT:
                builder.append(device.getDomain());
                break;
        }
        builder.append(", ").append(this.context.getString(R.string.kChannelNum)).append(":").append(device.getEnabledChannels().size());
        holder.info.setText(builder.toString());
        // Updates the checkbox only when getView has just made child 1 visible in select mode; a
        // selected item sets type 0, otherwise 1. items must hold an entry for this position here.
        if (holder.stateLayout.getChildAt(1).getVisibility() == 0 && this.listener != null && this.listener.getMode() == LocalDeviceFragment.ViewMode.SELECT_DEVICE) {
            ScanRusultCheckBox checkbox = (ScanRusultCheckBox) holder.stateLayout.getChildAt(1);
            if (this.items.get(position).isSelected()) {
                checkbox.setCheckBoxType(0);
            } else {
                checkbox.setCheckBoxType(1);
            }
        }
    }

    /**
     * Discards the old selection objects and makes one new DeviceConnectInfo per device, in the
     * same order as devices.
     */
    public void rebuildItems() {
        this.items.clear();
        for (DeviceDetail device : this.devices) {
            DeviceConnectInfo info = new DeviceConnectInfo(device);
            this.items.add(info);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.localdevice_listview_item, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.devicemanager_device_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.devicemanager_device_name);
            viewHolder.info = (TextView) convertView.findViewById(R.id.devicemanager_device_info);
            viewHolder.stateLayout = (LinearLayout) convertView.findViewById(R.id.device_listitem_state_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (this.listener != null) {
            switch (this.listener.getMode()) {
                case SELECT_DEVICE:
                    // 8 is GONE and 0 is VISIBLE: child 0 is hidden and child 1, the checkbox, is
                    // shown.
                    viewHolder.stateLayout.getChildAt(0).setVisibility(8);
                    viewHolder.stateLayout.getChildAt(1).setVisibility(0);
                    break;
                default:
                    viewHolder.stateLayout.getChildAt(0).setVisibility(0);
                    viewHolder.stateLayout.getChildAt(1).setVisibility(8);
                    // Leaving select mode drops all selection state.
                    this.items.clear();
                    break;
            }
        }
        // Must come after the visibility switch, because bindItemView reads child 1's visibility
        // to decide whether to update the checkbox.
        bindItemView(viewHolder, getItem(position), position);
        return convertView;
    }
}
