// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Holds a remote track made from the remote description. */
public class RtpReceiver {
  private final String id;
  private final MediaStreamTrack track;

  RtpReceiver(String id, MediaStreamTrack track) {
    this.id = id;
    this.track = track;
  }

  public String id() {
    return id;
  }

  public MediaStreamTrack track() {
    return track;
  }
}
