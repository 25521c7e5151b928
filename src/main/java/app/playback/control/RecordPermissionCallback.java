/*
 * Passes a storage-permission grant on to the RecordController behind the click listener, which
 * toggles recording on the channel that listener stored.
 */
package app.playback.control;

import app.ui.permission.PermissionCallback;

// Called when storage permission is granted
public class RecordPermissionCallback implements PermissionCallback {
  public final RecordClickListener owner;

  public RecordPermissionCallback(RecordClickListener recordClickListener) {
    this.owner = recordClickListener;
  }

  @Override
  public void onGranted() {
    owner.owner.toggleRecord();
  }
}
