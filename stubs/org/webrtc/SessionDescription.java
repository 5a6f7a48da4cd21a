// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** An offer or answer: its type and its SDP text. */
public class SessionDescription {
  public enum Type { OFFER, PRANSWER, ANSWER }

  public final Type type;
  public final String description;

  public SessionDescription(Type type, String description) {
    this.type = type;
    this.description = description;
  }

  @Override
  public String toString() {
    return type + ": " + description;
  }
}
