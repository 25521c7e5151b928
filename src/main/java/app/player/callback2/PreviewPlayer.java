/*
 * Plays a cloud channel through a RecordPlaybackSurface without any account login. checkNetwork
 * builds the play parameters from the device's user name and address and the channel's number and
 * validate code. It creates a renderer through RenderFactory and starts it, attaching the progress
 * listener only after a successful start. setVideoSize and setLoopRange forward to that renderer,
 * and stop releases it.
 */
package app.player.callback2;

import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ability.AbilityManager;
import app.device.api.Device;
import app.device.api.DeviceBase;
import app.device.model.channel.CloudChannel;
import app.error.ErrorMessages;
import app.player.render.RenderFactory;
import app.player.surface.RecordPlaybackSurface;
import app.player.surface.SurfaceTarget;
import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import app.logging.Logger;
import frame.gaia.error.ErrorPair;

public class PreviewPlayer extends BasePlayer {
    public PreviewPlayer(SurfaceView view, Device Info, CloudChannel frameConfig, Handler player) {
        super(view, Info, frameConfig, player);
    }

    /**
     * Casts the inherited cacheConfig, which the constructor fills with the CloudChannel;
     * getPlayInfo does the same for the Device source.
     */
    public final CloudChannel getPreviewConfig() {
        return (CloudChannel) this.cacheConfig;
    }

    public final Device getPlayInfo() {
        return (Device) this.source;
    }

    @Override
    public boolean setVideoSize(int img_w, int img_h) {
        // Without a renderer error 5607 is raised; a refused size from an existing renderer
        // returns false without raising anything.
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else if (this.player.setRenderSize(img_w, img_h)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setLoopRange(boolean isLoop, int timeStart, int timeEnd) {
        // Same null check and 5607 error as setVideoSize; a refused region is not reported.
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else if (this.player.setDisplayRegion(isLoop, timeStart, 2)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean play() {
        return super.play();
    }

    @Override
    public boolean pause() {
        // pause and resume return false and leave the renderer untouched.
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
        // An already started player raises code 0 and builds nothing.
        if (isStarted()) {
            ErrorMessages.getInstance().raise(0);
            return false;
        }
        DeviceBase playInfo = getPlayInfo();
        CloudChannel frameConfig = getPreviewConfig();
        SurfaceHolder surface = getSurfaceView().getHolder();
        boolean filter = AbilityManager.getInstance().isFilterEnabled();
        // The device's user name and address feed the play parameters; the channel's validate code
        // becomes the message of the error-status parameter.
        PlayParamInfo paramInfo = new PlayParamInfo(playInfo.getUserName());
        paramInfo.setTitle(playInfo.getAddress());
        ErrorStatusInfo eparam = new ErrorStatusInfo(frameConfig.getChannelNo(), 1);
        eparam.setMessage(frameConfig.getValidateCode());
        SurfaceTarget target = new RecordPlaybackSurface(surface, paramInfo, eparam, null);
        target.setEnabled(filter);
        this.player = RenderFactory.create(target);
        // Unlike a failed start, a null renderer raises generic code 1.
        if (this.player == null) {
            ErrorMessages.getInstance().raise(1);
            return false;
        } else if (this.player.start()) {
            // The progress listener is attached only after start succeeds, so events emitted
            // during start are not delivered to it.
            this.player.setProgressListener(this.statusListener);
            return true;
        } else {
            // A failed start dispatches the renderer's last error if it has one, else raises code
            // 1.
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
                return false;
            }
            Logger.info("CustomLog", "播放错误");
            ErrorMessages.getInstance().dispatchError(error);
            return false;
        }
    }

    @Override
    public synchronized void stop() {
        super.stop();
        // The renderer is stopped and dropped only if one exists; no logout happens for this
        // player.
        markStarted();
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
    }
}
