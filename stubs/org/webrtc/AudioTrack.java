// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** An audio track (local from an AudioSource, or a remote one made from the remote SDP). */
public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) {
    super(id, AUDIO_TRACK_KIND);
  }
}
