/*
 * Holds the two result lists from TracksListener and, on the handler, passes them with the player
 * to the tracks callback.
 */
package app.player.callback2;

import java.util.List;

public class TracksTask implements Runnable {
    /**
     * Raw List types; onTracks receives them as its typed lists without a check.
     */
    public final List fireList;
    public final List heatList;
    public final TracksListener listener;

    public TracksTask(TracksListener listener, List fireList, List heatList) {
        this.listener = listener;
        this.fireList = fireList;
        this.heatList = heatList;
    }

    public void run() {
        BasePlayer.getTracksCallback(this.listener.player).onTracks(this.listener.player, this.fireList, this.heatList);
    }
}
