/*
 * Acts only on clicks of the title bar's right button. On a tablet it toggles the playback panel:
 * when no popup is showing it stops recording, dismisses the touch helper and resumes the panel,
 * and otherwise it pauses the panel. On a phone it opens the multi-channel picker instead.
 */
package app.playback.control;

import android.view.View;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * Title bar click listener.
 *
 */
public class TitleBarClickListener implements View.OnClickListener {
	/**
	 * Playback title bar.
	 */
	public final PlaybackTitleBar titleBar;

	public TitleBarClickListener(PlaybackTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {

		if (v == PlaybackTitleBar.getRightButtonOf(titleBar)) {
			if (CustomApplication.getInstance().getMonitor().isTablet()) {
				if (!PlaybackTitleBar.getHostOf(titleBar).getPlaybackPanel().isPopupShowing()) {
					PlaybackTitleBar.getHostOf(titleBar).stopRecording();
					PlaybackTitleBar.getHostOf(titleBar).dismissTouchHelper();
					PlaybackTitleBar.getHostOf(titleBar).getPlaybackPanel().onResume();
				} else {
					PlaybackTitleBar.getHostOf(titleBar).getPlaybackPanel().onPause();
				}
			} else {
				PlaybackTitleBar.openMultiChannelOf(titleBar);
			}
			return;
		}
	}
}
