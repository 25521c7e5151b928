/*
 * Runs the grid of live-view windows: each PlayItem wraps one container of the window group, and
 * the entries in MemoryChannelManager record which window each saved channel belongs in. showPage
 * derives the page count from the highest saved window index. startPage starts the entries on a
 * page and stops the rest, and playChannel resolves an entry to a device and channel before
 * startPlay hands the surface to DisplayManager. The window list and group are shared state,
 * exposed through static accessors. This class moves a window only into REQUEST_PLAYING or
 * REQUEST_STOPING, and the constructor must build the windows before binding listeners.
 */
package app.liveview;

import android.graphics.PixelFormat;
import android.view.View;

import app.account.impl.AccountBusiness;
import app.channel.cache.MemoryChannelManager;
import app.config.SystemConfig;
import app.device.manager.DeviceManager;
import app.device.api.Device;
import app.device.api.DeviceBase;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.playback.capture.WindowLayoutHelper;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.playback.util.DeviceNameFormatter;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;
import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveViewControl2
        extends WindowLayoutHelper {

    /**
     * Recomputed by updateWindowLayout: false only when the page count derived from the saved
     * channels equals the window group's screen count.
     */
    public boolean hasMorePages = true;
    public LiveViewPanel host;
    public WindowListener windowListener;
    /**
     * This and the next two listeners are created in bindListeners; registerListeners hands
     * playListener to DisplayManager again.
     */
    public SurfaceController.StateListener playListener;
    public SurfaceController.DataListener recordListener;
    public BasePlayer.SnapshotCallback stateListener;

    public interface WindowListener {
        void onWindowChanged(PlayItem item);

        void onWindowError(PlayItem item);
    }

    /**
     * Order matters: initWindows fills the window list before the window mode is applied and the
     * page laid out, and bindListeners runs last because it binds controls to each of those
     * windows. The page count given to the host is showPage's result.
     */
    public LiveViewControl2(LiveViewPanel host) {
        super(true);
        this.host = host;
        initWindows();
        if (windowGroup == null) {
            return;
        }
        windowGroup.setWindowMode(SystemConfig.getInstance().getWindowMode());
        windowGroup.setLastWindowMode(SystemConfig.getInstance().getWindowMode());
        host.setPageMode(SystemConfig.getInstance().getWindowMode());
        host.updatePageCount(showPage(host.isPreviewing()));
        bindListeners();
    }

    /**
     * Precondition: the list must not be empty, because its first element seeds the maximum;
     * updateWindowLayout calls this only when at least one index exists. Example: [3, 7, 1] gives
     * 7.
     */
    public final int maxIndex(ArrayList<Integer> list) {
        int max = list.get(0);
        for (int i : list) {
            if (max < i) {
                max = i;
            }
        }
        return max;
    }

    @Override
    public ArrayList<PlayItem> getWindows() {
        // Returns the live list itself, so a caller's changes affect this control.
        return windows;
    }

    /**
     * Applies the same ratio to every window's container, on the current page or not.
     */
    public void applyScaleMode(ImageRatio scaleMode) {
        Iterator<PlayItem> iterator = windows.iterator();
        while (iterator.hasNext()) {
            PlayItem item = iterator.next();
            item.getContainer().setCurrWindowScaleMode(scaleMode);
        }
    }

    public void setSelectionListener(PlayItem.SelectionListener windowSelectionListener) {
        // A null listener is ignored, leaving each window's previous listener in place.
        if (windowSelectionListener != null) {
            for (PlayItem videoItem : windows) {
                videoItem.setSelectionListener(windowSelectionListener);
            }
        }
    }

    /**
     * Moves the window to REQUEST_PLAYING and shows the loading state before asking DisplayManager
     * to play: progress bar, surface and scale frame are visible, and the add and refresh icons
     * are hidden. The channel's runtime type must match the device, ChannelInfo for a DeviceDetail
     * and CloudChannel for a Device, or the casts throw.
     */
    public final void startPlay(PlayItem item, DeviceBase device, AlarmChannel channel, boolean restart) {
        item.setState(PlayItem.PlayState.REQUEST_PLAYING);
        PlayItemContainer container = item.getContainer();
        container.getProgressBar().setVisibility(View.VISIBLE);
        container.getAddChannelImageView().setVisibility(View.GONE);
        container.getRefreshImageView().setVisibility(View.GONE);
        container.getSurfaceView().setVisibility(View.VISIBLE);
        container.getWindowScaleFrame().setVisibility(View.VISIBLE);
        container.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
        // A restart hides the status text. A first start marks the channel resumed and shows the
        // starting message with the device name and channel number.
        if (restart) {
            DeviceNameFormatter.hideStatus(item);
        } else {
            channel.setResumed(true);
            DeviceNameFormatter.showStatus(item, device.getName(), channel.getDisplayNo(), R.string.kStartingLiveView, false);
        }
        if (device instanceof DeviceDetail) {
            DisplayManager.getInstance().startPreview(item.getContainer().getSurfaceView(), (DeviceDetail) device, (ChannelInfo) channel);
        } else if (device instanceof Device) {
            // Pick the video level from the stream mode and apply it in the background
            if (restart) {
                // Stream mode 2 maps to the fluent level and 1 to HD; any other mode keeps the
                // stored level. The task runs on its own thread, so the SDK call may finish before
                // or after startPlayback below.
                CloudChannel cloudChannel =  (CloudChannel) channel;
                if (cloudChannel.getStreamMode() == 2) {
                    cloudChannel.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel());
                } else if (cloudChannel.getStreamMode() == 1) {
                    cloudChannel.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel());
                }
                String channelId = cloudChannel.getSerial();
                int channelNo = cloudChannel.getChannelNo();
                int videoLevel = cloudChannel.getVideoLevel();
                new Thread(new ChannelStreamLevelTask(this, channelId, channelNo, videoLevel)).start();
            }
            DisplayManager.getInstance().startPlayback(item.getContainer().getSurfaceView(), (Device) device, (CloudChannel) channel);
        }
    }


    public void playChannel(PlayItem item, MemoryChannel cache, boolean restart) {
        CustomSurfaceView surfaceView = item.getContainer().getSurfaceView();
        // Overlays from the previous channel are cleared first, even when the lookup below fails.
        surfaceView.clearLists();
        surfaceView.invalidate();

        DeviceBase device = null;
        AlarmChannel channel = null;
        // A type 0 entry is resolved by device id through the imported DeviceManager. A type 1
        // entry is resolved by serial through app.device.DeviceManager, and only while the account
        // is logged in. Any failed lookup returns at once, without touching the window or
        // refreshing the host.
        if (cache != null) {
            if (cache.getType() == 0) {
                device = DeviceManager.getInstance().findDeviceById(cache.getDeviceId());
                if (device == null) {
                    return;
                }
                channel = ((DeviceDetail) device).findChannel(cache.getChannelIndex(), cache.getChannelNo());
                if (channel == null) {
                    return;
                }
            } else if (AccountBusiness.getInstance().isLoggedIn() && cache.getType() == 1) {
                device = app.device.DeviceManager.getInstance().findDevice(cache.getSerial());
                if (device == null) {
                    return;
                }
                channel = ((Device) device).findItem(cache.getChannelNo());
                if (channel == null) {
                    return;
                }
            }
            // Also catches a type other than 0 or 1, and type 1 while logged out.
            if (device == null || channel == null) {
                return;
            }
            // The resolved pair is stored on the window, so a later call with a null cache replays
            // the same channel.
            item.setLiveStream(device);
            item.setPlayback(channel);
        } else {
            device = item.getLiveStream();
            channel = item.getPlayback();
        }
        if ((device != null && channel != null)) {
            startPlay(item, device, channel, restart);
        }
        // Reached whenever no lookup returned early, whether or not playback started.
        host.refreshHost();
    }

    /**
     * Stops the first busy window that shows the entry's channel, then returns. The lookup depends
     * only on the cache, so every pass resolves the same pair, and deleteChannel runs in each pass
     * that resolves it, before the window test. When the lookup fails, nothing is deleted or
     * stopped.
     */
    public void playChannelInList(MemoryChannel cache) {
        DeviceBase deviceInfo = null;
            AlarmChannel alarmChannel = null;
        for (int i=0; i< windows.size(); i++) {
            PlayItem item = windows.get(i);
            if (cache.getType() == 0) {
                deviceInfo = DeviceManager.getInstance().findDeviceById(cache.getDeviceId());
                if (deviceInfo == null) {
                    continue;
                }
                alarmChannel = ((DeviceDetail) deviceInfo).findChannel(cache.getChannelIndex(), cache.getChannelNo());
                if (alarmChannel == null) {
                    continue;
                }
            } else if (cache.getType() == 1) {
                deviceInfo = app.device.DeviceManager.getInstance().findDevice(cache.getSerial());
                if (deviceInfo == null) {
                    continue;
                }
                alarmChannel = ((Device) deviceInfo).findItem(cache.getChannelNo());
                if (alarmChannel == null) {
                    continue;
                }
            }
            MemoryChannelManager.getInstance().deleteChannel(cache);
            if (item.getState() != PlayItem.PlayState.IDLE
                    && item.getLiveStream() == deviceInfo
                    && item.getPlayback() == alarmChannel) {
                stopWindow(item);
                return;
            }
        }
    }

    public void setItemListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    public void setSelectListener(WindowGroup.CurrentSelectionListener currentSelectedWindowListener) {
        if (currentSelectedWindowListener != null) {
            host.getWindowGroup().setOnCurrentSelectedWindowListener(currentSelectedWindowListener);
        }
    }

    /**
     * Only a PLAYING window whose channel index is not 3 is muted. The resumed flag is cleared,
     * and true is returned, only when DisplayManager reports that its sound went off.
     */
    public boolean pauseWindow(PlayItem item) {
        if (item.getState() == PlayItem.PlayState.PLAYING
                && item.getPlayback().getIndex() != 3
                && DisplayManager.getInstance().mute(item.getContainer().getSurfaceView())) {
            item.getPlayback().setResumed(false);
            return true;
        }
        return false;
    }

    /**
     * Scans a copy of the saved channels and returns the first entry whose window index matches,
     * or null when the window has none.
     */
    public MemoryChannel getChannelAt(int windowIndex) {
        ArrayList<MemoryChannel> caches = MemoryChannelManager.getInstance().copyChannels();
        for (MemoryChannel cache : caches) {
            if (cache.getWindowIndex() == windowIndex) {
                return cache;
            }
        }
        return null;
    }

    /**
     * Mirrors pauseWindow with the same conditions. The resumed flag is set only when the sound
     * came on.
     */
    public boolean resumeWindow(PlayItem item) {
        if (item.getState() == PlayItem.PlayState.PLAYING
                && item.getPlayback().getIndex() != 3
                && DisplayManager.getInstance().unmute(item.getContainer().getSurfaceView())) {
            item.getPlayback().setResumed(true);
            return true;
        }
        return false;
    }

    /**
     * Returns 0 at once while previewing. Otherwise a first pass checks each busy window against
     * the saved entry for its index: a window with no entry is stopped, and a window whose stored
     * channel differs from its entry is replayed from that entry.
     */
    public int startPage(int pageIndex) {
        if (host.isPreviewing()) {
            return 0;
        }
        for (int i = 0; i < windows.size(); i++) {
            if (windows.get(i).getState() != PlayItem.PlayState.IDLE) {
                MemoryChannel cache = getChannelAt(i);
                if (cache == null) {
                    stopWindow(windows.get(i));
                    continue;
                }
                AlarmChannel channel = null;
                DeviceBase device = null;
                if (cache.getType() == 0) {
                    device = DeviceManager.getInstance().findDeviceById(cache.getDeviceId());
                    if (device == null) {
                        continue;
                    }
                    channel = ((DeviceDetail) device).findChannel(cache.getChannelIndex(), cache.getChannelNo());
                    if (channel == null) {
                        continue;
                    }
                } else if (AccountBusiness.getInstance().isLoggedIn() && cache.getType() == 1) {
                    device = app.device.DeviceManager.getInstance().findDevice(cache.getSerial());
                    if (device == null) {
                        continue;
                    }
                    channel = ((Device) device).findItem(cache.getChannelNo());
                    if (channel == null) {
                        continue;
                    }
                }
                DeviceBase currDevice = windows.get(i).getLiveStream();
                AlarmChannel currChannel = windows.get(i).getPlayback();
                if (currChannel != null && !(channel == currChannel && device == currDevice)) {
                    Logger.info("LiveViewControl", "LiveViewControl stopLivePlay end");
                    if (currChannel.isRecording()) {
                        // The host is handed the window before the replay only when its current
                        // channel is still recording.
                        host.setCallback(windows.get(i));
                    }
                    playChannel(windows.get(i), cache, false);
                    Logger.info("LiveViewControl", "LiveViewControl startUnitLive end");
                }

            }
        }
        // Window range of the page: with window mode 2 (four windows a page), page 1 gives
        // startIndex 2*1*2 = 4 and endIndex 2*4 - 1 = 7. This first index is what the method
        // returns.
        int startIndex = windowGroup.getWindowMode() * pageIndex * windowGroup.getWindowMode();
        int endIndex = ((pageIndex + 1) * (windowGroup.getWindowMode() * windowGroup.getWindowMode())) - 1;
        Logger.info("LiveViewControl", " page:" + pageIndex + ",startIndex:" + startIndex + ",endIndex:" + endIndex);

        // A second pass walks the saved entries. An entry on the page starts unless its window is
        // already PLAYING or REQUEST_PLAYING, and an entry off the page stops its window unless
        // that window is IDLE or already REQUEST_STOPING. Each entry's window index must be a
        // valid position in windows.
        for (int j = 0; j < MemoryChannelManager.getInstance().getChannelCount(); j++) {
            MemoryChannel cache = MemoryChannelManager.getInstance().copyChannels().get(j);
            PlayItem item = windows.get(cache.getWindowIndex());
            if (startIndex <= cache.getWindowIndex()
                    && cache.getWindowIndex() <= endIndex) {
                if (item.getState() == PlayItem.PlayState.PLAYING || item.getState() == PlayItem.PlayState.REQUEST_PLAYING) {
                    Logger.debug("LiveViewControl", " Not start windowIndex:" + cache.getWindowIndex());
                    Logger.debug("LiveViewControl", "window status:" + item.getState());
                } else {
                    Logger.info("LiveViewControl", "LiveViewControl start windowIndex:" + cache.getWindowIndex());
                    playChannel(item, cache, false);
                }
            } else {
                if (item.getState() != PlayItem.PlayState.IDLE && item.getState() != PlayItem.PlayState.REQUEST_STOPING) {
                    Logger.info("LiveViewControl", "LiveViewControl stop windowIndex:" + cache.getWindowIndex());
                    stopWindow(item);
                }
            }
        }
        host.refreshHost();
        return startIndex;
    }

    /**
     * Matches the surface's current play info against the saved entries: type 0 by device id,
     * channel number and channel index, type 1 by serial and channel number. Returns null when
     * nothing matches.
     */
    public MemoryChannel findChannel(PlayItem currentItem) {
        AlarmChannel playback = DisplayManager.getInstance().getPlayInfo(currentItem.getContainer().getSurfaceView());
        ArrayList<MemoryChannel> caches = MemoryChannelManager.getInstance().copyChannels();
        for (MemoryChannel cache : caches) {
            if (cache.getType() == 0) {
                if (cache.getDeviceId() == playback.getDeviceId() && cache.getChannelNo() == playback.getChannelNo() && cache.getChannelIndex() == playback.getIndex()) {
                    return cache;
                }
            } else if (cache.getType() == 1) {
                if (cache.getSerial().equals(playback.getSerial()) && cache.getChannelNo() == playback.getChannelNo()) {
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * Derives the page count from the highest saved window index, not from the number of entries,
     * and treats the list as empty while previewing. Example: grid 2 with highest index 5 gives 6
     * windows; 6 % 4 = 2, so 6 / 4 + 1 = 2 pages. No entries give 1 page.
     */
    public final void updateWindowLayout(boolean isPreviewing) {
        int screenCount = windowGroup.getScreenCount();

        ArrayList<MemoryChannel> caches = MemoryChannelManager.getInstance().copyChannels();
        if (isPreviewing) {
            caches.clear();
        }
        ArrayList<Integer> indexList = new ArrayList<>();
        for (MemoryChannel cache : caches) {
            indexList.add(cache.getWindowIndex());
        }
        int channelCnt = 0;
        int newPageCnt = 1;
        if (indexList.size() > 0) {
            channelCnt = maxIndex(indexList) + 1;
            newPageCnt = channelCnt % (gridSize * gridSize) == 0
                    ? channelCnt / (gridSize * gridSize) : channelCnt / (gridSize * gridSize) + 1;
        }

        if (newPageCnt == screenCount) {
            hasMorePages = false;
        } else {
            hasMorePages = true;
        }
        // When the selection lies past the last used window and the layout is a single page or its
        // page count changed, paging returns to page 0, and a selection beyond the first page
        // resets to window 0. Otherwise the page is the one holding the selection, e.g. index 5 in
        // a 2x2 grid is page 1.
        if (getSelectedIndex() >= channelCnt && (newPageCnt == 1 || newPageCnt != screenCount)) {
            windowGroup.setCurrentPage(0);
            if (getSelectedIndex() >= (gridSize * gridSize)) {
                setSelectedIndex(0);
            }
        } else {
            windowGroup.setCurrentPage(getSelectedIndex() / (gridSize * gridSize));
        }
        // Windows inside the computed pages get their own index as serial and a flag telling
        // whether an entry sits there. All others get serial -1 and no flag.
        for (int i = 0; i < windows.size(); i++) {
            PlayItem item = windows.get(i);
            if (i < (gridSize * gridSize) * newPageCnt) {
                if (indexList.contains(i)) {
                    item.getContainer().setHavePlayingChannel(true);
                } else {
                    item.getContainer().setHavePlayingChannel(false);
                }
                item.getContainer().setWindowSerial(i);
            } else {
                item.getContainer().setHavePlayingChannel(false);
                item.getContainer().setWindowSerial(-1);
            }
        }
    }

    /**
     * gridSize must be refreshed from the window mode before updateWindowLayout, which divides by
     * its square. The constructor and getPageCount pass on layoutWindows's result as the page
     * count.
     */
    public int showPage(boolean isPreviewing) {
        gridSize = windowGroup.getWindowMode();
        updateWindowLayout(isPreviewing);
        return layoutWindows(windowGroup, windows);
    }


    /**
     * Every child of the group must be a PlayItemContainer, in window order. Window 0 starts
     * selected with serial 0, and the others get -1 until a layout assigns them.
     */
    public final void initWindows() {
        windowGroup = host.getWindowGroup();
        deleteIcon = host.getDeleteImage();
        windows.clear();
        for (int i = 0; i < windowGroup.getChildCount(); i++) {
            // Setup window container
            PlayItemContainer container = ((PlayItemContainer) windowGroup.getChildAt(i));
            container.findViews();
            // Create video item of each window
            PlayItem item = new PlayItem(container);
            item.getContainer().setVisibility(View.VISIBLE);
            windows.add(item);

            if (i == 0) {
                container.getWindowLayout().setViewSelected(true);
                item.getContainer().setWindowSerial(0);
            } else {
                item.getContainer().setWindowSerial(-1);
            }
            item.getContainer().setHavePlayingChannel(false);
        }
    }

    /**
     * Needs the list that initWindows fills, since each window gets its own SingleChannelLauncher.
     * The snapshot and data listeners are added to DisplayManager directly, and the play callback
     * goes through registerListeners.
     */
    public final void bindListeners() {
        // Bind page change callback
        windowGroup.setOnPageChangeListener(new WindowSizeListener(this));
        // Bind long click on windows
        windowGroup.setOnWindowLongClickListener(new WindowGroupListener(this));

        // Play state listener
        playListener = new LiveViewControl(this);
        registerListeners();

        for (PlayItem item : windows) {
            item.bindControls(new SingleChannelLauncher(this));
        }
        //get snapshot
        stateListener = new RecordStateListener(this);
        DisplayManager.getInstance().addSnapshotCallback(stateListener);

        recordListener = new FrameRateListener(this);
        DisplayManager.getInstance().addDataListener(recordListener);

    }

    /**
     * True when every window is IDLE, and also for an empty list.
     */
    public boolean isAllIdle() {
        for (PlayItem item : windows) {
            if (item.getState() != PlayItem.PlayState.IDLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same test as isAllIdle; isPreviewActive negates it.
     */
    public boolean isNoneActive() {
        for (PlayItem item : windows) {
            if (item.getState() != PlayItem.PlayState.IDLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing until bindListeners has created the play listener.
     */
    public void registerListeners() {
        if (playListener != null) {
            DisplayManager.getInstance().setPlayCallback(playListener);
        }
    }

    /**
     * Stops every busy window, recomputes the layout, then selects window 0 on page 0.
     */
    public void resetPages() {
        for (PlayItem item : windows) {
            if (item.getState() != PlayItem.PlayState.IDLE) {
                stopWindow(item);
            }
        }
        host.updatePageCount(showPage(host.isPreviewing()));
        setSelectedIndex(0);
        windowGroup.setCurrentPage(0);
    }

    /**
     * Notifies the listener and stops the player of every busy window, but leaves the state, icons
     * and status text untouched. windowListener must be set.
     */
    public void pauseAllStreams() {
        for (PlayItem playItem : windows) {
            if (playItem.getState() != PlayItem.PlayState.IDLE) {
                windowListener.onWindowChanged(playItem);
                DisplayManager.getInstance().stop(playItem.getContainer().getSurfaceView(), true);
            }
        }
    }

    /**
     * Precondition: setItemListener has been called, and the window holds a device and channel for
     * the status text. The listener hears of the change before the player is told to stop.
     */
    public void stopWindow(PlayItem item) {
        item.setState(PlayItem.PlayState.REQUEST_STOPING);
        windowListener.onWindowChanged(item);

        item.getContainer().getAddChannelImageView().setVisibility(View.GONE);
        item.getContainer().getRefreshImageView().setVisibility(View.GONE);
        item.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        item.getContainer().getSurfaceView().setVisibility(View.VISIBLE);
        item.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
        item.getContainer().getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);

        DisplayManager.getInstance().stop(item.getContainer().getSurfaceView(), true);
        DeviceNameFormatter.showStatus(item, item.getLiveStream().getName(), item.getPlayback().getDisplayNo(), R.string.kStopping, false);
    }

    /**
     * The record frame follows the channel's recording flag.
     */
    public void setRecordState(PlayItem item) {
        if (item.getPlayback().isRecording()) {
            item.getContainer().setRecordFrameVisible(true);
        } else {
            item.getContainer().setRecordFrameVisible(false);
        }
    }

    /**
     * Mutes the same windows pauseWindow would. The result is ignored and the resumed flags are
     * left unchanged.
     */
    public void pauseAll() {
        for (PlayItem item : windows) {
            if (item.getState() == PlayItem.PlayState.PLAYING && item.getPlayback().getIndex() != 3) {
                DisplayManager.getInstance().mute(item.getContainer().getSurfaceView());
            }
        }
    }

    /**
     * The entry is found from the selected window before it is stopped, then removed from the
     * saved list, so later layouts and page starts no longer place it.
     */
    public final void closeCurrent() {
        PlayItem selected = getSelectedWindow();
        MemoryChannel selectedCache = findChannel(selected);
        stopWindow(selected);
        MemoryChannelManager.getInstance().deleteChannel(selectedCache);
        CustomSurfaceView customSurfaceView = selected.getContainer().getSurfaceView();
        customSurfaceView.clearLists();
        customSurfaceView.invalidate();
    }

    public static LiveViewPanel getHost(LiveViewControl2 control) {
        return control.host;
    }

    public static WindowListener getWindowListener(LiveViewControl2 control) {
        return control.windowListener;
    }

    /**
     * This method and the next two all return the selected window.
     */
    public PlayItem getCurrentWindow() {
        return getSelectedWindow();
    }

    public PlayItem getCurrentItem() {
        return getSelectedWindow();
    }

    public PlayItem getSelectedItem() {
        return getSelectedWindow();
    }

    public ArrayList<PlayItem> getPlayItems() {
        return windows;
    }

    /** Selects the window of that index (the group's selectWindow is the double tap's layout switch). */
    public void selectWindow(int windowSerial) {
        setSelectedIndex(windowSerial);
    }

    public int getPageCount(boolean isPreviewing) {
        return showPage(isPreviewing);
    }

    public int setCurrentPage(int pageIndex) {
        return startPage(pageIndex);
    }

    /** The selected window's index; divided by the windows of a page it gives the page that shows it. */
    public int getWindowCount() {
        return getSelectedIndex();
    }

    public int getPlayCount() {
        return getWindowCount();
    }

    /**
     * Static accessors for objects built around this control: each returns the same live window
     * list or window group.
     */
    public static ArrayList<PlayItem> getPlayItems(LiveViewControl2 control) {
        return control.windows;
    }

    public static ArrayList<PlayItem> getPlayItemsForStop(LiveViewControl2 control) {
        return control.windows;
    }

    public static ArrayList<PlayItem> getPlayItemsForTimeout(LiveViewControl2 control) {
        return control.windows;
    }

    public static ArrayList<PlayItem> getPlayItemsForEncrypt(LiveViewControl2 control) {
        return control.windows;
    }

    public static ArrayList<PlayItem> getPlayItemsForStart(LiveViewControl2 control) {
        return control.windows;
    }

    public static ArrayList<PlayItem> getPlayItemsForCapture(LiveViewControl2 control) {
        return control.windows;
    }

    public static ArrayList<PlayItem> getPlayItemsForSwitch(LiveViewControl2 control) {
        return control.windows;
    }

    public static WindowGroup getGroupForCapture(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForRefresh(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForSwitch(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForWindow(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForPage(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForScale(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForPaging(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForClick(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForLayout(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForRecord(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForPlay(LiveViewControl2 control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupForStop(LiveViewControl2 control) {
        return control.windowGroup;
    }

    /** The window positions are read afresh when a drag starts. */
    public static void resetWindows(LiveViewControl2 control) {
        control.updateGroupLocation();
    }

    /**
     * Returns the delete icon taken from the host in initWindows.
     */
    public static android.widget.ImageView getBackgroundView(LiveViewControl2 control) {
        return control.deleteIcon;
    }

    public static void swapContainers(LiveViewControl2 control, PlayItemContainer source, PlayItemContainer target) {
        control.onDragWindow(source, target);
    }

    /** The drag ended on the delete icon. */
    public static boolean isPendingRecord(LiveViewControl2 control) {
        return control.deleteArmed;
    }

    public static void clearCurrent(LiveViewControl2 control) {
        control.closeCurrent();
    }

    public static boolean hasMorePagesOf(LiveViewControl2 control) {
        return control.hasMorePages;
    }

    public static void updatePaging(LiveViewControl2 control, boolean isDelete) {
        control.finishDrag(isDelete);
    }

    /**
     * Like getWindowCount, this gives the selected window's index.
     */
    public int getPageSize() {
        return getWindowCount();
    }

    /**
     * True when any window is not IDLE.
     */
    public boolean isPreviewActive() {
        return !isNoneActive();
    }

    public void play(PlayItem item, MemoryChannel cache, boolean restart) {
        playChannel(item, cache, restart);
    }

    /**
     * Delegates to playChannelInList, which removes the entry from the saved list and stops the
     * window showing it.
     */
    public void stopChannel(MemoryChannel cache) {
        playChannelInList(cache);
    }

    public boolean isAllStopped() {
        return isAllIdle();
    }

    public boolean isPlaying() {
        return isAnyPlaying();
    }

    /** Stop all: every window stops and paging returns to the first page. */
    public void restorePlaying() {
        resetPages();
    }

    public void setImageRatio(ImageRatio ratio) {
        applyScaleMode(ratio);
    }

    /** The selected window is marked again. */
    public void resetSelection() {
        setSelectedIndex(getSelectedIndex());
    }

    public void setStartIndex(int windowIndex) {
        setSelectedIndex(windowIndex);
    }
}
