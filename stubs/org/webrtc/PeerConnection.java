// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A peer connection that sends no media. Offers and answers are SDP-like text made from the added
 * tracks; setting a local description gathers one host candidate per media section (at most two);
 * once both descriptions are set and signaling is stable, ICE and the connection report connected.
 * A remote description with sending media sections hands remote tracks to onTrack/onAddTrack.
 * Every observer call is made on the factory's signaling thread, never inside the caller's call.
 */
public class PeerConnection {
  public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

  public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

  public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

  public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

  public enum TcpCandidatePolicy { ENABLED, DISABLED }

  public enum KeyType { RSA, ECDSA }

  public enum SignalingState {
    STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
  }

  public enum IceGatheringState { NEW, GATHERING, COMPLETE }

  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

  public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

  public static class IceServer {
    public final List<String> urls;

    private IceServer(List<String> urls) {
      this.urls = urls;
    }

    public static Builder builder(String url) {
      return new Builder(url);
    }

    public static class Builder {
      private final String url;

      private Builder(String url) {
        this.url = url;
      }

      public IceServer createIceServer() {
        return new IceServer(Collections.singletonList(url));
      }
    }

    @Override
    public String toString() {
      return urls.toString();
    }
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;
    public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
    public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
    public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
    public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
    public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
    public KeyType keyType = KeyType.ECDSA;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  public interface Observer {
    void onSignalingChange(SignalingState newState);

    void onIceConnectionChange(IceConnectionState newState);

    void onIceConnectionReceivingChange(boolean receiving);

    void onIceGatheringChange(IceGatheringState newState);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onAddStream(MediaStream stream);

    void onRemoveStream(MediaStream stream);

    void onDataChannel(DataChannel dataChannel);

    void onRenegotiationNeeded();

    default void onConnectionChange(PeerConnectionState newState) {}

    default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}

    default void onTrack(RtpTransceiver transceiver) {}
  }

  /** One m= section of a description. */
  private static final class Section {
    final String kind;
    String mid;
    String direction = "sendrecv";
    String streamId;
    String trackId;

    Section(String kind, String mid) {
      this.kind = kind;
      this.mid = mid;
    }

    boolean sends() {
      return direction.equals("sendrecv") || direction.equals("sendonly");
    }

    boolean receives() {
      return direction.equals("sendrecv") || direction.equals("recvonly");
    }
  }

  private static final String TOKEN_CHARS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

  private final PeerConnectionFactory factory;
  private final RTCConfiguration config;
  private final Observer observer;
  private final String iceUfrag = randomToken(4);
  private final String icePwd = randomToken(24);
  private final String fingerprint = randomFingerprint();
  private final long sessionId = ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE);
  private int sessionVersion = 1;
  private final List<RtpSender> senders = new ArrayList<>();
  private final Map<String, RtpTransceiver> remoteTransceivers = new LinkedHashMap<>();
  private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
  private final List<IceCandidate> remoteCandidates = new ArrayList<>();
  private SessionDescription localDescription;
  private SessionDescription remoteDescription;
  private List<Section> localSections = Collections.emptyList();
  private List<Section> remoteSections = Collections.emptyList();
  private SignalingState signalingState = SignalingState.STABLE;
  private IceGatheringState gatheringState = IceGatheringState.NEW;
  private IceConnectionState iceState = IceConnectionState.NEW;
  private boolean closed;
  private volatile boolean disposed;

  PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
    this.factory = factory;
    this.config = config;
    this.observer = observer;
  }

  /** Runs the task on the signaling thread, unless dispose() was reached first. */
  private void post(Runnable task) {
    factory.post(
        () -> {
          if (!disposed) task.run();
        });
  }

  private static void runAll(List<Runnable> events) {
    for (Runnable event : events) event.run();
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    post(
        () -> {
          String sdp = null;
          synchronized (this) {
            if (!closed) {
              List<Section> sections = new ArrayList<>();
              for (RtpSender sender : senders) {
                Section s = new Section(sender.track().kind(), String.valueOf(sections.size()));
                s.trackId = sender.track().id();
                s.streamId = sender.streamId();
                sections.add(s);
              }
              addReceiveOnly(sections, constraints, "audio", "OfferToReceiveAudio");
              addReceiveOnly(sections, constraints, "video", "OfferToReceiveVideo");
              sdp = buildSdp(sections, true);
            }
          }
          if (sdp == null) sdpObserver.onCreateFailure("CreateOffer failed: the PeerConnection is closed");
          else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
  }

  private static void addReceiveOnly(
      List<Section> sections, MediaConstraints constraints, String kind, String key) {
    if (constraints == null || !constraints.isTrue(key)) return;
    for (Section s : sections) if (s.kind.equals(kind)) return;
    Section s = new Section(kind, String.valueOf(sections.size()));
    s.direction = "recvonly";
    sections.add(s);
  }

  public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
    post(
        () -> {
          String sdp = null;
          String error = null;
          synchronized (this) {
            if (closed) {
              error = "CreateAnswer failed: the PeerConnection is closed";
            } else if (signalingState != SignalingState.HAVE_REMOTE_OFFER
                && signalingState != SignalingState.HAVE_LOCAL_PRANSWER) {
              error = "CreateAnswer called without a remote offer (state " + signalingState + ")";
            } else {
              List<Section> sections = new ArrayList<>();
              List<RtpSender> unused = new ArrayList<>(senders);
              for (Section offered : remoteSections) {
                Section s = new Section(offered.kind, offered.mid);
                RtpSender sender = null;
                if (offered.receives()) {
                  for (RtpSender candidate : unused) {
                    if (candidate.track().kind().equals(offered.kind)) {
                      sender = candidate;
                      break;
                    }
                  }
                }
                if (sender != null) {
                  unused.remove(sender);
                  s.trackId = sender.track().id();
                  s.streamId = sender.streamId();
                }
                boolean send = sender != null;
                boolean receive = offered.sends();
                s.direction = send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive";
                sections.add(s);
              }
              sdp = buildSdp(sections, false);
            }
          }
          if (error != null) sdpObserver.onCreateFailure(error);
          else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    post(() -> apply(true, sdpObserver, sdp));
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    post(() -> apply(false, sdpObserver, sdp));
  }

  /**
   * Only checks that the text starts with v=0 and then reads it with parse(), while the real
   * library parses the whole SDP and rejects malformed descriptions.
   */
  private void apply(boolean local, SdpObserver sdpObserver, SessionDescription desc) {
    List<Runnable> before = new ArrayList<>();
    List<Runnable> after = new ArrayList<>();
    String error = null;
    synchronized (this) {
      String side = local ? "local" : "remote";
      SignalingState next = desc == null || desc.type == null ? null : nextState(local, desc.type);
      if (closed) {
        error = "Failed to set " + side + " description: the PeerConnection is closed";
      } else if (desc == null || desc.type == null || desc.description == null
          || !desc.description.trim().startsWith("v=0")) {
        error = "Failed to parse the " + side + " SessionDescription";
      } else if (next == null) {
        error = "Failed to set " + side + " " + desc.type + ": called in wrong state " + signalingState;
      } else {
        List<Section> sections = parse(desc.description);
        if (local) {
          localDescription = desc;
          localSections = sections;
        } else {
          remoteDescription = desc;
          remoteSections = sections;
        }
        if (next != signalingState) {
          signalingState = next;
          before.add(() -> observer.onSignalingChange(next));
        }
        if (!local) before.addAll(remoteTracks(sections));
        if (local && gatheringState == IceGatheringState.NEW) after.addAll(gather());
        if (signalingState == SignalingState.STABLE && localDescription != null
            && remoteDescription != null && iceState == IceConnectionState.NEW) {
          after.addAll(connect());
        }
      }
    }
    if (error != null) {
      sdpObserver.onSetFailure(error);
      return;
    }
    runAll(before);
    sdpObserver.onSetSuccess();
    runAll(after);
  }

  private SignalingState nextState(boolean local, SessionDescription.Type type) {
    SignalingState s = signalingState;
    SignalingState haveOffer = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
    SignalingState theirOffer = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
    SignalingState havePranswer =
        local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER;
    switch (type) {
      case OFFER:
        return s == SignalingState.STABLE || s == haveOffer ? haveOffer : null;
      case PRANSWER:
        return s == theirOffer || s == havePranswer ? havePranswer : null;
      case ANSWER:
        return s == theirOffer || s == havePranswer ? SignalingState.STABLE : null;
      default:
        return null;
    }
  }

  /** Remote tracks for newly seen media sections that the remote side sends. */
  private List<Runnable> remoteTracks(List<Section> sections) {
    List<Runnable> events = new ArrayList<>();
    for (Section s : sections) {
      if (!s.sends() || remoteTransceivers.containsKey(s.mid)) continue;
      String id = s.trackId != null ? s.trackId : s.kind + "_" + randomToken(8);
      MediaStreamTrack track;
      if (s.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) track = new AudioTrack(id);
      else if (s.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)) track = new VideoTrack(id);
      else continue;
      MediaStream[] streams = new MediaStream[0];
      if (s.streamId != null) {
        MediaStream stream = remoteStreams.computeIfAbsent(s.streamId, MediaStream::new);
        stream.add(track);
        streams = new MediaStream[] {stream};
      }
      RtpReceiver receiver = new RtpReceiver(id, track);
      RtpTransceiver transceiver = new RtpTransceiver(s.mid, receiver);
      remoteTransceivers.put(s.mid, transceiver);
      MediaStream[] receiverStreams = streams;
      events.add(() -> observer.onTrack(transceiver));
      events.add(() -> observer.onAddTrack(receiver, receiverStreams));
    }
    return events;
  }

  /** One host candidate per local media section, at most two. */
  private List<Runnable> gather() {
    List<Runnable> events = new ArrayList<>();
    gatheringState = IceGatheringState.GATHERING;
    events.add(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
    for (int i = 0; i < Math.min(2, localSections.size()); i++) {
      int port = ThreadLocalRandom.current().nextInt(49152, 65536);
      IceCandidate candidate =
          new IceCandidate(
              localSections.get(i).mid,
              i,
              "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + iceUfrag);
      events.add(() -> observer.onIceCandidate(candidate));
    }
    if (config.continualGatheringPolicy != ContinualGatheringPolicy.GATHER_CONTINUALLY) {
      gatheringState = IceGatheringState.COMPLETE;
      events.add(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
    }
    return events;
  }

  /**
   * No connectivity checks run here: the states jump straight to connected once both descriptions
   * are set and signaling is stable, even if no remote candidate was added, whereas the real
   * library connects only after checks on candidate pairs succeed.
   */
  private List<Runnable> connect() {
    iceState = IceConnectionState.CONNECTED;
    List<Runnable> events = new ArrayList<>();
    events.add(() -> observer.onIceConnectionChange(IceConnectionState.CHECKING));
    events.add(() -> observer.onConnectionChange(PeerConnectionState.CONNECTING));
    events.add(() -> observer.onIceConnectionReceivingChange(true));
    events.add(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
    events.add(() -> observer.onConnectionChange(PeerConnectionState.CONNECTED));
    return events;
  }

  /** Keeps the candidate; false when closed, before a remote description, or for an unknown section. */
  public synchronized boolean addIceCandidate(IceCandidate candidate) {
    if (closed || candidate == null || candidate.sdp == null || remoteDescription == null) return false;
    boolean known = candidate.sdpMLineIndex >= 0 && candidate.sdpMLineIndex < remoteSections.size();
    for (Section s : remoteSections) known |= s.mid.equals(candidate.sdpMid);
    if (!known) return false;
    // Stored candidates are never read again in this stub, while the real library turns them into
    // candidate pairs to check.
    remoteCandidates.add(candidate);
    return true;
  }

  /** Null when closed or when the track was already added. */
  public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
    if (track == null) throw new NullPointerException("No MediaStreamTrack given to addTrack");
    RtpSender sender;
    boolean stable;
    synchronized (this) {
      if (closed) return null;
      for (RtpSender s : senders) if (s.track() == track) return null;
      sender = new RtpSender(randomToken(12), track, streamIds);
      senders.add(sender);
      stable = signalingState == SignalingState.STABLE;
    }
    if (stable) post(observer::onRenegotiationNeeded);
    return sender;
  }

  public void close() {
    synchronized (this) {
      if (closed) return;
      closed = true;
    }
    post(
        () -> {
          synchronized (this) {
            signalingState = SignalingState.CLOSED;
            iceState = IceConnectionState.CLOSED;
          }
          observer.onSignalingChange(SignalingState.CLOSED);
          observer.onIceConnectionChange(IceConnectionState.CLOSED);
          observer.onConnectionChange(PeerConnectionState.CLOSED);
        });
  }

  /** Closes; callbacks already queued still run, nothing after this call reaches the observer. */
  public void dispose() {
    close();
    post(() -> disposed = true);
  }

  /**
   * Writes only a few session and media attribute lines and offers opus alone for audio, whereas
   * real offers carry many more codecs plus rtcp-fb and header extension lines.
   */
  private String buildSdp(List<Section> sections, boolean offer) {
    StringBuilder b = new StringBuilder();
    b.append("v=0\r\n")
        .append("o=- ").append(sessionId).append(' ').append(++sessionVersion).append(" IN IP4 127.0.0.1\r\n")
        .append("s=-\r\n")
        .append("t=0 0\r\n");
    if (!sections.isEmpty()) {
      b.append("a=group:BUNDLE");
      for (Section s : sections) b.append(' ').append(s.mid);
      b.append("\r\n");
    }
    Set<String> streamIds = new LinkedHashSet<>();
    for (Section s : sections) if (s.trackId != null && !"-".equals(s.streamId)) streamIds.add(s.streamId);
    b.append("a=msid-semantic: WMS");
    for (String id : streamIds) b.append(' ').append(id);
    b.append("\r\n");
    for (Section s : sections) {
      boolean video = s.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND);
      List<String> codecs = video ? factory.videoCodecs() : Collections.singletonList("opus/48000/2");
      int firstPayload = video ? 96 : 111;
      b.append("m=").append(s.kind).append(" 9 UDP/TLS/RTP/SAVPF");
      for (int i = 0; i < codecs.size(); i++) b.append(' ').append(firstPayload + i);
      b.append("\r\n")
          .append("c=IN IP4 0.0.0.0\r\n")
          .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
          .append("a=ice-pwd:").append(icePwd).append("\r\n")
          .append("a=ice-options:trickle\r\n")
          .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
          .append("a=setup:").append(offer ? "actpass" : "active").append("\r\n")
          .append("a=mid:").append(s.mid).append("\r\n")
          .append("a=").append(s.direction).append("\r\n");
      if (s.trackId != null) b.append("a=msid:").append(s.streamId).append(' ').append(s.trackId).append("\r\n");
      b.append("a=rtcp-mux\r\n");
      for (int i = 0; i < codecs.size(); i++) {
        b.append("a=rtpmap:").append(firstPayload + i).append(' ').append(codecs.get(i)).append("\r\n");
      }
    }
    return b.toString();
  }

  /**
   * Reads only m=, a=mid, direction and a=msid lines, so every other attribute a real peer sends
   * is dropped.
   */
  private static List<Section> parse(String sdp) {
    List<Section> sections = new ArrayList<>();
    Section current = null;
    for (String raw : sdp.split("\r?\n")) {
      String line = raw.trim();
      if (line.startsWith("m=")) {
        int space = line.indexOf(' ');
        current = new Section(space > 2 ? line.substring(2, space) : line.substring(2), String.valueOf(sections.size()));
        sections.add(current);
      } else if (current == null) {
        continue;
      } else if (line.startsWith("a=mid:")) {
        current.mid = line.substring(6);
      } else if (line.equals("a=sendrecv") || line.equals("a=sendonly")
          || line.equals("a=recvonly") || line.equals("a=inactive")) {
        current.direction = line.substring(2);
      } else if (line.startsWith("a=msid:")) {
        String[] parts = line.substring(7).split(" ");
        current.streamId = "-".equals(parts[0]) ? null : parts[0];
        current.trackId = parts.length > 1 ? parts[1] : null;
      }
    }
    return sections;
  }

  private static String randomToken(int length) {
    StringBuilder b = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      b.append(TOKEN_CHARS.charAt(ThreadLocalRandom.current().nextInt(TOKEN_CHARS.length())));
    }
    return b.toString();
  }

  private static String randomFingerprint() {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < 32; i++) {
      if (i > 0) b.append(':');
      b.append(String.format("%02X", ThreadLocalRandom.current().nextInt(256)));
    }
    return b.toString();
  }
}
