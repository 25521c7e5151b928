/*
 * Lays out and rearranges a paged N by N grid of playback windows and handles drag gestures
 * between them. layoutWindows shows or hides each item by its window serial, sizes the cells from
 * the app monitor's dimensions, and places each container on a screen, row and column. Selection
 * lives in the windows' layout views. onDragWindow previews a swap or, when the selected window is
 * dragged far enough above the group, arms delete, and finishDrag then commits through
 * swapWindows. swapWindows exchanges grid positions, serials and list order, then records the new
 * order in either the playback or the memory channel store.
 */
package app.playback.capture;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.channel.cache.MemoryChannelManager;
import app.channel.cache.PlaybackChannelManager;
import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

import java.util.ArrayList;

public class WindowLayoutHelper {

    /**
     * Grid view that computes cell rectangles for layoutWindows and swapWindows and whose screen
     * position fills groupLocation; it must be set before those run.
     */
    public WindowGroup windowGroup;
    public  int     gridSize; //窗口布局方式的尺寸（N*N布局）

    public ImageView deleteIcon;  //通过拖拽的删除的图标

    public PlayItemContainer dragSource;          //拖拽源
    public PlayItemContainer swapTarget;          //拖拽经过的
    public boolean			  deleteArmed;			  //启动删除预览模式

    /**
     * Screen x and y of windowGroup, refreshed by updateGroupLocation; onDragWindow compares the
     * dragged window's y against index 1.
     */
    public int[] groupLocation = new int[2];

    /**
     * Windows in serial order: swapWindows treats each item's list position as its serial and
     * keeps the two in step.
     */
    public final ArrayList<PlayItem> windows = new ArrayList<>();

    /**
     * 是否子窗口拖拽结束后立即保存至本地
     */
    public boolean persistOrder = true;

    public WindowLayoutHelper(boolean persistOrder) {
        this.persistOrder = persistOrder;
    }

    /**
     * Returns the position of the selected window, or 0 when none is selected, which looks the
     * same as the first window being selected.
     */
    public int getSelectedIndex() {
        int index = 0;
        for (int i = 0; i < this.windows.size(); ++i) {
            if (this.getSelectedWindow() == this.windows.get(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Searches only windows, so a container not held there gives -1 even if it has a serial set.
     */
    public final int getWindowSerialOf(PlayItemContainer container) {
        for (PlayItem item : this.windows) {
            if (item.getContainer() == container) {
                return item.getContainer().getWindowSerial();
            }
        }
        return -1;
    }

    /**
     * Returns the number of screens needed and stores it on monitor; gridSize must be nonzero or
     * the divisions below throw.
     */
    public int layoutWindows(WindowGroup monitor, ArrayList<PlayItem> playItems) {
        ArrayList<PlayItem> rearrangedItems = new ArrayList<>();  //重新排序的Item列表
        for (PlayItem item : playItems) {
            // A serial below 0 hides the window and clears its surface, scale frame and text; a
            // shown window that is idle with no playing channel gets the same clearing but stays
            // visible.
            if (item.getContainer().getWindowSerial() > -1) {
                item.getContainer().setVisibility(View.VISIBLE);
                rearrangedItems.add(item);

                if (!item.getContainer().hasPlayingChannel()) {
                    if (item.getState() == PlayItem.PlayState.IDLE) {
                        item.getContainer().getWindowInfoText().setText("");
                        item.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                        item.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                item.getContainer().setVisibility(View.GONE);
                item.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                item.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);

                item.getContainer().getWindowInfoText().setText("");
            }
        }

        int chanCount = rearrangedItems.size();
        int chanLimit = gridSize * gridSize;
        // Screens round up: 5 windows on a 2x2 grid give 5 / 4 = 1 plus 1 for the remainder, so 2
        // screens, and no windows give 0.
        int screenCount = chanCount / chanLimit;
        int chanPages = chanCount % chanLimit;
        if (chanPages != 0) {
            screenCount += 1;
        }

        boolean isLandscapeMode = CustomApplication.getInstance().getMonitor().isLandscape();
        int gridWidth = CustomApplication.getInstance().getMonitor().getScreenWidth();
        int cellMargin = CustomApplication.getInstance().getMonitor().getBorder();
        int infoHeight = CustomApplication.getInstance().getMonitor().getTitleHeight();
        int cellWidth = gridWidth / gridSize;
        int cellRemaining = gridWidth % gridSize;
        // Width gains one extra unit only when the remainder exceeds 1, while the heights below
        // gain one for any nonzero remainder: a width of 1080 over 4 gives exactly 270, and a
        // height of 997 over 2 gives 498 raised to 499.
        if ((cellRemaining + (gridSize - 1)) > gridSize) {
            cellWidth += 1;
        }
        int cellHeight;
        if (isLandscapeMode) {
            int gridHeight = CustomApplication.getInstance().getMonitor().getContentHeight();
            cellHeight = gridHeight / gridSize;
            cellRemaining = gridHeight % gridSize;
            if ((cellRemaining + (gridSize - 1)) >= gridSize) {
                cellHeight += 1;
            }
        } else {
            int gridHeight;
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                gridHeight = CustomApplication.getInstance().getMonitor().getContentHeight();
            } else {
                // Phone portrait height is the width times 0.923, truncated, so 1080 gives 996.
                gridHeight = (int) (gridWidth * 0.923F);
            }
            cellHeight = gridHeight / gridSize;
            cellRemaining = gridHeight % gridSize;
            if ((cellRemaining + (gridSize - 1)) >= gridSize) {
                cellHeight += 1;
            }
        }

        // The playing area loses the border on both sides and, vertically, the title height plus 4
        // more: with a 270 cell, border 2 and title 40 it is 266 wide and 222 high.
        int chanWidth = cellWidth - cellMargin * 2;
        int chanHeight = cellHeight - cellMargin * 2 - infoHeight - 4;

        monitor.setLiveWindowWidth(cellWidth);
        monitor.setLiveWindowHeight(cellHeight);

        CustomApplication.getInstance().getMonitor().setWidth(cellWidth);
        CustomApplication.getInstance().getMonitor().setHeight(cellHeight);

        for (int i = 0; i < rearrangedItems.size(); ++i) {
            PlayItemContainer container = rearrangedItems.get(i).getContainer();
            int serial = container.getWindowSerial();
            // Serials map to screen, row and column in row-major order: on a 2x2 grid, serial 5 is
            // screen 1, row 0, column 1. Rectangles come from windowGroup, not from the monitor
            // argument.
            int screenIndex = serial / (gridSize * gridSize);
            int rowIndex = (serial % (gridSize * gridSize)) / gridSize;
            int colIndex = (serial % (gridSize * gridSize)) % gridSize;
            container.setScreenIndex(screenIndex);
            container.setRowIndex(rowIndex);
            container.setColumnIndex(colIndex);
            container.setCGRect(windowGroup.computeCellRect(screenIndex, colIndex, rowIndex));
        }


        // Every child of monitor is cast to PlayItemContainer, so it may hold no other view type;
        // only children found in windows with a serial of 0 or more are resized, and their text
        // only in width.
        int nWindowCount = monitor.getChildCount();
        for (int i = 0; i < nWindowCount; i++) {
            PlayItemContainer container = (PlayItemContainer) monitor.getChildAt(i);
            int serial = getWindowSerialOf(container);
            if (serial >= 0) {
                container.getWindowLayout().invalidate();

                FrameLayout windowLayout = container.findViewById(R.id.window_playwindow_frame);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) windowLayout.getLayoutParams();
                llp.width = chanWidth;
                llp.height = chanHeight;
                windowLayout.setLayoutParams(llp);

                ImageView image = container.findViewById(R.id.window_flash_imageview);
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) image.getLayoutParams();
                flp.width = chanWidth;
                flp.height = chanHeight;
                image.setLayoutParams(flp);

                TextView textView = container.findViewById(R.id.window_bottom_textview);
                LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                tlp.width = chanWidth;

                textView.setLayoutParams(tlp);
            }
        }

        monitor.setScreenCount(screenCount);
        monitor.requestLayout();
        return screenCount;
    }

    /**
     * Selects the window at the given position and deselects all others; an index outside the list
     * leaves every window deselected.
     */
    public void setSelectedIndex(int windowIndex) {
        for (int i = 0; i < this.windows.size(); i++) {
            PlayItem item = this.windows.get(i);
            if (windowIndex == i) {
                item.getContainer().getWindowLayout().setViewSelected(true);
            } else {
                item.getContainer().getWindowLayout().setViewSelected(false);
            }
        }
    }

    public void setDeleteIcon(ImageView image) {
        this.deleteIcon = image;
    }

    /**
     * Called as a drag moves: it records source and target, and abandons the drag, clearing both,
     * unless the source is the selected window's container.
     */
    public void onDragWindow(PlayItemContainer source, PlayItemContainer target) {
        this.dragSource = source;
        this.swapTarget = target;

        PlayItem selected = this.getSelectedWindow();
        if (selected == null || selected.getContainer() != this.dragSource) {
            this.dragSource = null;
            this.swapTarget = null;
            return;
        }

        this.deleteArmed = false;

        // Only a window with a playing channel can arm delete, and deleteIcon must have been set
        // for this branch.
        if (this.dragSource.hasPlayingChannel()) {
            int[] location = new int[2];
            this.dragSource.getWindowLayout().getLocationOnScreen(location);

            // Delete arms when the dragged window's top is more than a sixth of the monitor height
            // above the group's top: with the group at y 400 and a height of 600 the limit is 300,
            // so y 250 arms it.
            int deleteDistance = CustomApplication.getInstance().getMonitor().getHeight() / 6;

            if (location[1] < groupLocation[1] - deleteDistance) {
                Resources res = CustomApplication.getInstance().getApplicationContext().getResources();
                int color = res.getColor(R.color.delete_bg_color);
                Drawable drawable = res.getDrawable(R.mipmap.delete);
                this.deleteIcon.setBackgroundColor(color);
                this.deleteIcon.setImageDrawable(drawable);
                this.deleteArmed = true;
            } else {
                Resources res = CustomApplication.getInstance().getApplicationContext().getResources();
                int color = res.getColor(R.color.delete_dis_bg_color);
                Drawable drawable = res.getDrawable(R.mipmap.delete_dis);
                this.deleteIcon.setBackgroundColor(color);
                this.deleteIcon.setImageDrawable(drawable);
            }
        }

        //删除按钮保护模式下，不显示换位预览
        for (int i = 0; i < this.windows.size(); ++i) {
            // Without delete armed, only the target is marked as the swap spot; when armed, every
            // mark is cleared and the target dropped, so finishDrag will not swap. A target not
            // found in windows gets no mark.
            if (! this.deleteArmed) {
                if (this.swapTarget == this.windows.get(i).getContainer()) {
                    this.swapTarget.getWindowLayout().setViewReplaced(true);
                } else {
                    this.windows.get(i).getContainer().getWindowLayout().setViewReplaced(false);
                }
            } else {
                this.windows.get(i).getContainer().getWindowLayout().setViewReplaced(false);
                this.swapTarget = null;
            }
        }
    }

    /**
     * Commits only when both ends are still set, then clears every swap preview; isDelete chooses
     * how swapWindows stores the new order, and dragSource and swapTarget are left as they are.
     */
    public void finishDrag(boolean isDelete) {
        if ((this.dragSource != null) && (this.swapTarget != null)) {
            swapWindows(isDelete);
        }
        for (int i = 0; i < this.windows.size(); i++) {
            this.windows.get(i).getContainer().getWindowLayout().setViewReplaced(false);
        }
    }

    /**
     * Returns the first window whose layout is marked selected, or null.
     */
    public PlayItem getSelectedWindow() {
        PlayItem item = null;
        for (PlayItem pi : this.windows) {
            if (pi.getContainer().getWindowLayout().isViewSelected()) {
                item = pi;
                break;
            }
        }
        return item;
    }

    /**
     * Requires dragSource and swapTarget to be non-null; screen, column and row indices are
     * exchanged and each rectangle is recomputed from its new cell.
     */
    public void swapWindows(boolean isDelete) {
        int oldSurfaceIndex = this.dragSource.getScreenIndex();
        int oldColIndex = this.dragSource.getColumnIndex();
        int oldRowIndex = this.dragSource.getRowIndex();

        this.dragSource.setScreenIndex(this.swapTarget.getScreenIndex());
        this.dragSource.setColumnIndex(this.swapTarget.getColumnIndex());
        this.dragSource.setRowIndex(this.swapTarget.getRowIndex());
        this.dragSource.setCGRect(this.windowGroup.computeCellRect(this.dragSource.getScreenIndex(),
                this.dragSource.getColumnIndex(), this.dragSource.getRowIndex()));

        this.swapTarget.setScreenIndex(oldSurfaceIndex);
        this.swapTarget.setColumnIndex(oldColIndex);
        this.swapTarget.setRowIndex(oldRowIndex);
        this.swapTarget.setCGRect(this.windowGroup.computeCellRect(this.swapTarget.getScreenIndex(),
                this.swapTarget.getColumnIndex(), this.swapTarget.getRowIndex()));

        int oldSerial = 0;
        int newSerial = 0;
        // Finds both list positions; a container not in windows leaves its index at 0.
        for (int i = 0; i < this.windows.size(); i++) {
            PlayItem item = this.windows.get(i);
            if (item.getContainer() == this.dragSource) {
                oldSerial = i;
            }
            if (item.getContainer() == this.swapTarget) {
                newSerial = i;
            }
        }

        PlayItem itemA = this.windows.get(oldSerial);
        itemA.getContainer().setWindowSerial(newSerial);
        PlayItem itemB = this.windows.get(newSerial);
        itemB.getContainer().setWindowSerial(oldSerial);

        // Removing both and reinserting in ascending order swaps them: with [A,B,C,D], source B at
        // 1 and target D at 3, removal leaves [A,C], then D goes in at 1 and B at 3, giving
        // [A,D,C,B]. When source and target are the same item, it is removed once and put back
        // once.
        this.windows.remove(itemA);
        this.windows.remove(itemB);
        if (oldSerial < newSerial) {
            this.windows.add(oldSerial, itemB);
            this.windows.add(newSerial, itemA);
        } else {
            this.windows.add(newSerial,itemA);
            if (oldSerial != newSerial) {
                this.windows.add(oldSerial,itemB);
            }
        }

        // Without persisted order, or for a delete, the playback channel store swaps the two
        // serials; otherwise each memory channel copy holding either serial takes the other one
        // and is passed to checkChannel.
        if (! persistOrder || isDelete) {
            PlaybackChannelManager.getInstance().swapWindows(oldSerial, newSerial);
        } else {
            for (MemoryChannel channel : MemoryChannelManager.getInstance().copyChannels()) {
                if (channel.getWindowSerial() == oldSerial) {
                    channel.setWindowSerial(newSerial);
                } else if (channel.getWindowSerial() == newSerial) {
                    channel.setWindowSerial(oldSerial);
                } else {
                    continue;
                }
                MemoryChannelManager.getInstance().checkChannel(channel);
            }
        }

        this.windowGroup.requestLayout();
    }

    public WindowGroup getWindowGroup() {
        return windowGroup;
    }

    public ArrayList<PlayItem> getWindows() {
        return windows;
    }

    public int getGridSize() {
        return gridSize;
    }

    /**
     * True as soon as one window is in the PLAYING state.
     */
    public boolean isAnyPlaying() {
        for (PlayItem item : windows) {
            if (item.getState() == PlayItem.PlayState.PLAYING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes groupLocation, which onDragWindow reads for its delete threshold.
     */
    public void updateGroupLocation() {
        this.windowGroup.getLocationOnScreen(this.groupLocation);
    }
}
