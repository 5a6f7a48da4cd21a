// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A video source whose capturer observer hands captured frames to the enabled tracks made from it. */
public class VideoSource extends MediaSource {
  private final boolean isScreencast;
  private final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
  private final CapturerObserver capturerObserver =
      new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {}

        @Override
        public void onCapturerStopped() {}

        @Override
        public void onFrameCaptured(VideoFrame frame) {
          if (isDisposed()) return;
          for (VideoTrack track : tracks) {
            try {
              if (track.enabled()) track.deliver(frame);
            } catch (IllegalStateException disposedTrack) {
              tracks.remove(track);
            }
          }
        }
      };

  VideoSource(boolean isScreencast) {
    this.isScreencast = isScreencast;
  }

  public CapturerObserver getCapturerObserver() {
    return capturerObserver;
  }

  void addTrack(VideoTrack track) {
    tracks.add(track);
  }

  @Override
  public void dispose() {
    tracks.clear();
    super.dispose();
  }
}
