/*
 * Serialises work on one worker thread, held by a lazily created singleton. addTasks queues one
 * runnable per item. A worker-thread item runs in place. A main-thread item is posted to the main
 * looper, and the worker waits on a latch until it finishes, so items keep their order across both
 * threads. addTasks itself never blocks its caller, and submit is another name for it.
 */
package app.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs task items one after another in the order they were added, on one worker thread; items
 * marked for the main thread are posted to it when their turn comes.
 */
public class TaskQueue {

    public static TaskQueue instance;

    /**
     * A single-thread executor runs submissions in order and starts a fresh thread if a task
     * throws, so later items still run.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public void addTasks(List<TaskItem> items) {
        for (final TaskItem item : items) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    if (item.mainThread) {
                        final CountDownLatch done = new CountDownLatch(1);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    item.task.run();
                                } finally {
                                    // Counted down in finally, so a task that throws still frees
                                    // the worker.
                                    done.countDown();
                                }
                            }
                        });
                        // The next item waits for this one; a main-thread item that never runs
                        // (its looper gone) holds the queue for at most 3 s.
                        try {
                            done.await(3, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag that the wait cleared; the worker then
                            // moves on to the next item.
                            Thread.currentThread().interrupt();
                        }
                    } else {
                        item.task.run();
                    }
                }
            });
        }
    }

    public void submit(List<TaskItem> items) {
        addTasks(items);
    }
}
