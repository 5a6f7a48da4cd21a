// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** The remote tracks that share one stream id. */
public class MediaStream {
  public final List<AudioTrack> audioTracks = new ArrayList<>();
  public final List<VideoTrack> videoTracks = new ArrayList<>();
  private final String id;

  MediaStream(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  void add(MediaStreamTrack track) {
    if (track instanceof AudioTrack) audioTracks.add((AudioTrack) track);
    if (track instanceof VideoTrack) videoTracks.add((VideoTrack) track);
  }
}
