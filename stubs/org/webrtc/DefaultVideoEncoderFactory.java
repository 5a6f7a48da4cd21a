// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Encoder factory over a shared context: VP8, VP9 and H264. */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
  private final EglBase.Context sharedContext;

  public DefaultVideoEncoderFactory(
      EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    this.sharedContext = sharedContext;
  }

  @Override
  public String[] getSupportedCodecNames() {
    return new String[] {"VP8", "VP9", "H264"};
  }
}
