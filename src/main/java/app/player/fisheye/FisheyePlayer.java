/*
 * Declares the fisheye calls on a decoder port. Each call is keyed by port and video level, and
 * getLastError2 gives the latest error pair.
 */
package app.player.fisheye;

import app.player.surface.model.FisheyeParams;

import frame.gaia.error.ErrorPair;

/**
 * Fisheye correction on a decoder port: display effect, display parameters and the last error.
 */
public interface FisheyePlayer {
    ErrorPair getLastError2();

    boolean setDisplayEffect(int port, int videoLevel, int fecStyles);

    boolean setDisplayParam(int port, int videoLevel, FisheyeParams param);
}
