/*
 * Both calls receive the window whose icon was tapped, and implementers decide what adding or
 * refreshing does.
 */
package app.liveview;

/**
 * Actions offered by the icons inside an idle or failed window: add a channel to it, or play its
 * channel again.
 */
public interface PlaybackWindowActions {
    void onAddChannel(PlayItem item);

    void onRefresh(PlayItem item);
}
