// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** One media section (mid) of the remote description and its receiver. */
public class RtpTransceiver {
  private final String mid;
  private final RtpReceiver receiver;

  RtpTransceiver(String mid, RtpReceiver receiver) {
    this.mid = mid;
    this.receiver = receiver;
  }

  public String getMid() {
    return mid;
  }

  public RtpReceiver getReceiver() {
    return receiver;
  }
}
