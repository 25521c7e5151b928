/*
 * Applies fisheye correction settings to a PlayM4 player port and records the latest failure. Both
 * setters call the shared Player instance. On a false result they read that port's error code and
 * turn it into an ErrorPair through PlayerErrorCodes, which getLastError2 then exposes.
 */
package app.player.fisheye;

import app.player.error.PlayerErrorCodes;
import app.player.surface.model.FisheyeParams;

import frame.gaia.error.ErrorPair;

import org.MediaPlayer.PlayM4.Player;

public class FisheyePlayerControl implements FisheyePlayer, FisheyeControl {
    /**
     * Starts as an unknown error and is replaced only on failure, never cleared on success, so
     * after a successful call it may still hold an older error.
     */
    public ErrorPair lastError = new ErrorPair("UnknownError", -1);

    public FisheyePlayerControl() {
    }

    public ErrorPair getLastError2() {
        return this.lastError;
    }

    /**
     * Copies the eight window, angle, zoom and PTZ values one to one into the native parameter
     * struct.
     */
    public final Player.MPVR_FISH_PARAM convert2FishParam(FisheyeParams param) {
        Player.MPVR_FISH_PARAM fishParam = new Player.MPVR_FISH_PARAM();
        fishParam.xLeft = param.getXLeft();
        fishParam.xRight = param.getXRight();
        fishParam.yTop = param.getYTop();
        fishParam.yBottom = param.getYBottom();
        fishParam.angle = param.getAngle();
        fishParam.zoom = param.getZoom();
        fishParam.PTZX = param.getPtzX();
        fishParam.PTZY = param.getPtzY();
        return fishParam;
    }

    public boolean setDisplayEffect(int port, int videoLevel, int fecStyles) {
        if (!Player.getInstance().setFECDisplayEffect(port, videoLevel, fecStyles)) {
            int errCode = Player.getInstance().getLastError(port);
            this.lastError = PlayerErrorCodes.getInstance().raise(errCode);
            return false;
        } else {
            return true;
        }
    }

    public boolean setDisplayParam(int port, int videoLevel, FisheyeParams param) {
        Player.MPVR_FISH_PARAM fishParam = this.convert2FishParam(param);
        if (!Player.getInstance().setFECDisplayParam(port, videoLevel, fishParam)) {
            int errCode = Player.getInstance().getLastError(port);
            this.lastError = PlayerErrorCodes.getInstance().raise(errCode);
            return false;
        } else {
            return true;
        }
    }
}
