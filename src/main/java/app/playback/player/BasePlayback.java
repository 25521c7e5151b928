/*
 * Abstract playback base that feeds incoming stream packets into a PlayM4 player port and gives
 * default no-op answers for playback control and listeners. onStreamData drops data once stopped
 * and lets the parent see each packet first. A type-1 packet that arrives while no port is open is
 * treated as the stream header and opens the port; later packets are decoded through that port. A
 * failed open clears readiness and releases anyone waiting on readyLatch.
 */
package app.playback.player;

import org.MediaPlayer.PlayM4.Player;

import app.log.AppLog;
import app.ptz.PtzControl;
import app.ptz.PtzController;
import app.player.surface.SurfaceTarget;

/**
 * 回放播放器基类 <br>
 */
public abstract class BasePlayback extends BasePlayer
{
    public PtzControl recorder2 = null;

    public BasePlayback(SurfaceTarget previewSurfaceView)
    {
        super(previewSurfaceView);
        recorder2 = new PtzController();
    }
    
    @Override
	public void onStreamData(int dataType, byte[] data, int iDataSize)
	{
		
		if (PlayState.STOP == this.playState)
		{
			return;
		}
		
		super.onStreamData(dataType, data, iDataSize);

		// A playPort of -1 means no stream is open yet, so a type-1 packet opens one; once a port
		// exists, every packet goes to the decoder branch.
		if (1 == dataType && -1 == this.playPort) // 判断收到的是否是流数据头
		{
			if (!openStream(data, iDataSize))
			{
				setReady(false);

				// Releases a thread waiting for readiness so it sees the failed open instead of
				// waiting on.
				if(readyLatch.getCount() > 0)
				{
					readyLatch.countDown();
				}
			}
		}
		else
		{
			// Data that arrives before a header has opened a port has nowhere to go and is
			// dropped.
			if (-1 == this.playPort)
			{
				return;
			}

			// 送入播放器进行解码
			boolean flag = Player.getInstance().inputData(this.playPort, data,
					iDataSize);

			// The frame rate is cached after each input so getFrameRate can answer without calling
			// the player.
			frameCount = Player.getInstance().getCurrentFrameRate(playPort);

			if (!flag)
			{
                AppLog.logWarn("BaseLiveViewPC", "iDataType = " + dataType
                        + ", iDataSize = " + iDataSize + ", mPlayPort = "
                        + this.playPort);
                AppLog.logInfo("BaseLiveViewPC",
                        "player input data failed : "
                                + Player.getInstance().getLastError(
                                        this.playPort) + "PlayPort= "
                                + this.playPort);
			}
			


			
		}
	}

    /**
     * Default controls report failure, or zero for times, without touching any stream.
     */
    @Override
    public synchronized boolean resume()
    {
    	return false;
    }

    @Override
    public synchronized boolean pause()
    {
    	return false;
    }
    
    @Override
    public synchronized boolean seekToTime(long time)
    {
    	return false;
    }

    @Override
	public void setProgressListener(PlayerListener.ProgressListener listener) {
		
	}
    
    @Override
    public synchronized void setStopListener(PlayerListener.StopListener stopListener)
    {

    }

    @Override
    public synchronized void setPositionListener(PlayerListener.PositionListener positionListener)
    {

    }

    @Override
    public void setCompletionListener(PlayerListener.CompletionListener listener)
    {
        
    }
    
    @Override
    public synchronized int getPlayedTime()
    {
    	return 0;
    }
    
    @Override
	public synchronized long getFileTime()
    {
    	return 0;
    }
    
    @Override
	public int getFrameRate() 
	{
        return frameCount;
	}
    
    
}
