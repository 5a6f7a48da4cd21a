// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Renderer scaling types and the renderer's event callbacks. */
public class RendererCommon {
  public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

  public interface RendererEvents {
    void onFirstFrameRendered();

    void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
  }
}
