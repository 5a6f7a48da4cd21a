// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Told by a capturer when it starts, stops and captures a frame. */
public interface CapturerObserver {
  void onCapturerStarted(boolean success);

  void onCapturerStopped();

  void onFrameCaptured(VideoFrame frame);
}
