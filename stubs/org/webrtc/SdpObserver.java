// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Told of created descriptions and of applied ones, on the signaling thread. */
public interface SdpObserver {
  void onCreateSuccess(SessionDescription sdp);

  void onSetSuccess();

  void onCreateFailure(String error);

  void onSetFailure(String error);
}
