/*
 * Plays a recording between the start and end calendars held by the base class. checkNetwork logs
 * the account in and can search for recordings in that range first. It then builds a
 * TimeRangeSurface with device, channel and optional quality settings and starts a renderer
 * created by RenderFactory. A successful start goes through onStreamReady, which applies the
 * channel's ability and sets the playing flag; after it the stop, position and completion
 * listeners are attached. stop always clears the flag and logs the account out, whether or not a
 * renderer existed.
 */
package app.player.callback2;

import android.os.Handler;
import android.view.SurfaceView;

import app.ability.AbilityManager;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.model.channel.ChannelInfo;
import app.error.ErrorMessages;
import app.playback.quality.QualityParams;
import app.player.render.RenderFactory;
import app.player.surface.TimeRangeSurface;
import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.TimedPlayParam;
import app.business.media.LocalRecordSearcher;
import app.peltanix.PeltaNixProvider;
import app.logging.Logger;
import frame.gaia.error.ErrorPair;

import java.util.Calendar;

public class RecordPlayer extends BasePlayer {
    /**
     * When true, checkNetwork requires LocalRecordSearcher to accept the time range before any
     * renderer is built.
     */
    public boolean needSearch;

    /**
     * Set by onStreamReady after a successful start; cleared by resetStarted in stop.
     */
    public boolean playing = false;

    public RecordPlayer(SurfaceView view, DeviceDetail playInfo, ChannelInfo frameConfig, Calendar start, Calendar end, boolean needSearch, Handler player) {
        super(view, playInfo, frameConfig, player);
        // Only the millisecond values are copied into the inherited calendars, so later changes to
        // the caller's Calendar objects do not move the playback range.
        this.startCalendar.setTimeInMillis(start.getTimeInMillis());
        this.endCalendar.setTimeInMillis(end.getTimeInMillis());
        this.needSearch = needSearch;
    }

    public final ChannelInfo getFrameConfig() {
        return (ChannelInfo) this.cacheConfig;
    }

    public final DeviceDetail getPlayInfo() {
        return (DeviceDetail) this.source;
    }

    public final void resetStarted(ChannelInfo frameConfig) {
        if (this.playing) {
            this.playing = false;
        }
    }

    @Override
    public boolean setVideoSize(int img_w, int img_h) {
        // setVideoSize and setLoopRange always return false for this player without touching a
        // renderer.
        return false;
    }

    @Override
    public boolean setLoopRange(boolean isLoop, int timeStart, int timeEnd) {
        return false;
    }

    /**
     * Runs only after the renderer starts: the ability provider is applied to the device and
     * channel, then playing is set.
     */
    public final void onStreamReady(DeviceDetail playInfo, ChannelInfo frameConfig) {
        PeltaNixProvider.getInstance().applyAbility(playInfo, frameConfig);
        this.playing = true;
    }

    @Override
    public synchronized boolean checkNetwork() {
        if (!super.checkNetwork()) {
            return false;
        }
        // An already started player returns false here without raising an error, unlike the live
        // player.
        if (isStarted()) {
            return false;
        }
        if (!AccountManager.getInstance().login(getPlayInfo())) {
            return false;
        }
        if (getPlayInfo().getLoginCount() == 1) {
            AccountManager.getInstance().relogin(getPlayInfo());
        }
        // A start that happened during login causes the new login to be logged out again.
        if (isStarted()) {
            AccountManager.getInstance().logout(getPlayInfo());
            return false;
        }
        DeviceDetail playInfo = getPlayInfo();
        ChannelInfo frameConfig = getFrameConfig();
        // The search is skipped when needSearch is false; when it runs and fails, false is
        // returned after logging.
        if (this.needSearch && !LocalRecordSearcher.getInstance().isScheduled(playInfo.getSessionTimeout(), frameConfig, this.startCalendar, this.endCalendar)) {
            Logger.error("BasePCReceiver", "搜索录像文件失败");
            return false;
        }
        boolean isPrivate = false;
        String srcInfo = null;
        // A device flag of 1 makes the stream private and supplies getExtraInfo as source info;
        // any other value leaves srcInfo null.
        if (playInfo.getDeviceFlags() == 1) {
            isPrivate = true;
        }
        if (isPrivate) {
            srcInfo = playInfo.getExtraInfo();
        }
        TimedPlayParam alarmParam = new TimedPlayParam(playInfo.getSessionTimeout(), isPrivate, srcInfo);
        AlarmPlaySettings aparam = new AlarmPlaySettings(frameConfig.getCameraId(), frameConfig.getChannelNo(), frameConfig.getStreamType());
        TimeRangeSurface target = new TimeRangeSurface(getSurfaceView().getHolder(), alarmParam, aparam, this.startCalendar, this.endCalendar);
        boolean filter = AbilityManager.getInstance().isFilterEnabled();
        target.setEnabled(filter);
        // Quality parameters are set on the surface only when the channel supplies them; null
        // leaves the surface's defaults.
        QualityParams extraQuality = frameConfig.getQualityParams();
        if (extraQuality != null) {
            target.setListener(true, extraQuality);
        }
        this.player = RenderFactory.create(target);
        // The tracks listener goes on before start, while stop, position and completion listeners
        // are attached only after a successful start.
        this.player.setIvsInfoListener(this.tracksListener);
        if (this.player.start()) {
            onStreamReady(playInfo, frameConfig);
            this.player.setStopListener(this.preparedListener);
            this.player.setPositionListener(this.progressListener);
            this.player.setCompletionListener(this.errorListener);
            return true;
        }
        // A failed start dispatches the renderer's last error, or raises code 1 when there is
        // none.
        ErrorPair error = this.player.getLastError();
        if (error == null) {
            ErrorMessages.getInstance().raise(1);
            return false;
        }
        ErrorMessages.getInstance().dispatchError(error);
        return false;
    }

    @Override
    public synchronized void stop() {
        super.stop();
        markStarted();
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
        // The flag reset and logout run outside the null check, so they happen even when no
        // renderer was created.
        resetStarted(getFrameConfig());
        AccountManager.getInstance().logout(getPlayInfo());
    }
}
