/*
 * Handles clicks on the toolbar's record action. It stores the fragment's current channel in the
 * RecordController, and if that channel is playing or paused it requests storage permission with
 * code 5. Once permission is granted, the RecordPermissionCallback toggles recording.
 */
package app.playback.control;

import app.liveview.PlayItem;
import app.ui.permission.StoragePermission;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class RecordClickListener implements Toolbar.OnItemClickListener {
  public final RecordController owner;

  public RecordClickListener(RecordController recordController) {
    this.owner = recordController;
  }

  @Override
  public void onItemClick(Toolbar.ItemView item) {
    if (item.getItemData().getType() == Toolbar.ActionType.RECORD) {
      // The stored channel is what RecordController reads later, when the permission callback
      // toggles recording.
      owner.playbackItem = RecordController.getHost(owner).getCurrentChannel();
      if (RecordController.getPlaybackItem(owner) != null) {
        if (RecordController.getPlaybackItem(owner).getState() == PlayItem.PlayState.PLAYING ||
            PlayItem.PlayState.PAUSE == RecordController.getPlaybackItem(owner).getState()) {
          StoragePermission.requestStorage(RecordController.getHost(owner).getActivity(), new RecordPermissionCallback(this), 5);
        }
      }
    }
  }
}
