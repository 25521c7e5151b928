/*
 * Empty marker interface; FisheyePlayerControl implements it alongside FisheyePlayer.
 */
package app.player.fisheye;

public interface FisheyeControl {
}
