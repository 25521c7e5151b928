/*
 * Runs a shared Timer every 3 seconds while at least one PlayItem listener is registered, and on
 * each tick records every listener's time in DataStatisticsManager. addListener starts the timer
 * with the first listener and removeListener cancels it when the list empties, both under the same
 * listener lock that pollAll holds.
 */
package app.polling;

import app.liveview.PlayItem;
import app.statistics.DataStatisticsManager;

import java.util.ArrayList;
import java.util.Timer;

public class PollManager {

    /** Singleton instance (lazily initialized). */
    public static PollManager instance = null;

    public final ArrayList<PlayItem.Listener> listeners = new ArrayList<>();

    public Timer timer = null;

    public static void runPoll(PollManager pm) {
        pm.pollAll();
    }

    public static synchronized PollManager getInstance() {
        if (instance == null) {
            instance = new PollManager();
        }
        return instance;
    }

    public final void pollAll() {
        synchronized (listeners) {
            for (PlayItem.Listener item : listeners) {
                long newPlaytime = item.getTime();
                // flush runs before each record, once per listener on every tick.
                DataStatisticsManager.getInstance().flush();
                DataStatisticsManager.getInstance().record(newPlaytime);
            }
        }
    }

    public void addListener(PlayItem.Listener listener){
        synchronized (listeners) {
            listeners.add(listener);
            if (timer == null) {
                timer = new Timer();
                // The first run is immediate, then one every 3000 ms.
                timer.schedule(new PollTask(this), 0, 3000);
            }
        }
    }

    public void removeListener(PlayItem.Listener listener){
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.isEmpty() && timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
