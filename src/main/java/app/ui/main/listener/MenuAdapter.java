/*
 * Feeds a list of menu rows into a RecyclerView for the left slide menu and reports taps back
 * through a listener. The constructor copies the given list, but the MenuItem objects stay shared
 * with the caller. As a result, state the owner sets on an item (selection, unread count, login
 * name) appears once it calls notifyDataSetChanged. onCreateViewHolder inflates one row per
 * holder, and onBindViewHolder stores the row's position and MenuType in the holder and styles
 * every view. The holder's click handler passes those two stored values to the listener.
 * updateSelection marks one type as selected and redraws all rows.
 */
package app.ui.main.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder> {
    public Context context;
    public List<MenuItem> items;
    /**
     * Read by every holder at click time, so a listener given through setListener after rows exist
     * still receives clicks; while it is null, clicks are dropped.
     */
    public MenuItemListener listener;

    public interface MenuItemListener {
        public void onMenuItemClick(MenuType menuType, int position);
    }

    /**
     * Returns the adapter's current listener, which is null until setListener has been called.
     */
    public static MenuItemListener getListenerOf(MenuAdapter menuAdapter){
        return menuAdapter.listener;
    }

    public MenuAdapter(Context context, List<MenuItem> menuItems) {
        // A new list is built so later adds or removes on the caller's list do not change the
        // adapter's row count; addAll copies references, so the items themselves are not copied.
        this.items = new ArrayList<MenuItem>(); // 初始化菜单项列表
        this.context = context; // 初始化上下文
        this.items.clear(); // 清空列表项
        this.items.addAll(menuItems); // 加入菜单项列表
    }

    @Override
    public int getItemCount() { // 获得项目数目
        int n;
        // Returns 0 when items is null, so the RecyclerView shows no rows instead of failing.
        if (this.items == null) {
            n = 0;
        } else {
            n = this.items.size();
        }
        return n;
    }

    public MenuItem findItem(MenuType menuType) { // 查找对应的项
        // Linear scan in list order that returns the first item whose type equals menuType. It
        // returns null when no row has that type, for example a disabled type that MenuControl
        // never added, so callers must check the result.
        Iterator<MenuItem> iterator = this.items.iterator();
        MenuItem menuItem = null;
        while (iterator.hasNext()) {
            menuItem = iterator.next();
            if (menuItem.getMenuType().equals(menuType)) return menuItem;
        }
        menuItem = null;
        return menuItem;
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder menuItemViewHolder, int n) {
        ViewGroup.LayoutParams layoutParams;
        int dimensionPixelSize;
        int dimensionPixelSize2;
        // Position and type are stored on the holder so its onClick can report them; a recycled
        // holder has both overwritten here.
        MenuItemViewHolder.setPosition(menuItemViewHolder, n);
        MenuItem menuItem = this.items.get(n);
        MenuType menuType = menuItem.getMenuType();
        MenuItemViewHolder.setMenuType(menuItemViewHolder, menuType);
        MenuItemViewHolder.getIcon(menuItemViewHolder).setImageResource(menuItem.getIconRes());
        MenuItemViewHolder.getTitle(menuItemViewHolder).setText(menuItem.getTitle(this.context));
        // Both branches set the background, text color and arrow, because a recycled holder still
        // carries the look of whatever row it showed before.
        if (menuItem.getSelected()) {
            MenuItemViewHolder.getItemLayout(menuItemViewHolder).setBackgroundResource(R.drawable.menu_item_background);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setTextColor(ContextCompat.getColor(this.context, R.color.menu_left_item_text_selected));
            MenuItemViewHolder.getArrow(menuItemViewHolder).setImageResource(R.mipmap.list_item_arrow_more_btn_sel);
        } else {
            MenuItemViewHolder.getItemLayout(menuItemViewHolder).setBackgroundResource(R.drawable.menu_item_selected_selector);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setTextColor(ContextCompat.getColor(this.context, R.color.menu_left_item_text_normal));
            MenuItemViewHolder.getArrow(menuItemViewHolder).setImageResource(R.mipmap.list_item_arrow_more_btn);
        }
        // The new badge appears only on the setting row and only when that row's flag is set;
        // INVISIBLE (4) keeps its space in the row layout.
        if (menuType == MenuType.MENU_SETTING && menuItem.getShowNewBadge()) {
            MenuItemViewHolder.getNewBadge(menuItemViewHolder).setVisibility(0);
        } else {
            MenuItemViewHolder.getNewBadge(menuItemViewHolder).setVisibility(4);
        }
        // Ordinary rows get 25dp left padding, 18sp text applied in pixels (unit 0), a hidden
        // divider, a visible arrow and an 80px icon.
        if (menuType != MenuType.MENU_ACCOUNT) {
            dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.common_layout_padding_25dp);
            dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.common_layout_padding_10dp);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setPadding(dimensionPixelSize2, 0, dimensionPixelSize, 0);
            dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.common_textsize_small_18sp);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setTextSize(0, dimensionPixelSize2);
            MenuItemViewHolder.getDivider(menuItemViewHolder).setVisibility(4);
            MenuItemViewHolder.getArrow(menuItemViewHolder).setVisibility(0);
            // The icon's existing LayoutParams object is edited in place: 80px on both sides here,
            // 70px for the account row.
            layoutParams = MenuItemViewHolder.getIcon(menuItemViewHolder).getLayoutParams();
            layoutParams.height = this.context.getResources().getDimensionPixelOffset(R.dimen.common_icon_height_80px);
            layoutParams.width = this.context.getResources().getDimensionPixelOffset(R.dimen.common_icon_width_80px);
        } else {
            // The account row runs after the selection styling above, so its fixed grey text and
            // unselected background override the selected look. It uses 10dp padding on both sides
            // and 14sp text, shows its divider and hides its arrow.
            dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.common_layout_padding_10dp);
            dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.common_layout_padding_10dp);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setPadding(dimensionPixelSize, 0, dimensionPixelSize2, 0);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setTextColor(Color.rgb(206, 195, 195));
            dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.common_textsize_small_14sp);
            MenuItemViewHolder.getTitle(menuItemViewHolder).setTextSize(0, dimensionPixelSize2);
            MenuItemViewHolder.getItemLayout(menuItemViewHolder).setBackgroundResource(R.drawable.menu_item_selected_selector);
            MenuItemViewHolder.getDivider(menuItemViewHolder).setVisibility(0);
            MenuItemViewHolder.getArrow(menuItemViewHolder).setVisibility(4);
            layoutParams = MenuItemViewHolder.getIcon(menuItemViewHolder).getLayoutParams();
            layoutParams.height = this.context.getResources().getDimensionPixelOffset(R.dimen.common_icon_height_70px);
            layoutParams.width = this.context.getResources().getDimensionPixelOffset(R.dimen.common_icon_width_70px);
        }
        // Only the alarm row shows a count: for example 7 shows "7", 150 shows "99+", and 0 falls
        // through to hide the text.
        if (menuType == MenuType.MENU_ALARM) {
            long l = menuItem.getUnreadCount();
            if (l > 0L) {
                String string = String.valueOf(l);
                if (l > 99L) {
                    string = "99+";
                }
                MenuItemViewHolder.getNoticeText(menuItemViewHolder).setVisibility(0);
                MenuItemViewHolder.getNoticeText(menuItemViewHolder).setText(string);
                // Returning here skips the GONE step below, which every other row reaches, as does
                // an alarm row with no unread messages.
                return;
            }
        }
        MenuItemViewHolder.getNoticeText(menuItemViewHolder).setVisibility(8);
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // The row is inflated against the parent but not attached, since RecyclerView attaches it
        // itself. Its params are then replaced with full width (-1, MATCH_PARENT) and the fixed
        // menu_item_height.
        View view = LayoutInflater.from(this.context).inflate(R.layout.menu_left_bar_item, viewGroup, false);
        int n2 = viewGroup.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, n2));
        return new MenuItemViewHolder(view);
    }

    public void setListener(MenuItemListener menuItemListener) {
        this.listener = menuItemListener;
    }

    /**
     * Marks the row whose type is menuType as selected and clears every other row, so at most one
     * row is selected; a type with no row leaves all rows unselected. The loop holds the list's
     * monitor, and notifyDataSetChanged then rebinds every row with its new colors.
     */
    public void updateSelection(MenuType menuType) {
        List<MenuItem> list = this.items;
        synchronized (list) {
            Iterator<MenuItem> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                MenuItem menuItem = iterator.next();
                if (menuItem.getMenuType() == menuType) {
                    menuItem.setSelected(true);
                    continue;
                }
                menuItem.setSelected(false);
            }
            this.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Holder for one row. It is an inner class so that onClick reads the adapter's current
     * listener rather than a copy taken at creation.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView arrow;
        public View divider;
        public ImageView icon;
        public LinearLayout itemLayout;
        public TextView noticeText;
        public ImageView newBadge;
        public TextView title;
        public MenuType menuType;
        /**
         * Both position and menuType are set in onBindViewHolder; before the first bind they hold
         * 0 and null.
         */
        public int position;

        public MenuItemViewHolder(View view) {
            super(view);
            // findViews must run before bindClickListener, because the click listener is attached
            // to the itemLayout that findViews looks up.
            this.findViews();
            this.bindClickListener();
        }

        public final void bindClickListener() {
            this.itemLayout.setOnClickListener(this);
        }

        public final void findViews() {
            this.itemLayout = (LinearLayout)itemView.findViewById(R.id.list_item);
            this.divider = itemView.findViewById(R.id.divider);
            this.icon = (ImageView)itemView.findViewById(R.id.icon);
            this.noticeText = (TextView)itemView.findViewById(R.id.icon_notice_tv);
            this.title = (TextView)itemView.findViewById(R.id.text);
            this.arrow = (ImageView)itemView.findViewById(R.id.arrow);
            this.newBadge = (ImageView)itemView.findViewById(R.id.show_new_setting);
        }

        @Override
        public void onClick(View view) {
            // The values sent are those stored at the holder's last bind, not looked up again at
            // click time.
            if (MenuAdapter.this.listener != null) {
                MenuAdapter.this.listener.onMenuItemClick(this.menuType, this.position);
            }
        }

        public static ImageView getArrow(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.arrow;
        }
        public static TextView getTitle(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.title;
        }
        public static ImageView getNewBadge(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.newBadge;
        }
        public static ImageView getIcon(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.icon;
        }
        public static LinearLayout getItemLayout(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.itemLayout;
        }
        public static TextView getNoticeText(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.noticeText;
        }
        public static int setPosition(MenuItemViewHolder menuItemViewHolder,int position){
            return menuItemViewHolder.position = position;
        }
        public static MenuType setMenuType(MenuItemViewHolder menuItemViewHolder,MenuType menuType){
            return menuItemViewHolder.menuType = menuType;
        }
        public static View getDivider(MenuItemViewHolder menuItemViewHolder){
            return menuItemViewHolder.divider;
        }
    }
}
