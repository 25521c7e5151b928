/*
 * Handles the two actions a playback window can request: adding a channel and refreshing. Adding a
 * channel selects the window first. A phone then opens a channel picker for that window's serial,
 * and a tablet forwards the tap to the window's add-channel image instead.
 */
package app.playback.control;

import android.content.Intent;

import app.channel.cache.PlaybackChannelManager;
import app.liveview.PlayItem;
import app.liveview.PlaybackWindowActions;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class PlaybackWindowActionHandler implements PlaybackWindowActions {

	public final PlaybackWindowGroupControl window;

	public PlaybackWindowActionHandler(PlaybackWindowGroupControl window) {
		this.window = window;
	}

	/**
	 * On a phone the window is selected and the host is marked as waiting before
	 * SingleChannelActivity starts. The activity gets play_type 2, the window serial, and request
	 * code 111, and its slide direction depends on orientation. On a tablet the popup is dismissed
	 * before the add-channel view's touch is replayed.
	 */
	@Override
	public void onAddChannel(PlayItem item) {
		if (!CustomApplication.getInstance().getMonitor().isTablet()) {
			PlaybackWindowGroupControl.getWindowControl(window).setWaitingForResult(true);
			window.setSelectedIndex(item.getContainer().getWindowSerial());
			Intent intent = new Intent();
			intent.putExtra("play_type", 2);
			intent.putExtra("selected_window_serial", item.getContainer().getWindowSerial());
			intent.setClass(PlaybackWindowGroupControl.getWindowControl(window).getActivity(), SingleChannelActivity.class);
			PlaybackWindowGroupControl.getWindowControl(window).startActivityForResult(intent, 111);
			if (CustomApplication.getInstance().getMonitor().isLandscape()) {
				PlaybackWindowGroupControl.getWindowControl(window).getActivity().overridePendingTransition(R.anim.push_left_in, 0);
			} else {
				PlaybackWindowGroupControl.getWindowControl(window).getActivity().overridePendingTransition(R.anim.push_right_in, 0);
			}
		} else {
			window.setSelectedIndex(item.getContainer().getWindowSerial());
			PlaybackWindowGroupControl.getWindowControl(window).dismissPopup();
			PlaybackWindowGroupControl.getWindowControl(window).onTouchView(item.getContainer().getAddChannelImageView());
		}

	}

	/**
	 * Replays the channel cached for this item from its recorded start time.
	 */
	@Override
	public void onRefresh(PlayItem item) {

		PlaybackMemoryChannel findChannel = PlaybackChannelManager.getInstance().findChannel(item);
		window.playChannel(item, findChannel, item.getPlayback().getStartTime());
	}
}
