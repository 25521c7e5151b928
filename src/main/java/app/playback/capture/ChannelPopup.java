/*
 * Builds and drives a slide-in right-hand menu for picking channels to play, with two tabs: one
 * lists local and cloud devices with their channels, the other lists channel groups from
 * GroupManager. The play mode decides which state is read and written: mode 1 uses the selected
 * entries of ChannelSelectionState, while any other mode uses the pending entries, shows the
 * start/end time picker and drops channels of type 3 when the mode is 2. Refreshing rebuilds both
 * lists; each channel's check mark comes either from stored state or, when the refresh flag is
 * true, from a snapshot of the adapters' current selection. LoadChannelsTask runs device checks
 * off the main thread, then commits the selection, snapshots it and refreshes with the flag set,
 * so user choices survive the reload.
 */
package app.playback.capture;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.tab.TabImageViewGroup;
import com.NORLEFEN.NVMS7000.ui.control.main.FixGridLayoutManager;
import com.NORLEFEN.NVMS7000.ui.control.main.FixLinearLayoutManager;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import app.account.impl.AccountBusiness;
import app.business.media.ChannelPictureDownloader;
import app.channel.adapter.ChannelListAdapter2;
import app.channel.adapter.RightBarMenuAdapter;
import app.channel.cache.MemoryChannelManager;
import app.device.DeviceManager;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.business.DeviceCheckTask;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.CloudChannel;
import app.device.model.channel.GroupChannel;
import app.device.model.RecordEntry;
import app.group.GroupManager;
import app.playback.source.PlaybackSource;
import app.playback.source.SelectionState;
import app.playback.util.PlaybackTimeUtil;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.ui.playback.channels.MemoryChannelMatcher;
import app.ui.widget.CommonDialog;
import app.ui.widget.SlideMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Holds every view, adapter and list for the menu as public fields, so listener classes
 * constructed with this instance read and change them directly.
 */
public class ChannelPopup {
    public SwipeToLoadLayout swipeLayout;
    public RecyclerView recyclerView;
    public RightBarMenuAdapter channelAdapter;
    public ChannelListAdapter2 deviceAdapter;
    public TabImageViewGroup tabGroup;
    public View startButton;
    public AlwaysMarqueeTextView startPlayText;
    public ImageView switchLayoutButton;
    public ImageView favoriteAddImage;
    public SlideMenu popupWindow;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    /**
     * Passed to the channel adapter as its max select count in updateViewMode: 32 in play mode 1
     * and 4 in other modes.
     */
    public int listSpacing = 32;
    /**
     * Passed to the group adapter as its max selectable count, with the same 32 or 4 as
     * listSpacing.
     */
    public int gridSpacing = 32;

    public RelativeLayout selectTimeLayout;
    public LinearLayout startTimeLayout;
    public TextView startTimeValue;
    public LinearLayout endTimeLayout;
    public TextView endTimeValue;
    public LinearLayout dateTimePickerLayout;
    public ViewGroup parent;
    public View contentView;

    /**
     * 0 shows channelAdapter and 1 shows deviceAdapter; refreshes only notify the adapter of the
     * active tab.
     */
    public int tabIndex = 0;
    /**
     * 0x11 selects the linear list manager and 0x12 the three-column grid manager.
     */
    public int layoutMode = 0x11;
    /**
     * 1 reads and writes the selected entries of ChannelSelectionState; other values use the
     * pending entries.
     */
    public int playMode = 1;
    public Calendar startCalendar;
    public Calendar endCalendar;

    public boolean timeSelectionVisible = false;

    /**
     * Formats only to the minute, which matches the calendars having their seconds cleared in
     * initTimeViews.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Tab 0 rows: local devices first, then cloud devices, each carrying its channel list.
     */
    public List<DeviceInfo> channelItems = new ArrayList<>();
    /**
     * Tab 1 rows; groups with no usable channels are left out by buildDeviceItem.
     */
    public List<ChannelGroup> deviceItems = new ArrayList<>();

    /**
     * Snapshot read by loadLocalItems and loadChannelItems when they are called with the flag
     * true.
     */
    public List<ChannelInfo> selectedChannelItems = new ArrayList<>();
    /**
     * Snapshot read by buildDeviceItem when it is called with the flag true.
     */
    public List<ChannelInfo> selectedDeviceItems = new ArrayList<>();

    /**
     * Registered with ChannelPictureDownloader in onResume and removed in onPause.
     */
    public ChannelPictureDownloader.DownloadListener stateListener = new ChannelUpdateListener(this);

    public CommonDialog favoriteDialog;

    public DateTimePickerControl datePicker;

    public ResultCallback<ChannelInfo> startTimeCallback;
    public ResultCallback<ChannelInfo> endTimeCallback;

    /**
     * The call order matters: initTimeViews needs the inflated views and creates popupWindow,
     * initAdapters reads popupWindow's menu width, and bindListeners needs datePicker and both
     * layout managers.
     */
    public ChannelPopup(ViewGroup parent) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.parent = parent;
        inflateViews();
        initTimeViews();
        initAdapters();
        bindListeners();
    }

    public final void inflateViews() {
        // Inflates without a parent; popupWindow.attachMenu in initTimeViews is what places
        // contentView under parent.
        contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_right_bar, null);

        startButton = contentView.findViewById(R.id.menu_right_start);
        startPlayText = (AlwaysMarqueeTextView) contentView.findViewById(R.id.start_play_text);
        tabGroup = (TabImageViewGroup) contentView.findViewById(R.id.menu_right_tab_btn_group);
        switchLayoutButton = (ImageView) contentView.findViewById(R.id.menu_right_switch_layout_btn);

        swipeLayout = (SwipeToLoadLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.swipe_target);
        // The list size does not depend on item content, so RecyclerView can skip relayout of
        // itself when items change.
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        selectTimeLayout = (RelativeLayout) contentView.findViewById(R.id.playback_select_time_layout);
        startTimeLayout = (LinearLayout) contentView.findViewById(R.id.time_start_layout);
        startTimeValue = (TextView) contentView.findViewById(R.id.time_start_value);
        endTimeLayout = (LinearLayout) contentView.findViewById(R.id.time_end_layout);
        endTimeValue = (TextView) contentView.findViewById(R.id.time_end_value);
        ((TextView) contentView.findViewById(R.id.time_start_key)).setText(String.format("%s%s", parent.getContext().getString(R.string.kStartTime), ":"));
        ((TextView) contentView.findViewById(R.id.time_end_key)).setText(String.format("%s%s", parent.getContext().getString(R.string.kEndTime), ":"));
        dateTimePickerLayout = (LinearLayout) contentView.findViewById(R.id.date_time_picker_layout);

        favoriteAddImage = (ImageView) contentView.findViewById(R.id.favorite_add_imageview);

        linearLayoutManager = new FixLinearLayoutManager(parent.getContext());
        // Three columns, matching the span count of 3 given to both adapters.
        gridLayoutManager = new FixGridLayoutManager(parent.getContext(), 3);
    }

    public final void initAdapters() {
        ChannelDataObserver observer = new ChannelDataObserver(this);
        ChannelSelectionCallback2 selectCallback = new ChannelSelectionCallback2(this);

        channelAdapter = new RightBarMenuAdapter(contentView.getContext());
        // Reads popupWindow's menu width, so popupWindow must already exist; the constructor runs
        // initTimeViews first to ensure this.
        channelAdapter.setSelectedPosition(popupWindow.getMenuWidth());
        channelAdapter.setSpanCount(3);
        channelAdapter.setListener(selectCallback);
        // The same observer instance watches both adapters.
        channelAdapter.registerAdapterDataObserver(observer);
        // Only the channel adapter is attached at start, matching tabIndex 0; updateAdapter swaps
        // in deviceAdapter for tab 1.
        recyclerView.setAdapter(channelAdapter);

        deviceAdapter = new ChannelListAdapter2(contentView.getContext());
        deviceAdapter.setSelectedPosition(popupWindow.getMenuWidth());
        deviceAdapter.setSpanCount(3);
        deviceAdapter.registerAdapterDataObserver(observer);
        deviceAdapter.setListener(selectCallback);
    }

    public final void initTimeViews() {
        // Limits the tab group to the two tabs, channels and groups.
        tabGroup.setMaxCount(2);

        // default playback range: the last three days
        Date now = new Date(System.currentTimeMillis());
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in int arithmetic before being
        // subtracted from the long timestamp.
        startCalendar.setTimeInMillis(now.getTime() - 72 * 60 * 60 * 1000);
        // Only seconds are cleared; milliseconds from the current time remain in both calendars.
        startCalendar.set(Calendar.SECOND, 0);
        endCalendar.setTime(now);
        endCalendar.set(Calendar.SECOND, 0);

        // Publishes the default range to PlaybackTimeUtil before the user opens the picker.
        PlaybackTimeUtil.setTimeRange(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        startTimeValue.setText(dateFormat.format(startCalendar.getTime()));
        endTimeValue.setText(dateFormat.format(endCalendar.getTime()));

        popupWindow = SlideMenu.create(parent.getContext(), SlideMenu.Side.RIGHT);
        popupWindow.attachMenu(parent, contentView);
        // The menu takes 42 percent of the width.
        popupWindow.setMenuWidthPer(42);

        // layoutMode is still 0x11 here, so the button starts unselected, meaning list layout.
        switchLayoutButton.setSelected(layoutMode != 0x11);

        datePicker = new DateTimePickerControl(contentView);
    }

    public final void bindListeners() {
        startTimeLayout.setOnClickListener(new PanelActionClickListener(this));
        endTimeLayout.setOnClickListener(new PanelActionClickListenerAlt(this));
        dateTimePickerLayout.setOnClickListener(new ControlBarClickListener(this));
        swipeLayout.setOnRefreshListener(new LoadRecordsCallback(this));
        tabGroup.setOnItemClickListener(new TabSelectListener2(this));
        gridLayoutManager.setSpanSizeLookup(new WindowSpanLookup(this));
        switchLayoutButton.setOnClickListener(new ToggleTabListener(this));
        startButton.setOnClickListener(new AddSelectedListener(this));
        favoriteAddImage.setOnClickListener(new FavoriteClickListener(this));
        datePicker.setCallback(new ScheduleTimeCallback(this));
    }

    /**
     * The flag picks where check marks come from: false uses stored state, true uses the
     * selectedChannelItems and selectedDeviceItems snapshots, which must be taken first via
     * snapshotSelection.
     */
    public void refreshAll(boolean z) {
        refreshItems(z);
        reloadDevices(z);
    }

    /**
     * Rebuilds tab 0 from scratch; the adapter always gets the new list, but it is notified only
     * while tab 0 is shown, since attaching an adapter with setAdapter rebinds it anyway.
     */
    public final void refreshItems(boolean z) {
        channelItems.clear();
        channelItems.addAll(loadLocalItems(z));
        channelItems.addAll(loadChannelItems(z));
        channelAdapter.setItems(channelItems);
        if (tabIndex == 0) {
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds tab 1 from every group in GroupManager, keeping only groups for which
     * buildDeviceItem returns a row.
     */
    public final void reloadDevices(boolean z) {
        deviceItems.clear();
        List<app.device.model.ChannelGroup> groupEntries = GroupManager.getInstance().getGroups();
        Iterator iterator = groupEntries.iterator();
        while (iterator.hasNext()) {
            ChannelGroup device = buildDeviceItem((app.device.model.ChannelGroup) iterator.next(), z);
            if (device != null) {
                deviceItems.add(device);
            }
        }
        deviceAdapter.setItems(deviceItems);
        if (tabIndex == 1) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the current check marks of both adapters, so a refresh with the flag true can restore
     * them after the row lists are cleared.
     */
    public final void snapshotSelection() {
        selectedChannelItems.clear();
        selectedChannelItems.addAll(this.channelAdapter.collectSelectedItems());
        selectedDeviceItems.clear();
        selectedDeviceItems.addAll(this.deviceAdapter.collectSelectedItems());
    }

    /**
     * Builds cloud device rows; returns an empty list when the account is not logged in.
     */
    public final List<DeviceInfo> loadChannelItems(boolean z) {
        DeviceInfo pendingChannel;
        if (playMode == 1) {
            pendingChannel = ChannelSelectionState.getInstance().getSelectedChannel();
        } else {
            pendingChannel = ChannelSelectionState.getInstance().getPendingChannel();
        }
        List<DeviceInfo> list = new ArrayList<>();
        if (AccountBusiness.getInstance().isLoggedIn()) {
            Iterator iterator = DeviceManager.getInstance().getDevices().iterator();
            while (iterator.hasNext()) {
                Device device = (Device) iterator.next();
                // Devices with no items are skipped, but a device whose items are all filtered out
                // below is still added with an empty channel list and state NO.
                if (device.getItemCount() <= 0) {
                    continue;
                }
                ArrayList<ChannelInfo> list2 = new ArrayList<>();
                Iterator iterator2 = device.getItems().iterator();
                int i = 0;
                while (iterator2.hasNext()) {
                    AlarmChannel channelDetail = (CloudChannel) iterator2.next();
                    // Outside mode 1 with play mode 2, channels of type 3 are dropped and are not
                    // counted.
                    if (playMode == 2 && channelDetail.getChannelType() == 3) {
                        continue;
                    }
                    ChannelInfo channelInfo = new ChannelInfo(device.getName(),
                            device.getStatus(), device.getAddress(), device.getTimestamp(),
                            channelDetail.getChannelType(), channelDetail.getChannelNo(), channelDetail.getChannelName(), device.isOnline());
                    // The URI is built even when the picture path is empty or null.
                    channelInfo.setImageUri(Uri.parse("file://" + channelDetail.getPicturePath()));
                    boolean z2;
                    if (playMode == 1) {
                        if (!z) {
                            z2 = MemoryChannelMatcher.matchesMemoryChannel(channelInfo, MemoryChannelManager.getInstance().copyChannels());
                        } else {
                            z2 = MemoryChannelMatcher.containsMatchingChannel(channelInfo, selectedChannelItems);
                        }
                    } else {
                        if (!z) {
                            z2 = MemoryChannelMatcher.matchesPlaybackChannel(channelInfo);
                        } else {
                            z2 = MemoryChannelMatcher.containsMatchingChannel(channelInfo, selectedChannelItems);
                        }
                    }
                    channelInfo.setCheckAll(z2);
                    // Counts checked channels; for example, 2 checked out of 4 kept channels gives
                    // SOME, 4 of 4 gives ALL and 0 gives NO.
                    int count = z2 ? i + 1 : i;
                    list2.add(channelInfo);
                    i = count;
                }
                DeviceInfo deviceInfo = new DeviceInfo(device.getName(),
                        device.getAddress(), device.getTimestamp(),
                        PlaybackSource.DEVICE_CLOUD, list2, device.isOnline());
                // The device row is marked checked when the stored channel entry is of a cloud
                // type and its device number equals this device's timestamp.
                if (pendingChannel != null && (pendingChannel.getDeviceType() == PlaybackSource.DEVICE_CLOUD ||
                        pendingChannel.getDeviceType() == PlaybackSource.DEVICE_CLOUD_SINGLE_CHANNEL) &&
                        pendingChannel.getDeviceNumber() == device.getTimestamp()) {
                    deviceInfo.setChecked(true);
                }
                // i == 0 is tested first, so an empty channel list yields NO, not ALL.
                deviceInfo.setCheckState(i == 0 ? SelectionState.NO : i == list2.size() ? SelectionState.ALL : SelectionState.SOME);
                list.add(deviceInfo);
            }

        }
        return list;
    }

    /**
     * Builds local device rows from app.device.manager.DeviceManager, which is a different class
     * from the DeviceManager used for cloud devices; this runs whether or not the user is logged
     * in.
     */
    public final List<DeviceInfo> loadLocalItems(boolean z) {
        DeviceInfo pendingChannel;
        if (playMode == 1) {
            pendingChannel = ChannelSelectionState.getInstance().getSelectedChannel();
        } else {
            pendingChannel = ChannelSelectionState.getInstance().getPendingChannel();
        }
        List<DeviceInfo> list = new ArrayList<>();
        for (DeviceDetail deviceEntry : app.device.manager.DeviceManager.getInstance().getDevices()) {
            // Devices with no enabled channels are skipped entirely.
            if (deviceEntry.getEnabledChannelCount() <= 0) {
                continue;
            }
            ArrayList<ChannelInfo> list2 = new ArrayList<>();
            int i = 0;
            for (app.device.model.channel.ChannelInfo channelImpl : deviceEntry.getEnabledChannels()) {
                // playback mode skips channels of type 3
                if (playMode != 2 || channelImpl.getChannelType() != 3) {
                    ChannelInfo channelInfo = new ChannelInfo(deviceEntry.getName(),
                            deviceEntry.getStatus(), deviceEntry.getAddress(), deviceEntry.getTimestamp(),
                            channelImpl.getChannelType(), channelImpl.getChannelNo(), channelImpl.getChannelName(), deviceEntry.isOnline());
                    channelInfo.setImageUri(Uri.parse("file://" + channelImpl.getPicturePath()));
                    boolean z2;
                    if (playMode == 1) {
                        if (!z) {
                            z2 = MemoryChannelMatcher.matchesMemoryChannel(channelInfo, MemoryChannelManager.getInstance().copyChannels());
                        } else {
                            z2 = MemoryChannelMatcher.containsMatchingChannel(channelInfo, selectedChannelItems);
                        }
                        channelInfo.setCheckAll(z2);
                        if (z2) {
                            i++;
                        }
                    } else {
                        if (!z) {
                            z2 = MemoryChannelMatcher.matchesPlaybackChannel(channelInfo);
                        } else {
                            z2 = MemoryChannelMatcher.containsMatchingChannel(channelInfo, selectedChannelItems);
                        }
                        channelInfo.setCheckAll(z2);
                        if (z2) {
                            i++;
                        }
                    }
                    list2.add(channelInfo);
                }
            }

            DeviceInfo deviceInfo = new DeviceInfo(deviceEntry.getName(),
                    deviceEntry.getAddress(), deviceEntry.getTimestamp(),
                    PlaybackSource.DEVICE_LOCAL, list2, deviceEntry.isOnline());
            // Marked checked only for local device types whose device number equals this device's
            // timestamp.
            if (pendingChannel != null && (pendingChannel.getDeviceType() == PlaybackSource.DEVICE_LOCAL ||
                    pendingChannel.getDeviceType() == PlaybackSource.DEVICE_LOCAL_SINGLE_CHANNEL) &&
                    pendingChannel.getDeviceNumber() == deviceEntry.getTimestamp()) {
                deviceInfo.setChecked(true);
            }
            // Same NO, ALL or SOME rule as for cloud devices, with NO winning for an empty list.
            deviceInfo.setCheckState(i == 0 ? SelectionState.NO : i == list2.size() ? SelectionState.ALL : SelectionState.SOME);
            list.add(deviceInfo);
        }
        return list;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isOpened();
    }

    /**
     * The dialog and its EditText are created on the first call only; later calls show the same
     * dialog, so the listeners keep the original nameEdit.
     */
    public final void showFavoriteDialog() {
        if (favoriteDialog == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_favorite_inputedit, null);
            EditText nameEdit = (EditText) view.findViewById(R.id.channel_favorite_nameedit);
            CommonDialog.Builder favoriteDialogBuilder = new CommonDialog.Builder(parent.getContext());
            favoriteDialogBuilder.setTitle(R.string.kFavoriteName);
            favoriteDialogBuilder.setCustomContent(view);
            favoriteDialogBuilder.setPositiveButton(R.string.kConfirm,
                    new FavoriteSaveListener2(this, nameEdit));
            favoriteDialogBuilder.setNegativeButton(R.string.kCancel,
                    new ClearTextClickListener(this, nameEdit));
            favoriteDialog = favoriteDialogBuilder.create();
        }
        favoriteDialog.show();
    }

    /**
     * Pull-to-refresh works only on tab 0; leaving it stops a running refresh first. The favorite
     * button is toggled only in mode 1, because updateViewMode keeps it hidden in other modes.
     */
    public final void setTabIndex(int index) {
        tabIndex = index;
        if (tabIndex == 0) {
            swipeLayout.setRefreshEnabled(true);
            if (playMode == 1) {
                favoriteAddImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            swipeLayout.setRefreshEnabled(false);
            if (playMode == 1) {
                favoriteAddImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A tap on the field that is already selected hides the picker. A tap on the other field keeps
     * the picker shown and switches it between start and end. Any other view is ignored.
     */
    public final void toggleTimePicker(View view) {
        if (view == startTimeLayout) {
            if (!startTimeLayout.isSelected()) {
                datePicker.setStartMode(true);
                datePicker.setVisibility(View.VISIBLE);
                startTimeLayout.setSelected(true);
                endTimeLayout.setSelected(false);
            } else {
                datePicker.setVisibility(View.GONE);
                startTimeLayout.setSelected(false);
            }
        } else if (view == endTimeLayout) {
            if (!endTimeLayout.isSelected()) {
                datePicker.setStartMode(false);
                datePicker.setVisibility(View.VISIBLE);
                startTimeLayout.setSelected(false);
                endTimeLayout.setSelected(true);
            } else {
                datePicker.setVisibility(View.GONE);
                endTimeLayout.setSelected(false);
            }
        }
    }

    /**
     * Any value other than 0x12 gives list layout and sends 0x11 to both adapters, while
     * layoutMode keeps the raw value passed in; for example, 5 is stored but the list is shown.
     */
    public final void setLayoutMode(int i) {
        layoutMode = i;
        if (layoutMode != 0x12) {
            switchLayoutButton.setSelected(false);
            channelAdapter.setLayoutMode(0x11);
            deviceAdapter.setLayoutMode(0x11);
            recyclerView.setLayoutManager(linearLayoutManager);
            return;
        }
        switchLayoutButton.setSelected(true);
        channelAdapter.setLayoutMode(0x12);
        deviceAdapter.setLayoutMode(0x12);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Play mode 2 shows the time range, hides the favorite button and passes 4 to both adapters;
     * every other mode hides the time range and passes 32.
     */
    public final void updateViewMode() {
        if (playMode == 2) {
            listSpacing = 4;
            gridSpacing = 4;
            timeSelectionVisible = true;
            selectTimeLayout.setVisibility(View.VISIBLE);
            favoriteAddImage.setVisibility(View.INVISIBLE);
        } else {
            listSpacing = 32;
            gridSpacing = 32;
            timeSelectionVisible = false;
            selectTimeLayout.setVisibility(View.GONE);
            favoriteAddImage.setVisibility(View.VISIBLE);
        }
        channelAdapter.setMaxSelectCount(listSpacing);
        channelAdapter.setHideRestricted(timeSelectionVisible);
        deviceAdapter.setMaxSelectable(gridSpacing);
        deviceAdapter.setHideUnavailable(timeSelectionVisible);
    }

    /**
     * Tab 1 counts from deviceAdapter and every other index counts from channelAdapter; a null
     * adapter or a null result leaves the count at 0.
     */
    public final void refreshItemCount() {
        int channelCount = 0;
        if (tabIndex != 1) {
            if (channelAdapter != null) {
                List<ChannelInfo> selectedItems = channelAdapter.collectSelectedItems();
                if (selectedItems != null) {
                    channelCount = selectedItems.size();
                }
            }
        } else if (deviceAdapter != null) {
            List<ChannelInfo> selectedItems2 = deviceAdapter.collectSelectedItems();
            if (selectedItems2 != null) {
                channelCount = selectedItems2.size();
            }
        }
        updateStartButtonText(channelCount);
    }

    /**
     * Deletes the group from GroupManager by its number, then drops the row through the list's
     * remove and redraws tab 1.
     */
    public final void removeDevice(ChannelGroup group) {
        GroupManager.getInstance().removeGroup(group.getGroupNumber());
        deviceItems.remove(group);
        deviceAdapter.setItems(deviceItems);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the mode's visibility and limits, resets the count label to 0, then restores the
     * layout stored for this mode, selected for mode 1 and pending otherwise.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;

        updateViewMode();
        updateStartButtonText(0);
        setLayoutMode(this.playMode == 1 ?
                ChannelSelectionState.getInstance().getMode() : ChannelSelectionState.getInstance().getPendingMode());
    }

    /**
     * Returns the dialog without showing it; the confirm listener receives the group to delete.
     */
    public final CommonDialog buildDeleteDialog(final ChannelGroup group) {
        CommonDialog.Builder deleteDialogBuilder = new CommonDialog.Builder(parent.getContext());
        deleteDialogBuilder.setTitle(R.string.kPrompt);
        deleteDialogBuilder.setMessage(parent.getContext().getResources().getString(R.string.kConformDelete) + "?");
        deleteDialogBuilder.setPositiveButton(R.string.kConfirm,
                new ConfirmClickListener(this, group));
        deleteDialogBuilder.setNegativeButton(R.string.kCancel, new NoOpClickListener(this));
        CommonDialog dialog = deleteDialogBuilder.create();
        return dialog;
    }

    /**
     * Returns null when the group has no entries, or when every entry is a type-3 channel dropped
     * in play mode 2, so callers must skip null.
     */
    public final ChannelGroup buildDeviceItem(app.device.model.ChannelGroup groupEntry, boolean z) {
        List<GroupChannel> entries = GroupManager.getInstance().listEntries(groupEntry);
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        ArrayList<ChannelInfo> list = new ArrayList<>();
        int i = 0;
        for (GroupChannel groupChannel : entries) {
            if (playMode == 2 && groupChannel.getChannelType() == 3) {
                continue;
            }
            ChannelInfo channelInfo = new ChannelInfo(
                    groupChannel.getDeviceName(), groupChannel.getDeviceStatus(),
                    groupChannel.getDeviceAddress(), groupChannel.getDeviceTimestamp(), groupChannel.getChannelType(), groupChannel.getChannelNo(),
                    groupChannel.getChannelName(), groupChannel.isDeviceOnline());
            // An image URI is set only when a picture path exists, unlike the device rows.
            if (!TextUtils.isEmpty(groupChannel.getPicturePath())) {
                channelInfo.setImageUri(Uri.parse("file://" + groupChannel.getPicturePath()));
            }
            boolean z2;
            // Same mapping as the device lists, but against the selectedDeviceItems snapshot
            // rather than selectedChannelItems.
            if (playMode != 1) {
                if (!z) {
                    z2 = MemoryChannelMatcher.matchesPlaybackChannel(channelInfo);
                } else {
                    z2 = MemoryChannelMatcher.containsMatchingChannel(channelInfo, selectedDeviceItems);
                }
            } else if (!z) {
                z2 = MemoryChannelMatcher.matchesMemoryChannel(channelInfo, MemoryChannelManager.getInstance().copyChannels());
            } else {
                z2 = MemoryChannelMatcher.containsMatchingChannel(channelInfo, selectedDeviceItems);
            }
            channelInfo.setCheckAll(z2);
            if (z2) {
                i++;
            }
            list.add(channelInfo);
        }
        if (list.isEmpty()) {
            return null;
        }
        ChannelGroup selectedFavoriteInfo;
        if (playMode == 1) {
            selectedFavoriteInfo = ChannelSelectionState.getInstance().getSelectedFavorite();
        } else {
            selectedFavoriteInfo = ChannelSelectionState.getInstance().getPendingFavorite();
        }
        ChannelGroup channelGroup = new ChannelGroup(groupEntry.getId(), groupEntry.getName());
        // The group row is checked when its number equals that of the stored group for the current
        // mode.
        if (selectedFavoriteInfo != null &&
                selectedFavoriteInfo.getGroupNumber() == channelGroup.getGroupNumber()) {
            channelGroup.setChecked(true);
        }
        channelGroup.setChannels(list);
        channelGroup.setCheckState(i == 0 ? SelectionState.NO : i == list.size() ?
                SelectionState.ALL : SelectionState.SOME);
        return channelGroup;
    }

    /**
     * Appends the count in parentheses; for example, 3 yields the start label followed by "(3)".
     * Mode 1 uses the live view label and every other mode the playback label.
     */
    public final void updateStartButtonText(int i) {
        if (playMode == 1) {
            startPlayText.setText(String.format("%s(%d)", parent.getContext().getText(R.string.kStartLiveView), i));
            return;
        }
        startPlayText.setText(String.format("%s(%d)", parent.getContext().getText(R.string.kStartPlayback), i));
    }

    /**
     * One listener object gets both the show and dismiss callbacks and forwards them to the given
     * listener.
     */
    public void setOnMenuStateListener(final MenuStateListener menuStateListener) {
        ChannelFocusListener menuWindowStateListener = new ChannelFocusListener(this, menuStateListener);
        this.popupWindow.setOnShowCallbackListener(menuWindowStateListener);
        this.popupWindow.setOnDismissCallbackListener(menuWindowStateListener);
    }

    /**
     * Must stay paired with onResume so the picture listener is added and removed once per cycle.
     */
    public void onPause() {
        if (popupWindow != null) {
            popupWindow.close();
        }
        ChannelPictureDownloader.getInstance().removeListener(stateListener);
    }

    public void onResume() {
        if (popupWindow != null) {
            popupWindow.open();
        }
        ChannelPictureDownloader.getInstance().addListener(stateListener);
    }


    /**
     * The callbacks are only stored here; other classes invoke them.
     */
    public void setStartTimeCallback(ResultCallback<ChannelInfo> t) {
        this.startTimeCallback = t;
    }

    public void setEndTimeCallback(ResultCallback<ChannelInfo> t) {
        this.endTimeCallback = t;
    }

    public interface ResultCallback<T> {
        public void onResult(List<T> list);
    }

    public interface MenuStateListener {
        public void onShow(boolean b);

        public void onDismiss(boolean b);
    }

    /**
     * Saves each adapter's expanded row into ChannelSelectionState, in the selected slots for mode
     * 1 and the pending slots otherwise.
     */
    public final void commitSelection() {
        DeviceInfo selectedDevice = channelAdapter.getExpandedGroup();
        if (playMode == 1) {
            ChannelSelectionState.getInstance().setSelectedChannel(selectedDevice);
        } else {
            ChannelSelectionState.getInstance().setPendingChannel(selectedDevice);
        }
        ChannelGroup selectedGroup = deviceAdapter.getExpandedGroup();
        if (playMode == 1) {
            ChannelSelectionState.getInstance().setSelectedFavorite(selectedGroup);
        } else {
            ChannelSelectionState.getInstance().setPendingFavorite(selectedGroup);
        }
    }

    /**
     * The new group takes only the channels selected on tab 0, with -1L as its id and entry ids.
     */
    public final void createFavorite(String groupName) {
        app.device.model.ChannelGroup group = new app.device.model.ChannelGroup(groupName, -1L);
        group.getEntries().clear();
        List<ChannelInfo> selectedItems = channelAdapter.collectSelectedItems();
        Iterator it = selectedItems.iterator();
        while (it.hasNext()) {
            ChannelInfo item = (ChannelInfo) it.next();
            group.addEntry(new RecordEntry(-1L, item.getAddress(),
                    item.getType(), item.getTimestamp(),
                    item.getPosition(), item.getChannelNo()));
        }

        // The new group's row is taken from the last entry of getGroups, so this relies on
        // addGroup appending the group at the end.
        GroupManager.getInstance().addGroup(group);
        Iterator it2 = deviceItems.iterator();
        // Unchecks every existing group so the new one becomes the only checked group.
        while (it2.hasNext()) {
            ((ChannelGroup) it2.next()).setChecked(false);
        }
        List<app.device.model.ChannelGroup> groupEntries = GroupManager.getInstance().getGroups();
        ChannelGroup newGroupItem = buildDeviceItem((app.device.model.ChannelGroup) groupEntries.get(groupEntries.size() - 1), false);
        newGroupItem.setChecked(true);
        this.deviceItems.add(newGroupItem);
        this.deviceAdapter.restoreGroupSelection(newGroupItem);
        this.deviceAdapter.setItems(this.deviceItems);
        this.deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Stores layoutMode in the slot that setPlayMode reads back for the same mode.
     */
    public final void commitLayoutMode() {
        if (playMode == 1) {
            ChannelSelectionState.getInstance().setMode(layoutMode);
        } else {
            ChannelSelectionState.getInstance().setPendingMode(layoutMode);
        }
    }

    /**
     * Tab indices other than 0 and 1 leave the adapter as it is, but the count label is still
     * refreshed.
     */
    public final void updateAdapter() {
        if (tabIndex == 0) {
            recyclerView.setAdapter(channelAdapter);
        } else if (tabIndex == 1) {
            recyclerView.setAdapter(deviceAdapter);
        }
        refreshItemCount();
    }

    /**
     * Runs a device check for every local device, plus one extra task when logged in, then
     * rebuilds the lists with the user's selection kept.
     */
    class LoadChannelsTask extends AsyncTask<Void, Void, Void> {

        public LoadChannelsTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // One DeviceCheckTask per local device.
            List detailEntries = app.device.manager.DeviceManager.getInstance().getDevices();
            List<Runnable> arrayList = new ArrayList();
            Iterator it = detailEntries.iterator();
            while (it.hasNext()) {
                arrayList.add(new DeviceCheckTask((DeviceDetail) it.next()));
            }
            if (AccountBusiness.getInstance().isLoggedIn()) {
                arrayList.add(new DismissPopupRunnable(this));
            }
            // at most six checks run at once; the pool needs at least one thread
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(arrayList.size() < 6 ? Math.max(arrayList.size(), 1) : 6);
            for (Runnable submit : arrayList) {
                newFixedThreadPool.submit(submit);
            }
            // No more tasks are accepted, and awaitTermination then blocks this background thread
            // until every task ends.
            newFixedThreadPool.shutdown();
            try {
                newFixedThreadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            } finally {
                // Runs even after an interrupt, cancelling any tasks still running.
                newFixedThreadPool.shutdownNow();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // The lists are rebuilt only if the menu is shown when the checks finish.
            if (popupWindow.isShown()) {
                // Only tab 0 can be refreshing, since setTabIndex turns off pull-to-refresh
                // elsewhere.
                if (tabIndex == 0) {
                    swipeLayout.setRefreshing(false);
                }
                // The selection is committed and snapshotted before refreshAll(true), which clears
                // the row lists and then rebuilds the check marks from the snapshot.
                commitSelection();
                snapshotSelection();
                refreshAll(true);
            }
        }
    }
}
