/*
 * Lets the user pick channels to start live view or playback, chosen by the integer play_type
 * extra: 0 means live view, and any other value means playback with a 4-channel cap and a
 * start/end time range. onCreate finds the views, applies the per-mode limits, wires the listeners
 * and builds two adapters, one listing local and cloud devices with their channels and one listing
 * favorite groups, then fills both from the device managers and GroupManager. On the first load,
 * ticks come from the current memory or playback channels; on later reloads they come from a
 * snapshot of what the user had ticked. The ChannelSelectionState singleton holds the expanded
 * device, the expanded favorite and the list/grid layout, in live or pending slots by play type.
 * These are read at creation and written back on destroy and before each reload. LoadChannelsTask
 * runs device checks on a bounded thread pool and then rebuilds both lists on the UI thread.
 */
package com.NORLEFEN.NVMS7000.ui.control.play;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.account.impl.AccountBusiness;
import app.business.media.ChannelPictureDownloader;
import app.device.business.DeviceCheckTask;
import app.channel.cache.MemoryChannelManager;
import app.device.CloudDeviceManager;
import app.device.manager.DeviceManager;
import app.group.GroupManager;
import app.device.model.RecordEntry;
import app.device.model.channel.CloudChannel;
import app.device.model.channel.GroupChannel;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.ui.playback.channels.MemoryChannelMatcher;
import app.playback.capture.ChannelAdapterObserver;
import app.playback.capture.ChannelDialogCallback;
import app.playback.capture.ChannelSelectionCallback;
import app.playback.capture.ChannelSelectionState;
import app.playback.capture.ChannelSpanSizeLookup;
import app.playback.capture.CloseClickListener;
import app.playback.capture.ConfirmSelectionListener;
import app.playback.capture.DateTimePickerControl;
import app.playback.capture.DismissListener;
import app.playback.capture.FavoriteApplyListener;
import app.playback.capture.FavoriteClearListener;
import app.playback.capture.FavoriteClickListener2;
import app.playback.capture.FavoriteSaveListener;
import app.playback.capture.HideMenuClickListener;
import app.playback.capture.LoadTaskListener;
import app.playback.capture.PlaybackFileCallback;
import app.playback.capture.StopPlaybackRunnable;
import app.playback.capture.TabSelectListener;
import app.playback.capture.ToggleMenuAltListener;
import app.playback.capture.ToggleMenuListener;
import app.playback.capture.ToggleModeClickListener;
import app.channel.adapter.ChannelListAdapter2;
import app.channel.adapter.RightBarMenuAdapter;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.playback.source.PlaybackSource;
import app.playback.source.SelectionState;
import app.playback.util.PlaybackTimeUtil;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.tab.TabImageViewGroup;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.FixGridLayoutManager;
import com.NORLEFEN.NVMS7000.ui.control.main.FixLinearLayoutManager;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MutiChannelActivity extends BaseActivity {
    /**
     * Shared by every instance; it has minute resolution, so the seconds of the start and end
     * times are not shown.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static boolean loaded = false;
    /**
     * These are the live-view defaults; initializeSettings overwrites both with 32 or 4 before
     * setupAdapter passes them on as the adapters' selection caps.
     */
    public int maxFavorites = 32;
    public int maxChannels = 32;
    /**
     * Read from the play_type extra in onCreate. A value of 0 selects the live slots of
     * ChannelSelectionState, and any other value selects the pending slots.
     */
    public int playType = 0;
    /**
     * 0 while the device list is attached and 1 while the favorite list is. Any other value leaves
     * refreshAdapterView's adapter unchanged and makes the selected count 0.
     */
    public int displayMode = 0;
    /**
     * Layout choice: 1 puts both adapters in grid mode and any other value in linear list mode. It
     * is saved back to ChannelSelectionState on destroy.
     */
    public int currentFilter = 0;
    public TabImageViewGroup tabImageGroup;
    public ImageView toggleImage;
    public SwipeToLoadLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView addFavoriteImage;
    public LinearLayout timeStartLayout;
    public TextView startTimeText;
    public LinearLayout timeEndLayout;
    public TextView endTimeText;
    public LinearLayout dateTimeLayout;
    public RightBarMenuAdapter adapter;
    public ChannelListAdapter2 adapter2;
    public LinearLayoutManager layoutManager;
    public GridLayoutManager gridLayoutManager;
    public View startPlayLayoutRight;
    public AlwaysMarqueeTextView startText;
    public CommonDialog dialog;
    public RelativeLayout playbackTimeLayout;
    public Calendar startTime = Calendar.getInstance();
    public Calendar endTime = Calendar.getInstance();
    public DateTimePickerControl dateTimePickerView;
    /**
     * True only for playback; it is passed to both adapters' hide setters.
     */
    public boolean showRegisteredOnly = false;
    /**
     * Registered with the downloader singleton in setupListeners and removed in onDestroy, so the
     * singleton does not keep the callback built with this activity once it is gone.
     */
    public ChannelPictureDownloader.DownloadListener snapshotListener = new PlaybackFileCallback(this);
    /**
     * The same list instance is handed to the device adapter on each refresh; fetchAndMergeData
     * clears and refills it in place.
     */
    public List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    public List<ChannelGroup> favorites = new ArrayList<ChannelGroup>();
    /**
     * Snapshots of ticked channels taken by copySelections just before a reload. They are read
     * only on the reload path, so ticks the user made survive the list being rebuilt.
     */
    public List<ChannelInfo> tempChannelSelection = new ArrayList<ChannelInfo>();
    public List<ChannelInfo> tempFavoriteSelection = new ArrayList<ChannelInfo>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.menu_right_bar);
        // Must be read before initializeSettings, which sizes the limits and visibility from it.
        playType = this.getIntent().getIntExtra("play_type", 0);
        // Order matters here. Views must exist before the settings use them. The settings create
        // the date picker and the caps that setupListeners and setupAdapter read. setActiveFilter
        // needs both adapters.
        initializeViews();
        initializeSettings();
        setupListeners();
        setupAdapter();
        // Restores the saved list/grid layout for this play type before the first fill.
        setActiveFilter(playType == 0 ? ChannelSelectionState.getInstance().getMode() : ChannelSelectionState.getInstance().getPendingMode());
        // The first fill uses reload=false, so ticks come from the current live or playback
        // channels rather than from the still-empty snapshots.
        refreshAllData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the expanded device, the expanded favorite and the layout back to the shared
        // state so that the next opening restores them.
        applyChangesToFilter();
        saveLayoutMode();
        ChannelPictureDownloader.getInstance().removeListener(this.snapshotListener);
    }

    public final void initializeViews() {
        this.titleText.setText(R.string.kListChannel);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.startPlayLayoutRight = this.findViewById(R.id.menu_right_start);
        this.startText = this.findViewById(R.id.start_play_text);
        this.tabImageGroup = this.findViewById(R.id.menu_right_tab_btn_group);
        this.toggleImage = this.findViewById(R.id.menu_right_switch_layout_btn);
        this.refreshLayout = this.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = this.findViewById(R.id.swipe_target);
        this.recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.addFavoriteImage = this.findViewById(R.id.favorite_add_imageview);
        this.playbackTimeLayout = this.findViewById(R.id.playback_select_time_layout);
        this.timeStartLayout = this.findViewById(R.id.time_start_layout);
        this.startTimeText = this.findViewById(R.id.time_start_value);
        this.timeEndLayout = this.findViewById(R.id.time_end_layout);
        this.endTimeText = this.findViewById(R.id.time_end_value);
        TextView startLabel = this.findViewById(R.id.time_start_key);
        startLabel.setText(String.format("%s%s", this.getString(R.string.kStartTime), ":"));
        TextView endLabel = this.findViewById(R.id.time_end_key);
        endLabel.setText(String.format("%s%s", this.getString(R.string.kEndTime), ":"));
        this.dateTimeLayout = this.findViewById(R.id.date_time_picker_layout);
        this.layoutManager = new FixLinearLayoutManager(this.contentLayout.getContext());
        // Three columns, matching the span count both adapters receive in setupAdapter, so the two
        // values should change together.
        int spanCount = 3;
        this.gridLayoutManager = new FixGridLayoutManager(this.contentLayout.getContext(), spanCount);
        // Needs startTimeText and endTimeText, so this call must stay after their lookups.
        this.refreshPlaybackTimes();
    }

    public final void initializeSettings() {
        this.tabImageGroup.setMaxCount(2);
        // Live view allows 32 channels and 32 favorites. Playback allows 4, hides restricted
        // channels, shows the time range and hides the add-favorite button.
        if (this.playType == 0) {
            this.maxChannels = 32;
            this.maxFavorites = 32;
            this.showRegisteredOnly = false;
            this.playbackTimeLayout.setVisibility(View.GONE);
            this.addFavoriteImage.setVisibility(View.VISIBLE);
        } else {
            this.maxChannels = 4;
            this.maxFavorites = 4;
            this.showRegisteredOnly = true;
            this.playbackTimeLayout.setVisibility(View.VISIBLE);
            this.addFavoriteImage.setVisibility(View.INVISIBLE);
        }
        this.updateTitleCount(0);
        // currentFilter is still 0 at this point, so this clears the toggle; setActiveFilter in
        // onCreate then sets the real state.
        this.toggleImage.setSelected(this.currentFilter != 0);
        // Created here because setupListeners runs next and sets a callback on it, which needs a
        // non-null picker.
        this.dateTimePickerView = new DateTimePickerControl(this.contentLayout);
    }

    public final void setupAdapter() {
        ChannelAdapterObserver observer = new ChannelAdapterObserver(this);
        ChannelSelectionCallback callback = new ChannelSelectionCallback(this);
        this.adapter = new RightBarMenuAdapter(this);
        // Both adapters receive the screen width in pixels through this setter.
        this.adapter.setSelectedPosition(this.getResources().getDisplayMetrics().widthPixels);
        this.adapter.setSpanCount(3);
        this.adapter.setMaxSelectCount(this.maxChannels);
        this.adapter.setHideRestricted(this.showRegisteredOnly);
        // A single callback and a single observer instance are shared by both adapters.
        this.adapter.setListener(callback);
        this.adapter.registerAdapterDataObserver(observer);
        // Only the device adapter is attached at start; refreshAdapterView swaps in the favorite
        // adapter when displayMode becomes 1.
        this.recyclerView.setAdapter(this.adapter);
        this.adapter2 = new ChannelListAdapter2(this);
        this.adapter2.setSelectedPosition(this.getResources().getDisplayMetrics().widthPixels);
        this.adapter2.setSpanCount(3);
        this.adapter2.registerAdapterDataObserver(observer);
        // The favorite list's cap follows maxFavorites, which equals maxChannels in both play
        // types.
        this.adapter2.setMaxSelectable(this.maxFavorites);
        this.adapter2.setHideUnavailable(this.showRegisteredOnly);
        this.adapter2.setListener(callback);
    }

    public final void setupListeners() {
        this.leftButton.setOnClickListener(new CloseClickListener(this));
        this.timeStartLayout.setOnClickListener(new ToggleMenuListener(this));
        this.timeEndLayout.setOnClickListener(new ToggleMenuAltListener(this));
        this.dateTimeLayout.setOnClickListener(new HideMenuClickListener(this));
        ChannelPictureDownloader.getInstance().addListener(this.snapshotListener);
        this.refreshLayout.setOnRefreshListener(new LoadTaskListener(this));
        this.tabImageGroup.setOnItemClickListener(new TabSelectListener(this));
        // Grid span sizes come from ChannelSpanSizeLookup; gridLayoutManager must already exist,
        // which initializeViews ensures.
        this.gridLayoutManager.setSpanSizeLookup(new ChannelSpanSizeLookup(this));
        this.toggleImage.setOnClickListener(new ToggleModeClickListener(this));
        this.startPlayLayoutRight.setOnClickListener(new ConfirmSelectionListener(this));
        this.addFavoriteImage.setOnClickListener(new FavoriteClickListener2(this));
        this.dateTimePickerView.setCallback(new ChannelDialogCallback(this));
    }

    /**
     * Shows the start button label with the count in parentheses. For example, a count of 3 gives
     * the live-view or playback label followed by (3).
     */
    public final void updateTitleCount(int count) {
        if (this.playType == 0) {
            this.startText.setText(String.format("%s(%d)", this.contentLayout.getContext().getText(R.string.kStartLiveView), count));
        } else {
            this.startText.setText(String.format("%s(%d)", this.contentLayout.getContext().getText(R.string.kStartPlayback), count));
        }

    }

    /**
     * Mode 0 allows pull-to-refresh, and any other mode stops a running refresh and disables it.
     * The add-favorite button follows the mode only in live view, because playback keeps it
     * invisible from initializeSettings.
     */
    public final void setDisplayMode(int mode) {
        this.displayMode = mode;
        if (mode == 0) {
            this.refreshLayout.setRefreshEnabled(true);
            if (this.playType == 0) {
                this.addFavoriteImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
            }
            this.refreshLayout.setRefreshEnabled(false);
            if (this.playType == 0) {
                this.addFavoriteImage.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * A value of 1 selects layout mode 18 and the grid manager; every other value falls back to
     * mode 17 and the linear manager. Both adapters get the same mode, so switching lists keeps
     * the layout.
     */
    public final void setActiveFilter(int filterType) {
        this.currentFilter = filterType;
        if (filterType == 1) {
            this.toggleImage.setSelected(true);
            this.adapter.setLayoutMode(18);
            this.adapter2.setLayoutMode(18);
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
        } else {
            this.toggleImage.setSelected(false);
            this.adapter.setLayoutMode(17);
            this.adapter2.setLayoutMode(17);
            this.recyclerView.setLayoutManager(this.layoutManager);
        }

    }

    /**
     * Stores each adapter's expanded group into the live or pending slots. reloadLocalDevices,
     * reloadCloudDevices and buildFavoriteItem read these slots to mark the matching item checked,
     * so this must run before a reload for the expansion to be kept.
     */
    public final void applyChangesToFilter() {
        DeviceInfo newChannelSelection = this.adapter.getExpandedGroup();
        if (this.playType == 0) {
            ChannelSelectionState.getInstance().setSelectedChannel(newChannelSelection);
        } else {
            ChannelSelectionState.getInstance().setPendingChannel(newChannelSelection);
        }

        ChannelGroup newFavoriteSelection = this.adapter2.getExpandedGroup();
        if (this.playType == 0) {
            ChannelSelectionState.getInstance().setSelectedFavorite(newFavoriteSelection);
        } else {
            ChannelSelectionState.getInstance().setPendingFavorite(newFavoriteSelection);
        }

    }

    /**
     * Keeps the list/grid choice separately for live view and for playback.
     */
    public final void saveLayoutMode() {
        if (this.playType == 0) {
            ChannelSelectionState.getInstance().setMode(this.currentFilter);
        } else {
            ChannelSelectionState.getInstance().setPendingMode(this.currentFilter);
        }

    }

    /**
     * Local devices come first, then cloud devices. The adapter is notified only while the device
     * list is shown; otherwise its data is replaced silently and is picked up when
     * refreshAdapterView reattaches it.
     */
    public final void fetchAndMergeData(boolean reload) {
        this.devices.clear();
        this.devices.addAll(this.reloadLocalDevices(reload));
        this.devices.addAll(this.reloadCloudDevices(reload));
        this.adapter.setItems(this.devices);
        if (this.displayMode == 0) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds one DeviceInfo per local device with at least one enabled channel. With reload false,
     * ticks come from the memory channels in live view or from the playback match in playback.
     * With reload true, they come from tempChannelSelection in either mode.
     */
    public final List<DeviceInfo> reloadLocalDevices(boolean reload) {
        DeviceInfo todevices;
        // The saved device for this play type decides which entry is marked checked.
        if (this.playType == 0) {
            todevices = ChannelSelectionState.getInstance().getSelectedChannel();
        } else {
            todevices = ChannelSelectionState.getInstance().getPendingChannel();
        }

        List<DeviceInfo> localDeviceList = new ArrayList<DeviceInfo>();
        List<DeviceDetail> localDevices = DeviceManager.getInstance().getDevices();

        for (DeviceDetail localDevice : localDevices) {
            if (localDevice.getEnabledChannelCount() <= 0) {
                continue;
            }
            List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

            Iterator<app.device.model.channel.ChannelInfo> channelIterator = localDevice.getEnabledChannels().iterator();

            int count = 0;
            while (channelIterator.hasNext()) {
                app.device.model.channel.ChannelInfo store_channelInfo = channelIterator.next();
                // channels of type 3 are left out of the playback list
                if (playType == 1 && store_channelInfo.getType() == 3) {
                    continue;
                }
                ChannelInfo channelInfo = new ChannelInfo(localDevice.getName(), localDevice.getStatus(), localDevice.getAddress(),
                        localDevice.getTimestamp(), store_channelInfo.getType(), store_channelInfo.getChannelNo(), store_channelInfo.getName(),
                        localDevice.isOnline());
                channelInfo.setImageUri(Uri.parse("file://" + store_channelInfo.getPicturePath()));
                boolean msgBool;
                if (playType == 0) {
                    if (!reload) {
                        msgBool = MemoryChannelMatcher.matchesMemoryChannel(channelInfo, MemoryChannelManager.getInstance().copyChannels());
                    } else {
                        msgBool = MemoryChannelMatcher.containsMatchingChannel(channelInfo, this.tempChannelSelection);
                    }
                } else if (!reload) {
                    msgBool = MemoryChannelMatcher.matchesPlaybackChannel(channelInfo);
                } else {
                    msgBool = MemoryChannelMatcher.containsMatchingChannel(channelInfo, this.tempChannelSelection);
                }
                channelInfo.setChecked(msgBool);
                if (msgBool) {
                    count++;
                }
                channelList.add(channelInfo);
            }
            DeviceInfo deviceInfo = new DeviceInfo(localDevice.getName(), localDevice.getAddress(),
                    localDevice.getTimestamp(), PlaybackSource.DEVICE_LOCAL, channelList, localDevice.isOnline());
            // A local device is marked checked when the saved device is of the local or local
            // single-channel type and its device number equals this device's timestamp, which
            // serves as the device key here.
            if (todevices != null && ((todevices.getDeviceType() == PlaybackSource.DEVICE_LOCAL || todevices.getDeviceType() == PlaybackSource.DEVICE_LOCAL_SINGLE_CHANNEL)&& todevices.getDeviceNumber() == localDevice.getTimestamp())) {
                deviceInfo.setChecked(true);
            }

            // Tri-state from the tick count: 2 of 4 channels ticked gives SOME, 4 of 4 gives ALL,
            // and 0 gives NO. In playback, a device whose channels are all type 3 gets an empty
            // list and NO but is still listed.
            if (count == 0) {
                deviceInfo.setCheckState(SelectionState.NO);
            } else if (count == channelList.size()) {
                deviceInfo.setCheckState(SelectionState.ALL);
            } else {
                deviceInfo.setCheckState(SelectionState.SOME);
            }
            localDeviceList.add(deviceInfo);
        }

        return localDeviceList;
    }

    /**
     * Cloud devices are listed only while logged in, otherwise the result is empty. Devices
     * without items are skipped. As in the local list, type-3 channels are left out for playback.
     */
    public final List<DeviceInfo> reloadCloudDevices(boolean reload) {
        // Uses the same saved-device slot as the local list, compared below against the cloud
        // device types.
        DeviceInfo todevices;
        if (this.playType == 0) {
            todevices = ChannelSelectionState.getInstance().getSelectedChannel();
        } else {
            todevices = ChannelSelectionState.getInstance().getPendingChannel();
        }

        List<DeviceInfo> cloudDevices = new ArrayList<DeviceInfo>();
        boolean msgBool;
        if (AccountBusiness.getInstance().isLoggedIn()) {
            List<Device> cloudDeviceList = CloudDeviceManager.getInstance().getDevices();
            Iterator<Device> deviceIterator = cloudDeviceList.iterator();

            while (deviceIterator.hasNext()) {
                Device cloudDevice = deviceIterator.next();
                if (cloudDevice.getItemCount() > 0) {
                    List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

                    Iterator<CloudChannel> cItem = cloudDevice.getItems().iterator();

                    int count = 0;

                    while (cItem.hasNext()) {
                        CloudChannel cloudChannel = cItem.next();
                        if (playType == 1 && cloudChannel.getType() == 3) {
                            continue;
                        }
                        ChannelInfo channelInfo = new ChannelInfo(cloudDevice.getName(), cloudDevice.getStatus(), cloudDevice.getAddress(),
                                cloudDevice.getTimestamp(), cloudChannel.getType(), cloudChannel.getChannelNo(), cloudChannel.getName(),
                                cloudDevice.isOnline());
                        channelInfo.setImageUri(Uri.parse("file://" + cloudChannel.getImageUri()));
                        // The tick source follows the same rules as the local list: the memory or
                        // playback match on first load, and the snapshot on reload.
                        if (playType == 0) {
                            if (!reload) {
                                msgBool = MemoryChannelMatcher.matchesMemoryChannel(channelInfo, MemoryChannelManager.getInstance().copyChannels());
                            } else {
                                msgBool = MemoryChannelMatcher.containsMatchingChannel(channelInfo, this.tempChannelSelection);
                            }
                        } else if (!reload) {
                            msgBool = MemoryChannelMatcher.matchesPlaybackChannel(channelInfo);
                        } else {
                            msgBool = MemoryChannelMatcher.containsMatchingChannel(channelInfo, this.tempChannelSelection);
                        }

                        channelInfo.setChecked(msgBool);
                        if (msgBool) {
                            ++count;
                        }
                        channelList.add(channelInfo);
                    }

                    DeviceInfo deviceInfo = new DeviceInfo(cloudDevice.getName(), cloudDevice.getAddress(),
                            cloudDevice.getTimestamp(), PlaybackSource.DEVICE_CLOUD, channelList, cloudDevice.isOnline());
                    // Matches only when the saved device is of the cloud or cloud single-channel
                    // type, so a local device with the same timestamp is not marked here.
                    if (todevices != null && ((todevices.getDeviceType() == PlaybackSource.DEVICE_CLOUD || todevices.getDeviceType() == PlaybackSource.DEVICE_CLOUD_SINGLE_CHANNEL)&& todevices.getDeviceNumber() == cloudDevice.getTimestamp())) {
                        deviceInfo.setChecked(true);
                    }

                    // Same tri-state rule as the local list; an empty channel list yields NO.
                    if (count == 0) {
                        deviceInfo.setCheckState(SelectionState.NO);
                    } else if (count == channelList.size()) {
                        deviceInfo.setCheckState(SelectionState.ALL);
                    } else {
                        deviceInfo.setCheckState(SelectionState.SOME);
                    }

                    cloudDevices.add(deviceInfo);
                }
            }
        }

        return cloudDevices;
    }

    /**
     * Reattaching an adapter makes the RecyclerView bind all its items anew, which picks up data
     * that changed while that list was hidden.
     */
    public final void refreshAdapterView() {
        switch (this.displayMode) {
            case 0:
                this.recyclerView.setAdapter(this.adapter);
                break;
            case 1:
                this.recyclerView.setAdapter(this.adapter2);
                break;
        }

        this.updateCountFromState();
    }

    /**
     * Counts only the ticked channels of the visible adapter; a null result or an unrecognised
     * displayMode gives 0.
     */
    public final void updateCountFromState() {
        List<ChannelInfo> channelSelection;
        int count = 0;
        switch (this.displayMode) {
            case 0:
                if (this.adapter != null) {
                    channelSelection = this.adapter.collectSelectedItems();
                    count = channelSelection != null ? channelSelection.size() : 0;
                }
                break;
            case 1:
                if (this.adapter2 != null) {
                    channelSelection = this.adapter2.collectSelectedItems();
                    count = channelSelection != null ? channelSelection.size() : 0;
                }
                break;
        }

        this.updateTitleCount(count);
    }

    /**
     * Devices are refreshed first, then favorites, and both use the same reload flag.
     */
    public final void refreshAllData(boolean reload) {
        this.fetchAndMergeData(reload);
        this.refreshFavorites(reload);
    }

    /**
     * Groups that produce no item are dropped, so the favorite list can be shorter than
     * GroupManager's list of groups.
     */
    public final void refreshFavorites(boolean reload) {
        this.favorites.clear();
        List<app.device.model.ChannelGroup> groups = GroupManager.getInstance().getGroups();

        for (app.device.model.ChannelGroup groupData : groups) {
            ChannelGroup groupItem = this.buildFavoriteItem(groupData, reload);
            if (groupItem != null) {
                this.favorites.add(groupItem);
            }
        }

        // Notified only while the favorite list is shown, mirroring fetchAndMergeData.
        this.adapter2.setItems(this.favorites);
        if (this.displayMode == 1) {
            this.adapter2.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the group has no entries or, in playback, when every entry is type 3.
     * Otherwise it returns an item with ticked channels, a checked flag and a tri-state. On
     * reload, favorite ticks come from tempFavoriteSelection, not from the device snapshot.
     */
    public final ChannelGroup buildFavoriteItem(app.device.model.ChannelGroup groupData, boolean reload) {
        List<GroupChannel> entries = GroupManager.getInstance().listEntries(groupData);
        ChannelGroup groupItem = null;
        int count;
        SelectionState checkState;
        if (entries != null && !entries.isEmpty()) {
            List<ChannelInfo> items = new ArrayList<ChannelInfo>();
            count = 0;

            boolean msgbool;
            for (GroupChannel channelEntry : entries) {
                // channels of type 3 are left out of the playback list
                if (this.playType == 1 && channelEntry.getType() == 3) {
                    continue;
                }
                ChannelInfo channelItem = new ChannelInfo(channelEntry.getDeviceName(), channelEntry.getDeviceStatus(),
                        channelEntry.getDeviceAddress(), channelEntry.getDeviceTimestamp(), channelEntry.getChannelType(),
                        channelEntry.getChannelNo(), channelEntry.getChannelName(), channelEntry.isDeviceOnline());
                // Items without a picture path keep whatever image the constructor gives them.
                if (!TextUtils.isEmpty(channelEntry.getPicturePath())) {
                    channelItem.setImageUri(Uri.parse("file://" + channelEntry.getPicturePath()));
                }
                if (playType == 0) {
                    if (!reload) {
                        msgbool = MemoryChannelMatcher.matchesMemoryChannel(channelItem, MemoryChannelManager.getInstance().copyChannels());
                    } else {
                        msgbool = MemoryChannelMatcher.containsMatchingChannel(channelItem, this.tempFavoriteSelection);
                    }
                } else if (!reload) {
                    msgbool = MemoryChannelMatcher.matchesPlaybackChannel(channelItem);
                } else {
                    msgbool = MemoryChannelMatcher.containsMatchingChannel(channelItem, this.tempFavoriteSelection);
                }
                channelItem.setChecked(msgbool);
                if (msgbool) {
                    ++count;
                }
                items.add(channelItem);
            }

            // Reached when playback filtered out every entry.
            if (items.isEmpty()) {
                return null;
            }

            ChannelGroup selectedGroup;
            if (this.playType == 0) {
                selectedGroup = ChannelSelectionState.getInstance().getSelectedFavorite();
            } else {
                selectedGroup = ChannelSelectionState.getInstance().getPendingFavorite();
            }

            // The group is checked when the saved favorite's group number equals that of this
            // item, which is built from the stored group's id.
            groupItem = new ChannelGroup(groupData.getId(), groupData.getName());
            if (selectedGroup != null && selectedGroup.getGroupNumber() == groupItem.getGroupNumber()) {
                groupItem.setChecked(true);
            }

            groupItem.setChannels(items);
            // For example, 3 of 3 ticked gives ALL, 1 of 3 gives SOME and 0 gives NO.
            if (count == 0) {
                checkState = SelectionState.NO;
            } else if (count != items.size()) {
                checkState = SelectionState.SOME;
            } else {
                checkState = SelectionState.ALL;
            }

            groupItem.setCheckState(checkState);
        }

        return groupItem;
    }

    /**
     * Built once on first use and then reused. The same name field is kept, so the save and clear
     * listeners always act on the field shown in the dialog.
     */
    public final void createFavoriteDialog() {
        if (this.dialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.channel_favorite_inputedit, null);
            EditText nameEdit = view.findViewById(R.id.channel_favorite_nameedit);
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(R.string.kFavoriteName);
            builder.setCustomContent(view);
            builder.setPositiveButton(R.string.kConfirm, new FavoriteSaveListener(this, nameEdit));
            builder.setNegativeButton(R.string.kCancel, new FavoriteClearListener(this, nameEdit));
            this.dialog = builder.create();
        }

        this.dialog.show();
    }

    /**
     * Builds the group from the channels ticked in the device list, not in the favorite list.
     */
    public final void addFavoriteGroup(String name) {
        app.device.model.ChannelGroup groupData = new app.device.model.ChannelGroup(name, -1L);
        // Starts the entry list empty before the ticked channels are added.
        groupData.getEntries().clear();
        List<ChannelInfo> selectedItems = this.adapter.collectSelectedItems();

        for (ChannelInfo item : selectedItems) {
            RecordEntry entry = new RecordEntry(-1L, item.getAddress(), item.getType(),
                    item.getTimestamp(), item.getPosition(), item.getChannelNo());
            groupData.addEntry(entry);
        }

        GroupManager.getInstance().addGroup(groupData);

        // All existing favorites are unchecked so that the new group is the only checked one.
        for (ChannelGroup favorite : this.favorites) {
            favorite.setChecked(false);
        }

        // Takes the last stored group as the one just added and builds it with reload=false, so
        // its ticks come from the current memory or playback channels.
        List<app.device.model.ChannelGroup> groupList = GroupManager.getInstance().getGroups();
        ChannelGroup groupItem = this.buildFavoriteItem(groupList.get(groupList.size() - 1), false);
        groupItem.setChecked(true);
        this.favorites.add(groupItem);
        this.adapter2.restoreGroupSelection(groupItem);
        this.adapter2.setItems(this.favorites);
        // A full notify, since an item was appended and the checked flags changed.
        this.adapter2.notifyDataSetChanged();
    }

    /**
     * Removes the group from the store by its number and from the local list by object, then
     * redraws the favorite list.
     */
    public final void deleteFavorite(ChannelGroup group) {
        GroupManager.getInstance().removeGroup(group.getGroupNumber());
        this.favorites.remove(group);
        this.adapter2.setItems(this.favorites);
        this.adapter2.notifyDataSetChanged();
    }

    /**
     * Returns the dialog without showing it; confirming hands this group to FavoriteApplyListener.
     */
    public final CommonDialog buildDeleteDialog(ChannelGroup group) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(this.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new FavoriteApplyListener(this, group));
        builder.setNegativeButton(R.string.kCancel, new DismissListener(this));
        return builder.create();
    }

    /**
     * Works as a toggle between the two time fields. Tapping the selected field hides the picker,
     * and tapping the other one opens it in that field's mode. For example, with start selected,
     * tapping end switches the picker to end mode and deselects start. Any other view is ignored.
     */
    public final void onTimeLayoutClicked(View view) {
        if (view == this.timeStartLayout) {
            if (this.timeStartLayout.isSelected()) {
                this.dateTimePickerView.setVisibility(View.GONE);
                this.timeStartLayout.setSelected(false);
            } else {
                this.dateTimePickerView.setStartMode(true);
                this.dateTimePickerView.setVisibility(View.VISIBLE);
                this.timeStartLayout.setSelected(true);
                this.timeEndLayout.setSelected(false);
            }
        } else if (view == this.timeEndLayout) {
            if (this.timeEndLayout.isSelected()) {
                this.dateTimePickerView.setVisibility(View.GONE);
                this.timeEndLayout.setSelected(false);
            } else {
                this.dateTimePickerView.setStartMode(false);
                this.dateTimePickerView.setVisibility(View.VISIBLE);
                this.timeStartLayout.setSelected(false);
                this.timeEndLayout.setSelected(true);
            }
        }

    }

    /**
     * Copies the default range into the existing Calendar objects by millis, with index 0 as the
     * start and index 1 as the end, so the fields keep their objects and only their time changes.
     */
    public void refreshPlaybackTimes() {
        this.startTime.setTimeInMillis(PlaybackTimeUtil.getDefaultRange()[0].getTimeInMillis());
        this.endTime.setTimeInMillis(PlaybackTimeUtil.getDefaultRange()[1].getTimeInMillis());
        this.startTimeText.setText(timeFormat.format(this.startTime.getTime()));
        this.endTimeText.setText(timeFormat.format(this.endTime.getTime()));
    }

    /**
     * Snapshots the ticked channels of both adapters. It must run before refreshAllData(true),
     * which rebuilds the items and reads these copies to tick them again.
     */
    public final void copySelections() {
        this.tempChannelSelection.clear();
        this.tempChannelSelection.addAll(this.adapter.collectSelectedItems());
        this.tempFavoriteSelection.clear();
        this.tempFavoriteSelection.addAll(this.adapter2.collectSelectedItems());
    }

    /**
     * Does its work in the background, then rebuilds both lists in onPostExecute on the UI thread.
     */
    public class LoadChannelsTask extends AsyncTask<Void, Void, Void> {
        public LoadChannelsTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // Collects one DeviceCheckTask per local device, plus one StopPlaybackRunnable built
            // with this task when logged in.
            List<DeviceDetail> devices = DeviceManager.getInstance().getDevices();
            List<Runnable> executors = new ArrayList<Runnable>();

            for (DeviceDetail device : devices) {
                DeviceCheckTask checkTask = new DeviceCheckTask(device);
                executors.add(checkTask);
            }

            if (AccountBusiness.getInstance().isLoggedIn()) {
                StopPlaybackRunnable accountTask = new StopPlaybackRunnable(this);
                executors.add(accountTask);
            }

            // a thread pool cannot be created with zero threads
            if (executors.isEmpty()) {
                return null;
            }

            // Uses at most 6 threads: 2 tasks get 2 threads, while 11 tasks get 6 threads and the
            // rest wait in the queue.
            ExecutorService executor = Executors.newFixedThreadPool(executors.size() < 6 ? executors.size() : 6);

            for (Runnable task : executors) {
                executor.submit(task);
            }

            // shutdown stops new submissions; awaitTermination with Long.MAX_VALUE seconds then
            // waits until every queued task has finished.
            executor.shutdown();

            try {
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            } finally {
                // Runs in every case. After a normal wait the pool is already finished; after an
                // interrupt, it tries to stop the tasks still running.
                executor.shutdownNow();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only the device list can be refreshing, because setDisplayMode disables refresh in
            // other modes.
            if (MutiChannelActivity.this.displayMode == 0) {
                MutiChannelActivity.this.refreshLayout.setRefreshing(false);
            }

            // Order matters. First, save the expanded items so the rebuilt lists check them again.
            // Next, snapshot the ticks before the items are replaced. Last, rebuild with
            // reload=true so the snapshot is used.
            MutiChannelActivity.this.applyChangesToFilter();
            MutiChannelActivity.this.copySelections();
            MutiChannelActivity.this.refreshAllData(true);
        }
    }
}
