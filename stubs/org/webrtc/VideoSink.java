// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Receives video frames. */
public interface VideoSink {
  void onFrame(VideoFrame frame);
}
