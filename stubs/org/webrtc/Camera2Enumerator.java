// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import android.content.Context;

/** Lists two cameras: "0" (front) and "1" (back). */
public class Camera2Enumerator {
  static final String FRONT = "0";
  static final String BACK = "1";

  private final Context context;

  public Camera2Enumerator(Context context) {
    this.context = context;
  }

  public String[] getDeviceNames() {
    return new String[] {FRONT, BACK};
  }

  public boolean isFrontFacing(String deviceName) {
    return FRONT.equals(deviceName);
  }

  public boolean isBackFacing(String deviceName) {
    return BACK.equals(deviceName);
  }

  public CameraVideoCapturer createCapturer(
      String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new Camera2Capturer(context, deviceName, eventsHandler);
  }
}
