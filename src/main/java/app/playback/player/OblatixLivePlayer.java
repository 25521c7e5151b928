/*
 * Plays a live stream through an ezPlayer that initPlayer creates via CloudSdkGateway and binds to
 * a Handler on the main looper. The SDK reports progress as messages that handleMessage
 * dispatches: 102 marks the player ready and opens readyLatch, 103 and 114 record errors, and 113
 * and 115 notify the state listener. start() and stop() both hold startLock; start configures the
 * player, clears queued messages, calls startRealPlay and blocks until ready, tearing down through
 * stopPlayback on failure. Audio, recording and region calls check ezPlayer and playState first
 * and keep any error in lastError.
 */
package app.playback.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.oblatix.error.OblatixSdkErrorMapper;
import app.log.AppLog;
import app.playback.player.BasePlayer.PlayState;
import app.player.errors.PlayComponentErrors;
import app.player.sdk.CloudSdkGateway;
import app.player.surface.RecordPlaybackSurface;
import app.player.surface.SurfaceTarget;
import app.player.surface.model.PlayParamInfo;
import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.StatusInfo;
import app.stream.save.StreamSaver;
import com.videogo.errorlayer.ErrorInfo;
import frame.gaia.error.ErrorPair;

/**
 * 萤石云播放器类
 * 继承BasePlayback 专门用于处理萤石云设备的直播视频播放
 * 支持云端流媒体服务 提供标准的直播功能接口
 */
public class OblatixLivePlayer extends BasePlayback implements Handler.Callback {
	/**
	 * Stays null until it is created on the main looper, either directly or later by
	 * HandlerSetupTask.
	 */
	public Handler handler;  // 消息处理器 用于处理播放状态变化和错误信息
	public PlayerListener.StateListener listener;  // 播放状态监听器
	public volatile boolean stopping2 = false;
	public boolean processing = false;
	public volatile int reconnectCount = 0;
	public StreamSaver frameCounter = new StreamSaver();

	/**
	 * 构造函数
	 *
	 * @param source 播放数据源 包含播放所需的所有参数
	 */
	public OblatixLivePlayer(SurfaceTarget source) {
		super(source);
		// initPlayer reads getPlaySource() and source, so it has to follow the base constructor.
		initPlayer();  // 初始化播放器
	}

	public static Handler getHandler(OblatixLivePlayer player) {
		return player.handler;
	}

	/**
	 * Used by HandlerSetupTask; returns the same handler it stores.
	 */
	public static Handler setHandler(OblatixLivePlayer player, Handler handler) {
		player.handler = handler;
		return handler;
	}

	/**
	 * 捕获图片方法
	 * 从当前播放的视频中截取一帧图片 支持自定义保存路径
	 *
	 * @param picName 图片保存路径
	 * @return Bitmap对象 包含截取的图片 失败时返回null
	 */
	@Override
	public Bitmap capturePicture(String picName) {
		if (isStopped()) {
			lastError = PlayComponentErrors
					.getInstance().raise(1);
			return null;
		}
		if (ezPlayer == null) {
			lastError = PlayComponentErrors
					.getInstance().raise(8);
			return null;
		}
		// The SDK writes the frame to picName and the file is then read back; decodeFile returns
		// null if nothing decodable is there.
		ezPlayer.capturePicture(picName);
		return BitmapFactory.decodeFile(picName);
	}

	@Override
	public boolean setRenderSize(int type, int part) {

		// Only states other than STOP and START, such as PLAY, get past this check.
		if (ezPlayer == null || PlayState.STOP == playState
				|| PlayState.START == playState) {
			PlayComponentErrors.getInstance().raise(1);
			return false;
		}

		PlayParamInfo info = getPlaySource().getInfo();
		ErrorStatusInfo status = getPlaySource()
				.getPlaybackParent();

		return recorder2.controlPtz(info, status, type,
				part);
	}

	@Override
	public boolean startRecording(String filePath, String extra) {
		ErrorPair errorInfo = null;
		if (ezPlayer != null && !isStopped()) {
			// Success returns at once; otherwise the recorder's error, or code 1 when there is no
			// player or playback is stopped, ends up in lastError.
			if (stats.startLocalRecord(ezPlayer, filePath)) {
				return true;
			}
			errorInfo = stats.getError();
		} else {
			errorInfo = PlayComponentErrors.getInstance().raise(1);
		}

		lastError = errorInfo;
		return false;
	}

	@Override
	public boolean setDisplayRegion(boolean enable, int type, int part) {
		if (ezPlayer == null || PlayState.STOP == playState
				|| PlayState.START == playState) {
			PlayComponentErrors.getInstance().raise(1);
			return false;
		}

		PlayParamInfo info = getPlaySource().getInfo();
		ErrorStatusInfo status = getPlaySource()
				.getPlaybackParent();

		// when closing, the region is opened first
		if (!enable
				&& !recorder2
						.controlPtzAction(info, status, true, type, part)) {
			// If the opening call fails, the closing call is skipped and false is returned.
			return false;
		}

		return recorder2.controlPtzAction(info, status,
				enable, type, part);
	}
	@Override
	public boolean openAudio() {
		// audioEnabled becomes true only when openSound succeeds; a failed openSound gives code
		// 10, and a missing player gives code 1.
		if (!super.openAudio()) {
			return false;
		}
		if (ezPlayer != null) {
			if (ezPlayer.openSound()) {
				audioEnabled = true;
				return true;
			}
			lastError = PlayComponentErrors
					.getInstance().raise(10);
			return false;
		}
		lastError = PlayComponentErrors
				.getInstance().raise(1);
		return false;
	}
	public final void onPlayFailed(int errorCode) {
	
		// The SDK code is mapped for lastError, while the raw code goes to dataListener, and
		// readyLatch is opened so a start() waiting for readiness stops blocking.
		lastError = OblatixSdkErrorMapper.getInstance().raise(errorCode);
		setReady(false);
		if (readyLatch.getCount() > 0) {
			readyLatch.countDown();
		}

		if (dataListener != null) {
			dataListener.onProgress(errorCode);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		AppLog.logWarn("LiveViewPCEZVIZ", "LiveViewPCEZVIZhandleMessage what:" + msg.what);
		switch (msg.what) {
		case 134:
			setResolution((String) msg.obj);
			break;
		case 102:

			// playPort is read from the SDK again before readiness is reported.
			playPort = ezPlayer.getPlayPort();
			setReady(true);
			if (readyLatch.getCount() > 0) {
				readyLatch.countDown();
			}
			break;

		case 103:
			onPlayFailed(((ErrorInfo) msg.obj).errorCode);
			break;
		case 113:
            onPlaybackStarted();
			break;
		case 114:
			// A message without an ErrorInfo becomes -1, which makes handleError raise code 9
			// instead of mapping an SDK code.
			final int errorCode = msg.obj != null ? ((ErrorInfo) msg.obj).errorCode : -1;
			handleError(errorCode);
			break;
		case 115:
            onPlaybackStopped();
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run; the Handler built in
		// initPlayer does not override it.
		return false;
	}

	public final void handleError(int errorCode) {
		// Reapplies the saved sound setting if the state is still PLAY before the listener is told
		// of the interruption.
		applySoundState();
		if (-1 == errorCode) {
			PlayComponentErrors.getInstance().raise(9);
		} else {
			OblatixSdkErrorMapper.getInstance().raise(errorCode);
		}
        if (listener != null) {
			listener.onInterrupt();
		}
	}

	@Override
	public boolean stopRecording() {
		ErrorPair error = null;

		// Code 1 is reported when there is no player or the state is STOP.
		if (ezPlayer == null || PlayState.STOP == playState) {
			error = PlayComponentErrors.getInstance().raise(1);
			lastError = error;
			return false;
		}

		if (stats.stopLocalRecord(ezPlayer)) {
			return true;
		} else {
			error = stats.getError();
		}

		lastError = error;
		return false;
	}

	@Override
	public boolean closeAudio() {
		// Mirrors openAudio: audioEnabled becomes false only when closeSound succeeds, with code
		// 11 for a failed close.
		if (!super.closeAudio()) {
			return false;
		}
		if (ezPlayer != null) {
			if (ezPlayer.closeSound()) {
				audioEnabled = false;
				return true;
			}
			lastError = PlayComponentErrors
					.getInstance().raise(11);
			return false;
		}

		lastError = PlayComponentErrors
				.getInstance().raise(1);
		return false;
	}
	@Override
	public RecordPlaybackSurface getPlaySource() {
		return (RecordPlaybackSurface) super.getPlaySource();
	}

	@Override
	public boolean start() {
		// startLock is shared with stop(), so a stop cannot run in the middle of this setup.
		synchronized (startLock) {
			if (!super.start()) {
				return false;
			}
			if (ezPlayer == null) {
				return false;
			}
			
			// Holds the calling thread, and startLock, for 500 ms before the player is configured.
			SystemClock.sleep(500);

			ezPlayer.setHardDecode(getPlaySource().isEnabled());

			StatusInfo info = getPlaySource().getInfo();
			ezPlayer.setPlayVerifyCode(info.getText());

			// clear pending messages before starting
			if (handler != null) {
				// Dropping every queued message keeps a 102 or 103 left from an earlier session
				// from being handled after this start begins.
				handler.removeCallbacksAndMessages(null);
			}
			if (!ezPlayer.startRealPlay()) {
				playState = PlayState.STOP;
				return false;
			}

			// wait ready
			if (!waitReadyLong()) {
				// Code 3 is raised only when no earlier error was recorded, so an SDK error from
				// onPlayFailed is kept.
				if (lastError == null || lastError.getErrorCode() == -1) {
					PlayComponentErrors.getInstance().raise(3);
				}
				stopPlayback();
				return false;
			}

			// PLAY is set only after readiness; until then the audio and region checks reject
			// calls.
			playState = PlayState.PLAY;
			return true;
		}
	}
	@Override
	public boolean stop() {
		synchronized (startLock) {
			// The result is stopPlayback's; super.stop() runs afterwards and its result is not
			// used.
			boolean ret = stopPlayback();
			super.stop();
			return ret;
		}
	}
	public void initPlayer() {
		PlayParamInfo info = getPlaySource().getInfo();
		ErrorStatusInfo status = getPlaySource()
				.getPlaybackParent();

		// The player is built from the status flag, the info title and the channel number.
		ezPlayer = CloudSdkGateway.getInstance().createPlayer2(
				status.isFlagEnabled(), info.getTitle(),
				status.getChannelNo());
		playPort = ezPlayer.getPlayPort();
		ezPlayer.setPlayVerifyCode(info.getText());

		// Handler必须在主线程创建
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Handler setupHandler = new Handler(Looper.getMainLooper());
			setupHandler.post(new HandlerSetupTask(this));
		} else {
			handler = new Handler(this);
			ezPlayer.setHandler(handler);
		}
		// The SurfaceStateCallback registered next hands the holder to the SDK again on every
		// surfaceCreated.
		ezPlayer.setSurfaceHold(source.getSurfaceHolder());
		source.getSurfaceHolder().addCallback(new SurfaceStateCallback(this));
	}
	public final void onPlaybackStopped() {
		applySoundState();
		if (listener != null) {
			listener.onStop();
		}
	}
	public final void onPlaybackStarted() {
		if (listener != null) {
			listener.onStart();
		}
	}

	/**
	 * Acts only while PLAY with a player, turning sound on or off to match
	 * localInfo.isSoundOpen().
	 */
	public final void applySoundState() {
		// change sound while playing
		if (PlayState.PLAY == playState && ezPlayer != null) {
			if (localInfo.isSoundOpen()) {
				ezPlayer.openSound();
			} else {
				ezPlayer.closeSound();
			}
		}
	}

	/**
	 * Stops any local recording, clears readiness and opens readyLatch so a blocked start()
	 * returns, then stops the SDK stream; returns false without a player, otherwise stopRealPlay's
	 * result.
	 */
	public final boolean stopPlayback() {
		if (ezPlayer == null) {
			return false;
		}

		if (stats.isRecording()) {
			stats.stopRecord(playPort);
		}
		setReady(false);
		if (readyLatch.getCount() > 0) {
			readyLatch.countDown();
		}
		boolean result = ezPlayer.stopRealPlay();

		playState = PlayState.STOP;
		return result;
	}
}
