/*
 * Acts only on the play/pause action: it refreshes the controller's currentChannel from the
 * fragment, then toggles only a channel that is playing or paused.
 */
package app.playback.control;

import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

// Play/Pause button click listener: toggles playback of the current channel
public class PlayPauseListener implements Toolbar.OnItemClickListener {
  public final PlayPauseController controller;

  public PlayPauseListener(PlayPauseController pc) {
    this.controller = pc;
  }

  @Override
  public void onItemClick(Toolbar.ItemView item) {
    if (item.getItemData().getType() == Toolbar.ActionType.PLAY_PAUSE) {
      // Re-read on every click so the toggle acts on whichever window is selected now.
      controller.currentChannel = controller.owner.getCurrentChannel();
      if (controller.currentChannel != null)
        if (PlayItem.PlayState.PLAYING == controller.currentChannel.getState() ||
            PlayItem.PlayState.PAUSE == controller.currentChannel.getState()) {
          controller.togglePlayPause();
        }
    }
  }
}
