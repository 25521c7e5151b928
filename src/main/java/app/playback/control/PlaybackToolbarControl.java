/*
 * Builds the playback toolbar and routes playback state to the per-button controllers. The
 * constructor fills the portrait and landscape item lists first. It then creates the toolbar, lays
 * it out for windowed mode, attaches the stop-all listener, and finally builds the controllers,
 * which all share the toolbar created in initToolbar. Later, setFullscreen swaps which item list
 * and background the toolbar uses, and onPlaybackStateChanged pushes a window's state into the
 * controllers.
 */
package app.playback.control;

import android.view.View;

import app.liveview.PlayItem;
import app.playback.control.popup.QualityController;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.ToolbarContainer;

import java.util.ArrayList;

/**
 * controller for the toolbar (toolbar)
 */
public class PlaybackToolbarControl {

	public PlaybackFragment host;
	public CapturePicController captureControl;
	/**
	 * Holds the RecordController; onPlaybackStateChanged drives its record-button visibility.
	 */
	public RecordController soundControl;
	public PlayPauseController qualityControl;
	public PlaybackSpeedController zoomControl;
	public SoundController playControl;
	public EnlargeController speedControl;
	public QualityController recordControl;
	/**
	 * Each list is filled once by fillItems and never cleared, so both always hold eight items
	 * after construction.
	 */
	public ArrayList<Toolbar.ToolbarItem> portraitItems = new ArrayList<Toolbar.ToolbarItem>();
	public ArrayList<Toolbar.ToolbarItem> landscapeItems = new ArrayList<Toolbar.ToolbarItem>();
	public Toolbar toolbar;
	public ToolbarContainer toolbarContainer;

	/**
	 * The order matters: setFullscreen needs the filled lists and the created toolbar, and
	 * createControls needs the toolbar field set by initToolbar.
	 */
	public PlaybackToolbarControl(PlaybackFragment host, ToolbarContainer bar) {
		this.host = host;
		this.toolbarContainer = bar;

		fillItems();
		initToolbar();
		setFullscreen(false);
		bindToolbarListener();
		createControls();
	}

	/**
	 * The record item is visible only while the item is PLAYING or PAUSE and its playback reports
	 * recording; any other state hides it. The item then goes to the SoundController,
	 * PlayPauseController, PlaybackSpeedController (with a null second argument) and
	 * QualityController. The capture and enlarge controllers are not notified.
	 */
	public void onPlaybackStateChanged(PlayItem item) {
		if ((item.getState() == PlayItem.PlayState.PLAYING || item.getState() == PlayItem.PlayState.PAUSE)
				&& item.getPlayback().isRecording())
			soundControl.setRecordVisible(item, true);
		else
			soundControl.setRecordVisible(item, false);

		playControl.onPlaybackChanged(item);

		qualityControl.updateToolbarState(item);

		zoomControl.onSpeedChanged(item, null);

		recordControl.refreshQuality(item);
	}

	
	public void setFullscreen(boolean fullscreen) {

		if (fullscreen) {
			applyFullscreenLayout();} else {
			applyWindowedLayout();
		}}

	/**
	 * Hides the side controls, makes the top-level view transparent, and divides the screen width
	 * by the landscape item count plus two. For example, a width of 1920 with 8 items gives 1920 /
	 * 10 = 192 pixels per item. The landscape list is passed as the first argument.
	 */
	public final void applyFullscreenLayout() {
		toolbarContainer.getToolBarRightControler().setVisibility(View.INVISIBLE);
		toolbarContainer.getToolBarLeftControler().setVisibility(View.INVISIBLE);
		toolbarContainer.getRootView().getRootView().getRootView().getRootView().setBackgroundColor(0x00000000);
		toolbarContainer.getRootView().getRootView().getRootView().setBackgroundColor(0x00000000);
		toolbarContainer.getRootView().getRootView().setBackgroundColor(0x00000000);
		toolbarContainer.getRootView().setBackgroundColor(0x00000000);
		toolbarContainer.setBackgroundResource(R.drawable.toolbar_landscape_bg);
		int itemWidth = host.getResources().getDisplayMetrics().widthPixels / (landscapeItems.size() + 2);
		toolbarContainer.getToolbar().setItems(landscapeItems, portraitItems, itemWidth);
	}

	/**
	 * On a phone the divisor is capped at Toolbar.MAX_ITEM_COUNT, while a tablet divides by all
	 * items; for example, a width of 1200 with 8 items gives 150 pixels. fillItems runs first in
	 * the constructor, so the count is never zero.
	 */
	public final void applyWindowedLayout() {
		toolbarContainer.getToolBarRightControler().setVisibility(View.VISIBLE);
		toolbarContainer.getToolBarLeftControler().setVisibility(View.VISIBLE);
		toolbarContainer.setBackgroundResource(R.drawable.toolbar_bg);
		int count = portraitItems.size();

		if (!CustomApplication.getInstance().getMonitor().isTablet()) {
			count = portraitItems.size() > Toolbar.MAX_ITEM_COUNT ? Toolbar.MAX_ITEM_COUNT : portraitItems.size();
		}
		int itemWidth = host.getResources().getDisplayMetrics().widthPixels / count;
		toolbarContainer.getToolbar().setItems(portraitItems, landscapeItems, itemWidth);
	}

	public final void initToolbar() {
		toolbarContainer.createToolbar();
		toolbar = toolbarContainer.getToolbar();
	}

	public CapturePicController getCaptureControl() {
		return captureControl;
	}

	public QualityController getRecordControl() {
		return recordControl;
	}

	public EnlargeController getSpeedControl() {
		return speedControl;
	}

	public ArrayList<Toolbar.ToolbarItem> getPortraitItems() {
		return portraitItems;
	}

	public ArrayList<Toolbar.ToolbarItem> getLandscapeItems() {
		return landscapeItems;
	}

	public PlayPauseController getQualityControl() {
		return qualityControl;
	}

	public RecordController getSoundControl() {
		return soundControl;
	}

	public PlaybackSpeedController getZoomControl() {
		return zoomControl;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Every controller receives the same host and toolbar, so they must be built after
	 * initToolbar.
	 */
	public final void createControls() {
		captureControl = new CapturePicController(host, toolbar);
		soundControl = new RecordController(host, toolbar);
		qualityControl = new PlayPauseController(host, toolbar);
		zoomControl = new PlaybackSpeedController(host, toolbar);
		playControl = new SoundController(host, toolbar);
		speedControl = new EnlargeController(host, toolbar);
		recordControl = new QualityController(host, toolbar);
	}

	/**
	 * Both lists hold the same eight actions in the same order and differ only in their drawables.
	 */
	public final void fillItems() {
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.RECORD, R.drawable.playback_cut_s));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PLAY_PAUSE, R.drawable.playback_playpause_s));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PLAY_SPEED, R.drawable.playback_speed_s));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.STOP_ALL, R.drawable.liveview_stop_selector));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SOUND, R.drawable.liveview_sound_selector));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.QUALITY, R.drawable.liveview_quality_selector));
		portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ENLARGE, R.drawable.liveview_enlarge_selector));

		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.CAPTURE_PIC, R.drawable.landscape_capturepic_selector));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.RECORD, R.drawable.fullscreen_playback_cut_s));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PLAY_PAUSE, R.drawable.fullscreen_playback_playpause_s));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PLAY_SPEED, R.drawable.fullscreen_playback_speed_s));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.STOP_ALL, R.drawable.landscape_stop_selector));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SOUND, R.drawable.landscape_sound_selector));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.QUALITY, R.drawable.landscape_quality_selector));
		landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ENLARGE, R.drawable.landscape_enlarge_selector));
	}

	/**
	 * The listener reacts only to STOP_ALL; all other items are handled elsewhere.
	 */
	public final void bindToolbarListener() {
		ToolbarStopAllListener listener = new ToolbarStopAllListener(this);
		toolbarContainer.getToolbar().addOnItemClickListener(listener);
	}

	/**
	 * Static accessor that ToolbarStopAllListener uses to reach the fragment.
	 */
	public static PlaybackFragment getHost(PlaybackToolbarControl control) {
		return control.host;
	}

}
