// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A video track keeping the sinks that frames (if any arrive) are handed to. */
public class VideoTrack extends MediaStreamTrack {
  private final Set<VideoSink> sinks = new CopyOnWriteArraySet<>();

  VideoTrack(String id) {
    super(id, VIDEO_TRACK_KIND);
  }

  public void addSink(VideoSink sink) {
    if (sink == null) throw new IllegalArgumentException("The VideoSink must not be null");
    checkNotDisposed();
    sinks.add(sink);
  }

  public void removeSink(VideoSink sink) {
    checkNotDisposed();
    sinks.remove(sink);
  }

  void deliver(VideoFrame frame) {
    for (VideoSink sink : sinks) sink.onFrame(frame);
  }

  @Override
  public void dispose() {
    sinks.clear();
    super.dispose();
  }
}
