/*
 * Keeps the time bar and toolbar in step with the selected window. A deselection is only recorded.
 * For a non-idle window, its recorded file ranges are loaded into the time bar, which then seeks
 * to the channel's start time, or to the first calendar's time when that start is 0. An idle
 * window seeks to the record start. A non-idle window without a playback channel returns before
 * the toolbar refresh; all other selections end with it.
 */
package app.playback.control;

import app.device.model.channel.AlarmChannel;
import app.logging.Logger;
import app.liveview.PlayItem;
import app.playback.util.PlaybackTimeUtil;

import java.util.LinkedList;

/**
 * Listener for "on window selected".
 */
public class WindowSelectionHandler implements PlayItem.SelectionListener {

	/**
	 * Containing group.
	 */
	public final PlaybackWindowGroupControl window;

	public WindowSelectionHandler(PlaybackWindowGroupControl window) {
		this.window = window;
	}

	@Override
	public void onSelectionChanged(PlayItem item, boolean selected) {
		// The selection state is recorded before any early return, so deselection still reaches
		// the group.
		window.setWindowSelected(selected, item);

		if (!selected) {
			return;
		}

		if (item.getState() != PlayItem.PlayState.IDLE) {
			AlarmChannel channel = item.getPlayback();
			if (channel == null) {
				return;
			}

			LinkedList updateFileInfoList;
			updateFileInfoList = channel.getFileList();

			Logger.log("PlaybackWindowGroupControl", "jdx...onWindowSelected...updateFileInfoList="
					+ updateFileInfoList.size());
            PlaybackWindowGroupControl.getWindowControl(window).getTimeBarController()
					.setTimeRanges(updateFileInfoList);
			long time = channel.getStartTime();
			if (0 == time) {
				time = PlaybackTimeUtil.getCalendars()[0].getTimeInMillis();
			}
			PlaybackWindowGroupControl.getWindowControl(window).getTimeBarController().seekTo(time);
		} else {
			PlaybackWindowGroupControl.getWindowControl(window).getTimeBarController().seekToRecordStart();
		}

		PlaybackWindowGroupControl.getWindowControl(window).getToolbarController()
				.onPlaybackStateChanged(item);

	}
}
