/*
 * A task that captures a picture of the given surface through the playback manager when play is
 * true, or through the preview manager otherwise, then returns false.
 */
package app.preview.capture;

import android.view.SurfaceView;

import app.player.controller.DisplayManager;
import app.util.task.BaseTask;

public class PictureCapture extends BaseTask {
	public SurfaceView surfaceView;
	public boolean play = false;
	
	public PictureCapture(final SurfaceView surfaceView, final boolean play) {
		this.surfaceView = surfaceView;
		this.play = play;
	}

	@Override
	public boolean run() {
		if (play) {
			DisplayManager.getPlaybackManager().capturePicture(surfaceView);
		} else {
			DisplayManager.getPreviewManager().capturePicture(surfaceView);
		}
		return false;
	}

}
