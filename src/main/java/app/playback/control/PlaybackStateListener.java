/*
 * Reacts to player lifecycle callbacks for the playback screen and keeps each window's container,
 * state, speed and status text in step with the player. Each callback maps the player to a window
 * through the owner's findWindowByView and returns early when none matches. Most callbacks also
 * return early when the current menu is not playback. Only the selected window updates the shared
 * time bar and toolbar state. Certain error codes open a verification-code dialog or start a
 * background stop task.
 */
package app.playback.control;

import android.view.View;

import app.config2.ConnectionConfig;
import app.config2.ErrorCodes;
import app.channel.cache.PlaybackChannelManager;
import app.device.api.Device;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.device.model.TimeRange;
import app.error.ErrorMessages;
import app.liveview.PlayItem;
import app.playback.util.DeviceNameFormatter;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.logging.Logger;
import app.bootstrap.init.VerifyCodeDialog;
import frame.gaia.error.ErrorPair;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;

import java.util.LinkedList;

/**
 * 回放窗口组的播放状态监听器
 * 处理播放器状态变化、错误处理、工具栏更新等
 */
public class PlaybackStateListener implements SurfaceController.StateListener {
    
    /**
     * The owner supplies the window list, the selected window and the fragment whose wake lock,
     * time bar and toolbar controllers are updated here.
     */
    public final PlaybackWindowGroupControl owner;
    
    public PlaybackStateListener(PlaybackWindowGroupControl owner) {
        this.owner = owner;
    }

    /**
     * No work is done when the player starts.
     */
    @Override
    public void onStart(BasePlayer item) {
    }

    @Override
    public void onStatusChange(boolean ret, ErrorPair error, BasePlayer item) {
		// The overlay lists are cleared and redrawn before the window lookup, so this happens even
		// for players whose view is not in this group.
		CustomSurfaceView surface = (CustomSurfaceView)item.getSurfaceView();
		surface.clearLists();
		surface.invalidate();
        PlayItem windowItem = owner.findWindowByView(item);
        if (windowItem == null) {
            return;
        }

        // Whatever the outcome, the loading spinner and add-channel icon are hidden, the container
        // is marked as having a channel, and speed is reset to normal.
        windowItem.getContainer().getProgressBar().setVisibility(View.GONE);
        windowItem.getContainer().getAddChannelImageView().setVisibility(View.GONE);
        windowItem.getContainer().setHavePlayingChannel(true);
        windowItem.setPlaySpeed(PlayItem.PlaySpeed.ONE);
        AlarmChannel channel = item.getCacheConfig();

        // On success, the wake lock is taken and the keyguard disabled, the window is marked
        // PLAYING, and the status shows the device and channel names with -1 as the message
        // argument.
        if (ret) {
            // 播放成功
            owner.windowControl.acquireWakeLock();
            owner.windowControl.disableKeyguard2();

            windowItem.setState(PlayItem.PlayState.PLAYING);
            windowItem.getContainer().getRefreshImageView().setVisibility(View.GONE);
            DeviceNameFormatter.showStatus(windowItem, item.getSource().getName(), channel.getChannelName(), -1, false);
            windowItem.getPlayback().setPaused(true);
        }
        else {
			// Error codes 400035 and 400036 open the shared verification-code dialog for the
			// player's device, with a PlaybackChannelInputHandler as its listener. Code 5902 shows
			// the stream-encryption tip and starts StopChannelTask on a new thread, passing the
			// live stream's timestamp as the id. Any other code gets only the generic failure
			// handling below.
			int errCode = error.getErrorCode();
			switch (errCode) {
				case 400035:
				case 400036:
					Device dvr = (Device)item.getSource();
					VerifyCodeDialog.getInstance().setDevice(dvr);
					VerifyCodeDialog.getInstance().setListener(new PlaybackChannelInputHandler(this));
					VerifyCodeDialog.getInstance().show(owner.windowControl.getContext());
				break;
				case 5902:
					DeviceNameFormatter.showStatus(windowItem, windowItem.getLiveStream().getName(), windowItem.getPlayback().getDisplayName(), R.string.kStreamEncrptTip, false);
					
					long channelId = windowItem.getLiveStream().getTimestamp();
					new Thread(new StopChannelTask(this, channelId)).start();
				break;
			}
			
            // Every failure, including the codes handled above, ends in PLAY_FAIL with the video
            // hidden, the refresh icon shown and the error text displayed.
            windowItem.setState(PlayItem.PlayState.PLAY_FAIL);
            windowItem.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
            windowItem.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
            windowItem.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
            DeviceNameFormatter.showError(windowItem, item.getSource().getName(), channel.getChannelName(), error, false);
            // For an enabled player, playback is rewound to 0, the stored start time for this
            // window is updated in PlaybackChannelManager, and speed is reset.
            if (item.isEnabled()) {
            	windowItem.getPlayback().seekTo(0);
            	PlaybackChannelManager.getInstance().updateStartTime(windowItem);
            	windowItem.setPlaySpeed(PlayItem.PlaySpeed.ONE);
			}
        }
        
        // Only the selected window pushes its channel's record ranges to the time bar. For
        // example, three ranges log the first start, the last end, and then six per-range lines.
        if (item.getSurfaceView() == owner.getSelectedWindow().getContainer().getSurfaceView()) {
            LinkedList<TimeRange> list = channel.getRecordList();
            Logger.log("PlaybackWindowGroupControl", "ktm...onStartFinishBG...updateFileInfoList=" + list.size());
            if (list.size()>0) {
                Logger.log("PlaybackWindowGroupControl", "ktm...remoteFileList.getFirst().getStartTime()=" + ConnectionConfig.DATE_FORMAT.format(list.getFirst().getStart().getTime()));
    			Logger.log("PlaybackWindowGroupControl", "ktm...remoteFileList.getLast().getStopTime()=" + ConnectionConfig.DATE_FORMAT.format(list.getLast().getEnd().getTime()));
    			for (int i = 0; i < list.size(); i++) {
    				Logger.log("PlaybackWindowGroupControl", "ktm...fileInfo..."+i+"=" + ConnectionConfig.DATE_FORMAT.format(list.get(i).getStart().getTime()));
    				Logger.log("PlaybackWindowGroupControl", "ktm...fileInfo..."+i+"=" + ConnectionConfig.DATE_FORMAT.format(list.get(i).getEnd().getTime()));
    			}
            }
            owner.windowControl.getTimeBarController().setTimeRanges(list);
            owner.windowControl.getToolbarController().onPlaybackStateChanged(windowItem);
        }

        // The speed display is refreshed for every window, not just the selected one.
        owner.windowControl.getToolbarController().getZoomControl().refreshPlayingSpeed(windowItem);
    }

    @Override
    public void onStop(BasePlayer item) {
        // Stop events are ignored unless the playback menu is current.
        if (BaseMenuFragment.currentMenu != MenuType.MENU_PLAYBACK) {
            return;
        }

        final PlayItem windowItem = owner.findWindowByView(item);
        if (windowItem == null) {
            return;
        }
        
        AlarmChannel channel = item.getCacheConfig();
        // A cloud channel stopping with ERROR_CODE_1 is treated as a pause. The window becomes
        // PAUSE, the quality and zoom toolbar parts are refreshed, the status reads pausing, and
        // the method returns before any failure UI is applied.
        if (channel instanceof CloudChannel && item.getLastError() == ErrorCodes.ERROR_CODE_1) {
        	windowItem.setState(PlayItem.PlayState.PAUSE);
        	
			owner.windowControl.getToolbarController().getQualityControl().updateToolbarState(windowItem);
			owner.windowControl.getToolbarController().getZoomControl().disableSpeedIfNotPlaying(windowItem);
        	owner.windowControl.getToolbarController().getZoomControl().updateToolbarAlpha(windowItem);
        	owner.windowControl.getToolbarController().getZoomControl().refreshPlayingSpeed(windowItem);
        	
        	DeviceNameFormatter.showStatus(windowItem, windowItem.getLiveStream().getName(), windowItem.getPlayback().getDisplayName(), R.string.kPausing, false);
        	return;
        }
        
		// A ChannelInfo channel stopping with ERROR_CODE_2 shows the encryption tip and starts
		// StopChannelRetryTask on a new thread. It then still falls through to the failure
		// handling below.
		if (channel instanceof ChannelInfo && item.getLastError() == ErrorCodes.ERROR_CODE_2) {
			DeviceNameFormatter.showStatus(windowItem, windowItem.getLiveStream().getName(), windowItem.getPlayback().getDisplayName(), R.string.kStreamEncrptTip, false);
			long channelId = windowItem.getLiveStream().getTimestamp();
			new Thread(new StopChannelRetryTask(this, channelId)).start();
		}
    	        
        // Any stop that is not the cloud pause case leaves the window in PLAY_FAIL at normal
        // speed, with the video hidden and the refresh icon shown.
        windowItem.setState(PlayItem.PlayState.PLAY_FAIL);
        windowItem.setPlaySpeed(PlayItem.PlaySpeed.ONE);
        windowItem.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        windowItem.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
        windowItem.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);

        // The finished message is used only for a cloud channel whose channel number equals the
        // window's current time value; every other case shows error 5301.
        if (channel.getChannelNo() == windowItem.getCurrentTimeMillis() && channel instanceof CloudChannel) {
        	DeviceNameFormatter.showStatus(windowItem, item.getSource().getName(), item.getCacheConfig().getChannelName(), R.string.kPlaybackFinished, false);
        }
        else {
        	DeviceNameFormatter.showError(windowItem, item.getSource().getName(), channel.getChannelName(), ErrorMessages.getInstance().createErrorPair(5301), false);
        }

        // 主窗口处理
        if (item.getSurfaceView() == owner.getSelectedWindow().getContainer().getSurfaceView()) {
            // Toolbar state follows only the selected window.
            owner.windowControl.getToolbarController().onPlaybackStateChanged(windowItem);
        }

    }

    @Override
    public void onPause(BasePlayer item) {
		// As in onStatusChange, the overlay is cleared before the menu and window checks.
		CustomSurfaceView surface = (CustomSurfaceView)item.getSurfaceView();
		surface.clearLists();
		surface.invalidate();
        if (BaseMenuFragment.currentMenu != MenuType.MENU_PLAYBACK) {
            return;
        }
        // The wake lock is released once the owner reports that no window is playing.
        if (!owner.isAnyPlaying()) {
            owner.windowControl.releaseWakeLock();
        }
        
        PlayItem windowItem = owner.findWindowByView(item);
        if (windowItem == null) {
            return;
        }
        
        // This returns the window to its empty look: IDLE state, add-channel icon visible, video,
        // refresh icon and spinner hidden, text cleared and record frame off.
        windowItem.setState(PlayItem.PlayState.IDLE);
        windowItem.setPlaySpeed(PlayItem.PlaySpeed.ONE);
        windowItem.getContainer().setHavePlayingChannel(false);
        windowItem.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        windowItem.getContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
        windowItem.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
        windowItem.getContainer().getRefreshImageView().setVisibility(View.GONE);
        windowItem.getContainer().getProgressBar().setVisibility(View.GONE);
        windowItem.getContainer().getWindowInfoText().setText("");
        windowItem.getContainer().setRecordFrameVisible(false);

        // 主窗口处理
        if (item.getSurfaceView() == owner.getSelectedWindow().getContainer().getSurfaceView()) {
            // For the selected window, the time bar is moved to the record start and given an
            // empty range list, so no stale ranges remain.
            owner.windowControl.getTimeBarController().seekToRecordStart();
            owner.windowControl.getTimeBarController().setTimeRanges(new LinkedList<TimeRange>());
            owner.windowControl.getToolbarController().onPlaybackStateChanged(windowItem);

            // In a grid size of 1, and only while the fragment is active, window index 2 is
            // selected.
            if (owner.gridSize == 1) {
                if (owner.windowControl.isActive()) {
                    owner.getWindowGroup().selectWindow(2);
                }
            }
        }
        
    }

    @Override
    public void onResume(BasePlayer item) {
        // On resume, the window label goes back to device and channel names with no extra message.
        if (BaseMenuFragment.currentMenu != MenuType.MENU_PLAYBACK) {
            return;
        }
        
        PlayItem windowItem = owner.findWindowByView(item);
        if (windowItem == null) {
            return;
        }
        
        DeviceNameFormatter.showStatus(windowItem, item.getSource().getName(), item.getCacheConfig().getChannelName(), -1, false);
    }
}
