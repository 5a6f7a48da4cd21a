// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.List;

/** What addTrack returns: the local track and its stream id. */
public class RtpSender {
  private final String id;
  private final MediaStreamTrack track;
  private final List<String> streamIds;

  RtpSender(String id, MediaStreamTrack track, List<String> streamIds) {
    this.id = id;
    this.track = track;
    this.streamIds = streamIds;
  }

  public String id() {
    return id;
  }

  public MediaStreamTrack track() {
    return track;
  }

  String streamId() {
    return streamIds == null || streamIds.isEmpty() ? "-" : streamIds.get(0);
  }
}
