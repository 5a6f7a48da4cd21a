// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc.audio;

/** The audio device (microphone and speaker) a factory uses. */
public interface AudioDeviceModule {
  void release();
}
