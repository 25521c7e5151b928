/*
 * Adapts a list of SADP devices into list rows that show IP address, device type and activation
 * state. getView inflates a row or reuses a recycled one, keeping its three text views in a
 * ViewHolder set as the view tag. bindDevice fills those views from the device at that position.
 * The device list is held by reference, not copied.
 */
package app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import java.util.List;

public class SadpDeviceAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows and to read strings and colours.
	 */
	public Context context;
	public List<SADPDevice> devices;

	public SadpDeviceAdapter(Context activity, List<SADPDevice> items) {
		this.context = activity;
		this.devices = items;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public SADPDevice getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;

		// A row is inflated only when no recycled view is offered. A recycled row must carry the
		// holder set here in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.sadp_device_list_item, parent, false);
			viewHolder.ipText = (TextView) view.findViewById(R.id.devicemanager_device_ip);
			viewHolder.typeText = (TextView) view.findViewById(R.id.devicemanager_device_type);
			viewHolder.stateText = (TextView) view.findViewById(R.id.devicemanager_activate_state);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		SADPDevice sadpDevice = getItem(position);
		bindDevice(viewHolder, sadpDevice);

		return view;
	}
	
	public final void bindDevice(ViewHolder viewHolder, SADPDevice sadpDevice) {
		viewHolder.ipText.setText(sadpDevice.getIpAddress());
		// For example, a device type of ABC gives the kDeviceType label followed by ": ABC".
		viewHolder.typeText.setText(String.format("%s: %s",
				context.getResources().getString(R.string.kDeviceType), sadpDevice.getDeviceType()));

		// Each branch sets both text and colour, which also replaces whatever state a recycled row
		// was showing.
		if (sadpDevice.isActivated()) {
			viewHolder.stateText.setText(context.getResources().getString(
					R.string.kActivated));
			viewHolder.stateText.setTextColor(context.getResources()
					.getColor(R.color.acivated_text_color));
		} else {
			viewHolder.stateText.setText(context.getResources().getString(
					R.string.kNonactivated));
			viewHolder.stateText.setTextColor(context.getResources()
					.getColor(R.color.nonacivate_text_color));
		}
	}
	
	class ViewHolder {
		public TextView ipText;
		public TextView typeText;
		public TextView stateText;

		public ViewHolder() {
		}
	}
}
