// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import org.webrtc.audio.AudioDeviceModule;

/**
 * Makes peer connections, sources and tracks. Each factory has one background "signaling" thread
 * on which its peer connections call their observers.
 */
public class PeerConnectionFactory {
  private static volatile boolean initialized;

  public static class InitializationOptions {
    final Context context;
    final boolean enableInternalTracer;

    private InitializationOptions(Context context, boolean enableInternalTracer) {
      this.context = context;
      this.enableInternalTracer = enableInternalTracer;
    }

    public static Builder builder(Context context) {
      return new Builder(context);
    }

    public static class Builder {
      private final Context context;
      private boolean enableInternalTracer;

      private Builder(Context context) {
        this.context = context;
      }

      public Builder setEnableInternalTracer(boolean enable) {
        enableInternalTracer = enable;
        return this;
      }

      public InitializationOptions createInitializationOptions() {
        return new InitializationOptions(context, enableInternalTracer);
      }
    }
  }

  public static class Options {}

  public static class Builder {
    private Options options;
    private AudioDeviceModule audioDeviceModule;
    private VideoEncoderFactory videoEncoderFactory;
    private VideoDecoderFactory videoDecoderFactory;

    private Builder() {}

    public Builder setOptions(Options options) {
      this.options = options;
      return this;
    }

    public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
      this.audioDeviceModule = audioDeviceModule;
      return this;
    }

    public Builder setVideoEncoderFactory(VideoEncoderFactory factory) {
      this.videoEncoderFactory = factory;
      return this;
    }

    public Builder setVideoDecoderFactory(VideoDecoderFactory factory) {
      this.videoDecoderFactory = factory;
      return this;
    }

    public PeerConnectionFactory createPeerConnectionFactory() {
      if (!initialized) {
        throw new IllegalStateException(
            "PeerConnectionFactory.initialize() must be called before a factory is built");
      }
      return new PeerConnectionFactory(videoEncoderFactory);
    }
  }

  /**
   * Only records that it was called, ignoring the context and the tracer option, whereas the real
   * call loads and initializes the native library.
   */
  public static void initialize(InitializationOptions options) {
    if (options == null) throw new IllegalArgumentException("options must not be null");
    initialized = true;
  }

  public static Builder builder() {
    return new Builder();
  }

  private final List<String> videoCodecs = new ArrayList<>();
  private final ExecutorService signaling =
      Executors.newSingleThreadExecutor(
          r -> {
            Thread t = new Thread(r, "signaling_thread");
            t.setDaemon(true);
            return t;
          });
  private volatile boolean disposed;

  /**
   * The builder's audio device module, decoder factory and options are dropped here, while the
   * real factory uses them for audio I/O and decoding.
   */
  private PeerConnectionFactory(VideoEncoderFactory encoders) {
    String[] names = encoders != null ? encoders.getSupportedCodecNames() : new String[] {"VP8"};
    for (String name : names) videoCodecs.add(name + "/90000");
  }

  private void checkNotDisposed() {
    if (disposed) throw new IllegalStateException("PeerConnectionFactory was disposed");
  }

  /** Null when an ICE server address is not a stun:/stuns:/turn:/turns: URL. */
  public PeerConnection createPeerConnection(
      PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
    checkNotDisposed();
    if (rtcConfig == null || observer == null) return null;
    if (rtcConfig.iceServers != null) {
      for (PeerConnection.IceServer server : rtcConfig.iceServers) {
        for (String url : server.urls) {
          if (url == null || !url.matches("(?i)(stuns?|turns?):[^\\s]+")) return null;
        }
      }
    }
    return new PeerConnection(this, rtcConfig, observer);
  }

  public AudioSource createAudioSource(MediaConstraints constraints) {
    checkNotDisposed();
    return new AudioSource(constraints);
  }

  /**
   * The source is ignored, so the track is not tied to it as it is in the real factory.
   */
  public AudioTrack createAudioTrack(String id, AudioSource source) {
    checkNotDisposed();
    return new AudioTrack(id);
  }

  public VideoSource createVideoSource(boolean isScreencast) {
    checkNotDisposed();
    return new VideoSource(isScreencast);
  }

  public VideoTrack createVideoTrack(String id, VideoSource source) {
    checkNotDisposed();
    VideoTrack track = new VideoTrack(id);
    if (source != null) source.addTrack(track);
    return track;
  }

  /** Queued tasks still run; nothing new is accepted. */
  public void dispose() {
    disposed = true;
    signaling.shutdown();
  }

  List<String> videoCodecs() {
    return videoCodecs;
  }

  void post(Runnable task) {
    try {
      signaling.execute(task);
    } catch (RejectedExecutionException factoryDisposed) {
      // The factory was disposed: its peer connections report nothing more.
    }
  }
}
