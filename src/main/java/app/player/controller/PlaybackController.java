/*
 * Queues PlayItems so that index 0 is the item already in progress and each newly requested item
 * is appended behind it; startPlay leaves at most two items. Every item passed to startPlay gets
 * the shared stateCallback, which ignores events from items no longer queued, passes start results
 * to the PlaybackListener, acts on stops by the head's state, and trims the queue when an item
 * finishes. startPlay, keepFirstItem, size, currentItem and trimQueueItems hold the queue's lock;
 * the callback bodies read the queue outside it.
 */
package app.player.controller;

import android.os.Handler;
import android.view.SurfaceView;

import app.player.callback2.BasePlayer;
import app.player.item.PlayItem;
import app.logging.Logger;

import frame.gaia.error.ErrorPair;

import java.util.ArrayList;

public class PlaybackController {

    public final ArrayList<PlayItem> queue = new ArrayList<>();
    public SurfaceView surface;
    public Handler handler;
    public PlaybackListener listener;
    public PlayItem.PlayItemCallback stateCallback;

    public interface PlaybackListener {
        void onPlay(boolean playing, ErrorPair error, BasePlayer player);

        void onStopped(BasePlayer player);

        void onFinished(BasePlayer player);
    }

    public PlaybackController(SurfaceView surface, Handler handler) {
        this.surface = surface;
        this.handler = handler;
        initCallback();
    }

    public final void initCallback() {
        // One callback instance serves every item, so each handler first checks that the item is
        // still queued.
        stateCallback = new PlayItem.PlayItemCallback() {
            @Override
            public void onStarted(PlayItem item) {
                if(!queue.contains(item)) {
                    return;
                }
                Logger.debug("PlaybackController", "onStarted");
                forwardPlayItems(true, null, item.getPlayer());
            }

            @Override
            public void onStartFailed(ErrorPair error, PlayItem item) {
                if(!queue.contains(item)) {
                    return;
                }
                Logger.debug("PlaybackController", "onStartFailed");
                forwardPlayItems(false, error, item.getPlayer());
            }

            @Override
            public void onStopped(PlayItem item) {
                if(!queue.contains(item)) {
                    return;
                }
                // Acts on the head's state, not the stopped item's: an IDLE head empties the queue
                // and reports the stopped item through onStopped, a STARTING head gets started,
                // and a PLAYING head is left alone.
                if(queue.size() > 0) {
                    PlayItem next = queue.get(0);
                    Logger.debug("PlaybackController", "onStopped A status: " + next.getState());
                    switch (next.getState()) {
                        case IDLE:
                            queue.clear();
                            if(listener != null) {
                                listener.onStopped(item.getPlayer());
                            }
                            break;
                        case PLAYING:
                            break;
                        case STARTING:
                            prepareItem(next);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFinished(PlayItem item) {
                if(!queue.contains(item)) {
                    return;
                }
                Logger.debug("PlaybackController", "onFinished");
                trimQueueItems(item.getPlayer());
            }
        };
    }

    public void startPlay(PlayItem item) {
        synchronized (queue) {
            item.setCallback(stateCallback);
            // The queue is rebuilt from the old head's state: STOPING keeps it, STARTING and
            // PLAYING keep it and call its start, and IDLE or any other state drops it, with IDLE
            // also stopping the new item.
            if(queue.size() > 0) {
                PlayItem now = queue.get(0);
                queue.clear();
                Logger.debug("CustomLog", "CustomLog startPlay1 A status: " + now.getState());
                switch (now.getState()) {
                    case STOPING:
                        queue.add(now);
                        break;
                    case STARTING:
                        queue.add(now);
                        prepareItem(now);
                        break;
                    case PLAYING:
                        queue.add(now);
                        prepareItem(now);
                        break;
                    case IDLE:
                        item.stop();
                        break;
                    default:
                        break;
                }
            }
            else {
                item.stop();
            }
            Logger.debug("CustomLog", "CustomLog startPlay1 B size: " + queue.size());
            // The new item always ends up last, e.g. a PLAYING head gives [head, item] and an IDLE
            // head gives [item].
            queue.add(item);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Drops everything after the head, calls start on the head and returns it; an empty queue
     * returns null.
     */
    public PlayItem keepFirstItem() {
        synchronized (queue) {
            if(queue.size() <= 0) {
                return null;
            }
            PlayItem item = queue.get(0);
            queue.clear();
            queue.add(item);
            prepareItem(item);
            return item;
        }
    }

    public int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    public PlayItem currentItem() {
        synchronized (queue) {
            if(queue.size() > 0) {
                return queue.get(0);
            }
        }
        return null;
    }

    public SurfaceView getSurface() {
        return surface;
    }

    /**
     * Every restart of a queued item in this class goes through here.
     */
    public final void prepareItem(PlayItem item) {
        item.start();
    }

    /**
     * With one item the queue empties and onFinished is reported; with more, only the last item is
     * kept, stopped and reported through onStopped, e.g. [A, B] becomes [B] with B stopped. The
     * player argument is used only for onFinished.
     */
    public final void trimQueueItems(BasePlayer player) {
        synchronized (queue) {
            if(queue.size() > 0) {
                if(queue.size() == 1) {
                    queue.clear();
                    if(listener != null) {
                        listener.onFinished(player);
                    }
                }
                else {
                    PlayItem item = queue.get(queue.size() - 1);
                    queue.clear();
                    queue.add(item);
                    item.stop();
                    if(listener != null) {
                        listener.onStopped(item.getPlayer());
                    }
                }
            }
        }
    }

    /**
     * error is null on success, as onStarted passes it; nothing is sent when no listener is set.
     */
    public final void forwardPlayItems(boolean started, ErrorPair error, BasePlayer item) {
        if(listener != null) {
            listener.onPlay(started, error, item);
        }
    }
}
