/*
 * Runs the live view screen. It builds a toolbar panel (LiveViewPanel) and a window grid
 * controller (LiveViewControl2), attaches a set of per-feature controllers to that panel, and
 * gives each controller a listener object that points back here. highlightWindow points those
 * tools at the selected window. updateToolbarState decides which single tool mode owns the
 * toolbar. Lifecycle callbacks start page 0 or tear pages down through togglePlayback, and
 * onActivityResult feeds channel picks, custom quality and voice-talk mode back in. onViewCreated
 * has to run before most other methods, because they use the controllers it creates without
 * checking for null.
 */
package app.liveview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.update.UpdateHost;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.channel.cache.MemoryChannelManager;
import app.config2.WifiConfig;
import app.logging.Logger;
import app.player.controller.DisplayManager;
import app.playback.util.DeviceNameFormatter;
import app.ui.permission.PermissionResultUtil;
import app.playback.capture.ChannelPopup;
import app.playback.capture.TimeSelectPopup;
import app.quality.custom.QualityPresenter;
import app.quality.custom.StreamSelection;
import app.voicetalk.ui.VoiceTalkController;
import app.ui.list.item.ChannelInfo;
import app.sdk.EventDispatcher;
import app.liveview.record.RecordingController;

public class LiveViewFragment extends BaseMenuFragment implements UpdateHost {
	/**
	 * Subscription that onPause disposes when it is set and not already disposed.
	 */
	public Disposable dis;
	/**
	 * Window grid controller, created in onViewCreated on top of toolbarController.
	 */
	public LiveViewControl2 liveViewControl;
	/**
	 * Registered with the shared EventDispatcher in setupWindows.
	 */
	public EventDispatcher.EventListener eventListener;

	/**
	 * Added to the application data manager's listeners in setupWindows and removed again in
	 * refreshMenu.
	 */
	public BroadcastHandler mBroadcastReceiver;

	public TimeSelectPopup timeSelectPopup;
	public ChannelPopup rightMenuPanel;
	/**
	 * When true, togglePlayback(true) leaves the pages as they are, and a channel returned with
	 * result 444 replaces the whole memory channel list.
	 */
	public boolean isMulitWindow = false;
	/**
	 * Set true at the end of onViewCreated. The first onResume then plays page 0 and clears it, so
	 * later resumes take the autoPlay path.
	 */
	public boolean visible = true;
	/**
	 * Gates the first-window start, the restart on resume and the restart when the screen turns
	 * on.
	 */
	public boolean autoPlay = true;
	/**
	 * When set, the next autoPlay resume rebuilds pages from page 0 instead of calling
	 * togglePlayback, then clears the flag.
	 */
	public boolean stopAllPending = false;
	public LiveViewPanel toolbarController;
	public RecordControl recordControl;
	public FrameLayout rootLayout;
	public PlayerToolbarBinder playerToolbarBinder;
	public LiveViewFragment pendingFragment = null;

	public AudioController audioController;
	public Handler handler;
	/**
	 * Becomes true at the end of onViewCreated and false in onPause. isActive reports it.
	 */
	public boolean resumed;
	public StopAllController stopAllController;
	public PtzPanelController ptzPanelController;
	/**
	 * First item listener given to the grid in setupWindows.
	 */
	public LiveViewControl2.WindowListener windowListener;
	public QualityPresenter qualityPresenter;
	public RecordingController recordingController;
	public VoiceTalkController voiceTalkController;
	public DigitalZoomController digitalZoomController;
	public FisheyeController fisheyeController;

	public boolean isShown() {
		return this.visible;
	}

	public boolean isMultiWindow() {
		return this.isMulitWindow;
	}

	/**
	 * Starts page 0 only when the memory manager holds at least one channel and autoPlay is on.
	 * With zero channels nothing starts.
	 */
	public final void playFirstWindow() {
		if (MemoryChannelManager.getInstance().getChannelCount() > 0 && autoPlay) {
			this.liveViewControl.startPage(0);
		}
	}

	/**
	 * Called from onViewCreated after every controller and both popups exist, because it hands a
	 * listener to each one. Each listener gets this fragment, so callbacks come back here.
	 */
	public final void setupWindows() {
		// Size changes of the root activity's content layout go to LayoutChangeListener.
		getRootActivity().getPageManager().getContentLayout().setOnSizeChangedListener(new LayoutChangeListener(this));

		windowListener = new WindowStateListener(this);
		this.liveViewControl.setItemListener(windowListener);

		// Three passes over the same windows. Each window's PTZ pop frame, surface view and
		// surface background gets its own GestureDetector with a new listener, so no detector is
		// shared between views.
		Iterator iterator = this.liveViewControl.getWindows().iterator();

		while (iterator.hasNext()) {
			PlayItem window = (PlayItem) iterator.next();
			window.getContainer().getPTZPopFrame().setGestureDetector(new GestureDetector(new PtzPopGestureListener(this)));
		}

		iterator = this.liveViewControl.getWindows().iterator();

		while (iterator.hasNext()) {
			PlayItem window = (PlayItem) iterator.next();
			window.getContainer().getSurfaceView().setGestureDetector(new GestureDetector(new SurfaceGestureListener(this)));
		}

		iterator = this.liveViewControl.getWindows().iterator();

		while (iterator.hasNext()) {
			PlayItem window = (PlayItem) iterator.next();
			window.getContainer().getWindowSurfaceViewBG().setGestureDetector(new GestureDetector(new WindowBgGestureListener(this)));
		}

		bindSettingsButton();
		liveViewControl.setSelectListener(new SelectionLostListener(this));
		liveViewControl.setSelectionListener(new WindowHighlightListener(this));
		liveViewControl.setItemListener(new PlayItemListener(this));
		recordControl.setCallback(new RecordFrameListener(this));
		audioController.setListener(new PlaybackStateListener2(this));
		stopAllController.setListener(new StopAllListener(this));
		ptzPanelController.postStateChange(new PtzModeListener(this));
		fisheyeController.setListener(new FishEyeListener(this));
		qualityPresenter.setQualityHost(new ImageQualityListener(this));
		voiceTalkController.setCallback(new PlaybackStateListener(this));
		this.eventListener = new SurfaceChangeListener(this);
		EventDispatcher.getInstance().addListener(this.eventListener);
		digitalZoomController.setListener(new DigitalZoomListener(this));
		mBroadcastReceiver = new PlaybackReceiver(this);
		// This receiver is unregistered in refreshMenu.
		CustomApplication.getInstance().getDataManager().addListener(mBroadcastReceiver);

		timeSelectPopup.setListener(new ChannelSelectListener(this));
		rightMenuPanel.setOnMenuStateListener(new SyncListener(this));
		rightMenuPanel.setStartTimeCallback(new ChannelListLoadListener(this));
		rightMenuPanel.setEndTimeCallback(new ChannelListUpdateListener(this));
	}

	/**
	 * Both null checks let this run safely even when the panel has no right button yet.
	 */
	public void bindSettingsButton() {
		if (this.toolbarController != null && this.toolbarController.getRightButton() != null) {
			this.toolbarController.getRightButton().setOnClickListener(new PlayButtonClickListener(this));
		}

	}

	/**
	 * Only re-registers the grid's listeners, the same call onHiddenChanged makes.
	 */
	public void stopAllPlay() {
		this.liveViewControl.registerListeners();
	}

	/**
	 * Shown again: the menu sets the play callback before its transaction runs, and the page that
	 * transaction removes clears it on its way out, so the callback is set once more here.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			this.liveViewControl.registerListeners();
		}
	}

	/**
	 * Picks one mode in priority order: PTZ, then fisheye, then the quality panel, then digital
	 * zoom, otherwise plain live view. Each branch switches the other tools off and sets the
	 * matching title. Only the plain branch shows the split frame and the toolbar. For example, if
	 * PTZ and fisheye are both active, the PTZ branch wins and sets fisheye inactive.
	 */
	public final void updateToolbarState() {
		if (this.ptzPanelController.isPtzActive()) {
			this.ptzPanelController.setPanelVisible(true);
			this.ptzPanelController.setAutoSelected(this.ptzPanelController.isAutoActive());
			boolean focalLengthActive = this.ptzPanelController.isFocalLengthActive();
			boolean focusActive = this.ptzPanelController.isFocusActive();
			boolean apertureActive = this.ptzPanelController.isApertureActive();
			boolean presetActive = this.ptzPanelController.isPresetActive();
			this.ptzPanelController.setFocalLengthFrameVisible(focalLengthActive);
			this.ptzPanelController.setFocusFrameVisible(focusActive);
			this.ptzPanelController.setApertureFrameVisible(apertureActive);
			this.ptzPanelController.setPresetFrameVisible(presetActive);
			// When no PTZ sub-frame is open, the pop frame is hidden instead of left empty.
			if (!focalLengthActive && !focusActive && !apertureActive && !presetActive) {
				this.ptzPanelController.hidePopFrameIfNeeded();
			}

			this.qualityPresenter.resetQuality();
			this.toolbarController.setSplitFrameVisible(false);
			this.fisheyeController.setActive(false);
			this.setToolbarVisible(false, R.string.kPtzControl);
		} else if (this.fisheyeController.isActive()) {
			// Each saved fisheye value is read and written back, so the controller's setters run
			// again with the same pan, tilt, zoom and mode.
			this.fisheyeController.setActive(true);
			this.fisheyeController.setSavedPan(this.fisheyeController.getSavedPan());
			this.fisheyeController.setSavedTilt(this.fisheyeController.getSavedTilt());
			this.fisheyeController.setSavedZoom(this.fisheyeController.getSavedZoom());
			this.fisheyeController.setSavedMode(this.fisheyeController.getSavedMode());
			this.qualityPresenter.resetQuality();
			this.ptzPanelController.setPanelVisible(false);
			this.toolbarController.setSplitFrameVisible(false);
			this.setToolbarVisible(false, R.string.kFishEypeExpansion);
		} else if (this.qualityPresenter.getPanelVisible()) {
			this.qualityPresenter.enablePanel();
			this.ptzPanelController.setPanelVisible(false);
			this.fisheyeController.setActive(false);
			this.toolbarController.setSplitFrameVisible(false);
			this.setToolbarVisible(false, R.string.kImageQuality);
		} else if (this.digitalZoomController.isActive()) {
			this.qualityPresenter.resetQuality();
			this.ptzPanelController.setPanelVisible(false);
			this.toolbarController.setSplitFrameVisible(false);
			this.fisheyeController.setActive(false);
			this.setToolbarVisible(false, R.string.kDigitalZooming);
		} else {
			this.ptzPanelController.setPanelVisible(false);
			this.qualityPresenter.resetQuality();
			this.toolbarController.setSplitFrameVisible(true);
			this.fisheyeController.setActive(false);
			this.setToolbarVisible(true, R.string.kLiveView);
		}

	}

	/**
	 * Shows the content title frame (0 is View.VISIBLE) only in portrait, with no quality panel
	 * and no digital zoom, and only if the frame exists.
	 */
	public void showToolbarIfIdle() {
		if (!CustomApplication.getInstance().getMonitor().isLandscape() && !this.qualityPresenter.getPanelVisible() && !this.digitalZoomController.isActive() && this.toolbarController.getContentTitleFrame() != null) {
			this.toolbarController.getContentTitleFrame().setVisibility(0);
		}

	}

	public void pauseChannels() {
		// Null check allows this call before onViewCreated has created the grid.
		if (this.liveViewControl != null) {
			this.liveViewControl.pauseAllStreams();
		}

	}

	/**
	 * Each of the six actions is made visible but disabled on both the portrait and landscape
	 * toolbars, so both orientations show the same state.
	 */
	public void resetToolbarIcons() {
		this.toolbarController.getPortraitToolbar().setItemVisible(Toolbar.ActionType.SOUND, true);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.SOUND, false);
		this.toolbarController.getLandscapeToolbar().setItemVisible(Toolbar.ActionType.SOUND, true);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.SOUND, false);
		this.toolbarController.getPortraitToolbar().setItemVisible(Toolbar.ActionType.ALARM, true);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.ALARM, false);
		this.toolbarController.getLandscapeToolbar().setItemVisible(Toolbar.ActionType.ALARM, true);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.ALARM, false);
		this.toolbarController.getPortraitToolbar().setItemVisible(Toolbar.ActionType.QUALITY, true);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.QUALITY, false);
		this.toolbarController.getLandscapeToolbar().setItemVisible(Toolbar.ActionType.QUALITY, true);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.QUALITY, false);
		this.toolbarController.getPortraitToolbar().setItemVisible(Toolbar.ActionType.PTZ, true);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.PTZ, false);
		this.toolbarController.getLandscapeToolbar().setItemVisible(Toolbar.ActionType.PTZ, true);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.PTZ, false);
		this.toolbarController.getPortraitToolbar().setItemVisible(Toolbar.ActionType.VOICE_TALK, true);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.VOICE_TALK, false);
		this.toolbarController.getLandscapeToolbar().setItemVisible(Toolbar.ActionType.VOICE_TALK, true);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.VOICE_TALK, false);
		this.toolbarController.getPortraitToolbar().setItemVisible(Toolbar.ActionType.FISHEYE, true);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.FISHEYE, false);
		this.toolbarController.getLandscapeToolbar().setItemVisible(Toolbar.ActionType.FISHEYE, true);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.FISHEYE, false);
	}

	/**
	 * Stop-all is disabled on both toolbars together so the two orientations agree.
	 */
	public void disableStopAll() {
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.resumed = false;
		if (this.dis != null && !this.dis.isDisposed()) {
			this.dis.dispose();
		}

	}

	@Override
	public void onResume() {
		if (this.isShown()) {
			this.playFirstWindow();
			this.setShown(false);
		} else if (this.autoPlay) {
			if (this.stopAllPending) {
				this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
				this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
				this.stopAllController.setSoundEnabled(false);
				// The page count is refreshed from showPage before startPage, so the toolbar
				// matches the pages being started.
				this.toolbarController.updatePageCount(this.liveViewControl.showPage(this.isMulitWindow));
				this.liveViewControl.startPage(0);
				this.stopAllPending = false;
			} else {
				this.togglePlayback(true);
			}

			if (this.qualityPresenter != null) {
				this.qualityPresenter.applyAutoQuality();
			}

			this.setToolbarVisible(true, R.string.kLiveView);
		}

		super.onResume();
	}

	@Override
	public void onStop() {
		this.togglePlayback(false);
		if (this.recordingController != null) {
			this.recordingController.release();
		}

		if (this.voiceTalkController != null) {
			this.voiceTalkController.dismissDialog();
		}

		if (this.qualityPresenter != null) {
			this.qualityPresenter.dismissDialogs();
		}

		super.onStop();
	}

	@Override
	public Context getContext() {
		return this.getRootActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses Android orientation constants: 6 is sensor landscape for tablets, and -1 leaves the
		// orientation unspecified on phones.
		super.setScreenOrientation(CustomApplication.getInstance().getMonitor().isTablet()?6:-1);
		this.setCurrentMenu(MenuType.MENU_LIVE_VIEW);
		this.registerBackListener();
		// Kept in a field because onViewCreated builds both popups on this layout.
		this.rootLayout = (FrameLayout) inflater.inflate(R.layout.liveview_fragment, container, false);
		return this.rootLayout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 222 closes every tool mode, disables stop-all, rebuilds the page list and starts
		// the page computed below. Without data it does nothing.
		if (requestCode == 111 && resultCode == 222) {
			if (data != null) {
				this.stopPresetIfActive();
				this.stopPtzIfActive();
				this.stopDigitalZoomIfActive();
				this.stopFisheyeIfActive();
				this.stopAllController.setSoundEnabled(false);
				this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
				this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
				this.toolbarController.updatePageCount(this.liveViewControl.showPage(this.isMulitWindow));
				// Integer division picks the page holding the selected window; with window 8 selected
				// and page mode 2 (2 x 2 per page) this gives 8 / 4 = 2, the third page. Page mode
				// must not be zero.
				int pageNo = this.liveViewControl.getWindowCount() / (this.toolbarController.getPageMode() * this.toolbarController.getPageMode());
				this.liveViewControl.startPage(pageNo);
			}
		} else if (requestCode == 111 && resultCode == 444) {
			if (data != null) {
				MemoryChannel selectChannelInfo = (MemoryChannel) data.getSerializableExtra("selected_channel");
				Log.i("", "dbg====selectedChannelIndex:" + selectChannelInfo.getPosition());
				// In multi-window mode the memory list becomes just this channel. In single mode a
				// stored copy of the channel, if found, goes through playChannelInList before the
				// pick is played in the current window and added to memory.
				if (this.isMulitWindow) {
					ArrayList<MemoryChannel> selectedChannel = new ArrayList<>();
					selectedChannel.add(selectChannelInfo);
					MemoryChannelManager.getInstance().replaceAll(selectedChannel);
					this.liveViewControl.playChannel(this.liveViewControl.getCurrentWindow(), selectChannelInfo, false);
					this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
					this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
					this.stopAllController.setSoundEnabled(false);
				} else {
					MemoryChannel existingChannel = MemoryChannelManager.getInstance().findChannel(selectChannelInfo);
					if (existingChannel != null) {
						this.liveViewControl.playChannelInList(existingChannel);
					}

					this.liveViewControl.playChannel(this.liveViewControl.getCurrentWindow(), selectChannelInfo, false);
					MemoryChannelManager.getInstance().addChannel(selectChannelInfo);
				}
			}
		} else if (requestCode == 555) {
			PlayItem currentWindow = this.liveViewControl.getCurrentWindow();
			if (currentWindow == null) {
				return;
			}

			this.qualityPresenter.setLaunchingCustomQuality(false);
			if (data != null) {
				DeviceNameFormatter.apply(currentWindow);
				boolean streamTypeChanged = data.getBooleanExtra("stream_type_changed", false);
				StreamSelection streamSelection = (StreamSelection) data.getSerializableExtra("show_channel_compress");
				this.qualityPresenter.applyCustomQuality(streamSelection, streamTypeChanged);
			}
		} else if (requestCode == 777) {
			this.recordingController.refresh();
		} else if (requestCode == 666) {
			if (data != null) {
				int viaIpc = data.getIntExtra("is_voicetalk_via_ipc", 0);
				this.voiceTalkController.onModeSelected(viaIpc);
			} else {
				if (this.liveViewControl.getCurrentWindow() == null) {
					return;
				}

				this.voiceTalkController.stopVoiceTalk();
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.handler = new Handler();
		this.toolbarController = new LiveViewPanel(this);
		this.liveViewControl = new LiveViewControl2(this.toolbarController);
		if (CustomApplication.getInstance().getMonitor().isTablet()) {
			// The ToolbarController instance is not kept; it only receives the panel in its
			// constructor.
			new ToolbarController(this.toolbarController);
			this.toolbarController.setModeListener(new StreamQualityListener(this));
			ScaleModeController scaleModeController = new ScaleModeController(this.toolbarController);
			scaleModeController.setScaleListener(new RatioListener(this));
		}

		this.recordControl = new RecordControl(this.toolbarController);
		this.playerToolbarBinder = new PlayerToolbarBinder(this.toolbarController);
		this.audioController = new AudioController(this.toolbarController);
		this.stopAllController = new StopAllController(this.toolbarController);
		this.ptzPanelController = new PtzPanelController(this.toolbarController);
		this.qualityPresenter = new QualityPresenter(this.toolbarController);
		this.recordingController = new RecordingController(this.toolbarController);
		this.voiceTalkController = new VoiceTalkController(this.toolbarController);
		this.digitalZoomController = new DigitalZoomController(this.toolbarController);
		this.fisheyeController = new FisheyeController(this.toolbarController);
		this.timeSelectPopup = new TimeSelectPopup(this.rootLayout);
		this.timeSelectPopup.setMode(1);
		this.rightMenuPanel = new ChannelPopup(this.rootLayout);
		this.rightMenuPanel.setPlayMode(1);
		if (CustomApplication.getInstance().getMonitor().isTablet()) {
			this.rightMenuPanel.refreshAll(false);
		}

		this.setupWindows();
		this.applyLayout(true);
		this.setShown(true);
		this.highlightWindow(true, this.liveViewControl.getCurrentWindow());
		this.resumed = true;
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Hides the item's preview, updates its record state in the grid, and disables the record
	 * action on both toolbars.
	 */
	public void stopChannel(PlayItem item) {
		item.getPlayback().setPreviewVisible(false);
		this.liveViewControl.setRecordState(item);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.RECORD, false);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.RECORD, false);
	}

	/**
	 * First passes every channel in the memory manager to playChannelInList. It then rebuilds
	 * memory from the given list, indexed by position, and ends with the same reset that result
	 * 222 runs.
	 */
	public final void restoreChannelList(List<ChannelInfo> channels) {
		Iterator iterator = MemoryChannelManager.getInstance().copyChannels().iterator();

		while (iterator.hasNext()) {
			MemoryChannel channel = (MemoryChannel) iterator.next();
			this.liveViewControl.playChannelInList(channel);
		}

		int index = 0;
		ArrayList<MemoryChannel> channelList = new ArrayList<>();

		// Indices follow list order: three entries get indices 0, 1 and 2, regardless of their own
		// position values.
		for (ChannelInfo ch : channels) {
			channelList.add(new MemoryChannel(ch.getType(), ch.getTimestamp(), ch.getAddress(), ch.getPosition(), ch.getChannelNo(), index));
			index++;
		}

		MemoryChannelManager.getInstance().clearChannels();
		MemoryChannelManager.getInstance().replaceAll(channelList);
		this.stopPresetIfActive();
		this.stopPtzIfActive();
		this.stopDigitalZoomIfActive();
		this.stopFisheyeIfActive();
		this.stopAllController.setSoundEnabled(false);
		this.toolbarController.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
		this.toolbarController.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.STOP_ALL, false);
		this.toolbarController.updatePageCount(this.liveViewControl.showPage(this.isMulitWindow));
		// For example, with 5 windows and page mode 3, 5 / 9 = 0, so the first page starts.
		int pageNo = this.liveViewControl.getWindowCount() / (this.toolbarController.getPageMode() * this.toolbarController.getPageMode());
		this.liveViewControl.startPage(pageNo);
	}

	/**
	 * In portrait, the requested visibility applies; on tablets the wrap layout stays hidden (4 is
	 * View.INVISIBLE) and only the left button follows the request. In landscape, the wrap layout
	 * and right button are hidden whatever is passed. Both titles are set in every case.
	 */
	public void setToolbarVisible(boolean visible, int titleResId) {
		if (!CustomApplication.getInstance().getMonitor().isLandscape()) {
			if (visible) {
				if (CustomApplication.getInstance().getMonitor().isTablet()) {
					this.getRootActivity().getPageManager().getWrapLayout().setVisibility(4);
					this.toolbarController.getLeftButton().setVisibility(0);
				} else {
					this.getRootActivity().getPageManager().getWrapLayout().setVisibility(0);
				}

				this.toolbarController.getRightButton().setVisibility(0);
			} else {
				if (CustomApplication.getInstance().getMonitor().isTablet()) {
					this.getRootActivity().getPageManager().getWrapLayout().setVisibility(4);
					this.toolbarController.getLeftButton().setVisibility(4);
				} else {
					this.getRootActivity().getPageManager().getWrapLayout().setVisibility(4);
				}

				this.toolbarController.getRightButton().setVisibility(4);
			}
		} else {
			this.getRootActivity().getPageManager().getWrapLayout().setVisibility(4);
			this.toolbarController.getRightButton().setVisibility(4);
		}

		this.toolbarController.getLandscapeTitleText().setText(titleResId);
		this.toolbarController.getTitleText().setText(titleResId);
	}

	/**
	 * Highlighting paints the window and points the nine per-window tools (the stop-all controller
	 * is not among them) at the item. Unhighlighting only repaints the colours and leaves the
	 * tools on it. The item must not be null.
	 */
	public void highlightWindow(boolean highlighted, PlayItem item) {
		int backgroundColor;
		int ptzColor;
		if (highlighted) {
			backgroundColor = this.getResources().getColor(R.color.window_selected_bg);
			ptzColor = this.getResources().getColor(R.color.window_tv_selected_bg);
			item.getContainer().getWindowSurfaceViewBG().setBackgroundColor(backgroundColor);
			item.getContainer().getWindowInfoText().setBackgroundColor(ptzColor);
			this.playerToolbarBinder.setCurrentPlayer(item);
			this.recordControl.updatePlayer(item);
			this.audioController.onPlayItemChanged(item);
			this.ptzPanelController.setPlayer(item);
			this.qualityPresenter.updateForPlayer(item);
			this.recordingController.setPlayer(item);
			this.voiceTalkController.setPlaySession(item);
			this.digitalZoomController.setPlayer(item);
			this.fisheyeController.setPlayer(item);
		} else {
			backgroundColor = this.getResources().getColor(R.color.window_unselected_bg);
			ptzColor = this.getResources().getColor(R.color.window_tv_bg);
			item.getContainer().getWindowSurfaceViewBG().setBackgroundColor(backgroundColor);
			item.getContainer().getWindowInfoText().setBackgroundColor(ptzColor);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				PlayItem window = this.liveViewControl.getCurrentWindow();
				if (window == null || PlayItem.PlayState.PLAYING != window.getState()) {
					return;
				}

				if (PermissionResultUtil.allGranted(grantResults)) {
					this.playerToolbarBinder.capture(false);
					return;
				}
				break;
			case 4:
				PlayItem recordWindow = this.liveViewControl.getCurrentWindow();
				if (recordWindow == null || PlayItem.PlayState.PLAYING != recordWindow.getState()) {
					return;
				}

				if (PermissionResultUtil.allGranted(grantResults)) {
					this.recordControl.toggleRecord();
					return;
				}
				break;
			case 9:
				PlayItem talkWindow = this.liveViewControl.getCurrentWindow();
				if (talkWindow == null || PlayItem.PlayState.PLAYING != talkWindow.getState()) {
					return;
				}

				if (PermissionResultUtil.allGranted(grantResults)) {
					this.voiceTalkController.onVoiceTalkClicked();
					return;
				}
				break;
			default:
				return;
		}

		Toast.makeText(this.getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Screen on restarts playback only with autoPlay. Screen off always resets pages through
	 * togglePlayback(false). Other actions are ignored.
	 */
	public final void onScreenStateChanged(Intent intent) {
		boolean screenOn;
		if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
			Logger.log("LiveViewFragment", "ACTION_SCREEN_ON");
			if (!this.autoPlay) {
				return;
			}

			screenOn = true;
		} else {
			if (!"android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
				return;
			}

			Logger.log("LiveViewFragment", "ACTION_SCREEN_OFF");
			screenOn = false;
		}

		this.togglePlayback(screenOn);
	}

	public void onLayoutClick(View view) {
		this.timeSelectPopup.show(view);
	}

	/**
	 * A null item means the current window, which must exist. Only then may the panel take the
	 * window as callback, if its playback is active, and on phones the quality panel is enabled
	 * after the play call.
	 */
	public final void openChannel(PlayItem item) {
		PlayItem target = item;
		if (item == null) {
			target = this.liveViewControl.getCurrentWindow();
			if (target.getPlayback().isActive()) {
				this.toolbarController.setCallback(target);
			}
		}

		this.liveViewControl.playChannel(target, null, true);
		if (item == null && !CustomApplication.getInstance().getMonitor().isTablet()) {
			this.qualityPresenter.enablePanel();
		}

	}

	@Override
	public void refreshMenu() {
		WifiConfig.debugEnabled = true;
		this.liveViewControl.resetPages();
		(new PlayStartTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		CustomApplication.getInstance().getDataManager().removeListener(mBroadcastReceiver);
	}

	/**
	 * Recomputes sizes for the current orientation and stores them in the monitor. It then
	 * re-applies the page count and the mode chosen by updateToolbarState. pushHint is true only
	 * from onViewCreated; on configuration changes the wrap layout visibility is left alone.
	 */
	public void applyLayout(boolean pushHint) {
		boolean landscape = CustomApplication.getInstance().getMonitor().isLandscape();
		// Active digital zoom is reset on the current window's surface first, because the window
		// size is about to change.
		if (this.digitalZoomController.isActive()) {
			DisplayManager.getInstance().setZoom(this.liveViewControl.getCurrentWindow().getContainer().getSurfaceView(), false, null, null);
		}

		boolean isTablet = CustomApplication.getInstance().getMonitor().isTablet();
		int titleBarHeight = CustomApplication.getInstance().getMonitor().getActionBarHeight();
		int bottomBarHeight = CustomApplication.getInstance().getMonitor().getNavBarHeight();
		int toolbarHeight = CustomApplication.getInstance().getMonitor().getToolbarHeight();
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = DeviceNameFormatter.calculateHeight(this.getActivity(), isTablet, CustomApplication.getInstance().getMonitor().isLandscape());
		CustomApplication.getInstance().getMonitor().setScreenWidth(screenWidth);
		CustomApplication.getInstance().getMonitor().setScreenHeight(screenHeight);
		// Landscape keeps the full screen height. In portrait, tablets subtract toolbar and title
		// bar, and phones also subtract the navigation bar. For example, 1920 - 168 - 144 - 126 =
		// 1482 on a phone.
		int contentHeight = screenHeight;
		if (landscape) {
			// The grid's delete icon follows the layout for the current orientation.
			this.liveViewControl.setDeleteIcon(this.toolbarController.getLandscapeDeleteImage());
			// full screen in landscape
			this.getActivity().getWindow().addFlags(1024);
			this.getActivity().getWindow().clearFlags(2048);
			this.toolbarController.showLandscapeLayout();
		} else {
			this.liveViewControl.setDeleteIcon(this.toolbarController.getDeleteImage());
			if (isTablet) {
				contentHeight = contentHeight - toolbarHeight - titleBarHeight;
			} else {
				contentHeight = contentHeight - titleBarHeight - toolbarHeight - bottomBarHeight;
			}

			// leave full screen in portrait
			this.getActivity().getWindow().addFlags(2048);
			this.getActivity().getWindow().clearFlags(1024);
			this.toolbarController.showPortraitLayout();
		}

		if (pushHint) {
			if (landscape || isTablet) {
				this.getRootActivity().getPageManager().getWrapLayout().setVisibility(4);
			} else {
				this.getRootActivity().getPageManager().getWrapLayout().setVisibility(0);
			}
		}
		this.toolbarController.updateLayoutVisibility();
		this.toolbarController.refreshModeSelection();
		CustomApplication.getInstance().getMonitor().setContentHeight(contentHeight);
		this.toolbarController.updatePageCount(this.liveViewControl.showPage(this.isMulitWindow));
		this.updateToolbarState();
		this.ptzPanelController.updatePopMargin();
	}

	@Override
	public boolean isActive() {
		return this.resumed;
	}

	/**
	 * Turning on restarts from index 0 and page 0 only in single-window mode; multi-window pages
	 * are left as they are. Turning off resets pages in both modes.
	 */
	public void togglePlayback(boolean on) {
		if (on) {
			if (!this.isMulitWindow) {
				this.toolbarController.refreshModeSelection();
				this.liveViewControl.setStartIndex(0);
				this.toolbarController.updatePageCount(this.liveViewControl.showPage(this.isMulitWindow));
				this.liveViewControl.startPage(0);
			}
		} else {
			this.liveViewControl.resetPages();
		}

	}

	@Override
	public void resetPending() {
		boolean landscape = CustomApplication.getInstance().getMonitor().isLandscape();
		if (CustomApplication.getInstance().getMonitor().isTablet()) {
			this.toolbarController.getPtzPopFrame().setVisibility(8);
		} else {
			if (!landscape) {
				return;
			}

			if (this.ptzPanelController.isApertureActive() || this.ptzPanelController.isFocalLengthActive() || this.ptzPanelController.isFocusActive() || this.ptzPanelController.isPresetActive()) {
				return;
			}

			this.toolbarController.hideLandscapeControls();
		}

		super.resetPending();
	}

	public void setShown(boolean shown) {
		this.visible = shown;
	}

	public void setStopAllPending(boolean pending) {
		this.stopAllPending = pending;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setMultiMode(boolean multiMode) {
		this.isMulitWindow = multiMode;
	}

	@Override
	public void beginMenuTask() {
		boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
		if (CustomApplication.getInstance().getMonitor().isTablet()) {
			this.toolbarController.getPtzPopFrame().setVisibility(0);
		} else {
			if (!isLandscape) {
				return;
			}

			if (!this.qualityPresenter.getLaunchingCustomQuality() && !this.recordingController.isActive()) {
				this.toolbarController.showLandscapeIndicator();
				super.beginMenuTask();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.applyLayout(false);
		this.timeSelectPopup.onConfigurationChanged(newConfig);
	}

	public void resumeLiveControl() {
		// Null check covers calls made before onViewCreated.
		if (this.qualityPresenter != null) {
			this.qualityPresenter.applyAutoQuality();
		}

	}

	/**
	 * This helper and the ones below act only when their state is active, so callers such as
	 * restoreChannelList call them unconditionally.
	 */
	public void stopDigitalZoomIfActive() {
		if (this.digitalZoomController.isActive()) {
			this.digitalZoomController.stop();
		}

	}

	public void stopFisheyeIfActive() {
		if (this.fisheyeController.isActive()) {
			this.fisheyeController.stop();
		}

	}

	public void stopPtzIfActive() {
		if (this.ptzPanelController.isPtzActive()) {
			this.ptzPanelController.exitPtzMode();
		}

	}

	public void stopPresetIfActive() {
		// Resets quality only while the quality panel is visible.
		if (this.qualityPresenter.getPanelVisible()) {
			this.qualityPresenter.resetQuality();
		}

	}

	public void stopRecordIfActive() {
		// Pauses the right menu panel only while its popup shows.
		if (this.rightMenuPanel.isPopupShowing()) {
			this.rightMenuPanel.onPause();
		}
	}

	public void stopMainIfActive() {
		// Dismisses the time popup only while it shows.
		if (this.timeSelectPopup.isShowing()) {
			this.timeSelectPopup.dismiss();
		}

	}

	public LiveViewControl2 getChannelManager() {
		return this.liveViewControl;
	}

	/**
	 * Uses request code 111, which onActivityResult matches. The slide transition is applied
	 * through the panel's context, which must be an Activity.
	 */
	public final void launchMultiChannel() {
		Intent intent = new Intent();
		intent.putExtra("play_type", 0);
		intent.setClass(this.getActivity(), MutiChannelActivity.class);
		this.startActivityForResult(intent, 111);
		((Activity) this.toolbarController.getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Static accessors and forwarders give the listener classes, which hold this fragment, access
	 * to its fields and helpers.
	 */
	public static LiveViewControl2 getChannelManagerOf(LiveViewFragment f) {
		return f.liveViewControl;
	}

	public static LiveViewPanel getToolbarOf(LiveViewFragment f) {
		return f.toolbarController;
	}

	public static Handler getHandlerOf(LiveViewFragment f) {
		return f.handler;
	}

	public static boolean isMultiModeOf(LiveViewFragment f) {
		return f.isMulitWindow;
	}

	public static PtzPanelController getPlaybackControl(LiveViewFragment f) {
		return f.ptzPanelController;
	}

	public static DigitalZoomController getStreamControl(LiveViewFragment f) {
		return f.digitalZoomController;
	}

	public static FisheyeController getFisheyeController(LiveViewFragment f) {
		return f.fisheyeController;
	}

	public static QualityPresenter getPresetController(LiveViewFragment f) {
		return f.qualityPresenter;
	}

	public static ChannelPopup getRecordController(LiveViewFragment f) {
		return f.rightMenuPanel;
	}

	public static StopAllController getSnapshotController(LiveViewFragment f) {
		return f.stopAllController;
	}

	public static VoiceTalkController getMenuHelper(LiveViewFragment f) {
		return f.voiceTalkController;
	}

	public static VoiceTalkController getVoiceTalkController(LiveViewFragment f) {
		return f.voiceTalkController;
	}

	public static TimeSelectPopup getPlayController(LiveViewFragment f) {
		return f.timeSelectPopup;
	}

	public static RecordingController getTimeHelper(LiveViewFragment f) {
		return f.recordingController;
	}

	public static void openChannelSelector(LiveViewFragment f) {
		f.launchMultiChannel();
	}

	public static void restoreChannels(LiveViewFragment f, List<ChannelInfo> channels) {
		f.restoreChannelList(channels);
	}

	public static void selectChannel(LiveViewFragment f, PlayItem item) {
		f.openChannel(item);
	}

	public static void handleIntent(LiveViewFragment f, Intent intent) {
		f.onScreenStateChanged(intent);
	}

	/** A window started playing: the screen stays on. */
	public void startPreview() {
		this.acquireWakeLock();
	}

	/** No window plays any more: the screen may turn off. */
	public void stopLiveView() {
		this.releaseWakeLock();
	}

	/** The tools follow the selected window again, once they all exist. */
	public void refreshHost() {
		// fisheyeController is the last field onViewCreated assigns before setupWindows, so a
		// non-null value means all tools exist to be rebound.
		if (this.fisheyeController != null && this.liveViewControl.getSelectedWindow() != null) {
			this.highlightWindow(true, this.liveViewControl.getSelectedWindow());
		}
	}

	/**
	 * Re-runs mode selection, which sets toolbar visibility and title for the active mode.
	 */
	public void refreshLayout() {
		this.updateToolbarState();
	}
}
