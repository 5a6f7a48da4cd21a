// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** An audio source made with its constraints; no microphone is read. */
public class AudioSource extends MediaSource {
  private final MediaConstraints constraints;

  AudioSource(MediaConstraints constraints) {
    this.constraints = constraints;
  }
}
