/*
 * Adapts BroadcastHandler to the playback fragment: every received intent goes to
 * handleScreenBroadcast, and the context argument is unused.
 */
package app.playback.control;

import android.content.Context;
import android.content.Intent;

import app.liveview.BroadcastHandler;

public class PlaybackBroadcastReceiver implements BroadcastHandler {
    public final PlaybackFragment playback;

    public PlaybackBroadcastReceiver(PlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        playback.handleScreenBroadcast(intent);
    }
}
