/*
 * Lazily creates one shared holder of a single-thread executor and a five-thread pool. Tasks are
 * dropped silently when null or when the executor is shut down.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 *
 */
public class ExecutorManager {

	public static ExecutorManager instance;

	// 单线程池
	public ExecutorService singleThreadExecutor = null;

	// 定长线程池。
	public ExecutorService fixedThreadPool = null;
	public final int poolSize = 5;

	public ExecutorManager() {
		// Tasks here run one at a time, in the order they were submitted.
		singleThreadExecutor = Executors.newSingleThreadExecutor();
		fixedThreadPool = Executors.newFixedThreadPool(poolSize);
	}

	public static synchronized ExecutorManager getInstance() {
		if (instance == null) {
			instance = new ExecutorManager();
		}
		return instance;
	}

	public synchronized void submitToFixedPool(Runnable run) {
		if (fixedThreadPool.isTerminated() || fixedThreadPool.isShutdown()) {
		} else if (run != null) {
			// The returned Future is discarded, so an exception thrown by the task is held there
			// and never reported.
			fixedThreadPool.submit(run);
		}
	}

	public synchronized void submitToSingleThread(Runnable run) {
		if (singleThreadExecutor.isTerminated()
				|| singleThreadExecutor.isShutdown()) {
		} else if (run != null) {
			singleThreadExecutor.submit(run);
		}
	}
}
