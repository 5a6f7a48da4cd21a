// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View (not a SurfaceView, so it draws under Robolectric) that takes frames as a VideoSink
 * and draws a solid dark background.
 */
public class SurfaceViewRenderer extends View implements VideoSink {
  private static final int BACKGROUND = 0xFF111318;

  private RendererCommon.RendererEvents events;
  private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
  private boolean initialized;
  private boolean mirror;
  private boolean hardwareScaler;
  private boolean zOrderMediaOverlay;
  private boolean zOrderOnTop;
  private boolean firstFrameRendered;
  private int frameWidth;
  private int frameHeight;
  private int frameRotation;

  public SurfaceViewRenderer(Context context) {
    super(context);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    if (initialized) throw new IllegalStateException("SurfaceViewRenderer is already initialized");
    initialized = true;
    events = rendererEvents;
    firstFrameRendered = false;
    frameWidth = frameHeight = frameRotation = 0;
  }

  public synchronized void release() {
    initialized = false;
    events = null;
  }

  public void setScalingType(RendererCommon.ScalingType scalingType) {
    this.scalingType = scalingType;
    requestLayout();
  }

  /**
   * Mirror, hardware scaler and z-order settings are only stored in this stub and change nothing
   * on screen, unlike the library renderer.
   */
  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public void setEnableHardwareScaler(boolean enabled) {
    this.hardwareScaler = enabled;
  }

  public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    this.zOrderMediaOverlay = isMediaOverlay;
  }

  public void setZOrderOnTop(boolean onTop) {
    this.zOrderOnTop = onTop;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    RendererCommon.RendererEvents ev;
    boolean first;
    boolean resized;
    synchronized (this) {
      if (!initialized || frame == null) return;
      ev = events;
      first = !firstFrameRendered;
      firstFrameRendered = true;
      resized =
          frame.getRotatedWidth() != frameWidth
              || frame.getRotatedHeight() != frameHeight
              || frame.getRotation() != frameRotation;
      frameWidth = frame.getRotatedWidth();
      frameHeight = frame.getRotatedHeight();
      frameRotation = frame.getRotation();
    }
    if (ev != null && first) ev.onFirstFrameRendered();
    if (ev != null && resized) ev.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Only a solid fill is drawn; frames passed to onFrame are never painted, unlike the library
    // renderer, which draws each frame's pixels.
    canvas.drawColor(BACKGROUND);
  }
}
