// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/** The capture thread a capturer reports on; no texture is made here. */
public class SurfaceTextureHelper {
  private final ExecutorService thread;
  private volatile Thread current;

  private SurfaceTextureHelper(String threadName) {
    thread =
        Executors.newSingleThreadExecutor(
            r -> {
              Thread t = new Thread(r, threadName);
              t.setDaemon(true);
              current = t;
              return t;
            });
  }

  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper(threadName);
  }

  void post(Runnable task) {
    try {
      thread.execute(task);
    } catch (RejectedExecutionException disposed) {
      // The helper was disposed; nothing more is reported.
    }
  }

  void runAndWait(Runnable task) throws InterruptedException {
    if (Thread.currentThread() == current) {
      task.run();
      return;
    }
    try {
      Future<?> done = thread.submit(task);
      done.get();
    } catch (RejectedExecutionException disposed) {
      task.run();
    } catch (ExecutionException e) {
      throw new RuntimeException(e.getCause());
    }
  }

  public void dispose() {
    thread.shutdown();
  }
}
