// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import android.content.Context;

/** A source of frames driven through a CapturerObserver. */
public interface VideoCapturer {
  void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver);

  void startCapture(int width, int height, int framerate);

  void stopCapture() throws InterruptedException;

  void dispose();

  boolean isScreencast();
}
