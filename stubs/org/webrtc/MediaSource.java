// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Base of the audio and video sources. */
public class MediaSource {
  private volatile boolean disposed;

  MediaSource() {}

  public void dispose() {
    disposed = true;
  }

  boolean isDisposed() {
    return disposed;
  }
}
