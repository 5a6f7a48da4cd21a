// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc.audio;

import android.content.Context;

/** Keeps its settings and callbacks; no microphone or speaker is opened, so none is called. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
  public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

  public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

  public interface AudioRecordErrorCallback {
    void onWebRtcAudioRecordInitError(String errorMessage);

    void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioRecordError(String errorMessage);
  }

  public interface AudioTrackErrorCallback {
    void onWebRtcAudioTrackInitError(String errorMessage);

    void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioTrackError(String errorMessage);
  }

  public interface AudioRecordStateCallback {
    void onWebRtcAudioRecordStart();

    void onWebRtcAudioRecordStop();
  }

  public interface AudioTrackStateCallback {
    void onWebRtcAudioTrackStart();

    void onWebRtcAudioTrackStop();
  }

  public static class Builder {
    private final Context context;
    private boolean hardwareAec;
    private boolean hardwareNs;
    /**
     * The default is a fixed 48000 in this stub, where the library builder starts from the
     * device's native sample rate.
     */
    private int sampleRate = 48000;
    private boolean stereoInput;
    private boolean stereoOutput;
    private AudioRecordErrorCallback recordErrorCallback;
    private AudioTrackErrorCallback trackErrorCallback;
    private AudioRecordStateCallback recordStateCallback;
    private AudioTrackStateCallback trackStateCallback;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
      hardwareAec = use;
      return this;
    }

    public Builder setUseHardwareNoiseSuppressor(boolean use) {
      hardwareNs = use;
      return this;
    }

    public Builder setSampleRate(int sampleRate) {
      this.sampleRate = sampleRate;
      return this;
    }

    public Builder setUseStereoInput(boolean use) {
      stereoInput = use;
      return this;
    }

    public Builder setUseStereoOutput(boolean use) {
      stereoOutput = use;
      return this;
    }

    public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
      recordErrorCallback = callback;
      return this;
    }

    public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
      trackErrorCallback = callback;
      return this;
    }

    public Builder setAudioRecordStateCallback(AudioRecordStateCallback callback) {
      recordStateCallback = callback;
      return this;
    }

    public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
      trackStateCallback = callback;
      return this;
    }

    public AudioDeviceModule createAudioDeviceModule() {
      return new JavaAudioDeviceModule(this);
    }
  }

  private final Builder settings;
  private volatile boolean released;

  private JavaAudioDeviceModule(Builder settings) {
    this.settings = settings;
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  @Override
  public void release() {
    // This stub only marks the module released, while the library module frees its native audio
    // resources here.
    released = true;
  }
}
