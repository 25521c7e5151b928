/*
 * Plays platform recordings for a time range through an EZPlayer created in initPlayer. The player
 * reports through Android messages: success marks the session ready and releases readyLatch, which
 * start waits on; failure maps the SDK error, notifies the completion listener and stops; end of
 * playback notifies the stop listener. Start, stop, pause and resume share startLock. While
 * playing, ProgressUpdater posts positions from the OSD time, and in verbose mode a tick counter
 * stops playback on a background thread once it reaches a threshold.
 */
package app.playback.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.log.AppLog;
import app.log.PeriodicTaskRunner;
import app.log.PlayerConfig;
import app.player.errors.PlayComponentErrors;
import app.player.sdk.CloudSdkGateway;
import app.player.surface.SurfaceTarget;
import app.player.surface.model.PlayParamInfo;
import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.TimedPlaybackSurface;
import app.oblatix.error.OblatixSdkErrorMapper;
import frame.gaia.error.ErrorPair;

/**
 * 平台回放播放
 */
public class OblatixPlayback extends BasePlaybackPlayer implements Handler.Callback
{
	/**
	 * Set by HandlerInitTask on the main looper, which also hands it to ezPlayer.
	 */
	public Handler handler;
	public PeriodicTicker.TickListener soundListener = null;
	/**
	 * Volatile because countTick, pause and ReplayTask may write it from different threads.
	 */
	public volatile int transpondCount = 0;

	public OblatixPlayback(SurfaceTarget previewSurfaceView)
	{
		super(previewSurfaceView);
		initPlayer();
	}

	public static int setTranspondCount(OblatixPlayback player, int count)
	{
		player.transpondCount = count;
		return count;
	}

	public static Handler getHandler(OblatixPlayback player)
	{
		return player.handler;
	}

	public static Handler setHandler(OblatixPlayback player, Handler handler)
	{
		player.handler = handler;
		return handler;
	}

	public static void onPositionTick(OblatixPlayback player)
	{
		player.countTick();
	}

	public static void stopAsync(OblatixPlayback player)
	{
		player.startStopThread();
	}

	public static PeriodicTicker.TickListener getSoundListener(OblatixPlayback player)
	{
		return player.soundListener;
	}

	@Override
	public TimedPlaybackSurface getPlaySource()
	{
		return (TimedPlaybackSurface)super.getPlaySource();
	}

	@Override
	public boolean start()
	{
		synchronized (startLock)
		{
			boolean flag = super.start();
			// A null ezPlayer means no player exists, so start fails after the parent's start.
			if (!flag || null == ezPlayer)
			{
				return false;
			}

			// Hardware decoding follows the source's isEnabled flag.
			ezPlayer.setHardDecode(this.getPlaySource().isEnabled());
			Calendar startCalendar = getPlaySource().getStartTime();
			Calendar endCalendar = getPlaySource().getEndTime();

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
			Log.i("PlayBackPCEZVIZ", "startCalendar : "
					+ formatter.format(startCalendar.getTime())
					+ ", endCalendar: "
					+ formatter.format(endCalendar.getTime()));

			if (!ezPlayer.startPlayback(startCalendar, endCalendar))
			{
				playState = PlayState.STOP;

				return false;
			}

			// When no success message arrives in time, a missing or -1 error is replaced with
			// PlayComponentErrors code 3 so the caller gets a reason, and remote playback is
			// stopped.
			if (!waitReadyLong())
			{
				if (lastError == null || lastError.getErrorCode() == -1)
				{
					lastError = PlayComponentErrors.getInstance().raise(3);
				}

				ezPlayer.stopPlayback();

				return false;
			}

			// Session flags are reset only after playback is confirmed.
			stopping = false;
			audioOn = false;
			stopRequested = false;

			PeriodicTaskRunner.getInstance().addTask(drawListener);

			playState = PlayState.PLAY;

			return true;
		}
	}

	@Override
	public boolean stop()
	{
		synchronized (startLock)
		{
			if (null == ezPlayer)
			{
				return false;
			}

			if (drawListener != null)
			{
				PeriodicTaskRunner.getInstance().removeTask(drawListener);
				AppLog.logWarn("PlayBackPCEZVIZ", "注销timerCallback");
			}

			if (stats.isRecording())
			{
				stats.stopLocalRecord(ezPlayer);
			}

			// Readiness is cleared and any thread still waiting in start is released before
			// playback stops, so it does not keep waiting on a session that is ending.
			setReady(false);

			if(readyLatch.getCount() > 0)
			{
				readyLatch.countDown();
			}

			// Returns the SDK stop result; the state becomes STOP either way.
			boolean flag = ezPlayer.stopPlayback();
			playState = PlayState.STOP;
			super.stop();

			return flag;
		}
	}

	@Override
	public boolean stopRecording()
	{
		ErrorPair error;
		// Needs a player and a session that is not stopped; a failed stop takes its error from
		// stats.
		if (null != ezPlayer && PlayState.STOP != playState)
		{
			if (stats.stopLocalRecord(ezPlayer))
			{
				return true;
			}

			error = stats.getError();
		}
		else
		{
			error = PlayComponentErrors.getInstance().raise(1);
		}
		lastError = error;
		return false;
	}

	@Override
	public boolean pause()
	{
		synchronized (startLock)
		{
			if (PlayState.PLAY == playState && null != ezPlayer)
			{
				if (ezPlayer.pausePlayback())
				{
					// In verbose mode the tick listener is removed and the counter cleared, so
					// time spent paused does not count toward the stop threshold.
					if (PlayerConfig.verbose)
					{
						PeriodicTicker.getInstance().removeTickListener(soundListener);
						transpondCount = 0;
					}

					playState = PlayState.PAUSE;
					return true;
				}

				return false;
			}
			else
			{
				PlayComponentErrors.getInstance().raise(1);
				return false;
			}
		}
	}

    @Override
	public boolean resume()
	{
		synchronized (startLock)
		{
			if (PlayState.PAUSE == playState && null != ezPlayer)
			{
				// Readiness is cleared first. The state stays PAUSE unless resumePlayback
				// succeeds, in which case it becomes PLAY and true is returned.
				setReady(false);

				playState = PlayState.PAUSE;
				return ezPlayer.resumePlayback() ? (playState = PlayState.PLAY) != null : false;
			}
			else
			{
				lastError = PlayComponentErrors.getInstance().raise(1);
				return false;
			}
		}
	}

	@Override
	public boolean closeAudio()
	{
		if (!super.closeAudio())
		{
			return false;
		}

		if (null == ezPlayer)
		{
			lastError = PlayComponentErrors.getInstance().raise(1);
			return false;
		}

		// A close failure maps to PlayComponentErrors code 11; an open failure below maps to 10.
		if (ezPlayer.closeSound())
		{
			audioEnabled = false;
			return true;
		}

		lastError = PlayComponentErrors.getInstance().raise(11);
		return false;
	}

	@Override
	public boolean openAudio()
	{
		if (!super.openAudio())
		{
			return false;
		}

		if (null == this.ezPlayer)
		{
			lastError = PlayComponentErrors.getInstance().raise(1);
			return false;
		}

		if (ezPlayer.openSound())
		{
			audioEnabled = true;
			return true;
		}

		lastError = PlayComponentErrors.getInstance().raise(10);
		return false;
	}

	@Override
	public long getPlaybackTime()
	{
		// There is no time before playback starts or after stop, so -1 is returned with code 1;
		// ProgressUpdater skips -1.
		if (null == ezPlayer || PlayState.STOP == playState
				|| PlayState.START == playState)
		{
			lastError = PlayComponentErrors.getInstance().raise(1);
			// 错误的时间
			return -1;
		}

		// Position comes from the OSD time shown in the video, as epoch milliseconds.
		return ezPlayer.getOSDTime().getTimeInMillis();
	}

	/**
	 * Called from the constructor. It creates the player from the source's title and channel
	 * number and sets its verify code from the info text. It attaches the surface and registers
	 * SurfaceCallback so that a recreated surface is given to the player again.
	 */
	public void initPlayer()
	{
		PlayParamInfo playParam = getPlaySource().getInfo();
		ErrorStatusInfo previewInfo = getPlaySource().getPlaybackParent();

		// 创建播放对象
		ezPlayer = CloudSdkGateway.getInstance().createPlayer2(false, playParam.getTitle(), previewInfo.getChannelNo());
		// 设置验证码
		ezPlayer.setPlayVerifyCode(playParam.getText());
		// 不在主线程时，到主线程创建Handle
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			new Handler(Looper.getMainLooper()).post(new HandlerInitTask(this));
		}

		// 设置SurfaceHolder
		ezPlayer.setSurfaceHold(source.getSurfaceHolder());
		SurfaceHolder.Callback surfaceCB = new SurfaceCallback(this);
		source.getSurfaceHolder().addCallback(surfaceCB);

		// start schedules this updater and stop removes it.
		drawListener = new ProgressUpdater(this);

		// The tick listener exists only in verbose mode; pause and ReplayTask both remove it.
		if(PlayerConfig.verbose)
		{
			soundListener = new PositionTask(this);
		}
	}

	/**
	 * Each tick adds one; when the count reaches PeriodicTicker.sleepShortMillis, a ReplayTask
	 * runs on a new thread.
	 */
	public final void countTick()
	{
		transpondCount++;
		AppLog.logWarn("PlayBackPCEZVIZ", "mIIranspondTimerCallbackAcount:" + transpondCount);
		// 计数达到阈值后在后台线程停止回放
		if (transpondCount >= PeriodicTicker.sleepShortMillis)
		{
			new Thread(new ReplayTask(this)).start();
		}
	}

	@Override
	public Bitmap capturePicture(String filePath)
	{
		// Fails with code 1 when stopped and with code 8 when there is no player. Otherwise the
		// SDK writes the file and it is decoded back; null also results if the file cannot be
		// decoded.
		if (isStopped())
		{
			lastError = PlayComponentErrors.getInstance().raise(1);
			return null;
		}

		if (null != ezPlayer)
		{
			ezPlayer.capturePicture(filePath);
			return BitmapFactory.decodeFile(filePath);
		}

		lastError = PlayComponentErrors.getInstance().raise(8);
		return null;
	}

	@Override
	public boolean startRecording(String filePath, String fileName)
	{
		ErrorPair pair;

		if (null != this.ezPlayer && !isStopped())
		{
			if(stats.startLocalRecord(ezPlayer, filePath))
			{
				return true;
			}

			pair = stats.getError();
		}
		else
		{
			pair = PlayComponentErrors.getInstance().raise(1);
		}
		lastError = pair;
		return false;
	}

	/**
	 * Handles failure messages. The SDK code is mapped into lastError, and the ready wait is
	 * released with ready false so start sees the failure. The completion listener is told before
	 * playback stops.
	 */
	public final void handlePlayFail(int errorCode)
	{
		lastError = OblatixSdkErrorMapper.getInstance().raise(errorCode);

		Log.e("handlePlayFail", "handlePlayFail=" + lastError.getErrorCode());

		setReady(false);
		
		if(readyLatch.getCount() > 0)
		{
			readyLatch.countDown();
		}
		
		// 通知播放完成监听
		if (null != stateListener)
		{
			stateListener.onCompletion();
		}

		stop();
	}


    /**
     * stopRequested is set before the thread starts so ProgressUpdater stops reporting right away.
     */
    public final void startStopThread()
    {
        stopRequested = true;
        new Thread(new StopTask(this)).start();
    }

	public final void notifyEnd()
	{
		// Only a session in PLAY passes the end to the stop listener; paused or stopped sessions
		// ignore it.
		if (playState != PlayState.PLAY)
		{
			return;
		}

		if (null != stopListener)
		{
			stopListener.onStop();
		}
	}

	public final void markPlaying()
	{
		setReady(true);

		if (readyLatch.getCount() > 0)
		{
			readyLatch.countDown();
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		Log.e("ezplayer message", "msg.what=" + msg.what);

		// Case 134 carries the resolution string in obj; 206 falls through to 215, and both carry
		// an ErrorInfo. Returning false lets the Handler's own handleMessage run as well.
		switch (msg.what)
		{
			case 134:
				// 播放成功
				markPlaying();
				String resolution = (String) msg.obj;
				setResolution(resolution);

				break;
			case 206:
				// 播放失败
			case 215:
				ErrorInfo errorInfo = (ErrorInfo) msg.obj;

				this.handlePlayFail(errorInfo.errorCode);

				break;
			case 201:
				// 回放结束
				notifyEnd();
				break;

		}
		return false;
	}
}
