// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** Decoder factory over a shared context: VP8, VP9 and H264. */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
  private final EglBase.Context sharedContext;

  public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    this.sharedContext = sharedContext;
  }

  @Override
  public String[] getSupportedCodecNames() {
    return new String[] {"VP8", "VP9", "H264"};
  }
}
