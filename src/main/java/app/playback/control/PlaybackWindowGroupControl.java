/*
 * Manages the grid of playback windows inside the playback fragment. It builds one PlayItem per
 * child of the WindowGroup, attaches gesture, selection and action handlers, and registers
 * PlaybackStateListener and FrameInfoListener with DisplayManager. Playback starts through
 * playChannel, which resolves a saved PlaybackMemoryChannel to a device and channel and calls
 * startPlaybackOnWindow; outcomes then come back through the state listener. refreshLayoutAndPlay
 * reconciles the windows with PlaybackChannelManager's entries for the current page. The windows
 * list, windowGroup, gridSize and deleteIcon come from WindowLayoutHelper and are shared with the
 * listeners through the static accessors.
 */
package app.playback.control;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.View;

import app.channel.cache.PlaybackChannelManager;
import app.device.api.Device;
import app.device.api.DeviceBase;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.device.manager.DeviceManager;
import app.device.model.TimeRange;
import app.liveview.PlayItem;
import app.playback.capture.WindowLayoutHelper;
import app.playback.quality.QualityParams;
import app.playback.util.DeviceNameFormatter;
import app.playback.util.PlaybackTimeUtil;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.peltanix.PeltaNixProvider;
import app.config2.ConnectionConfig;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * 回放窗口组控制器
 */
public class PlaybackWindowGroupControl extends WindowLayoutHelper {

    /**
     * The owning fragment provides resources and the toolbar, top bar, time bar and wake-lock
     * controls used throughout this class.
     */
    public PlaybackFragment windowControl;
    /**
     * The fragment view in which initWindows looks up the playback window group.
     */
    public View rootView;

    // 播放状态与帧数据监听器
    public SurfaceController.StateListener playbackListener;
    public SurfaceController.DataListener frameListener;

    /**
     * Order matters here. initWindows must run first because it assigns windowGroup, which
     * initWindowMode reads. The gridSize of 2 is immediately replaced by the group's own mode.
     * bindListeners needs the filled windows list.
     */
    public PlaybackWindowGroupControl(PlaybackFragment windowControl, final View rootView) {
        super(false);
        this.windowControl = windowControl;
        this.rootView = rootView;

        initWindows();
        gridSize = 2; // 默认2宫格显示
        initWindowMode();
        bindListeners();
    }

    // 根据SurfaceView查找窗口，供监听器使用
    public PlayItem findWindowByView(BasePlayer item) {
        for (PlayItem wi : windows) {
            if (wi.getContainer().getSurfaceView() == item.getSurfaceView()) {
                return wi;
            }
        }
        return null;
    }

    // -------------------------- 核心播放方法 --------------------------

    public final void startPlaybackOnWindow(PlayItem windowItem, DeviceBase device, AlarmChannel channel, long start, long end, boolean iSdcard) {
        // The window is put into REQUEST_PLAYING with the spinner and video visible before the
        // player is asked to start, so the UI shows loading until a state callback arrives.
        windowItem.setState(PlayItem.PlayState.REQUEST_PLAYING);
        windowItem.getContainer().setHavePlayingChannel(true);

        PlayItemContainer container = windowItem.getContainer();
        container.getProgressBar().setVisibility(View.VISIBLE);
        container.getAddChannelImageView().setVisibility(View.GONE);
        container.getRefreshImageView().setVisibility(View.GONE);
        container.getSurfaceView().setVisibility(View.VISIBLE);
        container.getWindowScaleFrame().setVisibility(View.VISIBLE);
        container.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);

        windowControl.getToolbarController().getSoundControl().setRecordVisible(windowItem, false);
        DeviceNameFormatter.showStatus(windowItem, device.getName(), channel.getChannelName(), R.string.kStartingPlayback, false);

        // 设置时间范围
        Calendar startCal = Calendar.getInstance();
        // The start and end times in milliseconds are turned into Calendars for the DisplayManager
        // range calls.
        startCal.setTimeInMillis(start);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(end);

        // 调试日志
        Logger.log("PlaybackWindowGroupControl", "ktm...PlayBackTimeUtil..startTime=" + ConnectionConfig.DATE_FORMAT.format(PlaybackTimeUtil.getDefaultRange()[0].getTime()));
        Logger.log("PlaybackWindowGroupControl", "ktm...PlayBackTimeUtil..endTime=" + ConnectionConfig.DATE_FORMAT.format(PlaybackTimeUtil.getDefaultRange()[1].getTime()));
        Logger.log("PlaybackWindowGroupControl", "ktm...startTime=" + ConnectionConfig.DATE_FORMAT.format(startCal.getTime()));
        Logger.log("PlaybackWindowGroupControl", "ktm...endTime=" + ConnectionConfig.DATE_FORMAT.format(endCal.getTime()));

        // 启动播放
        if (channel instanceof ChannelInfo) {
            // A ChannelInfo channel is started with startPreviewRange using a DeviceDetail, and a
            // CloudChannel with startPlaybackRange using a Device. Any other channel type starts
            // nothing and leaves the window in REQUEST_PLAYING.
            DisplayManager.getInstance().startPreviewRange(
                    container.getSurfaceView(),
                    (DeviceDetail)device,
                    (ChannelInfo) channel,
                    startCal,
                    endCal,
                    iSdcard);
        } else if (channel instanceof CloudChannel) {
            DisplayManager.getInstance().startPlaybackRange(
                    container.getSurfaceView(),
                    (Device)device,
                    (CloudChannel) channel,
                    startCal,
                    endCal,
                    iSdcard);
        }

        // Detection overlays left over from earlier playback on this surface are cleared.
        container.getSurfaceView().clearLists();
        container.getSurfaceView().invalidate();
    }

    public void playChannel(PlayItem windowItem, PlaybackMemoryChannel channel, long playtime) {
        // A missing window or channel makes this a no-op.
        if (windowItem == null || channel == null) {
            return;
        }

        AlarmChannel remoteChannel = null;
        DeviceBase item;

        // If h() returns 0, the lookup goes through findDeviceDetail and findChannel. If it
        // returns 1, the lookup goes through findDevice in app.device.DeviceManager and findItem.
        // Any other value, or a failed lookup, returns without touching the window.
        if (channel.h() == 0) {
            DeviceDetail deviceDetail = DeviceManager.getInstance().findDeviceDetail(channel.f());
            item = deviceDetail;
            if (item == null) {
                return;
            }
            remoteChannel = deviceDetail.findChannel(channel.d(), channel.c());
        } else if (channel.h() == 1) {
            Device dev = app.device.DeviceManager.getInstance().findDevice(channel.g());
            item = dev;
            if (item == null) {
                return;
            }
            remoteChannel = dev.findItem(channel.c());
        } else {
            item = null;
        }
        if (remoteChannel == null) {
            return;
        }
        // The chosen play time is stored on the channel before the window is bound to the device
        // and channel.
        remoteChannel.setStartTime(playtime);
        windowItem.setLiveStream(item);
        windowItem.setPlayback(remoteChannel);

        // 确定播放时间范围
        long start = channel.b();
        long stop = channel.a();
        // When both b() and a() are 0, the default range is used. A nonzero playtime then
        // overrides only the start. For example, b=0, a=0 and playtime=T gives start=T and stop
        // equal to the default end.
        if (0 == start && 0 == stop) {
            start = PlaybackTimeUtil.getDefaultRange()[0].getTimeInMillis();
            stop = PlaybackTimeUtil.getDefaultRange()[1].getTimeInMillis();
        }
        if (0 != playtime) {
            start = playtime;
        }

        // This flag is always true while MutiChannelActivity.loaded is set. Otherwise it is true
        // only when the channel has no record ranges. It is passed as the iSdcard argument.
        boolean noRecordFile;
        if (MutiChannelActivity.loaded) {
            noRecordFile = true;
        } else {
            LinkedList<TimeRange> recordList = remoteChannel.getRecordList();
            noRecordFile = (recordList == null) || (recordList.size() <= 0);
        }
        startPlaybackOnWindow(windowItem, item, remoteChannel, start, stop, noRecordFile);
    }

    /**
     * With iSdcard true, the window's playback is rewound and its PlaybackChannelManager entry is
     * removed. With false, the entry is kept and only its start time is updated.
     */
    public void stopWindow(PlayItem windowItem, boolean iSdcard) {
        // 先退出放大模式
        if (windowControl.getToolbarController().getToolbar().isVisible(Toolbar.ActionType.ENLARGE)) {
            // Zoom is reset before the surface is stopped, but only while the enlarge action is
            // visible.
            windowControl.getToolbarController().getSpeedControl()
                    .resetZoom(windowItem.getContainer().getSurfaceView());
        }
        DisplayManager.getInstance().stop(windowItem.getContainer().getSurfaceView());
        if (iSdcard) {
            windowItem.getPlayback().reset();
            windowItem.getPlayback().seekTo(0);
            windowItem.setPlaySpeed(PlayItem.PlaySpeed.ONE);
            PlaybackChannelManager.getInstance().removeChannelForWindow(windowItem);
        } else {
            PlaybackChannelManager.getInstance().updateStartTime(windowItem);
        }

        // The window becomes IDLE immediately, while the spinner and stopping text stay until the
        // pause callback clears them.
        windowItem.setState(PlayItem.PlayState.IDLE);
        windowItem.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        DeviceNameFormatter.showStatus(windowItem, windowItem.getLiveStream().getName(),
                windowItem.getPlayback().getDisplayName(), R.string.kStopping, false);
        windowItem.getContainer().getSurfaceView().clearLists();
        windowItem.getContainer().getSurfaceView().invalidate();
    }

    /**
     * Two colour pairs are used: one for the surface background and one for the info text strip.
     */
    public void setWindowSelected(boolean selected, PlayItem windowItem) {
        int bgColor = selected ?
                windowControl.getResources().getColor(R.color.window_selected_bg) :
                windowControl.getResources().getColor(R.color.window_unselected_bg);

        int bgColor2 = selected ?
                windowControl.getResources().getColor(R.color.window_tv_selected_bg) :
                windowControl.getResources().getColor(R.color.window_tv_bg);

        windowItem.getContainer().getWindowSurfaceViewBG().setBackgroundColor(bgColor);
        windowItem.getContainer().getWindowInfoText().setBackgroundColor(bgColor2);
    }

    /**
     * With needCreate, the outcome of setOverlay with the channel's quality params is returned.
     * Otherwise setOverlay is called with null, and only if it succeeds is the channel prepared
     * and access checked, returning true.
     */
    public boolean tryPlayRequest(PlayItem windowitem, ChannelInfo c, boolean needCreate) {
        CustomSurfaceView surfaceView = windowitem.getContainer().getSurfaceView();
        if (needCreate) {
            QualityParams params = c.getQualityParams();
            return DisplayManager.getInstance().setOverlay(surfaceView, params);
        } else {
            boolean canCreate = DisplayManager.getInstance().setOverlay(surfaceView, null);
            if (canCreate) {
                c.prepareForPlay();
                PeltaNixProvider.getInstance().checkAccess(c, null);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * This works on the fragment's window controller list rather than this class's own list, and
     * touches only windows in PLAYING state; with false each such surface is stopped.
     */
    public void resumeOrPausePlaying(boolean resume) {
        final ArrayList<PlayItem> windows = windowControl.getWindowController().getWindows();
        for (PlayItem window : windows) {
            if (window.getState() == PlayItem.PlayState.PLAYING) {
                if (resume) {
                    DisplayManager.getInstance().isRecording(window.getContainer().getSurfaceView());
                } else {
                    DisplayManager.getInstance().stop(window.getContainer().getSurfaceView());
                }
            }
        }
    }

    /**
     * With iSdcard true, layout and playback are rebuilt from saved channels. Otherwise every
     * non-idle window is stopped, but its manager entry is kept.
     */
    public void refreshPlayback(boolean iSdcard) {
        if (iSdcard) {
            refreshLayoutAndPlay();
        } else {
            resumeOrPausePlaying(true);
            stopAllWindows(false);
        }
    }

    public void setBackgroundForFocus(boolean focused) {
        if (focused) {
            windowGroup.setBackgroundColor(Color.BLACK);
        } else {
            windowGroup.setBackgroundColor(windowControl.getResources().getColor(R.color.bg_common_color));
        }
    }

    /**
     * Idle windows are skipped. With iSdcard true the whole PlaybackChannelManager is cleared
     * after the loop, so no saved channel survives.
     */
    public void stopAllWindows(boolean iSdcard) {
        for (final PlayItem window : windows) {
            if (window.getState() != PlayItem.PlayState.IDLE) {
                stopWindow(window, iSdcard);
            }
        }
        if (iSdcard) {
            PlaybackChannelManager.getInstance().clear();
        }
    }

    /**
     * Only the playback model of each non-idle window is reset; DisplayManager and the window UI
     * are not touched here.
     */
    public void pauseAllWindows() {
        for (final PlayItem window : windows) {
            if (window.getState() != PlayItem.PlayState.IDLE) {
                window.getPlayback().reset();
            }
        }
    }

    /**
     * Clearing windows first keeps repeated calls from doubling the list. Each child becomes a
     * PlayItem in child order, with its index as serial, and the first child starts out selected.
     */
    public final void initWindows() {
        windowGroup = (WindowGroup) rootView.findViewById(R.id.playback_window_group);
        windowGroup.setAllowScorll(false);
        windows.clear(); // 清空旧数据（若有）

        for (int i = 0; i < windowGroup.getChildCount(); i++) {
            PlayItemContainer container = (PlayItemContainer) windowGroup.getChildAt(i);
            container.findViews();

            PlayItem item = new PlayItem(container);
            item.getContainer().setVisibility(View.VISIBLE);
            windows.add(item);

            if (i == 0) {
                container.getWindowLayout().setViewSelected(true);
            }

            item.getContainer().setWindowSerial(i);
            item.getContainer().setHavePlayingChannel(false);
        }
        setWindowSelected(true, getSelectedWindow());
        deleteIcon = windowControl.getTopBarController().getDeleteImage();
    }

    /**
     * The grid size is read back from the group, and the windows are laid out to match.
     */
    public void initWindowMode() {
        gridSize = windowGroup.getWindowMode();
        layoutWindows(windowGroup, windows);
    }


    /**
     * Every window gets its own tap, selection and action handler instances, all pointing back at
     * this controller.
     */
    public final void bindListeners() {
        // 窗口长按监听
        windowGroup.setOnWindowLongClickListener(new WindowGroupListener(this));

        // 窗口切换回调
        windowGroup.setOnCurrentSelectedWindowListener(new WindowCallback(this));

        // 窗口单击监听
        for (PlayItem item : windows) {
            item.getContainer().getSurfaceView().setGestureDetector(
                    new GestureDetector(new WindowTapListener(this))
            );
        }

        // 窗口选择监听与按钮点击监听
        for (PlayItem item : windows) {
            item.setSelectionListener(new WindowSelectionHandler(this));
            item.bindControls(new PlaybackWindowActionHandler(this));
        }
        
        // 注册播放状态与帧数据监听
        playbackListener = new PlaybackStateListener(this);
        DisplayManager.getInstance().setPlayCallback(playbackListener);
        frameListener = new FrameInfoListener(this);
        DisplayManager.getInstance().setDataListener(frameListener);
    }

    // -------------------------- 对外公共方法 --------------------------

    public void refreshLayoutAndPlay() {
        // The current channel's surface is sized to the whole group. In mode 2 its width and
        // height are halved, so a 1080 by 720 group gives 540 by 360.
        CustomSurfaceView surface = windowControl.getCurrentChannel().getContainer().getSurfaceView();
        int mode = windowGroup.getWindowMode();
        surface.setHeight(windowGroup.getFirstHeight());

        int surfaceW = windowGroup.getWidth();
        int surfaceH = windowGroup.getHeight();

        surface.setWindowMode(mode);
        if (mode == 2) {
            surfaceW = windowGroup.getWidth() / 2;
            surfaceH = windowGroup.getHeight() / 2;
        }

        surface.setScale(surfaceW, surfaceH);
        surface.invalidate();

        ArrayList<PlaybackMemoryChannel> channelList = PlaybackChannelManager.getInstance().getChannels();
        // Non-idle windows with no saved entry in PlaybackChannelManager are stopped with iSdcard
        // true, which also resets their playback.
        for (int i = 0; i < windows.size(); i++) {
            if (!PlaybackChannelManager.getInstance().containsWindow(i) && windows.get(i).getState() != PlayItem.PlayState.IDLE) {
                stopWindow(windows.get(i), true);
            }
        }

        // 计算当前页的窗口索引范围
        int page_num = getSelectedIndex() / (windowGroup.getWindowMode() * windowGroup.getWindowMode());
        int startIndex = (page_num * windowGroup.getWindowMode()) * windowGroup.getWindowMode();
        int endIndex = ((page_num + 1) * (windowGroup.getWindowMode() * windowGroup.getWindowMode())) - 1;
        Logger.log("PlaybackWindowGroupControl", "ktm...page:" + page_num + ",startIndex:" + startIndex + ",endIndex:" + endIndex);

        // Right after MutiChannelActivity has loaded, every saved channel on the page is played
        // whatever its window's state, and the flag is cleared. Otherwise idle windows on the page
        // are started, and non-idle windows off the page are stopped while keeping their entries.
        if (MutiChannelActivity.loaded) {
            for (PlaybackMemoryChannel temp : channelList) {
                PlayItem windowItem = windows.get(temp.i());
                if (startIndex <= temp.i() && temp.i() <= endIndex) {
                    playChannel(windowItem, temp, temp.e());
                }
            }
            MutiChannelActivity.loaded = false;
        } else {
            for (PlaybackMemoryChannel temp : channelList) {
                PlayItem windowItem = windows.get(temp.i());
                if (startIndex <= temp.i() && temp.i() <= endIndex) {
                    if (windowItem.getState() == PlayItem.PlayState.IDLE) {
                        Logger.log("PlaybackWindowGroupControl", "ktm...start windowIndex:" + temp.i());
                        playChannel(windowItem, temp, temp.e());
                    }
                } else {
                    if (windowItem.getState() != PlayItem.PlayState.IDLE) {
                        Logger.log("PlaybackWindowGroupControl", "ktm...stop windowIndex:" + temp.i());
                        stopWindow(windowItem, false);
                    }
                }
            }
        }
    }

    // Accessors for the window group's listeners.
    public static PlaybackFragment getWindowControl(PlaybackWindowGroupControl control) {
        return control.windowControl;
    }

    /**
     * Returns the superclass's deleteArmed flag.
     */
    public static boolean isFlagSet(PlaybackWindowGroupControl control) {
        return control.deleteArmed;
    }

    /**
     * Ends the superclass drag, passing whether the window was dropped for deletion.
     */
    public static void applyPlaybackFlag(PlaybackWindowGroupControl control, boolean isDelete) {
        control.finishDrag(isDelete);
    }

    public static WindowGroup getGroupRef(PlaybackWindowGroupControl control) {
        return control.windowGroup;
    }

    public static WindowGroup getGroupHandle(PlaybackWindowGroupControl control) {
        return control.windowGroup;
    }

    /**
     * This writes gridSize exactly like setWindowModeValue below.
     */
    public static void setFrameWindowMode(PlaybackWindowGroupControl control, int mode) {
        control.gridSize = mode;
    }

    public static void setWindowModeValue(PlaybackWindowGroupControl control, int mode) {
        control.gridSize = mode;
    }

    public static int getWindowModeValue(PlaybackWindowGroupControl control) {
        return control.gridSize;
    }

    public static void refreshWindows(PlaybackWindowGroupControl control) {
        control.updateGroupLocation();
    }

    public static android.widget.ImageView getOverlayImage(PlaybackWindowGroupControl control) {
        return control.deleteIcon;
    }

    /**
     * Hands the drag of one window container onto another to the superclass's onDragWindow.
     */
    public static void switchWindowContent(PlaybackWindowGroupControl control, PlayItemContainer source, PlayItemContainer target) {
        control.onDragWindow(source, target);
    }
}
