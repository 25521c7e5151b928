/*
 * Starts a live stream for one device channel and tears it down again. checkNetwork logs the
 * account in and builds surface parameters from the device and channel. It creates a renderer
 * through RenderFactory and starts it, moving from the sub stream (type 1) to the main stream
 * (type 0) when the sub stream is unavailable or the start fails with one of a listed set of error
 * codes. The renderer lives in the inherited player field, which setVideoSize and setLoopRange
 * forward to. stop releases the renderer, clears the playing flag and logs the account out.
 */
package app.player.callback2;

import android.os.Handler;
import android.view.SurfaceView;

import app.ability.AbilityManager;
import app.cache.CacheManager;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.model.channel.ChannelInfo;
import app.error.ErrorMessages;
import app.player.render.RenderFactory;
import app.player.surface.LivePreviewSurface;
import app.player.surface.SurfaceTarget;
import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.TimedPlayParam;
import app.logging.Logger;
import frame.gaia.error.ErrorPair;

public class LivePlayer extends BasePlayer {
    /**
     * Set true only after a renderer starts in checkNetwork, and cleared through resetStarted when
     * stop releases the renderer.
     */
    public boolean playing = false;

    public LivePlayer(SurfaceView view, DeviceDetail playInfo, ChannelInfo frameConfig, Handler player) {
        super(view, playInfo, frameConfig, player);
    }

    /**
     * Casts the inherited cacheConfig; the constructor hands a ChannelInfo to super, and
     * getPlayInfo does the same for the DeviceDetail source.
     */
    public final ChannelInfo getFrameConfig() {
        return (ChannelInfo) this.cacheConfig;
    }

    public final DeviceDetail getPlayInfo() {
        return (DeviceDetail) this.source;
    }

    /**
     * Clears the playing flag; stop calls it right after the renderer is stopped and dropped.
     */
    public final void resetStarted(ChannelInfo frameConfig) {
        if (this.playing) {
            this.playing = false;
        }
    }

    /**
     * Removes and then re-saves the cache for this device and channel pair; checkNetwork calls it
     * after each renderer is created and its listeners attached.
     */
    public final void saveCache(DeviceDetail playInfo, ChannelInfo frameConfig) {
        CacheManager.getInstance().removeCache(playInfo, frameConfig);
        CacheManager.getInstance().saveCache(playInfo, frameConfig);
    }

    @Override
    public boolean setVideoSize(int img_w, int img_h) {
        // With no renderer (before checkNetwork has built one, or after stop cleared it) error
        // 5607 is raised instead of calling into null.
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else if (this.player.setRenderSize(img_w, img_h)) {
            return true;
        } else {
            // When the renderer refuses the size, the failure is reported only while isStarted()
            // is false; otherwise false comes back silently. The renderer's last error is
            // dispatched if it has one, else generic code 1 is raised.
            if (isStarted()) {
                return false;
            }
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
                return false;
            }
            ErrorMessages.getInstance().dispatchError(error);
            return false;
        }
    }

    @Override
    public boolean setLoopRange(boolean isLoop, int timeStart, int timeEnd) {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        // Same reporting pattern as setVideoSize: silent false while isStarted() holds, otherwise
        // the last error or code 1.
        if (this.player.setDisplayRegion(isLoop, timeStart, timeEnd)) {
            return true;
        }
        if (isStarted()) {
            return false;
        }
        ErrorPair error = this.player.getLastError();
        if (error == null) {
            ErrorMessages.getInstance().raise(1);
            return false;
        }
        ErrorMessages.getInstance().dispatchError(error);
        return false;
    }

    @Override
    public boolean play() {
        return super.play();
    }

    @Override
    public boolean pause() {
        // pause and resume return false without touching the renderer.
        return false;
    }

    @Override
    public boolean resume() {
        return false;
    }

    @Override
    public synchronized boolean checkNetwork() {
        if (!super.checkNetwork()) {
            return false;
        }
        if (isStarted()) {
            ErrorMessages.getInstance().raise(0);
            return false;
        }
        // A failed login returns false without raising anything here.
        if (!AccountManager.getInstance().login(getPlayInfo())) {
            return false;
        }
        // A second relogin is made when the device reports a login count of exactly 1.
        if (getPlayInfo().getLoginCount() == 1) {
            AccountManager.getInstance().relogin(getPlayInfo());
        }
        // isStarted is checked again after login; if it now holds, the login just made is undone
        // with logout before code 0 is raised.
        if (isStarted()) {
            AccountManager.getInstance().logout(getPlayInfo());
            ErrorMessages.getInstance().raise(0);
            return false;
        }
        DeviceDetail playInfo = getPlayInfo();
        ChannelInfo frameConfig = getFrameConfig();
        boolean filter = AbilityManager.getInstance().isFilterEnabled();
        boolean isPrivate = false;
        String srcInfo = null;
        // Only a device flag value of 1 marks the source private, and only then is getExtraInfo
        // passed on; otherwise srcInfo stays null.
        if (playInfo.getDeviceFlags() == 1) {
            isPrivate = true;
        }
        if (isPrivate) {
            srcInfo = playInfo.getExtraInfo();
        }
        TimedPlayParam alarmParam = new TimedPlayParam(playInfo.getSessionTimeout(), isPrivate, srcInfo);
        AlarmPlaySettings aparam = new AlarmPlaySettings(frameConfig.getCameraId(), frameConfig.getChannelNo(), frameConfig.getStreamType());
        SurfaceTarget target = new LivePreviewSurface(getSurfaceView().getHolder(), alarmParam, aparam);
        target.setEnabled(filter);
        this.player = RenderFactory.create(target);
        // A null renderer returns false without raising an error.
        if (this.player == null) {
            return false;
        }
        // Listeners and cache are set on the renderer before start, so they apply to the first
        // attempt.
        this.player.setProgressListener(this.statusListener);
        this.player.setIvsInfoListener(this.tracksListener);
        saveCache(playInfo, frameConfig);
        Logger.info("", "开启预览前码流类型(0==主码流,1==子码流):" + frameConfig.getStreamType());
        // Sub stream requested but not available: switch to the main stream before starting
        if (frameConfig.getStreamType() == 1) {
            if (!frameConfig.getStreamCapability().isSubStreamAvailable()) {
                // The cache for the channel is cleared and saved again, then both the channel
                // config and aparam are switched to the main stream.
                CacheManager.getInstance().clearCache(frameConfig);
                CacheManager.getInstance().saveCache(playInfo, frameConfig);
                frameConfig.setStreamType(0);
                aparam.setStreamType(0);
            }
        }
        // On success the playing flag is set; the sub-stream retry below runs only after a failed
        // start.
        if (this.player.start()) {
            this.playing = true;
            return true;
        }
        // Still type 1 here means the sub stream was reported available. Example: start fails with
        // code 404, so the cache is reset, both configs switch to 0, and a fresh surface and
        // renderer are built with the same listeners and started again.
        if (frameConfig.getStreamType() == 1) {
            ErrorPair error = this.player.getLastError();
            // For these errors the sub stream is retried on the main stream
            if (error != null && (28 == error.getErrorCode() || 23 == error.getErrorCode() || 29 == error.getErrorCode() || 404 == error.getErrorCode() || 410 == error.getErrorCode() || 416 == error.getErrorCode()
                    || 91 == error.getErrorCode())) {
                CacheManager.getInstance().clearCache(frameConfig);
                CacheManager.getInstance().saveCache(playInfo, frameConfig);
                frameConfig.setStreamType(0);
                aparam.setStreamType(0);
                target = new LivePreviewSurface(getSurfaceView().getHolder(), alarmParam, aparam);
                target.setEnabled(filter);
                this.player = RenderFactory.create(target);
                if (this.player == null) {
                    return false;
                }
                this.player.setProgressListener(this.statusListener);
                this.player.setIvsInfoListener(this.tracksListener);
                saveCache(playInfo, frameConfig);
                if (this.player.start()) {
                    this.playing = true;
                    // usedMainStream records that the main stream is in use although the channel
                    // advertises a sub stream.
                    if (frameConfig.getStreamCapability().isSubStreamAvailable()) {
                        frameConfig.getStreamCapability().usedMainStream = true;
                    }
                    return true;
                }
            }
        }
        // Reached when the first start failed with no retry, or when the retry's start also
        // failed; the last error is read from whichever renderer is current.
        ErrorPair error2 = this.player.getLastError();
        if (error2 == null) {
            ErrorMessages.getInstance().raise(1);
            return false;
        }
        ErrorMessages.getInstance().dispatchError(error2);
        return false;
    }

    @Override
    public synchronized void stop() {
        super.stop();
        markStarted();
        // Renderer stop, flag reset and logout all sit inside this check, so they run only when a
        // renderer exists.
        if (this.player != null) {
            this.player.stop();
            this.player = null;
            resetStarted(getFrameConfig());
            AccountManager.getInstance().logout(getPlayInfo());
        }
    }
}
