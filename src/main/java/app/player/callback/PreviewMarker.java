/*
 * Empty interface with no members, so implementers provide nothing.
 */
package app.player.callback;

public interface PreviewMarker {
}
