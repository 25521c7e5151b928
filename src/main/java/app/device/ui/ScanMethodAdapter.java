/*
 * Supplies the rows of the scan panel: one row per ScanItem, with an icon chosen by matching the
 * label against localized strings and a divider hidden on the last row. Rows are recycled through
 * a holder stored in the view tag. The list is the fragment's scanMethods reference, so changes
 * made there appear after a notify.
 */
package app.device.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import java.util.List;

public class ScanMethodAdapter extends BaseAdapter {

    public Context context;
    public List<LocalDeviceFragment.ScanItem> scanMethods;

    public ScanMethodAdapter(Context context, List<LocalDeviceFragment.ScanItem> scanMethods) {
        this.context = context;
        this.scanMethods = scanMethods;
    }

    @Override
    public int getCount() {

        return scanMethods.size();
    }

    @Override
    public LocalDeviceFragment.ScanItem getItem(int position) {

        return scanMethods.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    /**
     * A label that matches none of the five strings gets no setImageResource call, leaving
     * whatever icon the reused row already had.
     */
    public final void bindItem(ScanMethodHolder holder, LocalDeviceFragment.ScanItem item, int position) {

        holder.title.setText(item.getLabel());
        // Each comparison loads the string from resources, so a label must equal that text exactly
        // in the current locale.
        if (item.getLabel().equals(context.getResources().getString(R.string.kManuallyAdd))) {
            holder.icon.setImageResource(R.mipmap.add_manual_icon);
        } else if (item.getLabel().equals(context.getResources().getString(R.string.kSweep))) {
            holder.icon.setImageResource(R.mipmap.add_scan_icon);
        } else if (item.getLabel().equals(context.getResources().getString(R.string.kWifiAdd))) {
            holder.icon.setImageResource(R.mipmap.add_wifi_icon);
        } else if (item.getLabel().equals(context.getResources().getString(R.string.kOnlineDevice))) {
            holder.icon.setImageResource(R.mipmap.add_network_icon);
        } else if (item.getLabel().equals(context.getResources().getString(R.string.kGenerateQRCode))) {
            holder.icon.setImageResource(R.mipmap.add_qrcode_icon);
        }
        // Example: with five items, position 4 hides the divider and positions 0 to 3 show it.
        // Both branches set visibility because rows are reused.
        if (scanMethods.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScanMethodHolder holder;
        View view;
        // A null convertView means a new row: it is inflated without being attached, and its three
        // child views are cached in a holder on the tag. Otherwise the stored holder is reused.
        if (convertView == null) {
            holder = new ScanMethodHolder();
            view = LayoutInflater.from(context).inflate(R.layout.scan_method_item,
                    parent, false);
            holder.icon = (ImageView) view
                    .findViewById(R.id.iv_scan_selector);
            holder.title = (TextView) view
                    .findViewById(R.id.tv_scan_selector);
            holder.divider = (ImageView) view.findViewById(R.id.line);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ScanMethodHolder) view.getTag();
        }
        bindItem(holder, getItem(position), position);
        return view;
    }

    class ScanMethodHolder {

        public ImageView icon;
        public TextView title;
        public ImageView divider;

    }
}
