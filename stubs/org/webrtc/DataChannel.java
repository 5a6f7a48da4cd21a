// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** A data channel; the peer connection here never opens one. */
public class DataChannel {
  private final String label;

  DataChannel(String label) {
    this.label = label;
  }

  public String label() {
    return label;
  }
}
