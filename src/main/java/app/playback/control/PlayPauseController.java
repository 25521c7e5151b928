/*
 * Toggles the selected channel between playing and paused from the toolbar's play/pause button,
 * keeping the button's selected state, the zoom control's speed display and the status text in
 * step. The constructor registers a PlayPauseListener on the toolbar. That listener sets
 * currentChannel from the fragment before calling togglePlayPause. Both togglePlayPause and
 * showError read currentChannel, so it must be set before either runs.
 */
package app.playback.control;

import app.liveview.PlayItem;
import app.player.controller.DisplayManager;
import app.playback.util.DeviceNameFormatter;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

import frame.gaia.error.ErrorRegistry;

public class PlayPauseController {
  public Toolbar toolbar;
  public PlaybackFragment owner;
  public PlayItem currentChannel;

  public PlayPauseController(PlaybackFragment fragment, Toolbar tb) {
    this.owner = fragment;
    this.toolbar = tb;
    bindListener();
  }

  public final void bindListener() {
    PlayPauseListener listener = new PlayPauseListener(this);
    toolbar.addOnItemClickListener(listener);
  }

  public void updateToolbarState(PlayItem item) {
    // The play/pause item is shown selected exactly when the channel is paused; every other state
    // clears it.
    if (item.getState() == PlayItem.PlayState.PAUSE) {
      toolbar.setItemSelected(Toolbar.ActionType.PLAY_PAUSE, true);
    } else {
      toolbar.setItemSelected(Toolbar.ActionType.PLAY_PAUSE, false);
    }
  }

  public final void togglePlayPause() {
    // Only the PLAYING and PAUSE states act. A channel in any other state is left untouched.
    if (currentChannel.getState() == PlayItem.PlayState.PLAYING) {
      // State, toolbar and status change only when DisplayManager reports success; on failure the
      // state stays as it was and showError reports the registry's current error.
      if (DisplayManager.getInstance().pause(currentChannel.getContainer().getSurfaceView())) {
        currentChannel.setState(PlayItem.PlayState.PAUSE);
        updateToolbarState(currentChannel);
        owner.getToolbarController().getZoomControl().disableSpeedIfNotPlaying(currentChannel);
        owner.getToolbarController().getZoomControl().updateToolbarAlpha(currentChannel);
        owner.getToolbarController().getZoomControl().refreshPlayingSpeed(currentChannel);
        DeviceNameFormatter.showStatus(currentChannel,
            currentChannel.getLiveStream().getName(), currentChannel.getPlayback().getName(), R.string.kPausing, false);
      } else {
        showError();
      }
      // Without this return, the PAUSE state just set would match the next check and the channel
      // would be resumed straight away.
      return;
    }
    if (currentChannel.getState() == PlayItem.PlayState.PAUSE) {
      if (DisplayManager.getInstance().resume(currentChannel.getContainer().getSurfaceView())) {
        currentChannel.setState(PlayItem.PlayState.PLAYING);
        updateToolbarState(currentChannel);
        owner.getToolbarController().getZoomControl().updateToolbarAlpha(currentChannel);
        owner.getToolbarController().getZoomControl().refreshPlayingSpeed(currentChannel);
        DeviceNameFormatter.showStatus(currentChannel,
            currentChannel.getLiveStream().getName(), currentChannel.getPlayback().getName(), -1, false);
      } else {
        showError();
      }
    }
  }

  public final void showError() {
    PlayItem c = currentChannel;
    DeviceNameFormatter.showError(c,
        c.getLiveStream().getName(), currentChannel.getPlayback().getName(), ErrorRegistry.getCurrentError(), false);
  }
}
