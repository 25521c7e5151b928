/*
 * Empty settings type that PlaybackSurface stores as its playParam.
 */
package app.player.surface.model;

public class PlaySettings {
}
