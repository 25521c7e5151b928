/*
 * Runs a live preview through HCNetSDK. start() opens a zero-channel stream when the preview
 * channel is 3 and a standard stream otherwise, with frames going to the RealPlayDataCallback made
 * in initCallbacks2. It then requests a key frame and waits for readiness; if the wait fails and
 * the state is not STOP, it tears the stream down and retries through tryStart. Sound uses the
 * PlayM4 Player on playPort. Region and render calls map their type through convertChannelCode
 * before calling recorder2.
 */
package app.playback.player;

import app.playback.player.BasePlayer.PlayState;
import app.player.error.PlayerErrorCodes;
import app.player.errors.PlayComponentErrors;
import app.player.surface.LivePreviewSurface;
import app.player.surface.SurfaceTarget;
import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.TimedPlayParam;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import device.hcnet.errors.ErrorCodeMap;
import frame.gaia.error.ErrorPair;

import org.MediaPlayer.PlayM4.Player;

/**
 *实时预览播放器 负责管理实时视频流的预览播放
 *继承BasePlayback基类，实现实时预览的具体功能
 */
public class RealPlayer extends BasePlayback {
	/**
	 * 实时预览回调函数
	 */
public RealPlayCallBack realPlayCallBack = null;
/**
 * Reset to 0 by each start().
 */
public int count = 0;
	public RealPlayer(SurfaceTarget source) {
		super(source);

		initCallbacks2();
	}

	public static int getCount(RealPlayer player) {
		return player.count;
	}

	/**
	 * Returns the value before the increment, so the first call after start() returns 0.
	 */
	public static int incrementCount(RealPlayer player) {
		return player.count++;
	}

	@Override
	public boolean setRenderSize(int type2, int adjustMode) {

		ErrorPair errorInfo = null;
		// Types outside 0 to 21 convert to -1 and are rejected with code 2.
		int type = convertChannelCode(type2);
		if (-1 == type) {
			errorInfo = PlayComponentErrors.getInstance().raise(2);
			lastError = errorInfo;
			return false;
		}

		// A playPort of -1 means no player port has been set up yet.
		if (-1 == playPort || PlayState.STOP == playState
				|| PlayState.START == playState) {
			errorInfo = PlayComponentErrors.getInstance().raise(1);
			lastError = errorInfo;
			return false;
		}

		boolean ret = recorder2.controlPreset(streamId, type, adjustMode);
		if (ret) {
			return true;
		} else {
			errorInfo = recorder2.getError();
		}

		lastError = errorInfo;
		return false;
	}

	@Override
	public boolean setDisplayRegion(final boolean open, int type2,
			int adjustMode) {

		int type = convertChannelCode(type2);
		ErrorPair errorInfo = null;
		// param error
		if (-1 == type) {
			errorInfo = PlayComponentErrors.getInstance().raise(2);
			lastError = errorInfo;
			return false;
		}

		// playPort not initialized
		if (-1 == playPort || PlayState.STOP == playState
				|| PlayState.START == playState) {
			errorInfo = PlayComponentErrors.getInstance().raise(1);
			lastError = errorInfo;
			return false;
		}

		// when closing, the region is opened first
		if (!open
				&& !recorder2.controlSpeed(streamId, true,
						type, adjustMode)) {
			// A failed opening call stores the recorder's error and skips the closing call.
			errorInfo = recorder2.getError();
			lastError = errorInfo;
			return false;
		}

		boolean ret = recorder2.controlSpeed(streamId, open, type,
				adjustMode);
		if (ret) {
			return true;
		} else {
			errorInfo = recorder2.getError();
		}

		lastError = errorInfo;
		return false;
	}
	@Override
	public boolean openAudio() {
		if (!super.openAudio()) {
			return false;
		}

		// A playSound failure is stored in lastError, but the method still sets audioEnabled and
		// returns true.
		if (playPort == -1) {
			lastError = PlayComponentErrors
					.getInstance().raise(1);
			return false;
		}

		if (!Player.getInstance().playSound(playPort)) {
			int errorCode = Player.getInstance().getLastError(playPort);
			lastError = PlayerErrorCodes.getInstance().raise(
					errorCode);
		}
		audioEnabled = true;
		return true;
	}
	/**
	 * Maps types 0 to 21 through a fixed table, for example 6 to 27, 7 to 26 and 15 to 2; any
	 * other input, such as 22 or -1, gives -1.
	 */
	public int convertChannelCode(int channelId) {
		int convertedChannelId = -1;
		switch (channelId) {
		case 0:
			convertedChannelId = 29;
			break;
		case 1:
			convertedChannelId = 21;
			break;
		case 2:
			convertedChannelId = 22;
			break;
		case 3:
			convertedChannelId = 23;
			break;
		case 4:
			convertedChannelId = 24;
			break;
		case 5:
			convertedChannelId = 25;
			break;
		case 6:
			convertedChannelId = 27;
			break;
		case 7:
			convertedChannelId = 26;
			break;
		case 8:
			convertedChannelId = 28;
			break;
		case 9:
			convertedChannelId = 11;
			break;
		case 10:
			convertedChannelId = 12;
			break;
		case 11:
			convertedChannelId = 13;
			break;
		case 12:
			convertedChannelId = 14;
			break;
		case 13:
			convertedChannelId = 15;
			break;
		case 14:
			convertedChannelId = 16;
			break;
		case 15:
			convertedChannelId = 2;
			break;
		case 16:
			convertedChannelId = 3;
			break;
		case 17:
			convertedChannelId = 4;
			break;
		case 18:
			convertedChannelId = 5;
			break;
		case 19:
			convertedChannelId = 8;
			break;
		case 20:
			convertedChannelId = 9;
			break;
		case 21:
			convertedChannelId = 39;
			break;
		default:
			break;
		}
		return convertedChannelId;
	}

	@Override
	public boolean closeAudio() {
		if (!super.closeAudio()) {
			return false;
		}

		if (playPort == -1) {
			lastError = PlayComponentErrors
					.getInstance().raise(1);
			return false;
		}
		// stopSound takes no port; only the error lookup uses playPort.
		if (!Player.getInstance().stopSound()) {
			int errorCode = Player.getInstance().getLastError(playPort);
			lastError = PlayerErrorCodes.getInstance().raise(
					errorCode);
		}
		audioEnabled = false;
		return true;
	}
	
	@Override
	public LivePreviewSurface getPlaySource() {
		return (LivePreviewSurface) super.getPlaySource();
	}

	/**
	 * 开始实时预览
	 * 这是播放器的核心方法 负责建立实时视频流连接
	 * @return 是否启动成功
	 */
	@Override
	public boolean start() {
		synchronized (startLock) {
			// count is reset before the base start runs, so a failed start also leaves it at 0.
			count = 0;
			if (!super.start()) {
				return false;
			}

			// 获取播放源信息
			LivePreviewSurface source = getPlaySource();
			TimedPlayParam timeSearchInfo = source.getInfo();
			AlarmPlaySettings previewParentInfo = source.getPreviewParent();

			/**
			 * 启动实时预览
			 */
			if (previewParentInfo.getChannel() == 3) {
				/**
				 * 类型3使用零通道预览
				 */
				NET_DVR_CLIENTINFO clientinfo = new NET_DVR_CLIENTINFO();
				clientinfo.lChannel = 1; // 使用1号通道
				clientinfo.lLinkMode = 0;
				clientinfo.sMultiCastIP = null; // 组播IP为空
				streamId = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(timeSearchInfo.getDuration(),
						clientinfo, realPlayCallBack, true);
			} else {
				/**
				 * 标准实时预览模式
				 * 配置客户端信息 用于建立实时视频流连接
				 */
				NET_DVR_CLIENTINFO clientinfo = new NET_DVR_CLIENTINFO();
				clientinfo.lChannel = previewParentInfo.getChannelNo(); // 通道号
				// Stream type 0 gives link mode 0, and any other type sets only the top bit.
				clientinfo.lLinkMode = (previewParentInfo.getStreamType() == 0) ? 0x00000000
						: 0x80000000; // 连接模式
				clientinfo.sMultiCastIP = null; // 组播IP地址
				streamId = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(timeSearchInfo.getDuration(), clientinfo,
						realPlayCallBack, true);
			}

			// 检查是否播放失败
			if (-1 == streamId) {
				// streamId -1 means the SDK refused the stream; its last error is mapped into
				// lastError.
				playState = PlayState.STOP;
				// set error info
				int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
				lastError = ErrorCodeMap
						.getInstance().raise(errorCode);

				return false;
			}

			// The zero-channel stream gets no key-frame request; stream type 0 asks for a main key
			// frame, type 1 for a sub key frame, and any other type for none.
			if (previewParentInfo.getChannel() != 3) {
				/**
				 * 实时预览关键帧请求
				 */
				switch (previewParentInfo.getStreamType()) {
				case 0:
					HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(timeSearchInfo.getDuration(), previewParentInfo.getChannelNo());
					break;

				case 1:
					HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(timeSearchInfo.getDuration(), previewParentInfo.getChannelNo());
					break;

				default:
					break;
				}
			}

			if (!waitReadyLong()) {
				// If another path has already set STOP during the wait, start gives up without
				// retrying.
				if (playState == PlayState.STOP) {
					return false;
				}

				// Otherwise the stream and player are released and the result of tryStart is
				// returned.
				HCNetSDK.getInstance().NET_DVR_StopRealPlay(streamId);
				streamId = -1;
				releasePlayer();
				return tryStart(source);
			}

			playState = PlayState.PLAY;
			return true;
		}

	}
	@Override
	public boolean stop() {
		synchronized (startLock) {
			// change play state
			playState = PlayState.STOP;

			if (stats.isRecording()) {
				stats.stopRecord(playPort);
			}

			// stop play if started
			if (-1 != streamId) {
				HCNetSDK.getInstance().NET_DVR_StopRealPlay(streamId);
				// Resetting to -1 makes a second stop skip NET_DVR_StopRealPlay.
				streamId = -1;
			}
			releasePlayer();
			super.stop();

			return true;
		}
	}
    /**
     * Called from the constructor, so both callbacks exist before the first start().
     */
    public void initCallbacks2() {
		realPlayCallBack = new RealPlayDataCallback(this);
		encryptCallback = new EncryptCallback(this);
	}
}
