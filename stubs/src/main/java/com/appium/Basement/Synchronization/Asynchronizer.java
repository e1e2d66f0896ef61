package com.appium.Basement.Synchronization;

import com.appium.Log.__;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the maker's platform: a serial executor on the shared ThreadPool. Posted
 * MethodObjects run one at a time in the order they are posted, or, when posted with a delay,
 * in turn once the delay has passed.
 */
public class Asynchronizer {

  private final Queue<MethodObject> queue = new ConcurrentLinkedQueue<MethodObject>();
  private final AtomicBoolean running = new AtomicBoolean();

  public Asynchronizer() {
  }

  public Asynchronizer(boolean flag) {
  }

  public void post(MethodObject m) {
    queue.add(m);
    trigger();
  }

  public void post(MethodObject m, long delayMs) {
    if (delayMs <= 0)
      post(m);
    else
      ThreadPool.schedule(() -> post(m), delayMs);
  }

  private void trigger() {
    if (running.compareAndSet(false, true))
      ThreadPool.execute(this::drain);
  }

  private void drain() {
    MethodObject m;
    while ((m = queue.poll()) != null) {
      try {
        m.exec();
      } catch (Throwable t) {
        __.error(this, "Posted work failed", t);
      }
    }
    running.set(false);
    if (!queue.isEmpty())
      trigger();
  }
}
