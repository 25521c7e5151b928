/*
 * List adapter that shows each DomainItem as a row with a title, a subtitle and a radio image
 * whose selected state follows the item. It reads the list it was given, so changes made to that
 * list appear after notifyDataSetChanged.
 */
package app.localdevice.domainpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;

public class DomainAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<DomainItem> items;

    public DomainAdapter(Context paramContext, ArrayList<DomainItem> paramArrayList) {
        this.context = paramContext;
        this.items = paramArrayList;
    }

    /**
     * Fills one row: the item's name goes in the title, its address in the subtitle, and its
     * selected flag sets the radio image's selected state.
     */
    public final void bindView(ViewHolder paramViewHolder, DomainItem paramModel) {
        paramViewHolder.title.setText(paramModel.getName());
        paramViewHolder.subtitle.setText(paramModel.getAddress());
        paramViewHolder.radioImage.setSelected(paramModel.isSelected());
        return;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    /**
     * Row ids are just positions, so an id names a different item once the list is reloaded in
     * another order.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ViewHolder localViewHolder;
        // A recycled row already carries its ViewHolder in the tag, so the lookups by id run only
        // when a row is first inflated.
        if (paramView == null) {
            localViewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without adding it to the list here.
            paramView = LayoutInflater.from(this.context).inflate(R.layout.localdevice_hik_connect_selected_domain_listitem, paramViewGroup, false);
            localViewHolder.title = ((TextView) paramView.findViewById(R.id.oblatix_text1));
            localViewHolder.subtitle = ((TextView) paramView.findViewById(R.id.oblatix_text2));
            localViewHolder.radioImage = ((ImageView) paramView.findViewById(R.id.radiobox_image));
            paramView.setTag(localViewHolder);
        } else
            localViewHolder = (ViewHolder) paramView.getTag();
        bindView(localViewHolder, this.items.get(paramInt));
        return paramView;
    }

    /**
     * Caches one row's child views so binding does not repeat findViewById.
     */
    private class ViewHolder {
        public ImageView radioImage;
        public TextView subtitle;
        public TextView title;

        public ViewHolder() {
        }
    }
}
