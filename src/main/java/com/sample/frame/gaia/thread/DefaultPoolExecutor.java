/*
 * A lazily created single ThreadPoolExecutor whose core and maximum sizes are both the processor
 * count plus one, fed by an unbounded queue.
 */
package com.sample.frame.gaia.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pool for Gaia's background work, sized by the number of processors.
 */
public final class DefaultPoolExecutor extends ThreadPoolExecutor {
  /**
   * With an unbounded queue the pool never grows past its core size; for example, 8 processors
   * give 9 threads.
   */
  private static final int CORE_SIZE = Runtime.getRuntime().availableProcessors() + 1;
  private static volatile DefaultPoolExecutor instance;

  private DefaultPoolExecutor() {
    super(CORE_SIZE, CORE_SIZE, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    // Idle threads, core ones included, end after 30 seconds, so an unused pool holds no threads.
    allowCoreThreadTimeOut(true);
  }

  public static DefaultPoolExecutor getInstance() {
    // Double-checked locking; the volatile field lets other threads see the fully built pool.
    if (instance == null) {
      synchronized (DefaultPoolExecutor.class) {
        if (instance == null) {
          instance = new DefaultPoolExecutor();
        }
      }
    }
    return instance;
  }
}
