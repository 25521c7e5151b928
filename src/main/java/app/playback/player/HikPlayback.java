/*
 * Plays device recordings for a time range through the HCNetSDK. start opens a stream by time,
 * attaches the data callback that feeds the local PlayM4 player, optionally sends quality
 * settings, starts the stream and waits for the first frame. Start and stop run under startLock.
 * Each failure after the stream opens stops it, resets streamId to -1 and stores the mapped SDK
 * error in lastError. A periodic task polls the position; at 100 stopping is set and the player is
 * given end input, after which pause and resume act only on the local player.
 */
package app.playback.player;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

import app.log.PeriodicTaskRunner;
import app.playback.quality.QualityParams;
import app.player.error.PlayerErrorCodes;
import app.player.errors.PlayComponentErrors;
import app.player.surface.SurfaceTarget;
import app.player.surface.TimeRangeSurface;
import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.TimedPlayParam;
import device.hcnet.errors.ErrorCodeMap;
import device.hcnet.errors.ExceptionManager;
import frame.gaia.error.ErrorPair;

/**
 * 按时间回放设备录像
 */
public class HikPlayback extends BasePlaybackPlayer
{
	/**
	 * Created by initListeners in the constructor and registered on the stream in start, so it
	 * exists before the first start.
	 */
	public PlaybackCallBack dataCallBack = null;
	/**
	 * Reset to 0 at each start; the static helpers read it and post-increment it.
	 */
	public int frameCount2 = 0;
	public boolean exceptionHandled = false;
	/**
	 * Added to ExceptionManager only after a successful start; stop removes it while a stream is
	 * open.
	 */
	public ExceptionManager.ExceptionCallbackListener eventListener = new PlaybackExceptionListener(
			this);

	public HikPlayback(SurfaceTarget previewSurfaceView)
	{
		super(previewSurfaceView);
		initListeners();
	}

	public static void runPositionCheck(HikPlayback playback)
	{
		playback.updatePosition();
	}

	public static int getFrameCount2(HikPlayback playback)
	{
		return playback.frameCount2;
	}

	public static int getAndIncrementFrameCount2(HikPlayback playback)
	{
		return playback.frameCount2++;
	}

	@Override
	public void setProgressListener(PlayerListener.ProgressListener listener)
	{
		// 不是流化
	}

	/**
	 * Passes the parameters, and whether they are non-null, to the source. The lock keeps this
	 * from interleaving with start, which reads them. Always returns true.
	 */
	public boolean setQuality(QualityParams params)
	{
		synchronized (startLock)
		{
			this.getPlaySource().setListener(params != null, params);
			return true;
		}
	}

	@Override
	public TimeRangeSurface getPlaySource()
	{
		return (TimeRangeSurface)super.getPlaySource();
	}

	@Override
	public boolean start()
	{
		synchronized (startLock)
		{
			// The counter restarts for each session so counts from an earlier run are not carried
			// over.
			frameCount2 = 0;
			if (!super.start())
			{
				return false;
			}
			
			TimeRangeSurface source = getPlaySource();
			
			TimedPlayParam playParam = source.getInfo();
			// 开启回放流量
			AlarmPlaySettings startParam = source.getPreviewParent();

			// Calendar values become SDK time structs; toNetTime handles the month offset.
			NET_DVR_TIME startTime = toNetTime(source.getStartTime());
			NET_DVR_TIME stopTime = toNetTime(source.getEndTime());

			// Opens the remote stream from the info duration and the parent's channel number; -1
			// means the SDK refused.
			streamId = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(
					playParam.getDuration(), startParam.getChannelNo(),
					startTime, stopTime);

			if (-1 == streamId)
			{
				playState = PlayState.STOP;
				int iErr = HCNetSDK.getInstance().NET_DVR_GetLastError();

				lastError = ErrorCodeMap.getInstance().raise(iErr);

				return false;
			}

			// Without this callback no packets reach the player, so a failure closes the stream
			// that was just opened.
			if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(streamId,
					dataCallBack))
			{
				playState = PlayState.STOP;
				int iErr = HCNetSDK.getInstance().NET_DVR_GetLastError();
				lastError = ErrorCodeMap.getInstance().raise(iErr);
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamId);
				streamId = -1;

				return false;
			}

			// Quality settings are sent only when isEnabled2 is true; in that case a missing
			// QualityParams counts as a failure.
			if(source.isEnabled2())
			{
				// 视频质量
				QualityParams qualityParams = source.getListener();
				if (qualityParams == null)
				{
					playState = PlayState.STOP;
					int iErr = HCNetSDK.getInstance().NET_DVR_GetLastError();
					lastError = ErrorCodeMap.getInstance().raise(iErr);
					HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamId);
					streamId = -1;

					return false;
				}

				NET_DVR_COMPRESSION_INFO_V30 netDVRCompressionInfo = new NET_DVR_COMPRESSION_INFO_V30();
				// byteValue keeps only the low 8 bits, e.g. a resolution of 300 becomes 44.
				byte byResolution = Integer.valueOf(
						qualityParams.getResolution()).byteValue();
				int dwVideoFrameRate = qualityParams.getFrameRate();
				int dwVideoBitrate = qualityParams.getBitrate();
				netDVRCompressionInfo.byResolution = byResolution;
				netDVRCompressionInfo.dwVideoFrameRate = dwVideoFrameRate;
				netDVRCompressionInfo.dwVideoBitrate = dwVideoBitrate;

				// Sends the compression struct with control code 33; a rejection closes the stream
				// like the other failures.
				if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V50(
						streamId,
						33,
						netDVRCompressionInfo, null))
				{
					playState = PlayState.STOP;
					int iErr = HCNetSDK.getInstance().NET_DVR_GetLastError();
					lastError = ErrorCodeMap.getInstance().raise(iErr);
					HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamId);
					streamId = -1;

					return false;
				}
			}
			// 开启回放
			if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(streamId,
					1, null, 0, null))
			{
				playState = PlayState.STOP;
				int iErr = HCNetSDK.getInstance().NET_DVR_GetLastError();
				lastError = ErrorCodeMap.getInstance().raise(iErr);
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamId);
				streamId = -1;

				return false;
			}

			// Stream type 0 requests a key frame through NET_DVR_MakeKeyFrame and 1 through the
			// Sub variant; other types skip it, and the results are not checked.
			switch (startParam.getStreamType())
			{
				case 0:
					HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(
							playParam.getDuration(), startParam.getChannelNo());
					break;
				case 1:
					HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(
							playParam.getDuration(), startParam.getChannelNo());
					break;
				default:
					break;
			}

			// If no frame is shown in time, the stream and player are torn down and tryStart is
			// given the source, its result becoming start's result.
			if (!waitReadyLong())
			{
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamId);
				streamId = -1;
				releasePlayer();

				// 打开播放器
				return tryStart(source);
			}

			// These flags are reset only after readiness is confirmed, so a failed start leaves
			// them unchanged.
			stopping = false;
			audioOn = false;
			stopRequested = false;

			PeriodicTaskRunner.getInstance().addTask(drawListener);

			playState = PlayState.PLAY;

            // Added last, so the exception callback exists only for sessions that reached PLAY.
            ExceptionManager.getInstance().addCallback(eventListener);

			return true;
		}
	}

	/**
	 * Calendar months count from 0 and the SDK's from 1: Calendar.MONTH 0 (January) gives dwMonth
	 * 1. Hours use the 24-hour field.
	 */
	public final NET_DVR_TIME toNetTime(Calendar calendar)
	{
		NET_DVR_TIME time = new NET_DVR_TIME();
		time.dwYear = calendar.get(Calendar.YEAR);
		time.dwMonth = calendar.get(Calendar.MONTH) + 1;
		time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
		time.dwMinute = calendar.get(Calendar.MINUTE);
		time.dwSecond = calendar.get(Calendar.SECOND);

		return time;
	}

	@Override
	public boolean pause()
	{
		ErrorPair error;

		// Only a playing session with an open port can pause; otherwise PlayComponentErrors code 1
		// is stored.
		if (-1 != this.playPort && PlayState.PLAY == this.playState)
		{
			// The local player pauses first; once stopping is set by updatePosition, no remote
			// control is sent and only the state changes.
			if (Player.getInstance().pause(this.playPort, 1))
			{
				if (this.stopping)
				{
					this.playState = PlayState.PAUSE;

					return true;
				}
				else
				{
					// 暂停回放
					boolean flag = HCNetSDK
							.getInstance()
							.NET_DVR_PlayBackControl_V40(
									this.streamId,
									3,
									null, 0, null);

					if (flag)
					{
						this.playState = PlayState.PAUSE;
					}
					else
					{
						int iErr = HCNetSDK.getInstance()
								.NET_DVR_GetLastError();

						this.lastError = ErrorCodeMap.getInstance().raise(iErr);
					}

					return flag;
				}
			}
			else
			{
				int iErr = Player.getInstance().getLastError(this.playPort);
				error = PlayerErrorCodes.getInstance().raise(iErr);
			}
		}
		else
		{
			error = PlayComponentErrors.getInstance().raise(1);
		}
		// Shared exit for both failure branches above.
		this.lastError = error;
		return false;
	}

	@Override
	public boolean resume()
	{
		ErrorPair pair;

		// Mirrors pause: the local player resumes first, then the remote stream unless stopping;
		// the state becomes PLAY only if both succeed.
		if (-1 != playPort && PlayState.PAUSE == playState)
		{
			// 先将本地播放恢复
			if (Player.getInstance().pause(playPort, 0))
			{
				if (this.stopping)
				{
					this.playState = PlayState.PLAY;

					return true;
				}
				else
				{
					// 在控制服务器
					boolean flag = HCNetSDK.getInstance()
							.NET_DVR_PlayBackControl_V40(streamId,
									4, null, 0, null);

					if(flag)
					{
						playState = PlayState.PLAY;
					}
					else
					{
						int iErr = HCNetSDK.getInstance()
								.NET_DVR_GetLastError();
						lastError = ErrorCodeMap.getInstance().raise(iErr);
					}
	
					return flag;
				}
			}
			else
			{
				// 本地播放失败
				int iErr = Player.getInstance().getLastError(playPort);

				pair = PlayerErrorCodes.getInstance().raise(iErr);
			}
		}
		else
		{
			pair = PlayComponentErrors.getInstance().raise(1);
		}
		lastError = pair;
		return false;
	}

	@Override
	public boolean openAudio()
	{
		if (!super.openAudio())
		{
			return false;
		}

		if (playPort == -1)
		{
			lastError = PlayComponentErrors.getInstance().raise(1);
			return false;
		}

		// A playSound failure only records lastError; audio is still marked enabled and true is
		// returned.
		if (!Player.getInstance().playSound(playPort))
		{
			int iErr = Player.getInstance().getLastError(playPort);
			lastError = PlayerErrorCodes.getInstance().raise(iErr);
		}

		audioEnabled = true;
		return true;
	}

	@Override
	public boolean closeAudio()
	{
		if (!super.closeAudio())
		{
			return false;
		}

		if (playPort == -1)
		{
			lastError = PlayComponentErrors.getInstance().raise(1);
			return false;
		}

		// As in openAudio, a stopSound failure is recorded but the method still returns true.
		if (!Player.getInstance().stopSound())
		{
			int iErr = Player.getInstance().getLastError(playPort);
			lastError = PlayerErrorCodes.getInstance().raise(iErr);
		}

		audioEnabled = false;
		return true;
	}

	@Override
	public boolean stop()
	{
		// Works in any state and always returns true. It cancels polling, ends any recording on
		// the port, drops the exception callback and closes the remote stream, then releases the
		// player before the parent's stop.
		synchronized (startLock)
		{
			playState = PlayState.STOP;

			if (null != drawListener)
			{
				PeriodicTaskRunner.getInstance().removeTask(drawListener);
			}
			if (stats.isRecording())
			{
				stats.stopRecord(playPort);
			}
			if (streamId != -1)
			{
				ExceptionManager.getInstance().removeCallback(eventListener);
				HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamId);
				streamId = -1;

			}

			releasePlayer();
			super.stop();

			return true;
		}
	}

	/**
	 * Called by the periodic position task. Position 100 sets stopping, which makes pause and
	 * resume skip remote control from then on.
	 */
	public final void updatePosition()
	{
		int pos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(streamId);

		// 播放结束
		if (100 == pos)
		{
			this.stopping = true;
			Player.getInstance().inputData(this.playPort, null, -1);
		}
	}

	/**
	 * Creates the callbacks that start registers; called from the constructor.
	 */
	public void initListeners()
	{
		dataCallBack = new PlaybackDataCallback(this);
		drawListener = new PlaybackPositionCallback(this);
		encryptCallback = new PlayerEncryptCallback(this);
	}

}
