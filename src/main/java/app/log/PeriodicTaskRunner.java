/*
 * Runs registered callbacks on one background thread, calling every task in list order about every
 * 300 ms. addTask starts the thread when none exists. Once the list becomes empty, removeTask sets
 * the stop flag, waits for the thread to end and clears it, so a later add starts a fresh thread.
 * The task list stays locked for each whole pass, so adds and removes wait until the current pass
 * ends.
 */
package app.log;

import java.util.LinkedList;

/**
 * 执行定时任务的线程管理类
 */
public class PeriodicTaskRunner implements Runnable {

    // 周期性任务集合
    public LinkedList<PeriodicTask> tasks;
    // 工作线程
    public Thread thread = null;
    // 工作线程退出
    public boolean stopped = false;

    public static PeriodicTaskRunner instance = null;

    /**
     * 周期性任务接口
     */
    public interface PeriodicTask {
        void execute();
    }

    public PeriodicTaskRunner() {
        tasks = new LinkedList<PeriodicTask>();
    }

    /**
     * 获取单例
     */
    public static PeriodicTaskRunner getInstance() {
        if (null == instance) {
            instance = new PeriodicTaskRunner();
        }
        return instance;
    }


    /**
     * 添加周期性任务
     */
    public synchronized void addTask(PeriodicTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        if (null == this.thread) {
            this.stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * 移除周期性任务
     */
    public synchronized void removeTask(PeriodicTask task) {
        synchronized (tasks) {
            if (tasks.contains(task)) {
                tasks.remove(task);
            }
        }

        // 任务没有，则关闭线程
        if (tasks.isEmpty()) {
            this.stopped = true;
            try {
                if (null != thread) {
                    // join waits until the loop next checks the stop flag, which can take up to
                    // one 300 ms sleep plus one full pass over the tasks.
                    thread.join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.thread = null;
        }
    }


    @Override
    public void run() {
        while (!stopped) {

            // 每次执行间隔时间
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 防止运行过程中修改任务集合
            synchronized (tasks) {
                // Tasks run on the worker thread in the order they were added, while the list lock
                // is held.
                for (PeriodicTask task : tasks) {
                    task.execute();
                }
            }
        }
    }
}
