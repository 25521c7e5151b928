/*
 * A confirmed single tap, meaning one not followed by a second tap, toggles the host's menu. The
 * method returns the default gesture result.
 */
package app.playback.control;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class WindowTapListener extends GestureDetector.SimpleOnGestureListener {

	public final PlaybackWindowGroupControl window;

	public WindowTapListener(PlaybackWindowGroupControl window) {
		this.window = window;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		PlaybackWindowGroupControl.getWindowControl(window).toggleMenuTask();
		return super.onSingleTapConfirmed(e);
	}

}
