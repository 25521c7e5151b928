/*
 * Backs the alarm-settings list: each row shows a device name, an icon picked from channel count
 * and online state, and a switch image picked from access level. Tapping a switch goes to a
 * listener built with this adapter, the row's device and its image. The selected device and switch
 * image held here are read by SwitchStateTask, which executeSwitchTask starts and which rebinds
 * every row when it finishes. The static accessors let that task reach these fields.
 */
package app.alarm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;

import app.device.api.DeviceDetail;
import app.ui.widget.ToastHelper;

/**
 * 报警设置列表的listview适配器
 */
public class AlarmAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed in, so changes to it only show after notifyDataSetChanged.
     */
    public ArrayList<DeviceDetail> devices;

    public Context context = null;

    /**
     * Must be set before showPermissionDenied or the switch task runs, since both read its access
     * level without a null check; executeSwitchTask skips the task when it is null.
     */
    public DeviceDetail selectedDevice;

    /**
     * May be null; every reader here checks for null before setting its image.
     */
    public ImageView switchImage;

    public AlarmAdapter(Context context, ArrayList<DeviceDetail> devices) {
        this.context = context;
        this.devices = devices;
    }

    public static ImageView setSwitchImage(AlarmAdapter adapter, ImageView image) {
        adapter.switchImage = image;
        return image;
    }

    public static DeviceDetail getSelectedDevice(AlarmAdapter adapter) {
        return adapter.selectedDevice;
    }

    public static DeviceDetail setSelectedDevice(AlarmAdapter adapter, DeviceDetail device) {
        adapter.selectedDevice = device;
        return device;
    }

    public static ImageView getSwitchImage(AlarmAdapter adapter) {
        return adapter.switchImage;
    }

    public static Context getContext(AlarmAdapter adapter) {
        return adapter.context;
    }

    /**
     * Called on every bind because rows are recycled, so the listener must refer to the device now
     * shown in this row and not the one the view first held.
     */
    public final void bindSwitch(final ImageView img, final DeviceDetail eInfo) {

        img.setOnClickListener(new HardDecodeSwitchListener(this, eInfo, img));
    }

    public final void bindViewHolder(ViewHolder viewHolder, DeviceDetail eInfo) {
        viewHolder.nameView.setText(eInfo.getName());

        // More than one channel selects the equipment icon, otherwise the channel icon, and each
        // has an offline variant; for example, one channel and offline gives
        // list_equipment_channel_dis.
        if (eInfo.getChannelCount() > 1) {
            if (eInfo.isOnline()) {
                viewHolder.typeIconView.setImageResource(R.mipmap.list_equipment);
            } else {
                viewHolder.typeIconView.setImageResource(R.mipmap.list_equipment_dis);
            }
        } else {
            if (eInfo.isOnline()) {
                viewHolder.typeIconView.setImageResource(R.mipmap.list_equipment_channel);
            } else {
                viewHolder.typeIconView.setImageResource(R.mipmap.list_equipment_channel_dis);
            }
        }
        // Access level 0 shows the switch as off; any other value, negatives included, shows it
        // on.
        if (eInfo.getAccessLevel() == 0) {
            viewHolder.switchView.setImageResource(R.mipmap.switch_off_btn);
        } else {
            viewHolder.switchView.setImageResource(R.mipmap.switch_on_btn);
        }
        bindSwitch(viewHolder.switchView, eInfo);
    }

    /**
     * Sets the switch image back to the state the selected device's stored access level implies,
     * then tells the user permission was refused.
     */
    public void showPermissionDenied() {
        if (selectedDevice.getAccessLevel() == 0) {
            if (switchImage != null) {
                switchImage.setImageResource(R.mipmap.switch_off_btn);
            }
        } else {
            if (switchImage != null) {
                switchImage.setImageResource(R.mipmap.switch_on_btn);
            }
        }
        ToastHelper.makeToast(this.context, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceDetail getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        View convertView;
        // View-holder pattern: a new row is inflated and its three child views are looked up once,
        // then the holder rides on the view's tag for reuse.
        if (view == null) {
            vh = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.alarm_setting_list_item, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.alarm_setting_device_name_textview);
            vh.typeIconView = (ImageView) convertView.findViewById(R.id.alarm_setting_device_imageview);
            vh.switchView = (ImageView) convertView.findViewById(R.id.alarm_setting_imageview);

            convertView.setTag(vh);
        } else {
            convertView = view;
            vh = (ViewHolder) view.getTag();
        }

        // Runs for new and recycled rows alike, so a reused view never keeps the previous device's
        // data.
        bindViewHolder(vh, getItem(i));
        return convertView;
    }

    @SuppressLint("StaticFieldLeak")
    public void executeSwitchTask() {
        if (selectedDevice == null) {
            return;
        }
        SwitchStateTask task = new SwitchStateTask(this);
        // The thread-pool executor lets this task run beside other AsyncTasks instead of waiting
        // in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner, non-static class that caches one row's views; getView fills its fields.
     */
    class ViewHolder {
        public TextView nameView;
        public ImageView typeIconView;
        public ImageView switchView;

        public ViewHolder() {}
    }
}
