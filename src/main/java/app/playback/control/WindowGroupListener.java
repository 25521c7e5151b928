/*
 * Reacts to gestures on the window group: dragging windows, dropping them on the delete area, and
 * selecting a window to change the layout mode.
 */
package app.playback.control;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

public class WindowGroupListener implements WindowGroup.WindowLongClickListener {

	public final PlaybackWindowGroupControl window;

	public WindowGroupListener(PlaybackWindowGroupControl window) {
		this.window = window;
	}

	/**
	 * Restores the normal title and hides the delete image. When the group flag is set, the
	 * selected window is stopped; otherwise the flag is cleared.
	 */
	@Override
	public void onDragEnd() {
		PlaybackWindowGroupControl.getWindowControl(window).getTopBarController().showPlaybackTitle();
		PlaybackWindowGroupControl.getWindowControl(window).getTopBarController().setDeleteButtonVisible(false);

		if (PlaybackWindowGroupControl.isFlagSet(window)) {
			window.stopWindow(window.getSelectedWindow(), true);
		} else {
			PlaybackWindowGroupControl.applyPlaybackFlag(window, false);
		}
	}

	@Override
	public void onWindowSelected(int which, PlayItemContainer container, int leftRect, int rightRect) {
		// leftRect is stored as the last mode before it is mapped. A value other than 1 or 2
		// leaves the mode value unchanged, but the layout is still re-initialised and replayed.
		PlaybackWindowGroupControl.getGroupRef(window).setLastWindowMode(leftRect);
		// toggle between the single window and the four window layout
		if (1 == leftRect) {
			PlaybackWindowGroupControl.setFrameWindowMode(window, 2);
		} else if (2 == leftRect) {
			PlaybackWindowGroupControl.setWindowModeValue(window, 1);
		}
		PlaybackWindowGroupControl.getGroupHandle(window).setWindowMode(PlaybackWindowGroupControl.getWindowModeValue(window));
		container.getWindowLayout().setViewSelected(true);
		window.initWindowMode();
		window.refreshLayoutAndPlay();
	}

	/**
	 * The windows are refreshed for every drag. Only a container with a playing channel hides the
	 * content area, shows the delete image, and gives the overlay its disabled delete drawable.
	 */
	@Override
	public void onDragStart(PlayItemContainer container) {
		PlaybackWindowGroupControl.refreshWindows(window);
		if (container.hasPlayingChannel()) {
			PlaybackWindowGroupControl.getWindowControl(window).getRootActivity().getContentArea().setVisibility(View.GONE);
			PlaybackWindowGroupControl.getWindowControl(window).getTopBarController().setDeleteButtonVisible(true);
			PlaybackWindowGroupControl.getOverlayImage(window).setBackgroundResource(R.mipmap.delete_dis);
		}

	}

	/**
	 * Each hover over another container swaps the contents of the two windows.
	 */
	@Override
	public void onDragOver(PlayItemContainer originContainer, PlayItemContainer deliverContainer) {
		PlaybackWindowGroupControl.switchWindowContent(window, originContainer, deliverContainer);
	}
}
