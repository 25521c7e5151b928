/*
 * Popup that lets the user pick channels for playback from a swipe-to-refresh list and, outside
 * mode 1, a start and end time range. The constructor builds the views, then seeds a 72-hour range
 * ending now, then wires listeners, and each step relies on fields the previous one set.
 * loadRecords rebuilds the list from local devices, cloud devices (only when logged in) and
 * channel groups, and can keep the adapter's current device and group checked. RefreshTask probes
 * every local device in a thread pool off the main thread, then reloads the list if the popup is
 * still visible.
 */
package app.playback.capture;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.account.impl.AccountBusiness;
import app.device.business.DeviceCheckTask;
import app.device.model.channel.CloudChannel;
import app.device.model.channel.GroupChannel;
import app.device.model.channel.LocalChannel;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.CloudDeviceManager;
import app.group.GroupManager;
import app.device.manager.LocalDeviceManager;
import app.ui.widget.popup.LayoutPopup;
import app.channel.adapter.ChannelListAdapter;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.playback.source.PlaybackSource;
import app.playback.util.PlaybackTimeUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.FixLinearLayoutManager;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TimeSelectPopup {

    public ViewGroup parent;
    public LayoutPopup popup;

    public View popupView;
    public SwipeToLoadLayout swipeLayout;
    public RecyclerView recyclerView;
    public ChannelListAdapter adapter;

    public RelativeLayout timeSelectLayout;

    /**
     * True while the time range row is visible; setMode keeps it in step with mode, and the
     * constructor resets it before initViews reads it.
     */
    public boolean expanded;
    /**
     * Mode 1 hides the time range row; mode 2 also drops channels whose stream flag or channel
     * type is 3 when loadRecords builds the list.
     */
    public int mode = 1;

    public LinearLayout startTimeLayout;
    public TextView startTimeValue;

    public LinearLayout endTimeLayout;
    public TextView endTimeValue;

    /**
     * Start and end of the selected range; initDates sets both with seconds zeroed, and static
     * accessors below hand them out.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;

    public LinearLayout dateTimePickerLayout;
    public DateTimePickerControl picker;

    /**
     * Set only through the static setLoading and cleared when a RefreshTask finishes, whether or
     * not the popup is still shown.
     */
    public boolean loading;

    public interface OnItemSelectListener {
        void onItemSelected(ChannelInfo info);
    }

    /**
     * Shared minute-precision formatter for both time labels, built with the device's default
     * locale when the class loads.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public OnItemSelectListener listener;

    /**
     * Order matters: initDates writes into the time labels and builds the picker on popupView,
     * both created by initViews, and bindListeners needs the picker, popup and adapter to exist.
     */
    public TimeSelectPopup(ViewGroup parent) {
        expanded = false;
        this.parent = parent;
        initViews();
        initDates();
        bindListeners();
    }

    /**
     * The static accessors below each read or write one field of the popup passed in, with no
     * other side effect.
     */
    public static DateTimePickerControl getPicker(TimeSelectPopup popup) {
        return popup.picker;
    }

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    public static void dispatchTimeFieldClick(TimeSelectPopup popup, View view) {
        popup.selectTimeField(view);
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(TimeSelectPopup popup, boolean loading) {
        popup.loading = loading;
        return loading;
    }

    public static TextView getStartTimeValue(TimeSelectPopup popup) {
        return popup.startTimeValue;
    }

    public static TextView getEndTimeValue(TimeSelectPopup popup) {
        return popup.endTimeValue;
    }

    public static OnItemSelectListener getListener(TimeSelectPopup popup) {
        return popup.listener;
    }

    public static View getPopupView(TimeSelectPopup popup) {
        return popup.popupView;
    }

    public static LinearLayout getStartTimeLayout(TimeSelectPopup popup) {
        return popup.startTimeLayout;
    }

    public static LinearLayout getEndTimeLayout(TimeSelectPopup popup) {
        return popup.endTimeLayout;
    }

    public static LayoutPopup getPopup(TimeSelectPopup popup) {
        return popup.popup;
    }

    public static boolean isLoading(TimeSelectPopup popup) {
        return popup.loading;
    }

    public static SwipeToLoadLayout getSwipeLayout(TimeSelectPopup popup) {
        return popup.swipeLayout;
    }

    public static Calendar getStartCalendar(TimeSelectPopup popup) {
        return popup.startCalendar;
    }

    public static Calendar getEndCalendar(TimeSelectPopup popup) {
        return popup.endCalendar;
    }

    /**
     * Any value other than 1 shows the time range row and marks it expanded.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == 1) {
            this.timeSelectLayout.setVisibility(View.GONE);
            expanded = false;
        } else {
            this.timeSelectLayout.setVisibility(View.VISIBLE);
            expanded = true;
        }
    }

    /**
     * Recomputes the popup size and reapplies it to the content; the configuration argument itself
     * is not read.
     */
    public void onConfigurationChanged(Configuration config) {
        Point point = popup.getPopupSize();
        popup.setContentSizeForViewInPopover(point);
    }

    /**
     * Toggles the picker for the pressed time field: pressing the selected field hides the picker
     * and deselects it, while pressing the other field switches the picker's start mode and moves
     * the selection, so this method leaves at most one field selected. Views other than the two
     * fields are ignored.
     */
    public final void selectTimeField(View pressedLayout) {
        if (pressedLayout == startTimeLayout) {
            if (startTimeLayout.isSelected()) {
                picker.setVisibility(View.GONE);
                startTimeLayout.setSelected(false);
            } else {
                picker.setStartMode(true);
                picker.setVisibility(View.VISIBLE);
                startTimeLayout.setSelected(true);
                endTimeLayout.setSelected(false);
            }
        } else if (pressedLayout == endTimeLayout) {
            if (endTimeLayout.isSelected()) {
                picker.setVisibility(View.GONE);
                endTimeLayout.setSelected(false);
            } else {
                picker.setStartMode(false);
                picker.setVisibility(View.VISIBLE);
                startTimeLayout.setSelected(false);
                endTimeLayout.setSelected(true);
            }
        }
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until initViews has created the adapter; otherwise it replaces the adapter's
     * data and redraws the whole list.
     */
    public final void updateAdapter(List<ChannelGroup> groups, List<DeviceInfo> devices) {
        if (adapter != null) {
            adapter.setData(groups, devices);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the full list. When selectFirst is true, the adapter's selected device and group
     * are read first, so entries with the same device number or group number in the new lists are
     * checked again. When it is false, nothing is rechecked.
     */
    public void loadRecords(boolean selectFirst) {
        DeviceInfo selectedDevice = null;
        ChannelGroup selectedGroup = null;

        // The selection must be captured before updateAdapter replaces the data at the end.
        if (selectFirst) {
            if (adapter != null) {
                selectedDevice = adapter.getSelectedSubGroup();
            }
        }
        if (selectFirst) {
            if (adapter != null) {
                selectedGroup = adapter.getSelectedGroup();
            }
        }

        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (DeviceDetail device : LocalDeviceManager.getInstance().getDevices()) {
            // Devices reporting no channels are skipped. A device whose channels are all filtered
            // out in mode 2 is still listed, with an empty child list, because the count is
            // checked before filtering.
            if (device.getChannelCount() <= 0) {
                continue;
            }
            ArrayList<ChannelInfo> childInfos = new ArrayList<>();
            for (LocalChannel info : device.getChannels()) {
                // Only local and group channels are filtered in mode 2; cloud channels below are
                // added without this check.
                if (mode == 2) {
                    int streamFlag = info.getStreamFlag();
                    if (streamFlag == 3) {
                        continue;
                    }
                }
                ChannelInfo childInfo =
                        new ChannelInfo(device.getName(),
                                device.getStatus(),
                                device.getAddress(),
                                device.getTimestamp(),
                                info.getStreamFlag(),
                                info.getChannelNo(),
                                info.getChannelName(),
                                device.isOnline());
                childInfos.add(childInfo);
            }
            // Local entries are tagged DEVICE_LOCAL; cloud entries below get DEVICE_CLOUD.
            DeviceInfo deviceInfo =
                    new DeviceInfo(device.getName(),
                            device.getAddress(),
                            device.getTimestamp(),
                            PlaybackSource.DEVICE_LOCAL,
                            childInfos,
                            device.isOnline());
            // Every new entry whose device number equals the previously selected one is checked,
            // so duplicates are all checked.
            if (selectedDevice != null) {
                long selectedDeviceId = selectedDevice.getDeviceNumber();
                long currentDeviceId = deviceInfo.getDeviceNumber();
                if (currentDeviceId == selectedDeviceId) {
                    deviceInfo.setChecked(true);
                }
            }
            deviceInfos.add(deviceInfo);
        }

        // Cloud devices are listed only while an account is logged in; otherwise the list holds
        // local devices and groups only.
        if (AccountBusiness.getInstance().isLoggedIn()) {
            for (Device cDevice : CloudDeviceManager.getInstance().getDevices()) {
                if (cDevice.getItemCount() <= 0) {
                    continue;
                }

                ArrayList<ChannelInfo> childInfos = new ArrayList<>();
                for (CloudChannel info : cDevice.getItems()) {
                    ChannelInfo childInfo =
                            new ChannelInfo(cDevice.getName(),
                                    cDevice.getStatus(),
                                    cDevice.getAddress(),
                                    cDevice.getTimestamp(),
                                    info.getStreamFlag(),
                                    info.getChannelNo(),
                                    info.getChannelName(),
                                    cDevice.isOnline());
                    childInfos.add(childInfo);
                }
                DeviceInfo deviceInfo =
                        new DeviceInfo(cDevice.getName(),
                                cDevice.getAddress(),
                                cDevice.getTimestamp(),
                                PlaybackSource.DEVICE_CLOUD,
                                childInfos,
                                cDevice.isOnline());
                if (selectedDevice != null) {
                    long selectedDeviceId = selectedDevice.getDeviceNumber();
                    long currentDeviceId = deviceInfo.getDeviceNumber();
                    if (currentDeviceId == selectedDeviceId) {
                        deviceInfo.setChecked(true);
                    }
                }
                deviceInfos.add(deviceInfo);
            }
        }

        List<ChannelGroup> groups = new ArrayList<>();
        // A group is skipped when its entry list is null or empty, and each kept group starts
        // expanded.
        for (app.device.model.ChannelGroup group : GroupManager.getInstance().getGroups()) {
            List<GroupChannel> channelInfos = GroupManager.getInstance().listEntries(group);
            if (channelInfos == null || channelInfos.isEmpty()) {
                continue;
            }

            ChannelGroup g = new ChannelGroup(group.getId(), group.getName());
            g.setExpanded(true);

            List<ChannelInfo> children = new ArrayList<>();
            for (GroupChannel info : channelInfos) {
                // A group left with no children after the mode 2 filter is still added.
                if (mode == 2) {
                    int streamFlag = info.getChannelType();
                    if (streamFlag == 3) {
                        continue;
                    }
                }

                ChannelInfo childInfo =
                        new ChannelInfo(info.getDeviceName(),
                                info.getDeviceStatus(),
                                info.getAddress(),
                                info.getDeviceTimestamp(),
                                info.getChannelType(),
                                info.getChannelNo(),
                                info.getChannelName(),
                                info.isDeviceOnline());
                children.add(childInfo);
            }
            g.setChannels(children);
            if (selectedGroup != null) {
                long selectedGroupId = selectedGroup.getGroupNumber();
                long currentGroupId = g.getGroupNumber();
                if (currentGroupId == selectedGroupId) {
                    g.setChecked(true);
                }
            }
            groups.add(g);
        }
        updateAdapter(groups, deviceInfos);
    }

    /**
     * Probes device state off the main thread and reloads the list afterwards; it reads popupView,
     * swipeLayout and loading of the enclosing popup, so it needs a fully built popup.
     */
    class RefreshTask extends AsyncTask<Void, Void, Void> {

        public RefreshTask() {
        }

        /**
         * Delegates to the no-argument constructor; the listener argument is not kept.
         */
        public RefreshTask(PanelToggleClickListener listener) {
            this();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // One DeviceCheckTask per local device, plus one RefreshRunnable when logged in.
            List<DeviceDetail> localDevices = LocalDeviceManager.getInstance().getDevices();
            List<Runnable> tasks = new ArrayList<>();
            for (DeviceDetail device : localDevices) {
                DeviceCheckTask task = new DeviceCheckTask(device);
                tasks.add(task);
            }

            if (AccountBusiness.getInstance().isLoggedIn()) {
                tasks.add(new RefreshRunnable(this));
            }

            // Pool size is the task count capped at 6: three local devices plus a logged-in
            // account give 4 threads, ten tasks give 6, and no tasks end up with 1 after the check
            // below.
            int poolSize = 6;
            if (tasks.size() < poolSize) {
                poolSize = tasks.size();
            }
            // a fixed thread pool needs at least one thread
            if (poolSize < 1) {
                poolSize = 1;
            }

            ExecutorService executor = Executors.newFixedThreadPool(poolSize);
            for (Runnable task : tasks) {
                executor.submit(task);
            }
            // Shutdown stops new submissions but lets queued tasks run; awaitTermination with the
            // maximum timeout then blocks this background thread until they all finish.
            executor.shutdown();
            try {
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            } finally {
                // If the wait is interrupted, the exception is swallowed and shutdownNow
                // interrupts any task still running; after a normal finish there is nothing left
                // to stop.
                executor.shutdownNow();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (popupView.isShown()) {
                swipeLayout.setRefreshing(false);
                loadRecords(true);
            }
            loading = false;
        }
    }

    public final void initDates() {
        Date nowDate = new Date(System.currentTimeMillis());
        // 1000 * 60 * 60 * 72 is 259,200,000 ms, which is 72 hours and still fits in an int; the
        // start lies that far before now.
        long timeInMillis = nowDate.getTime() - 1000 * 60 * 60 * 72;

        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(timeInMillis);
        // Only seconds are zeroed and milliseconds are kept: for a now of 10:30:45 the range runs
        // from 10:30:00 three days earlier to 10:30:00 today, each with the same leftover
        // milliseconds.
        startCalendar.set(Calendar.SECOND, 0);

        endCalendar = Calendar.getInstance();
        endCalendar.setTime(nowDate);
        endCalendar.set(Calendar.SECOND, 0);

        // The same range is handed to PlaybackTimeUtil, so it matches what the labels show.
        PlaybackTimeUtil.setTimeRange(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

        startTimeValue.setText(DATE_FORMAT.format(startCalendar.getTime()));
        endTimeValue.setText(DATE_FORMAT.format(endCalendar.getTime()));

        // Created last, on the popupView from initViews; bindListeners then attaches its callback.
        picker = new DateTimePickerControl(popupView);
    }

    /**
     * Connects the start and end fields, the picker container, the popup's config and callback
     * hooks, the picker, pull-to-refresh and adapter selection to listener objects that each hold
     * this popup; every target must already exist.
     */
    public final void bindListeners() {
        startTimeLayout.setOnClickListener(new PanelToggleClickListener(this));
        endTimeLayout.setOnClickListener(new PanelToggleClickListenerAlt(this));
        dateTimePickerLayout.setOnClickListener(new PanelHideClickListener(this));
        popup.setConfigListener(new PopoverConfigListener(this));
        popup.setPopupCallback(new PopoverRefreshListener(this));
        picker.setCallback(new TimeRangeCallback(this));
        swipeLayout.setOnRefreshListener(new AutoLoadListener(this));
        adapter.setListener(new ChannelSelectionChangeListener(this));
    }

    /**
     * Inflates the channel popup layout and looks up every view the rest of the class uses; the
     * adapter gets multi-select false, since expanded is still false at this point.
     */
    public final void initViews() {
        popup = new LayoutPopup(parent);
        popup.setLayout(R.layout.channel_pop_view);
        popup.create();
        popupView = popup.getContentView();
        swipeLayout = popupView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = popupView.findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new FixLinearLayoutManager(parent.getContext()));
        adapter = new ChannelListAdapter();
        adapter.setMultiSelect(expanded);
        recyclerView.setAdapter(adapter);

        timeSelectLayout = popupView.findViewById(R.id.playback_select_time_layout);
        startTimeLayout = popupView.findViewById(R.id.time_start_layout);
        startTimeValue = popupView.findViewById(R.id.time_start_value);
        endTimeLayout = popupView.findViewById(R.id.time_end_layout);
        endTimeValue = popupView.findViewById(R.id.time_end_value);

        TextView keyText = popupView.findViewById(R.id.time_start_key);
        // Each key label is the localized start or end string followed by a colon.
        keyText.setText(String.format("%s%s", parent.getContext().getString(R.string.kStartTime), ":"));

        keyText = popupView.findViewById(R.id.time_end_key);
        keyText.setText(String.format("%s%s", parent.getContext().getString(R.string.kEndTime), ":"));

        dateTimePickerLayout = popupView.findViewById(R.id.date_time_picker_layout);
    }

    /**
     * False before the content view exists; otherwise reports whether it is currently shown.
     */
    public boolean isShowing() {
        return popupView != null && popupView.isShown();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void show(View anchor) {
        popup.showAt(anchor, 1);
    }
}
