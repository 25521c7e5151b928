/*
 * Base for stream-fed playback players. onStreamData hands a type-1 packet to openStream while no
 * port is open, and once a port is open it feeds each packet to that PlayM4 port, retrying while
 * inputData refuses it. getPlaybackTime turns the date and time the player reports for that port
 * into epoch milliseconds. The inherited playPort and playState gate both paths: -1 means no port,
 * and STOP drops the work. Several PlayerListener operations return a fixed false or 0 here.
 */
package app.playback.player;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.log.AppLog;
import app.log.PeriodicTaskRunner;
import app.player.error.PlayerErrorCodes;
import app.player.errors.PlayComponentErrors;
import app.player.surface.SurfaceTarget;
import frame.gaia.error.ErrorPair;

import org.MediaPlayer.PlayM4.Player;

public abstract class BasePlaybackPlayer extends BasePlayer {
    public PeriodicTaskRunner.PeriodicTask drawListener = null;
    public PlayerListener.PositionListener positionListener = null;
    public boolean stopRequested = false;
    public Calendar calendar = new GregorianCalendar();
    public Player.MPSystemTime systemTime = new Player.MPSystemTime();

    public BasePlaybackPlayer(SurfaceTarget source) {
        super(source);
    }

    @Override
    public boolean seekToTime(long millis) {
        return false;
    }

    @Override
    public void onStreamData(int streamType, byte[] buffer, int size) {
        if (BasePlayer.PlayState.STOP == this.playState) {
            return;
        }
        super.onStreamData(streamType, buffer, size);
        if (1 == streamType && -1 == this.playPort) {
            openStream(buffer, size);
        } else if (this.playPort == -1) {
            // Packets of other types that arrive before a port opens are logged and lost.
            AppLog.logWarn("BasePlayBackPC", "playPort = -1, iDataType = " + streamType);
        } else {
            // retry feeding the player for up to 2000 attempts, 10 ms apart
            for (int i = 0; i < 2000; i++) {
                // Checking the state on each attempt lets stop end the wait. Otherwise a refused
                // packet holds the caller for up to 2000 × 10 ms, about 20 s, and is then dropped.
                if (BasePlayer.PlayState.STOP == this.playState) {
                    return;
                }
                if (Player.getInstance().inputData(this.playPort, buffer, size)) {
                    return;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getPlaybackTime() {
        ErrorPair errorPairSuccess;
        // No port, STOP or START gives -1 and an error pair built from code 1.
        if (-1 == this.playPort || BasePlayer.PlayState.STOP == this.playState
                || BasePlayer.PlayState.START == this.playState) {
            errorPairSuccess = PlayComponentErrors.getInstance().createErrorPair(1);
        } else {
            // Zeroing first means a call that leaves the fields untouched reads as year 0 and is
            // treated as a failure.
            this.systemTime.year = 0;
            this.systemTime.month = 0;
            this.systemTime.day = 0;
            this.systemTime.hour = 0;
            this.systemTime.min = 0;
            this.systemTime.sec = 0;
            if (Player.getInstance().getSystemTime(this.playPort, this.systemTime)) {
                int year = this.systemTime.year;
                int month = this.systemTime.month;
                int day = this.systemTime.day;
                int hour = this.systemTime.hour;
                int minute = this.systemTime.min;
                int second = this.systemTime.sec;
                if (year != 0) {
                    // Calendar months start at 0, so a player month of 1 becomes January. The time
                    // is read in the calendar's default time zone.
                    this.calendar.set(year, month - 1, day, hour, minute, second);
                    return this.calendar.getTimeInMillis();
                }
            }
            // A failed query or a year of 0 records the player's last error for this port.
            errorPairSuccess = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        this.lastError = errorPairSuccess;
        return -1;
    }

    @Override
    public int getPlayedTime() {
        return 0;
    }

    @Override
    public long getFileTime() {
        return 0;
    }

    @Override
    public void setPositionListener(PlayerListener.PositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public int getFrameRate() {
        return frameCount;
    }

    @Override
    public boolean setRenderSize(int width, int height) {
        return false;
    }

    @Override
    public boolean setDisplayRegion(boolean enabled, int left, int top) {
        return false;
    }

}
