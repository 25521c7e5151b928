/*
 * Runs one shared background thread that calls each registered TickListener about once per second,
 * and only while at least one listener is registered. addListener starts the thread if none is
 * running. removeListener sets stopped when the list becomes empty and joins the thread, so it can
 * block for up to a sleep interval plus one round of ticks. The list is guarded by its own
 * monitor, so add, remove and a tick round never overlap.
 */
package app.stream.save;

import java.util.LinkedList;

/**
 * 心跳定时器
 */
public class RecordTicker implements Runnable {

    /**
     * Created on first getInstance call; the synchronized getter makes sure only one instance is
     * created.
     */
    public static RecordTicker instance = null;

    public static synchronized RecordTicker getInstance() {
        if (instance == null)
            instance = new RecordTicker();
        return instance;
    }

    public Thread thread = null;
    public boolean stopped = false;
    public final LinkedList<TickListener> listeners = new LinkedList<TickListener>();

    /** 添加监听 */
    public synchronized void addListener(TickListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }

        // A null thread means no loop is running, so stopped is cleared before a new thread
        // starts; otherwise the new loop would exit at once.
        if (null == thread) {
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }

    }

    /** 移除监听 */
    public synchronized void removeListener(TickListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }

        // The emptiness check is outside the list lock, but it runs inside this synchronized
        // method, which is also the only other place that removes listeners.
        if (listeners.isEmpty() && thread != null) {
            stopped = true;
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }

    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // Sleeps before each round, so the first tick comes about one second after start;
                // a stop during the sleep still finishes that pass over the already empty list.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (listeners) {
                for (TickListener listener : listeners) {
                    listener.onTick();
                }
            }
        }

    }

    public interface TickListener {
        void onTick();
    }

}
