/*
 * Once a verification code is entered, replays the channel cached for the owner's currently
 * selected window, starting from that window's recorded playback start time; the entered text
 * itself is not used.
 */
package app.playback.control;

import app.bootstrap.init.VerifyCodeDialog;
import app.channel.cache.PlaybackChannelManager;

import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;

public class PlaybackChannelInputHandler implements VerifyCodeDialog.VerifyCodeListener {
	/**
	 * This is the instance to operate.
	 */
	public final PlaybackStateListener holder;

	public PlaybackChannelInputHandler(PlaybackStateListener instance) {
		this.holder = instance;
	}

	@Override
	public void onPasswordEntered(String password) {
		PlaybackMemoryChannel channel = PlaybackChannelManager.getInstance().findChannel(holder.owner.getSelectedWindow());
		holder.owner.playChannel(holder.owner.getSelectedWindow(), channel, holder.owner.getSelectedWindow().getPlayback()
				.getStartTime());
	}
}
