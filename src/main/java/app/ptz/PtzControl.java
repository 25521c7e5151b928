/*
 * Declares the camera pan-tilt-zoom operations: preset and speed commands that take an integer
 * handle, and moves that take play and channel info. Each returns whether it succeeded, and
 * getError reports the reason for the last failure.
 */
package app.ptz;

import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import frame.gaia.error.ErrorPair;

public interface PtzControl {
    ErrorPair getError();

    boolean controlPreset(int setCallPreset, int presetCmd, int presetId);

    boolean controlSpeed(int loginHandle, boolean stop, int command, int ptzSpeed);

    boolean controlPtz(PlayParamInfo playParam, ErrorStatusInfo ptzChannel, int command, int ptzSpeed);

    boolean controlPtzAction(PlayParamInfo playParam, ErrorStatusInfo ptzChannel, boolean stop, int ptzOrderUp, int ptzSpeed);
}
