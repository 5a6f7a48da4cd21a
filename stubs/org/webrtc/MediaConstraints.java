// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Key/value constraints; the peer connection reads OfferToReceiveAudio/Video from them. */
public class MediaConstraints {
  public static class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
      this.key = key;
      this.value = value;
    }

    public String getKey() {
      return key;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return key + ": " + value;
    }
  }

  public final List<KeyValuePair> mandatory = new ArrayList<>();
  public final List<KeyValuePair> optional = new ArrayList<>();

  boolean isTrue(String key) {
    List<KeyValuePair> all = new ArrayList<>(mandatory);
    all.addAll(optional);
    for (KeyValuePair p : all) {
      if (p.key.equals(key)) return "true".equalsIgnoreCase(p.value);
    }
    return false;
  }

  @Override
  public String toString() {
    return "mandatory: " + mandatory + ", optional: " + optional;
  }
}
