/*
 * Adapts a list of DeviceConnectInfo entries from a QR code scan into list rows, each with a name,
 * a connection summary and a selection check box. getView inflates a row or reuses a recycled one,
 * keeping its child views in a ViewHolder stored as the view tag. bindItem then fills those views
 * from the entry at that position. The list is held by reference, so setAllChecked changes the
 * selected flag on the shared entries and then calls notifyDataSetChanged to have the visible rows
 * bound again.
 */
package app.device.qrcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.config2.ConnectionConfig;
import app.device.model.DeviceConnectInfo;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.ScanRusultCheckBox;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;

import java.util.List;

/**
 * 二维码扫描结果 ListView 适配器
 */
public class ScanResultAdapter extends BaseAdapter{
	/**
	 * Shared with the caller by reference, so changes made here, such as those by setAllChecked,
	 * are seen in the caller's own list.
	 */
	public List<DeviceConnectInfo> items;
	public ScanResultActivity activity;

	
	public ScanResultAdapter(ScanResultActivity activity, List<DeviceConnectInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DeviceConnectInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so an entry's id changes when entries before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view;
		// A null convertView means no row can be reused, so one is inflated and its child views
		// are looked up once. A recycled row instead gives back the holder kept in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.scan_result_item, parent, false);
			viewHolder.checkBox = (ScanRusultCheckBox) view
					.findViewById(R.id.scan_result_state_imageview);
			viewHolder.nameText = (AlwaysMarqueeTextView) view
					.findViewById(R.id.scan_result_listitem_name);
			viewHolder.infoText = (TextView) view
					.findViewById(R.id.scan_result_listitem_dvinfo);
			view.setTag(viewHolder);
		}else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		DeviceConnectInfo deviceInfo = this.getItem(position);
		bindItem(viewHolder,deviceInfo);
		
		return view;
	}
	
	public final void bindItem(ViewHolder viewHolder,DeviceConnectInfo deviceInfo) {
		viewHolder.nameText.setText(deviceInfo.getName());
		String text = "";
		switch (deviceInfo.getConnectType()) {
		case 0:
			text = ConnectionConfig.ConnectionType.IP_DOMAIN.getLabel() + ": " + deviceInfo.getAddress() +":"+ deviceInfo.getPort();
			break;
		case 	2:
			text = ConnectionConfig.ConnectionType.IPSERVER.getLabel() + ": " + deviceInfo.getAddress()
					+ "(" + deviceInfo.getDomainName() +")";
			break;
		case 	3:
			text = ConnectionConfig.ConnectionType.DDNS.getLabel() + ": " + deviceInfo.getDomainName();
			break;
		case 	4:
			text = ConnectionConfig.ConnectionType.HIK_CONNECT.getLabel() + ": (" + deviceInfo.getDomainName() + ")";
		default:
			break;
		}
		viewHolder.infoText.setText(text);
		// check box type: 0 for a selected item, 1 otherwise
		int iCheckBoxType;
		if (deviceInfo.isSelected()) {
			iCheckBoxType = 0;
		} else {
			iCheckBoxType = 1;
		}
		viewHolder.checkBox.setCheckBoxType(iCheckBoxType);
	}
	
	public void setAllChecked(boolean isChecked) {
		for (DeviceConnectInfo deviceInfo : items) {
			deviceInfo.setSelected(isChecked);
		}
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public ScanRusultCheckBox checkBox;
		public TextView infoText;
		public AlwaysMarqueeTextView nameText;

		public ViewHolder() {
		}
	}	
}
