/*
 * List adapter that shows one checkable text row for each label and reuses rows through a view
 * holder. Item ids are the positions, and the array is held by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
package app.ui.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.NORLEFEN.NVMS7000.R;

public class SingleChoiceAdapter extends BaseAdapter {
    public String[] labels;
    public LayoutInflater mInflater;

    /**
     * Keeps the row's CheckedTextView in the view tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {

        public CheckedTextView label;
    }

    public SingleChoiceAdapter(Context context,
                               String[] labels) {
        this.labels = labels;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public String getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(
                    R.layout.max_cache_selected_list_item, null);

            holder.label = (CheckedTextView) convertView
                    .findViewById(R.id.tv_single_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // holder is null only when a recycled view has no tag; such a row is returned unchanged.
        if (holder != null) {
            bindView(holder, position);
        }
        return convertView;
    }

    /**
     * Only the text is set here; the check mark is not touched.
     */
    public final void bindView(ViewHolder holder, int itemIndex) {
        String item = labels[itemIndex];
        holder.label.setText(item);
    }
}
