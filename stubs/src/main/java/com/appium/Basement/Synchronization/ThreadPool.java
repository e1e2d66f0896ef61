package com.appium.Basement.Synchronization;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's platform: the shared worker pool behind every Asynchronizer, and the
 * timer that hands delayed work to it when it is due.
 */
public class ThreadPool {

  private static final AtomicInteger threadNbr = new AtomicInteger();

  private static final ThreadFactory factory = r -> {
    Thread t = new Thread(r, "XTE-worker-" + threadNbr.incrementAndGet());
    t.setDaemon(true);
    return t;
  };

  private static final ThreadPoolExecutor workers = new ThreadPoolExecutor(10, 10, 60, TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(), factory);

  private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(factory);

  public static synchronized void setNbrOfThreads(int n) {
    if (n < 1)
      return;
    if (n > workers.getMaximumPoolSize()) {
      workers.setMaximumPoolSize(n);
      workers.setCorePoolSize(n);
    } else {
      workers.setCorePoolSize(n);
      workers.setMaximumPoolSize(n);
    }
  }

  static void execute(Runnable r) {
    workers.execute(r);
  }

  static void schedule(Runnable r, long delayMs) {
    timer.schedule(r, delayMs, TimeUnit.MILLISECONDS);
  }
}
