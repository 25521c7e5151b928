/*
 * Hosts the playback screen. onCreateView inflates its bars as detached views, then onViewCreated
 * builds a controller for each and calls setupLayout, which re-attaches those views to contentView
 * in a landscape, portrait or minimal arrangement. Lifecycle callbacks and screen on/off
 * broadcasts start and stop playback through the window controller. The paused and resumed flags
 * make repeated onPause or onResume calls do nothing. Activity results and permission results are
 * routed to the toolbar's record, capture and sound controls, and the static instance field refers
 * to this fragment from onCreateView until onDestroy.
 */
package app.playback.control;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.liveview.BroadcastHandler;
import app.liveview.PlayItem;
import app.player.callback.SurfaceController.StateListener;
import app.player.callback2.BasePlayer.CompletionCallback;
import app.player.controller.DisplayManager;
import app.playback.capture.ChannelPopup;
import app.playback.capture.TimeSelectPopup;
import app.playback.control.popup.CompressConfig;
import app.channel.cache.PlaybackChannelManager;
import app.playback.util.DeviceNameFormatter;
import app.ui.list.item.ChannelInfo;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.ui.permission.PermissionResultUtil;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.ToolbarContainer;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackFragment extends BaseMenuFragment {
  public static String TAG = "PlaybackFragment";

  public BroadcastHandler eventListener;

  /**
   * Set false by the first onPause and true by the first onResume after each transition.
   */
  public boolean active = false;
  /**
   * These two flags guard onPause and onResume so that only the first call after a transition does
   * any work. handleScreenBroadcast reads them before calling those methods directly.
   */
  public volatile boolean paused = false;
  public volatile boolean resumed = false;

  /**
   * These two flags drive updateToolbarVisibility; when both are true the speed bars win.
   */
  public boolean speedMenuShown = false;
  public boolean qualityMenuShown = false;

  /**
   * While true, onPause leaves playback running; a result for request 111 clears it.
   */
  public boolean waitingForResult = false;
  public FrameLayout rootView;
  public PlaybackTimeBarController timeBarController;
  public ChannelPopup playbackPanel;
  public TimeSelectPopup touchHelper;

  public ToolbarContainer toolbarContainer;
  public RelativeLayout contentView;
  public RelativeLayout topBar;
  public FrameLayout windowGroup;
  public LinearLayout speedBar;
  public LinearLayout qualityBar;
  public FrameLayout timeBar;
  public LinearLayout landscapeSpeedBar;
  public FrameLayout landscapeControlBar;
  /**
   * Assigned in onCreateView and reset to null in onDestroy.
   */
  public static PlaybackFragment instance;
  public Handler handler = new Handler();
  public PlaybackTitleBar topBarController;
  public PlaybackWindowGroupControl windowController;
  public PlaybackToolbarControl toolbarController;


  public PlaybackTimeBarController getTimeBarController() {
    return timeBarController;
  }

  public PlaybackToolbarControl getToolbarController() {
    return toolbarController;
  }

  public PlaybackTitleBar getTopBarController() {
    return topBarController;
  }

  public PlaybackWindowGroupControl getWindowController() {
    return windowController;
  }

  public LinearLayout getQualityBar() {
    return qualityBar;
  }

  public LinearLayout getSpeedBar() {
    return speedBar;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isQualityShown() {
    return qualityMenuShown;
  }

  public boolean isSpeedShown() {
    return speedMenuShown;
  }

  /**
   * Landscape (full screen) layout.
   */
  public void layoutLandscape() {
    RelativeLayout.LayoutParams wglp;

    // The window group fills the whole content area in landscape and sits under the bars.
    wglp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    boolean isNotAddFirst = true;
    // Checks whether windowGroup is already a child. If so, only its params are replaced, so it
    // keeps its child index below the bars that are re-added after it.
    for (int i = 0; i < contentView.getChildCount(); i++) {
      if (contentView.getChildAt(i).equals(windowGroup)) {
        isNotAddFirst = false;
      }
    }
    if (isNotAddFirst) {
      contentView.addView(windowGroup, wglp);
    } else {
      windowGroup.setLayoutParams(wglp);
    }

    // Each bar is removed and re-added rather than just given new params, so its new rules apply
    // and it is drawn after the window group.
    contentView.removeView(topBar);
    RelativeLayout.LayoutParams tblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.landsacpe_titlebar_height));
    tblp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    contentView.addView(topBar, tblp);

    contentView.removeView(timeBar);
    RelativeLayout.LayoutParams ttblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.playback_timebar_height_landscape));
    // BELOW and ABOVE rules resolve by view id, so topBar and toolbarContainer need ids from their
    // inflated layouts.
    ttblp.addRule(RelativeLayout.BELOW, topBar.getId());
    contentView.addView(timeBar, ttblp);

    contentView.removeView(toolbarContainer);
    RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.toolbar_height));
    tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentView.addView(toolbarContainer, tlp);

    // The portrait quality and speed bars are detached in landscape. landscapeControlBar and
    // landscapeSpeedBar take their place on the right, between the top bar and the toolbar.
    contentView.removeView(qualityBar);

    contentView.removeView(landscapeControlBar);
    RelativeLayout.LayoutParams sblpp = new RelativeLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.playback_speedbar_width_landscape), LinearLayout.LayoutParams.WRAP_CONTENT);
    sblpp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    sblpp.addRule(RelativeLayout.BELOW, topBar.getId());
    sblpp.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
    contentView.addView(landscapeControlBar, sblpp);

    contentView.removeView(speedBar);

    contentView.removeView(landscapeSpeedBar);
    RelativeLayout.LayoutParams sblp = new RelativeLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.playback_speedbar_width_landscape), LinearLayout.LayoutParams.WRAP_CONTENT);
    sblp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    sblp.addRule(RelativeLayout.BELOW, topBar.getId());
    sblp.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
    contentView.addView(landscapeSpeedBar, sblp);

  }

  public ChannelPopup getPlaybackPanel() {
    return playbackPanel;
  }

  /**
   * portrait
   */
  public void layoutPortrait() {
    // topBar takes the content title height here instead of the landscape title height.
    contentView.removeView(topBar);
    RelativeLayout.LayoutParams tblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.content_title_height));
    tblp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    contentView.addView(topBar, tblp);

    contentView.removeView(toolbarContainer);
    RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    pblp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentView.addView(toolbarContainer, pblp);

    contentView.removeView(speedBar);

    // speedBar, timeBar and qualityBar are all placed in the same slot just above the toolbar;
    // updateToolbarVisibility decides which of them is visible.
    contentView.removeView(landscapeSpeedBar);
    RelativeLayout.LayoutParams sblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.playback_timebar_height));
    sblp.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
    contentView.addView(speedBar, sblp);


    contentView.removeView(timeBar);
    RelativeLayout.LayoutParams ppblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.playback_timebar_height));
    ppblp.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
    contentView.addView(timeBar, ppblp);

    contentView.removeView(qualityBar);
    contentView.removeView(landscapeControlBar);
    RelativeLayout.LayoutParams pppblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.playback_timebar_height));
    pppblp.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
    contentView.addView(qualityBar, pppblp);

    // Placed last because its rules refer to topBar and timeBar, which are attached above. It
    // fills the space between the title bar and the time bar.
    RelativeLayout.LayoutParams wglp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    wglp.addRule(RelativeLayout.BELOW, topBar.getId());
    wglp.addRule(RelativeLayout.ABOVE, timeBar.getId());
    boolean isNotAddFirst = true;
    for (int i = 0; i < contentView.getChildCount(); i++) {
      if (contentView.getChildAt(i).equals(windowGroup)) {
        isNotAddFirst = false;
      }
    }
    if (isNotAddFirst) {
      contentView.addView(windowGroup, wglp);
    } else {
      windowGroup.setLayoutParams(wglp);
    }
  }

  @Override
  public void onDestroy() {
    // Clears the DisplayManager singleton's callbacks so it stops calling into this fragment. The
    // casts pick the overload for a null argument.
    DisplayManager.getInstance().setSurfaceStateListener((StateListener) null);
    DisplayManager.getInstance().setCompletionCallback((CompletionCallback) null);
    // toolbarController is dereferenced here, so it must have been created in onViewCreated.
    DisplayManager.getInstance().removeListener(toolbarController.getSoundControl().hideListener);
    instance = null;
    super.onDestroy();
  }

  /**
   * Minimal layout has no title bar and no speed or quality bars. The toolbar sits at the bottom,
   * the time bar above it, and the window group fills everything above the time bar.
   */
  public void layoutMinimal() {
    contentView.removeView(topBar);
    contentView.removeView(speedBar);
    contentView.removeView(landscapeSpeedBar);
    contentView.removeView(qualityBar);
    contentView.removeView(landscapeControlBar);
    contentView.removeView(toolbarContainer);
    RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    pblp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentView.addView(toolbarContainer, pblp);

    contentView.removeView(timeBar);
    RelativeLayout.LayoutParams pppblp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.playback_timebar_height));
    pppblp.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
    contentView.addView(timeBar, pppblp);

    RelativeLayout.LayoutParams wglp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    wglp.addRule(RelativeLayout.ABOVE, timeBar.getId());
    boolean isNotAddFirst = true;
    for (int i = 0; i < contentView.getChildCount(); i++) {
      if (contentView.getChildAt(i).equals(windowGroup)) {
        isNotAddFirst = false;
      }
    }
    if (isNotAddFirst) {
      contentView.addView(windowGroup, wglp);
    } else {
      windowGroup.setLayoutParams(wglp);
    }
  }

  /**
   * The title frame and toolbar are always shown. The speed menu takes priority over the quality
   * menu, and with neither shown the time bar is visible.
   */
  public final void updateToolbarVisibility() {
    topBarController.setTitleFrameVisible(true);
    toolbarContainer.setVisibility(View.VISIBLE);

    if (speedMenuShown) {
      timeBar.setVisibility(View.INVISIBLE);
      speedBar.setVisibility(View.VISIBLE);
      landscapeSpeedBar.setVisibility(View.VISIBLE);
    } else if (qualityMenuShown) {
      timeBar.setVisibility(View.INVISIBLE);
      qualityBar.setVisibility(View.VISIBLE);
      landscapeControlBar.setVisibility(View.VISIBLE);
      speedBar.setVisibility(View.INVISIBLE);
      landscapeSpeedBar.setVisibility(View.INVISIBLE);
      return;
    } else {
      timeBar.setVisibility(View.VISIBLE);
      speedBar.setVisibility(View.INVISIBLE);
      landscapeSpeedBar.setVisibility(View.INVISIBLE);
    }
    qualityBar.setVisibility(View.INVISIBLE);
    landscapeControlBar.setVisibility(View.INVISIBLE);

  }

  @Override
  public void onPause() {
    // Only the first pause after a resume does any work. Playback stays running while an activity
    // result is awaited or while the record control reports it is changing.
    if (!paused) {
      active = false;
      if (!waitingForResult && !toolbarController.getRecordControl().isChanging()) {
        windowController.refreshPlayback(false);

      }
    }
    // The flags are set after super so that a nested onPause from handleScreenBroadcast sees
    // paused still false only before this point.
    super.onPause();
    resumed = false;
    paused = true;
    // Open record popups and the zoom dialog are dismissed on every pause, including repeated
    // ones.
    if (toolbarController.getRecordControl() != null) {
      toolbarController.getRecordControl().dismissPopups();
    }
    if (toolbarController.getZoomControl() != null) {
      toolbarController.getZoomControl().dismissDialog();
    }
  }

  @Override
  public void onResume() {
    // Only the first resume after a pause restarts playback and updates the container.
    if (!resumed) {
      active = true;
      windowController.refreshPlayback(true);

      // The root activity's fragment container is shown only when the screen is neither landscape
      // nor landscape-locked; otherwise it is hidden so it does not overlap the full-screen bars.
      boolean islandscape = CustomApplication.getInstance().getMonitor().isLandscape();
      if (getRootActivity() != null && getRootActivity().getMainLayout() != null && getRootActivity().getFragmentContainer() != null) {
        FrameLayout bottomLayout = getRootActivity().getFragmentContainer();
        if (!islandscape && !CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
          bottomLayout.setVisibility(View.VISIBLE);
        } else {
          bottomLayout.setVisibility(View.INVISIBLE);
        }
      }
    }
    super.onResume();
    resumed = true;
    paused = false;
  }

  @Override
  public void onStart() {
    // This runs on every start without the resumed guard, so a normal start followed by onResume
    // calls refreshPlayback(true) twice.
    windowController.refreshPlayback(true);
    super.onStart();
  }


  @Override
  public void onStop() {
    // Stops playback on every stop, independent of the paused flag.
    windowController.refreshPlayback(false);
    super.onStop();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Orientation is forced to sensor landscape when the monitor reports landscape locked;
    // otherwise it is left unspecified.
    instance = this;
    super.setScreenOrientation(CustomApplication.getInstance().getMonitor().isLandscapeLocked() ?
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    setCurrentMenu(MenuType.MENU_PLAYBACK);
    registerBackListener();

    rootView = (FrameLayout) inflater.inflate(
        R.layout.playback_fragment, container, false);
    contentView = (RelativeLayout) rootView.findViewById(R.id.content_view);
    // The bars must be inflated here because onViewCreated builds their controllers from these
    // fields.
    inflateViews(inflater);

    return rootView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 111 ends the wait set by setWaitingForResult, so a later onPause may stop playback
    // again.
    if (requestCode == 111) {
      setWaitingForResult(false);
    }
    // The selected window's quality is refreshed after every activity result, whatever the request
    // code.
    toolbarController.getRecordControl().refreshQuality(windowController.getSelectedWindow());

    // Request 999 carries a compress config plus a flag telling the record control whether to
    // replay with the new stream quality.
    if (requestCode == 999 && data != null) {
      boolean needtoPlay = data.getBooleanExtra("convert_stream_type_changed", false);
      CompressConfig cc = (CompressConfig) data.getSerializableExtra("convert_show_channel_compress");
      toolbarController.getRecordControl().applyStreamQuality(cc, needtoPlay);

    }
  }

  public final void inflateViews(LayoutInflater inflater) {
    // Each layout is inflated with no parent so the layout methods can attach it to contentView
    // with their own params.
    topBar = (RelativeLayout) inflater.inflate(
        R.layout.playback_top_layout, null);
    windowGroup = (FrameLayout) inflater
        .inflate(R.layout.playback_window_group_layout, null);
    speedBar = (LinearLayout) inflater
        .inflate(R.layout.playback_speed_layout, null);
    qualityBar = (LinearLayout) inflater
        .inflate(R.layout.playback_quality_layout, null);
    timeBar = (FrameLayout) inflater
        .inflate(R.layout.playback_timebar_layout, null);
    toolbarContainer = (ToolbarContainer) inflater
        .inflate(R.layout.toolbar_container, null);
    landscapeSpeedBar = (LinearLayout) inflater
        .inflate(R.layout.playback_speed_layout_landscape, null);

    landscapeControlBar = (FrameLayout) inflater
        .inflate(R.layout.landscape_control_bar, null);

    // One TouchBlocker instance is shared by the portrait bars. windowGroup and the two landscape
    // bars get no touch listener here.
    TouchBlocker onTouchListener = new TouchBlocker(this);
    topBar.setOnTouchListener(onTouchListener);
    speedBar.setOnTouchListener(onTouchListener);
    qualityBar.setOnTouchListener(onTouchListener);
    timeBar.setOnTouchListener(onTouchListener);
    toolbarContainer.setOnTouchListener(onTouchListener);

    // Registers a size-change listener on the root activity's main layout, so getRootActivity()
    // must be non-null when views are inflated.
    getRootActivity().getMainLayout().setOnSizeChangedListener(new LayoutChangeListener(this));
    // The broadcast listener registered here is removed again in refreshMenu.
    eventListener = new PlaybackBroadcastReceiver(this);
    CustomApplication.getInstance().getDataManager().addListener(eventListener);

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Controllers are built after inflateViews has filled the view fields. setupLayout(true) below
    // uses all of them, as well as touchHelper and playbackPanel.
    topBarController = new PlaybackTitleBar(this, topBar);
    windowController = new PlaybackWindowGroupControl(this, windowGroup);
    timeBarController = new PlaybackTimeBarController(this, timeBar);
    toolbarController = new PlaybackToolbarControl(this, toolbarContainer);
    touchHelper = new TimeSelectPopup(contentView);
    touchHelper.setMode(2);
    playbackPanel = new ChannelPopup(rootView);
    this.playbackPanel.setPlayMode(2);
    // When landscape is locked, the channel panel refreshes with false before the first layout.
    if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
      playbackPanel.refreshAll(false);
    }
    setupLayout(true);
  }

  /**
   * Converts the chosen channels into memory entries, using each one's list index as its order:
   * three channels get 0, 1 and 2. It then sets the activity's static loaded flag and restarts
   * playback.
   */
  public final void saveMemoryChannels(List<ChannelInfo> channels) {
    int i = 0;
    ArrayList<PlaybackMemoryChannel> list = new ArrayList<PlaybackMemoryChannel>();

    for (ChannelInfo c : channels) {
      list.add(new PlaybackMemoryChannel(c.getType(), c.getTimestamp(), c.getAddress(), c.getPosition(), c.getChannelNo(), i));
      i++;
    }
    PlaybackChannelManager.getInstance().setChannels(list);

    MutiChannelActivity.loaded = true;
    windowController.refreshPlayback(true);

  }


  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {

    // Request 3 retries a capture and request 5 toggles recording. Any other code, a missing
    // channel, or a channel that is neither playing nor paused returns without a toast.
    switch (requestCode) {
      case 3: {
        final PlayItem item = getCurrentChannel();
        if (item == null) {
          return;
        }
        if (PlayItem.PlayState.PLAYING != item.getState() &&
            PlayItem.PlayState.PAUSE != item.getState()) {
          return;
        }
        // When a permission is denied, the code breaks out of the switch to the toast below; when
        // all are granted it acts and returns.
        if (PermissionResultUtil.allGranted(grantResults)) {
          toolbarController.getCaptureControl().capture(false);
          return;
        }
        break;
      }
      case 5: {
        final PlayItem item = getCurrentChannel();
        if (item == null) {
          return;
        }
        if (PlayItem.PlayState.PLAYING == item.getState() ||
            PlayItem.PlayState.PAUSE == item.getState()) {
          if (PermissionResultUtil.allGranted(grantResults)) {
            // Request code 5 is the one RecordClickListener uses when it requests storage
            // permission.
            toolbarController.getSoundControl().toggleRecord();
            return;
          }
        } else {
          return;
        }
        break;
      }
      default: {
        return;
      }
    }
    // Reached only when the channel is playing or paused and at least one permission was denied.
    Toast.makeText(getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Screen on or off drives the fragment's own onResume or onPause, but only while playback is the
   * current menu and the matching flag shows the transition has not yet happened.
   */
  public final void handleScreenBroadcast(Intent intent) {
    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
      Logger.info(TAG, "ACTION_SCREEN_ON");
      if (!resumed) {
        if (BaseMenuFragment.currentMenu == MenuType.MENU_PLAYBACK) {
          onResume();
        }
      }
    } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      Logger.info(TAG, "ACTION_SCREEN_OFF");
      if (!paused) {
        if (BaseMenuFragment.currentMenu == MenuType.MENU_PLAYBACK) {
          onPause();
        }
      }
    }
  }

  /**
   * Shows the touch helper popup anchored to the touched view.
   */
  public void onTouchView(View view) {
    touchHelper.show(view);
  }

  @Override
  public void refreshMenu() {
    // Every playback window is stopped and DisplayManager callbacks are cleared, but only once the
    // window controller exists. The broadcast listener is removed in either case.
    if (windowController != null) {
      windowController.stopAllWindows(true);
      DisplayManager.getInstance().setSurfaceStateListener((StateListener) null);
      DisplayManager.getInstance().setCompletionCallback((CompletionCallback) null);
    }
    CustomApplication.getInstance().getDataManager().removeListener(eventListener);
  }

  public void setWaitingForResult(boolean waitingForResult) {
    this.waitingForResult = waitingForResult;
  }

  /**
   * The flag is always stored, but while landscape is locked no bar or title changes are made.
   */
  public void setQualityMenuShown(boolean isQualityMenuShown) {
    qualityMenuShown = isQualityMenuShown;
    if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
      return;
    }
    updateToolbarVisibility();
    // Title priority after a change: the quality title while the quality menu is open, otherwise
    // the enlarge title if that tool is selected, otherwise no tool title.
    if (isQualityMenuShown) {
      topBarController.updateTitleForTool(Toolbar.ActionType.QUALITY);
    } else {
      if (this.toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE)) {
        topBarController.updateTitleForTool(Toolbar.ActionType.ENLARGE);
      } else {
        topBarController.updateTitleForTool(null);
      }
    }

  }

  @Override
  public void resetPending() {
    // Only in landscape are the overlay bars hidden. speedBar and qualityBar are not touched
    // because they are detached in that layout.
    if (!CustomApplication.getInstance().getMonitor().isLandscape()) {
      return;
    }
    topBarController.setTitleFrameVisible(false);
    timeBar.setVisibility(View.INVISIBLE);
    landscapeSpeedBar.setVisibility(View.INVISIBLE);
    landscapeControlBar.setVisibility(View.INVISIBLE);
    toolbarContainer.setVisibility(View.INVISIBLE);
    super.resetPending();
  }

  /**
   * Mirrors setQualityMenuShown: the flag is always stored, and the UI changes only when landscape
   * is not locked.
   */
  public void setSpeedMenuShown(boolean isSpeedMenuShown) {
    speedMenuShown = isSpeedMenuShown;
    if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
      return;
    }
    updateToolbarVisibility();
    if (isSpeedMenuShown) {
      topBarController.updateTitleForTool(Toolbar.ActionType.PLAY_SPEED);
    } else {
      if (this.toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE)) {
        topBarController.updateTitleForTool(Toolbar.ActionType.ENLARGE);
      } else {
        topBarController.updateTitleForTool(null);
      }
    }
  }

  @SuppressWarnings("SuspiciousNameCombination")
  public final void setupLayout(boolean isFirst) {
    // restoreZoom runs before any measurement, so each re-layout starts from the speed control's
    // restored zoom.
    toolbarController.getSpeedControl().restoreZoom();
    // The value named isPortrait is the landscape-locked flag. Outside landscape it selects
    // layoutMinimal over layoutPortrait.
    boolean isPortrait = CustomApplication.getInstance().getMonitor().isLandscapeLocked();
    int topbar_height = CustomApplication.getInstance().getMonitor().getActionBarHeight();
    int padding_bottom = CustomApplication.getInstance().getMonitor().getNavBarHeight();
    int tool_padding = CustomApplication.getInstance().getMonitor().getToolbarHeight();
    int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
    int screenheight = DeviceNameFormatter.getScreenHeight(getActivity(),
        isPortrait, CustomApplication.getInstance().getMonitor().isLandscape());

    // The monitor stores the full screen size before the portrait height is reduced below.
    CustomApplication.getInstance().getMonitor().setScreenWidth(screenwidth);
    CustomApplication.getInstance().getMonitor().setScreenHeight(screenheight);

    boolean islandscape = CustomApplication.getInstance().getMonitor().isLandscape();
    if (islandscape) {
      //full window
      getActivity().getWindow().addFlags(WindowManager.LayoutParams
          .FLAG_FULLSCREEN);
      getActivity().getWindow().clearFlags(
          WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      layoutLandscape();
    } else {
      // Portrait content height takes off the action bar, toolbar and nav bar heights; for
      // example, a height of 1920 with 168, 144 and 126 leaves 1482. In landscape the full height
      // is stored.
      screenheight = screenheight - topbar_height - tool_padding - padding_bottom;
      getActivity().getWindow().addFlags(
          WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      getActivity().getWindow().clearFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN);

      if (isPortrait) {
        layoutMinimal();
      } else {
        layoutPortrait();
      }
    }
    CustomApplication.getInstance().getMonitor().setContentHeight(screenheight);
    topBarController.setLandscapeTitleVisible(islandscape);

    timeBarController.setBarVisible(islandscape);
    toolbarController.setFullscreen(islandscape);
    toolbarController.onPlaybackStateChanged(getCurrentChannel());
    // On the first layout, bar visibility is left as inflated. Later layouts re-apply the speed
    // and quality menu flags.
    if (!isFirst) {
      updateToolbarVisibility();
    }
    windowController.setBackgroundForFocus(islandscape);
    windowController.initWindowMode();
    // Title priority on layout: enlarge first, then play speed, then quality, otherwise no tool
    // title.
    if (toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE)) {
      topBarController.updateTitleForTool(Toolbar.ActionType.ENLARGE);
    } else {
      if (this.toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.PLAY_SPEED)) {
        topBarController.updateTitleForTool(Toolbar.ActionType.PLAY_SPEED);
      } else if (this.toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.QUALITY)) {
        topBarController.updateTitleForTool(Toolbar.ActionType.QUALITY);
      } else {
        topBarController.updateTitleForTool(null);
      }
    }

    // New listener objects are created on every layout, replacing those set by the previous call.
    touchHelper.setListener(new PlaybackChannelSelector(this));
    playbackPanel.setOnMenuStateListener(new StateChangeListener(this));
    playbackPanel.setStartTimeCallback(new ChannelListLoadListener(this));
    playbackPanel.setEndTimeCallback(new ChannelListRefreshListener(this));
  }

  @Override
  public void beginMenuTask() {
    // Outside landscape, neither updateToolbarVisibility nor the base task runs.
    if (!CustomApplication.getInstance().getMonitor().isLandscape()) {
      return;
    }
    updateToolbarVisibility();
    super.beginMenuTask();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    // The super call and setupLayout(false) run between resumeOrPausePlaying(true) and
    // resumeOrPausePlaying(false) on the window controller, and the touch helper is told about the
    // new configuration last.
    windowController.resumeOrPausePlaying(true);
    super.onConfigurationChanged(newConfig);
    setupLayout(false);
    windowController.resumeOrPausePlaying(false);
    touchHelper.onConfigurationChanged(newConfig);
  }

  /**
   * Expects a selected window, because its playback is dereferenced without a null check.
   */
  public void restorePlayback() {
    final PlayItem selectItem = windowController.getSelectedWindow();
    // The record indicator for that window is hidden only when its playback is recording.
    if (selectItem.getPlayback().isRecording()) {
      toolbarController.getSoundControl().setRecordVisible(selectItem, false);
    }
    windowController.refreshLayoutAndPlay();
    // The record control's panel is made visible only when landscape is not locked.
    if (!CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
      toolbarController.getRecordControl().setPanelVisible(true);
    }
  }

  public void dismissPopup() {
    if (playbackPanel.isPopupShowing()) {
      playbackPanel.onPause();
    }
  }

  /**
   * Closes the root activity's display config only if it is open.
   */
  public void stopRecording() {
    if (getRootActivity().getDisplayConfig().isOpened()) {
      getRootActivity().getDisplayConfig().close();
    }
  }

  public void dismissTouchHelper() {
    if (touchHelper.isShowing()) {
      touchHelper.dismiss();
    }
  }


  public RelativeLayout getContentView() {
    return contentView;
  }

  /**
   * May return null; the listeners and onRequestPermissionsResult check for it before use.
   */
  public PlayItem getCurrentChannel() {
    return windowController.getSelectedWindow();
  }

  public FrameLayout getLandscapeControlBar() {
    return landscapeControlBar;
  }

  public LinearLayout getLandscapeSpeedBar() {
    return landscapeSpeedBar;
  }

  public static PlaybackWindowGroupControl controlOf(PlaybackFragment fragment) {
    return fragment.windowController;
  }

}
