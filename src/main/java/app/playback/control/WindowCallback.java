/*
 * When the window group reports that the selection was lost, the host's menu is toggled.
 */
package app.playback.control;

import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

public class WindowCallback implements WindowGroup.CurrentSelectionListener {
	public final PlaybackWindowGroupControl window;

	public WindowCallback(PlaybackWindowGroupControl window) {
		this.window = window;
	}

	@Override
	public void onSelectionLost() {
	
		PlaybackWindowGroupControl.getWindowControl(window).toggleMenuTask();

	}
}
