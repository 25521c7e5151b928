/*
 * Shared ticker that wakes every sleepMillis (1000 ms) and calls onTick on each registered
 * listener while holding the listener list's lock. Removing the last listener sets stopped and
 * joins the thread, so the remover blocks until the loop ends its current sleep and tick.
 */
package app.playback.player;

import java.util.ArrayList;

public class PeriodicTicker implements Runnable {
    public static int sleepMillis = 1000;
    public static int sleepShortMillis = 300;
    public static PeriodicTicker instance;
    public Thread thread = null;
    public boolean stopped = false;
    public final ArrayList<TickListener> tickListeners = new ArrayList();

    public interface TickListener {
        void onTick();
    }

    /**
     * Lazily creates the one shared instance; both the method and the inner block lock
     * PeriodicTicker.class.
     */
    public static synchronized PeriodicTicker getInstance() {
        PeriodicTicker periodicTicker;
        synchronized (PeriodicTicker.class) {
            if (instance == null) {
                instance = new PeriodicTicker();
            }
            periodicTicker = instance;
        }
        return periodicTicker;
    }

    public synchronized void removeTickListener(TickListener listener) {
        synchronized (this.tickListeners) {
            if (this.tickListeners.contains(listener)) {
                this.tickListeners.remove(listener);
            }
        }
        if (this.tickListeners.isEmpty()) {
            this.stopped = true;
            try {
                if (this.thread != null) {
                    this.thread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Clearing the reference after the join drops the finished Thread.
            this.thread = null;
        }
    }

    @Override
    public void run() {
        while (!this.stopped) {
            try {
                Thread.sleep((long) sleepMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (this.tickListeners) {
                // Listeners run under the list lock, so removeTickListener waits here until the
                // current tick completes.
                for (TickListener listener : this.tickListeners) {
                    listener.onTick();
                }
            }
        }
    }
}
