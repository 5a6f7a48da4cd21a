// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** A track with an id, a kind and an enabled flag; using it after dispose() throws. */
public class MediaStreamTrack {
  public static final String AUDIO_TRACK_KIND = "audio";
  public static final String VIDEO_TRACK_KIND = "video";

  private final String id;
  private final String kind;
  private volatile boolean enabled = true;
  private volatile boolean disposed;

  MediaStreamTrack(String id, String kind) {
    this.id = id;
    this.kind = kind;
  }

  public String id() {
    return id;
  }

  public String kind() {
    return kind;
  }

  public boolean enabled() {
    checkNotDisposed();
    return enabled;
  }

  public boolean setEnabled(boolean enable) {
    checkNotDisposed();
    enabled = enable;
    return true;
  }

  public void dispose() {
    disposed = true;
  }

  void checkNotDisposed() {
    if (disposed) throw new IllegalStateException("track " + id + " was disposed");
  }
}
