// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** A frame's size, rotation and time only: no pixel buffer is carried here. */
public class VideoFrame {
  private final int width;
  private final int height;
  private final int rotation;
  private final long timestampNs;

  public VideoFrame(int width, int height, int rotation, long timestampNs) {
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.timestampNs = timestampNs;
  }

  public int getRotatedWidth() {
    return rotation % 180 == 0 ? width : height;
  }

  public int getRotatedHeight() {
    return rotation % 180 == 0 ? height : width;
  }

  public int getRotation() {
    return rotation;
  }

  public long getTimestampNs() {
    return timestampNs;
  }
}
