// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Names the video codecs a factory can encode; they become the offer's video payload types. */
public interface VideoEncoderFactory {
  String[] getSupportedCodecNames();
}
