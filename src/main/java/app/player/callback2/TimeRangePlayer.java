/*
 * Plays a cloud recording over a time range through a TimedPlaybackSurface, without any account
 * login. checkNetwork can first search for cloud recordings in the range. It then clips the end
 * time to the channel's recording end, builds the surface and starts a renderer from
 * RenderFactory. After a successful start it attaches the stop, position and completion listeners.
 * stop releases the renderer.
 */
package app.player.callback2;

import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ability.AbilityManager;
import app.device.api.Device;
import app.device.model.channel.CloudChannel;
import app.error.ErrorMessages;
import app.player.render.RenderFactory;
import app.player.surface.SurfaceTarget;
import app.player.surface.TimedPlaybackSurface;
import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import app.business.media.CloudRecordSearcher;
import app.logging.Logger;
import frame.gaia.error.ErrorPair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeRangePlayer extends BasePlayer {
    /**
     * When true, CloudRecordSearcher must find recordings in the range before playback starts.
     */
    public boolean needSearch;

    public TimeRangePlayer(SurfaceView view, Device playInfo, CloudChannel frameConfig, Calendar start, Calendar end, boolean needSearch, Handler player) {
        super(view, playInfo, frameConfig, player);
        // The calendars keep copied milliseconds, not the caller's objects, so changing the passed
        // Calendars later has no effect.
        this.startCalendar.setTimeInMillis(start.getTimeInMillis());
        this.endCalendar.setTimeInMillis(end.getTimeInMillis());
        this.needSearch = needSearch;
        // Start and end are logged in a year-month-day hour:minute:second pattern in the default
        // locale.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Logger.info("CustomLog", "CustomLog A EZVIZ回放开始时间: " + dfs.format(Long.valueOf(this.startCalendar.getTimeInMillis())) + " 结束时间： " + dfs.format(Long.valueOf(this.endCalendar.getTimeInMillis())));
    }

    public final CloudChannel getPreviewConfig() {
        return (CloudChannel) this.cacheConfig;
    }

    public final Device getPlayInfo() {
        return (Device) this.source;
    }

    @Override
    public boolean setVideoSize(int img_w, int img_h) {
        // setVideoSize and setLoopRange always return false for this player without touching the
        // renderer.
        return false;
    }

    @Override
    public boolean setLoopRange(boolean isLoop, int timeStart, int timeEnd) {
        return false;
    }

    @Override
    public synchronized boolean checkNetwork() {
        if (!super.checkNetwork()) {
            return false;
        }
        // An already started player raises code 0 and neither searches nor builds a surface.
        if (isStarted()) {
            ErrorMessages.getInstance().raise(0);
            return false;
        }
        Device playInfo = getPlayInfo();
        CloudChannel frameConfig = getPreviewConfig();
        SurfaceHolder surface = getSurfaceView().getHolder();
        boolean filter = AbilityManager.getInstance().isFilterEnabled();
        // A failed search returns false without raising an error; no search runs when needSearch
        // is false.
        if (this.needSearch && !CloudRecordSearcher.getInstance().searchRecordFiles(playInfo, frameConfig, this.startCalendar, this.endCalendar, 0)) {
            return false;
        }
        PlayParamInfo paramInfo = new PlayParamInfo(playInfo.getUserName());
        paramInfo.setTitle(playInfo.getAddress());
        ErrorStatusInfo eparam = new ErrorStatusInfo(frameConfig.getChannelNo(), 1);
        // The error-status message here is the device address, where the preview player uses the
        // channel's validate code.
        eparam.setMessage(playInfo.getAddress());
        // Playback never runs past the end of the recording
        Calendar endTime = Calendar.getInstance();
        // The end is the earlier of the channel's recording end and endCalendar, compared in
        // milliseconds. Example: requested end 12:00 with recording end 11:30 gives 11:30;
        // recording end 12:30 keeps 12:00. endCalendar itself is left unchanged.
        long timeEndRecord = frameConfig.getRecordEndTime();
        long timeEndCalendar = this.endCalendar.getTimeInMillis();
        if (timeEndRecord < timeEndCalendar) {
            timeEndCalendar = timeEndRecord;
        }
        endTime.setTimeInMillis(timeEndCalendar);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Logs the requested start and end alongside the clipped end, so the two can be compared.
        Logger.info("CustomLog", "CustomLog B EZVIZ回放开始时间: " + dfs.format(Long.valueOf(this.startCalendar.getTimeInMillis())) + " 结束时间： " + dfs.format(Long.valueOf(this.endCalendar.getTimeInMillis())) + " 调整后的结束时间： " + dfs.format(Long.valueOf(endTime.getTimeInMillis())));
        // The inherited start calendar is passed as is, while the end is the freshly built,
        // possibly clipped Calendar.
        SurfaceTarget target = new TimedPlaybackSurface(surface, paramInfo, eparam, null, this.startCalendar, endTime);
        target.setEnabled(filter);
        this.player = RenderFactory.create(target);
        if (this.player.start()) {
            // Listeners are attached only once start succeeds.
            this.player.setStopListener(this.preparedListener);
            this.player.setPositionListener(this.progressListener);
            this.player.setCompletionListener(this.errorListener);
            return true;
        }
        ErrorPair error = this.player.getLastError();
        if (error == null) {
            ErrorMessages.getInstance().raise(1);
            return false;
        }
        ErrorMessages.getInstance().dispatchError(error);
        // The error code is logged after it has been dispatched to ErrorMessages.
        Logger.error("CustomLog", "BasePc.start()失败" + error.getErrorCode());
        return false;
    }

    @Override
    public synchronized void stop() {
        super.stop();
        // The renderer is stopped and dropped only when one exists; this player never logs an
        // account in or out.
        markStarted();
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
    }
}
