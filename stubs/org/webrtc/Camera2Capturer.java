// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import android.content.Context;

/**
 * A camera capturer that opens no camera and captures no frames: it keeps its camera name and
 * running state, and reports start, stop and switch on the capture helper's thread.
 */
class Camera2Capturer implements CameraVideoCapturer {
  private final CameraEventsHandler events;
  private volatile String cameraName;
  private SurfaceTextureHelper helper;
  private CapturerObserver observer;
  private volatile boolean capturing;
  private volatile boolean disposed;

  Camera2Capturer(Context context, String cameraName, CameraEventsHandler eventsHandler) {
    this.cameraName = cameraName;
    this.events = eventsHandler;
  }

  private static boolean known(String name) {
    return Camera2Enumerator.FRONT.equals(name) || Camera2Enumerator.BACK.equals(name);
  }

  @Override
  public synchronized void initialize(
      SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    if (capturerObserver == null) throw new IllegalArgumentException("capturerObserver not set");
    if (surfaceTextureHelper == null) throw new IllegalArgumentException("surfaceTextureHelper not set");
    this.helper = surfaceTextureHelper;
    this.observer = capturerObserver;
  }

  @Override
  public synchronized void startCapture(int width, int height, int framerate) {
    if (disposed) throw new IllegalStateException("capturer is disposed");
    if (observer == null) throw new IllegalStateException("capturer is not initialized");
    final CapturerObserver obs = observer;
    helper.post(
        () -> {
          String name = cameraName;
          if (events != null) events.onCameraOpening(name);
          if (!known(name)) {
            if (events != null) events.onCameraError("Unknown camera: " + name);
            obs.onCapturerStarted(false);
            return;
          }
          capturing = true;
          // Reports success without ever opening a camera. Unlike org.webrtc's capturer, no frame
          // reaches onFrameCaptured and onFirstFrameAvailable is never called.
          obs.onCapturerStarted(true);
        });
  }

  @Override
  public void stopCapture() throws InterruptedException {
    SurfaceTextureHelper h;
    CapturerObserver obs;
    synchronized (this) {
      h = helper;
      obs = observer;
    }
    if (h == null) return;
    h.runAndWait(
        () -> {
          if (!capturing) return;
          capturing = false;
          obs.onCapturerStopped();
          if (events != null) events.onCameraClosed();
        });
  }

  @Override
  public void dispose() {
    try {
      stopCapture();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    disposed = true;
  }

  @Override
  public boolean isScreencast() {
    return false;
  }

  @Override
  public void switchCamera(CameraSwitchHandler switchEventsHandler) {
    SurfaceTextureHelper h;
    synchronized (this) {
      h = helper;
    }
    if (h == null || disposed) {
      if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchError("Camera is not initialized");
      return;
    }
    h.post(
        () -> {
          // No camera is closed or opened for the switch; only the kept name changes.
          String next = Camera2Enumerator.FRONT.equals(cameraName) ? Camera2Enumerator.BACK : Camera2Enumerator.FRONT;
          cameraName = next;
          if (events != null) events.onCameraOpening(next);
          if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(Camera2Enumerator.FRONT.equals(next));
        });
  }
}
