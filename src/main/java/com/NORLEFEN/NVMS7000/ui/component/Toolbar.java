/*
 * A horizontally scrolling row of ImageButtons built from ToolbarItem data; each ItemView takes
 * its whole look from its item through apply. Every state change writes the item first and then
 * calls apply, so the data stays the source of truth and a rebuild by setItems shows the same
 * state. All buttons share one ToolbarClickListener, and registered click listeners sit in a list
 * reachable through getListeners. Scroll changes are reported with the maximum scroll so a
 * container can fade its arrows.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.ui.widget.ToolbarClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of icon buttons, one per item, that scrolls sideways when the items are wider than the
 * screen. Selected, enabled and visible are kept per item, so they survive a rebuild of the row.
 */
public class Toolbar extends HorizontalScrollView {
    /**
     * Phones show at most this many buttons across the screen; the rest are scrolled to.
     */
    public static final int MAX_ITEM_COUNT = 6;

    public enum ActionType {
        SCREEN_MODE, SCALE_MODE, CAPTURE_PIC, RECORD, PTZ, QUALITY, STOP_ALL, VOICE_TALK, ALARM,
        PLAY_PAUSE, SOUND, ENLARGE, DELETE_IMAGE, SHARE_IMAGE, PLAY_SPEED, FISHEYE
    }

    public interface OnItemClickListener {
        void onItemClick(ItemView item);
    }

    public interface OnScrollListener {
        void onScroll(int current, int previous, int max);
    }

    /**
     * One button's data: its action, its icon (drawn as the button background) and its state.
     */
    public static class ToolbarItem {
        public ActionType type;
        public int iconRes;
        public boolean selected;
        /**
         * New items start enabled and visible but not selected.
         */
        public boolean enabled = true;
        public boolean visible = true;

        public ToolbarItem(ActionType type, int iconRes) {
            this.type = type;
            this.iconRes = iconRes;
        }

        public ActionType getType() {
            return type;
        }

        public void setIconResource(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    public static class ItemView extends ImageButton {
        public ToolbarItem itemData;

        public ItemView(Context context, ToolbarItem itemData) {
            super(context);
            this.itemData = itemData;
        }

        public ToolbarItem getItemData() {
            return itemData;
        }

        public final void apply() {
            // The icon becomes the background, so a state-list drawable there follows the selected
            // and enabled flags set next.
            setBackgroundResource(itemData.iconRes);
            setSelected(itemData.selected);
            setEnabled(itemData.enabled);
            // Hidden items are GONE, so they take no width and the following buttons close up.
            setVisibility(itemData.visible ? VISIBLE : GONE);
        }
    }

    /**
     * Click listeners in registration order; none are ever removed in this class.
     */
    public final ArrayList<OnItemClickListener> listeners = new ArrayList<OnItemClickListener>();
    /**
     * Buttons in display order, rebuilt by setItems; the lookups below search this list.
     */
    public final ArrayList<ItemView> itemViews = new ArrayList<ItemView>();
    public LinearLayout itemLayout;
    public OnScrollListener scrollListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemLayout = new LinearLayout(context);
        // The row is the only child, since a HorizontalScrollView holds just one. It wraps its
        // width so it can grow past the screen and be scrolled.
        addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public static ArrayList<OnItemClickListener> getListeners(Toolbar toolbar) {
        return toolbar.listeners;
    }

    /**
     * Builds one button per item of the shown list, each itemWidth wide. Items of the other list
     * (the other orientation's) hand their state to shown items of the same type.
     */
    public void setItems(List<ToolbarItem> items, List<ToolbarItem> others, int itemWidth) {
        for (ToolbarItem item : items) {
            for (ToolbarItem other : others) {
                // Copies state from every other-list item of the same type, skipping the item
                // itself; if several match, the last one wins.
                if (other != item && other.type == item.type) {
                    item.selected = other.selected;
                    item.enabled = other.enabled;
                    item.visible = other.visible;
                }
            }
        }
        // Old buttons are dropped and new ones made, so the item objects, not the views, carry
        // state across calls.
        itemLayout.removeAllViews();
        itemViews.clear();
        // One listener object serves every button of this build.
        ToolbarClickListener clickListener = new ToolbarClickListener(this);
        for (ToolbarItem item : items) {
            ItemView view = new ItemView(getContext(), item);
            view.setOnClickListener(clickListener);
            // Applies the state before adding, so each button is first laid out in its item's
            // state.
            view.apply();
            itemViews.add(view);
            // Each button gets the fixed width and the full bar height; six items at 120 px make a
            // 720 px row.
            itemLayout.addView(view, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        listeners.add(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Returns the first button of that type, or null when none is shown; the setters below then do
     * nothing.
     */
    public ItemView getItemView(ActionType type) {
        for (ItemView view : itemViews) {
            if (view.getItemData().getType() == type) return view;
        }
        return null;
    }

    public void setItemSelected(ActionType type, boolean selected) {
        ItemView view = getItemView(type);
        if (view != null) {
            view.getItemData().selected = selected;
            view.apply();
        }
    }

    public boolean isItemSelected(ActionType type) {
        ItemView view = getItemView(type);
        // A type with no button counts as unselected.
        return view != null && view.getItemData().selected;
    }

    public void setItemEnabled(ActionType type, boolean enabled) {
        ItemView view = getItemView(type);
        if (view != null) {
            view.getItemData().enabled = enabled;
            view.apply();
        }
    }

    public void setItemVisible(ActionType type, boolean visible) {
        ItemView view = getItemView(type);
        if (view != null) {
            view.getItemData().visible = visible;
            view.apply();
        }
    }

    public boolean isVisible(ActionType type) {
        ItemView view = getItemView(type);
        // A type with no button counts as not visible.
        return view != null && view.getItemData().visible;
    }

    /**
     * Shows each item's current icon again, after setIconResource.
     */
    public void refresh() {
        // Reapplies every state, not just the icon.
        for (ItemView view : itemViews) {
            view.apply();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // How far the row can scroll, the row width minus the visible width; for example, 960 -
        // 720 = 240.
        int max = itemLayout.getWidth() - getWidth();
        // No report when the row fits and there is nothing to scroll.
        if (scrollListener != null && max > 0) {
            scrollListener.onScroll(l, oldl, max);
        }
    }
}
