/*
 * Runs one audio/video call on the WebRTC stack and hands its signaling data to the caller through
 * callback properties. The call order is `initialize()` to build the factory, then
 * `createPeerConnection()`, then `startLocalAudio()`/`startLocalVideo()` to add tracks. After
 * that, `createOffer()` starts negotiation as caller, or `setRemoteDescription()` applies a remote
 * offer and answers it. Local descriptions and ICE candidates leave through `onLocalDescription`
 * and `onIceCandidate`. Remote candidates that arrive before a remote description is applied are
 * queued and flushed once it succeeds. Camera start/stop state is shared between
 * `setCameraEnabled`, `pauseVideoCapture` and `resumeVideoCapture` through `capturerRunning`.
 * `cleanup()` frees per-call objects but keeps the factory and EGL context; `dispose()` frees
 * those too.
 */
package com.belbeno.feature.calling.webrtc

import android.content.Context
import android.media.AudioManager
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Injected as a singleton, so every user shares the same single peer connection, tracks and
 * camera; only one call can be live at a time.
 */
@Singleton
class WebRTCClient @Inject constructor(
    private val context: Context
) {

    /**
     * Passed to every RTCConfiguration built in createPeerConnection(); only STUN entries are
     * listed, so no relay server is configured.
     */
    private val defaultIceServers = listOf(
        PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer(),
        PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer(),
        PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer()
    )

    /**
     * Built by initialize() and kept across calls; it is null before that and after dispose().
     * Each track, source and connection below is created from it.
     */
    private var peerConnectionFactory: PeerConnectionFactory? = null
    /**
     * Replaced on each createPeerConnection() and closed by cleanup(); the offer, answer,
     * description and ICE methods do nothing when it is null.
     */
    private var peerConnection: PeerConnection? = null
    /**
     * Non-null means startLocalAudio() already ran, so a repeat call returns this track without
     * creating or adding another.
     */
    private var localAudioTrack: AudioTrack? = null
    /**
     * Its enabled flag is the user's camera on/off state: setCameraEnabled writes it, and
     * isVideoEnabled and resumeVideoCapture read it.
     */
    private var localVideoTrack: VideoTrack? = null
    private var videoSource: VideoSource? = null
    /**
     * Held only so cleanup() can dispose it after the audio track that uses it.
     */
    private var localAudioSource: AudioSource? = null
    /**
     * Picked by createCameraCapturer() and kept across stop/start cycles, so the camera can be
     * restarted without being initialized again.
     */
    private var videoCapturer: CameraVideoCapturer? = null
    /**
     * Texture and thread the capturer delivers frames on; created per startLocalVideo() and
     * disposed in cleanup().
     */
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    /**
     * Remembered so that a remote video track arriving later in the observer can be attached to
     * it.
     */
    private var remoteVideoSink: VideoSink? = null
    /**
     * Remembered so startLocalVideo() can attach a preview set before the local track existed.
     */
    private var localVideoSink: VideoSink? = null
    /**
     * Set by the observer when remote video arrives; setRemoteVideoSink and cleanup use it to move
     * or detach the sink.
     */
    private var remoteVideoTrack: VideoTrack? = null

    /**
     * Written inside synchronized methods but read without the lock in cleanup() and
     * isCapturing(), hence volatile. It stops stopCapture/startCapture from being called twice in
     * a row.
     */
    @Volatile private var capturerRunning = false

    /**
     * One EGL context shared by the codec factories, the capture texture helper and, through
     * getEglContext(), the UI renderers, so frames can move between them as textures.
     */
    private var eglBase: EglBase? = null
    /**
     * True only after a factory was built successfully; cleared by dispose() and by a failed
     * initialize().
     */
    private var isInitialized = false


    /**
     * False after createPeerConnection() and cleanup(); true once the remote description's set
     * succeeds. It decides whether addIceCandidate applies a candidate or queues it.
     */
    private var remoteDescriptionSet = false
    /**
     * Remote candidates received too early, in arrival order; flushed and cleared by
     * setRemoteDescription's success callback and cleared by cleanup().
     */
    private var pendingRemoteIceCandidates = ArrayList<IceCandidate>()

    /**
     * Invoked once per local candidate gathered, from the library's own thread; the signaling
     * layer is expected to send it to the peer.
     */
    var onIceCandidate: ((IceCandidate) -> Unit)? = null
    /**
     * Receives each non-null overall connection state; ICE-level state changes are only logged.
     */
    var onConnectionStateChange: ((PeerConnection.PeerConnectionState) -> Unit)? = null
    /**
     * Fired only from onAddStream; remote video for rendering comes through remoteVideoSink
     * instead.
     */
    var onRemoteStream: ((MediaStream) -> Unit)? = null
    /**
     * Receives an offer or answer only after it was applied locally.
     */
    var onLocalDescription: ((SessionDescription) -> Unit)? = null

    init {

        // Created in the constructor so getEglContext() can give renderers a context before
        // initialize() runs. On failure it stays null, and initialize() tries again.
        eglBase = try {
            EglBase.create().also {
                Log.d("CallTest", " EglBase created early for video rendering")
            }
        } catch (e: Exception) {
            Log.e("CallTest", " Failed to create EglBase: ${e.message}")
            null
        }
    }

    // ============================================================
    // HELPER: Create Camera Capturer
    // ============================================================

    private fun createCameraCapturer(): CameraVideoCapturer? {
        // Camera2-based enumeration; each name is a camera id that createCapturer accepts.
        val enumerator = Camera2Enumerator(context)
        val deviceNames = enumerator.deviceNames

        // Étape 1 : Chercher caméra frontale
        for (deviceName in deviceNames) {
            // The first pass prefers front-facing cameras; a null capturer just moves the search
            // on to the next device.
            if (enumerator.isFrontFacing(deviceName)) {
                val capturer = enumerator.createCapturer(deviceName, null)
                if (capturer != null) {
                    Log.d("CallTest", "\ud83d\udcf7 Using front camera: $deviceName")
                    return capturer
                }
            }
        }

        // Étape 2 : Fallback - n'importe quelle caméra
        for (deviceName in deviceNames) {
            // The fallback pass tries every device, front ones included. For example, with devices
            // [back, front] where the front one yields null, the first pass finds nothing and this
            // pass returns the back camera.
            val capturer = enumerator.createCapturer(deviceName, null)
            if (capturer != null) {
                Log.d("CallTest", "\ud83d\udcf7 Using camera: $deviceName")
                return capturer
            }
        }

        // Null when no device yields a capturer; startLocalVideo() then fails and returns null.
        return null
    }

    // ============================================================
    // ADD ICE CANDIDATE (with queuing support)
    // ============================================================

    fun addIceCandidate(candidate: IceCandidate) {
        // Applying a candidate before the remote description exists makes the library reject it,
        // so it is held until setRemoteDescription succeeds.
        if (!remoteDescriptionSet) {
            Log.d("CallTest", "\u23f3 Queuing ICE candidate (remote description not set yet)")
            pendingRemoteIceCandidates.add(candidate)
            return
        }
        Log.d("CallTest", "\u2795 Adding ICE candidate: ${candidate.sdpMid}")
        // With no connection the candidate is dropped without a log of its own.
        peerConnection?.addIceCandidate(candidate)
    }

    // ============================================================
    // CLEANUP
    // ============================================================

    fun cleanup() {
        // Releases everything tied to the current call in dependency order: capturer, then sinks,
        // then tracks, then sources, then the connection. It leaves the factory and EGL context
        // for the next call.
        Log.d("CallTest", " Cleaning up WebRTC call resources...")

        // One try covers every step, so an exception in any of them skips all later steps and is
        // only logged.
        try {
            // 1. Clear callbacks
            onIceCandidate = null
            // Callbacks are cleared first so late native events from the closing connection no
            // longer reach the signaling layer or UI.
            onConnectionStateChange = null
            onRemoteStream = null
            onLocalDescription = null

            // 2. Reset state
            remoteDescriptionSet = false
            // Candidates queued for this call must not be applied to the next connection.
            pendingRemoteIceCandidates.clear()

            // 3. Stop video capture (avec gestion de l'interruption)
            try {
                // stopCapture is only called when running; it can throw InterruptedException, and
                // the flag is reset in either case so a later start is not blocked.
                if (capturerRunning) {
                    videoCapturer?.stopCapture()
                    capturerRunning = false
                }
            } catch (e: InterruptedException) {
                Log.w("CallTest", " Video capture stop interrupted")
                capturerRunning = false
            }
            // The capturer is disposed whether or not it was running, so startLocalVideo() must
            // create a new one next time.
            videoCapturer?.dispose()
            videoCapturer = null

            // 4. Detach sinks
            localVideoTrack?.let { track ->
                localVideoSink?.let { sink -> track.removeSink(sink) }
            }
            // The remote sink is detached too, so the renderer no longer receives frames from a
            // disposed track.
            remoteVideoTrack?.let { track ->
                remoteVideoSink?.let { sink -> track.removeSink(sink) }
            }
            // Stored sinks are forgotten, so the next call must set its renderers again through
            // the sink setters or startLocalVideo().
            remoteVideoSink = null
            localVideoSink = null
            remoteVideoTrack = null

            // 5. Dispose tracks and sources
            localVideoTrack?.dispose()
            // Tracks are disposed before the sources they read from.
            localVideoTrack = null

            localAudioTrack?.dispose()
            localAudioTrack = null

            localAudioSource?.dispose()
            localAudioSource = null

            videoSource?.dispose()
            videoSource = null

            // Disposed only after the capturer and video source that used it are gone.
            surfaceTextureHelper?.dispose()
            surfaceTextureHelper = null

            // 6. Close peer connection
            peerConnection?.close()
            // close() ends the transports; dispose() then frees the native object, and the
            // reference is cleared so createPeerConnection starts fresh.
            peerConnection?.dispose()
            peerConnection = null

            Log.d("CallTest", " WebRTC call resources cleaned up")
        } catch (e: Exception) {
            // An exception here leaves the remaining fields in whatever state they had reached.
            Log.e("CallTest", " Error cleaning up WebRTC: ${e.message}", e)
        }
        // eglBase isn't released here
        // Factory stays alive; only full dispose() destroys it
    }

    // ============================================================
    // CREATE ANSWER (AFTER RECEIVING OFFER)
    // ============================================================

    fun createAnswer() {
        // Callee side. setRemoteDescription() calls this automatically once a remote offer is
        // applied, so callers rarely need to invoke it directly.
        Log.d("CallTest", " Creating answer...")

        if (peerConnection == null) {
            Log.e("CallTest", " Cannot create answer - PeerConnection is null!")
            return
        }

        // Asks to receive both audio and video.
        val constraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        }

        // Two steps: create the answer, then apply it locally. Only after the local set succeeds
        // is it passed to onLocalDescription, so the peer never receives an answer this side has
        // not applied.
        peerConnection?.createAnswer(object : SdpObserver {
            override fun onCreateSuccess(sdp: SessionDescription?) {
                Log.d("CallTest", " Answer created successfully | Type: ${sdp?.type} | SDP length: ${sdp?.description?.length}")

                // A null description from the library ends the flow silently.
                sdp?.let { description ->
                    peerConnection?.setLocalDescription(object : SdpObserver {
                        // The create callbacks do not apply to a set operation and are left empty.
                        override fun onCreateSuccess(sdp: SessionDescription?) {}
                        override fun onCreateFailure(error: String?) {}
                        override fun onSetSuccess() {
                            Log.d("CallTest", " Local description set")
                            onLocalDescription?.invoke(description)
                        }
                        override fun onSetFailure(error: String?) {
                            Log.e("CallTest", " Failed to set local description: $error")
                        }
                    }, description)
                }
            }

            override fun onCreateFailure(error: String?) {
                Log.e("CallTest", " Failed to create answer: $error")
            }

            // The set callbacks do not apply to a create operation and are left empty.
            override fun onSetSuccess() {}
            override fun onSetFailure(error: String?) {}
        }, constraints)
    }

    // ============================================================
    // CREATE OFFER
    // ============================================================

    fun createOffer() {
        // Caller side. The peer's answer must come back through setRemoteDescription(), which then
        // marks negotiation complete.
        Log.d("CallTest", " Creating offer...")

        if (peerConnection == null) {
            Log.e("CallTest", " Cannot create offer - PeerConnection is null!")
            return
        }

        val constraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        }

        // Same create-then-set-locally flow as createAnswer; onLocalDescription fires only after
        // the offer is applied.
        peerConnection?.createOffer(object : SdpObserver {
            override fun onCreateSuccess(sdp: SessionDescription?) {
                Log.d("CallTest", " Offer created successfully | Type: ${sdp?.type} | SDP length: ${sdp?.description?.length}")

                sdp?.let { description ->
                    peerConnection?.setLocalDescription(object : SdpObserver {
                        override fun onCreateSuccess(sdp: SessionDescription?) {}
                        override fun onCreateFailure(error: String?) {}
                        override fun onSetSuccess() {
                            Log.d("CallTest", " Local description set")
                            onLocalDescription?.invoke(description)
                        }
                        override fun onSetFailure(error: String?) {
                            Log.e("CallTest", " Failed to set local description: $error")
                        }
                    }, description)
                }
            }

            override fun onCreateFailure(error: String?) {
                Log.e("CallTest", " Failed to create offer: $error")
            }

            override fun onSetSuccess() {}
            override fun onSetFailure(error: String?) {}
        }, constraints)
    }

    // ============================================================
    // CREATE PEER CONNECTION
    // ============================================================

    fun createPeerConnection(): PeerConnection? {
        // Requires a successful initialize(); otherwise it returns null and leaves any existing
        // connection untouched.
        if (!isInitialized || peerConnectionFactory == null) {
            Log.e("CallTest", " WebRTC not initialized, call initialize() first")
            return null
        }

        // Only the connection is replaced. Local tracks survive, and
        // startLocalAudio/startLocalVideo return an existing track without adding it, so a new
        // connection gets tracks only after cleanup() cleared them.
        peerConnection?.let {
            Log.d("CallTest", " Closing existing peer connection")
            it.close()
            it.dispose()
        }
        peerConnection = null
        // The new connection has no remote description yet, so candidates queue again.
        remoteDescriptionSet = false

        Log.d("CallTest", " Creating peer connection...")

        // Built from the STUN list above.
        val rtcConfig = PeerConnection.RTCConfiguration(defaultIceServers).apply {
            // Unified Plan: tracks are sent with addTrack and remote media arrives through
            // onTrack.
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            // Gathering continues after the initial burst, so onIceCandidate can fire during the
            // whole call, for example after a network change.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            // MAXBUNDLE with RTCP mux REQUIRE puts audio, video and their RTCP on one transport,
            // so only one candidate pair has to connect.
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            // With TCP candidates disabled, only UDP candidates are gathered.
            tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
            // The DTLS certificate is generated with an ECDSA key.
            keyType = PeerConnection.KeyType.ECDSA
        }

        // The factory can return null, in which case this method returns null and the offer and
        // answer methods refuse to run.
        peerConnection = peerConnectionFactory?.createPeerConnection(
            rtcConfig,
            object : PeerConnection.Observer {
                // The observer's callbacks run on a WebRTC thread, not the main thread, so the
                // callback properties are invoked from there too.
                override fun onIceCandidate(candidate: IceCandidate?) {
                    candidate?.let {
                        Log.d("CallTest", "\ud83e\uddca ICE candidate: ${it.sdpMid}")
                        // Each non-null local candidate is forwarded as soon as it is gathered;
                        // trickle ICE relies on the peer applying them as they come.
                        onIceCandidate?.invoke(it)
                    }
                }

                override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
                    Log.d("CallTest", " Connection state: $newState")
                    // Null states are dropped; listeners receive only real connection states.
                    newState?.let { onConnectionStateChange?.invoke(it) }
                }

                // ICE-level state changes are only logged; listeners see the aggregate state from
                // onConnectionChange.
                override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
                    Log.d("CallTest", "\ud83e\uddca ICE connection state: $state")
                }

                override fun onIceConnectionReceivingChange(receiving: Boolean) {
                    Log.d("CallTest", "\ud83e\uddca ICE receiving: $receiving")
                }

                override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
                    Log.d("CallTest", "\ud83e\uddca ICE gathering state: $state")
                }

                override fun onSignalingChange(state: PeerConnection.SignalingState?) {
                    Log.d("CallTest", "Signaling state: $state")
                }

                // This is the only path to onRemoteStream.
                override fun onAddStream(stream: MediaStream?) {
                    Log.d("CallTest", " Remote stream added")
                    stream?.let { onRemoteStream?.invoke(it) }
                }

                override fun onRemoveStream(stream: MediaStream?) {
                    Log.d("CallTest", " Remote stream removed")
                }

                override fun onDataChannel(dc: DataChannel?) {
                    Log.d("CallTest", " Data channel created")
                }

                // Renegotiation is only logged, so tracks added after the offer or answer do not
                // produce a new offer here.
                override fun onRenegotiationNeeded() {
                    Log.d("CallTest", " Renegotiation needed")
                }

                override fun onAddTrack(
                    receiver: RtpReceiver?,
                    streams: Array<out MediaStream>?
                ) {
                    Log.d("CallTest", "\u2795 Track added from remote peer")
                    // A receiver without a track ends the callback.
                    val track = receiver?.track() ?: return

                    when (track) {
                        is VideoTrack -> {
                            Log.d("CallTest", "\ud83d\udcf9 Remote VIDEO track received")
                            // Stored so setRemoteVideoSink can attach a sink later and cleanup can
                            // detach it.
                            remoteVideoTrack = track
                            // If no sink is set yet, the track waits in remoteVideoTrack until
                            // setRemoteVideoSink attaches one.
                            remoteVideoSink?.let { sink ->
                                track.addSink(sink)
                                Log.d("CallTest", " Remote video sink attached")
                            } ?: Log.w("CallTest", " No remote video sink set - remote video won't be visible")
                        }
                        is AudioTrack -> {
                            // Remote audio needs no sink; the audio device module plays it out.
                            Log.d("CallTest", " Remote AUDIO track received - audio should play automatically")
                        }
                        else -> {
                            Log.d("CallTest", "\u2753 Unknown track type received: ${track.kind()}")
                        }
                    }
                }

                override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
                    Log.d("CallTest", "\ud83e\uddca ICE candidates removed")
                }

                // The Unified Plan track event. It records the remote video track and attaches the
                // stored sink in the same way as onAddTrack.
                override fun onTrack(transceiver: RtpTransceiver?) {
                    Log.d("CallTest", "\ud83c\udfb5 Track event (transceiver)")
                    // A transceiver without a receiver track ends the callback.
                    val track = transceiver?.receiver?.track() ?: return

                    when (track) {
                        is VideoTrack -> {
                            Log.d("CallTest", "\ud83d\udcf9 Remote VIDEO track (via transceiver)")
                            // This overwrites any value stored by onAddTrack for the same event.
                            remoteVideoTrack = track
                            remoteVideoSink?.let { sink ->
                                track.addSink(sink)
                                Log.d("CallTest", " Remote video sink attached (via transceiver)")
                            }
                        }
                        is AudioTrack -> {
                            Log.d("CallTest", " Remote AUDIO track (via transceiver)")
                        }
                        else -> {}
                    }
                }
            }
        )

        Log.d("CallTest", " Peer connection created")
        // Null when the factory could not create a connection.
        return peerConnection
    }

    // ============================================================
    // DISPOSE (COMPLETE - destroy factory too)
    // ============================================================

    fun dispose() {
        // Full teardown: cleanup() first, so the tracks and connection are freed before the
        // factory that created them.
        Log.d("CallTest", " Disposing WebRTC completely...")
        cleanup()
        try {
            // After this, initialize() must run again before any connection can be created.
            peerConnectionFactory?.dispose()
            peerConnectionFactory = null

            // Released after the factory, because the codec factories were built on this context;
            // renderers holding it must no longer be used.
            eglBase?.release()
            eglBase = null

            // Lets a later initialize() rebuild everything, including a new EglBase, since the
            // constructor does not run again.
            isInitialized = false
            Log.d("CallTest", " WebRTC fully disposed")
        } catch (e: Exception) {
            Log.e("CallTest", " Error disposing WebRTC: ${e.message}", e)
        }
    }

    // ============================================================
    // GET EGL CONTEXT (for rendering)
    // ============================================================

    fun getEglContext(): EglBase.Context? = eglBase?.eglBaseContext

    // ============================================================
    // INITIALIZE
    // ============================================================

    @Synchronized
    fun initialize() {
        // Synchronized, and a no-op when a factory already exists, so repeated calls from several
        // screens build at most one factory.
        if (isInitialized && peerConnectionFactory != null) {
            Log.d("CallTest", " WebRTC already initialized, skipping...")
            return
        }

        Log.d("CallTest", " Initializing WebRTC...")

        try {
            // Ensure EglBase exists
            if (eglBase == null) {
                // Covers both a failed constructor attempt and a prior dispose() that released the
                // context.
                eglBase = EglBase.create()
                Log.d("CallTest", " EglBase created during initialization")
            }

            // Process-wide library setup; it must precede building the factory.
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .setEnableInternalTracer(false)
                    .createInitializationOptions()
            )

            // Default factory options. The audio module below requests hardware echo cancellation
            // and noise suppression at 48 kHz, mono in and out.
            val options = PeerConnectionFactory.Options()

            // Audio device module with proper configuration
            val audioDeviceModule = JavaAudioDeviceModule.builder(context)
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setSampleRate(48000)
                .setUseStereoInput(false)
                .setUseStereoOutput(false)
                .setAudioRecordErrorCallback(object : JavaAudioDeviceModule.AudioRecordErrorCallback {
                    // Record and playback errors only reach the log; no callback property or
                    // return value reports them.
                    override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
                        Log.e("CallTest", " Audio record init error: $errorMessage")
                    }
                    override fun onWebRtcAudioRecordStartError(
                        errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode?,
                        errorMessage: String?
                    ) {
                        Log.e("CallTest", " Audio record start error: $errorMessage")
                    }
                    override fun onWebRtcAudioRecordError(errorMessage: String?) {
                        Log.e("CallTest", " Audio record error: $errorMessage")
                    }
                })
                .setAudioTrackErrorCallback(object : JavaAudioDeviceModule.AudioTrackErrorCallback {
                    override fun onWebRtcAudioTrackInitError(errorMessage: String?) {
                        Log.e("CallTest", " Audio track init error: $errorMessage")
                    }
                    override fun onWebRtcAudioTrackStartError(
                        errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode?,
                        errorMessage: String?
                    ) {
                        Log.e("CallTest", " Audio track start error: $errorMessage")
                    }
                    override fun onWebRtcAudioTrackError(errorMessage: String?) {
                        Log.e("CallTest", " Audio track error: $errorMessage")
                    }
                })
                .setAudioRecordStateCallback(object : JavaAudioDeviceModule.AudioRecordStateCallback {
                    override fun onWebRtcAudioRecordStart() {
                        Log.d("CallTest", "\ud83c\udf99 Audio recording started")
                    }
                    override fun onWebRtcAudioRecordStop() {
                        Log.d("CallTest", "\ud83c\udf99 Audio recording stopped")
                    }
                })
                .setAudioTrackStateCallback(object : JavaAudioDeviceModule.AudioTrackStateCallback {
                    override fun onWebRtcAudioTrackStart() {
                        Log.d("CallTest", " Audio playback started")
                    }
                    override fun onWebRtcAudioTrackStop() {
                        Log.d("CallTest", " Audio playback stopped")
                    }
                })
                .createAudioDeviceModule()

            // Video codecs come from the shared EGL context
            peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglBase!!.eglBaseContext, true, true))
                .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase!!.eglBaseContext))
                .createPeerConnectionFactory()
            // The factory holds its own reference to the audio module, so the local one is
            // released here.
            audioDeviceModule.release()

            // Set only after the factory exists. Any exception above leaves it false, so the next
            // initialize() tries again.
            isInitialized = true
            Log.d("CallTest", " WebRTC initialized successfully")

        } catch (e: Exception) {
            Log.e("CallTest", " Failed to initialize WebRTC: ${e.message}", e)
            isInitialized = false
        }
    }

    // ============================================================
    // GETTER METHODS
    // ============================================================

    fun isAudioEnabled(): Boolean = localAudioTrack?.enabled() ?: false

    /**
     * Reports the flag, not the hardware; it is true between a successful startCapture and the
     * next stop.
     */
    fun isCapturing(): Boolean = capturerRunning

    /**
     * Reads the device-wide speakerphone setting, so it reflects changes made outside this class
     * too.
     */
    fun isSpeakerOn(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.isSpeakerphoneOn ?: false
    }

    /**
     * Reports the track's enabled flag, which can be true while the camera is paused.
     */
    fun isVideoEnabled(): Boolean = localVideoTrack?.enabled() ?: false

    // ============================================================
    // PAUSE / RESUME VIDEO CAPTURE (Lifecycle)
    // ============================================================

    @Synchronized
    fun pauseVideoCapture() {
        // Stops only the camera and leaves the track enabled, so resumeVideoCapture can tell a
        // lifecycle pause from the user turning the camera off. For example, camera on, then
        // pause: capturerRunning is false and the track is still enabled, so resume restarts it.
        val isRunning = capturerRunning
        Log.d("CallTest", "\ud83d\udcf9 Pausing video capture (lifecycle) | capturerRunning: $isRunning")
        if (!capturerRunning) {
            Log.d("CallTest", "\ud83d\udcf9 Capturer not running, skip pause")
            return
        }
        try {
            videoCapturer?.stopCapture()
            capturerRunning = false
            Log.d("CallTest", "\ud83d\udcf9 Video capture paused successfully")
        } catch (e: InterruptedException) {
            Log.w("CallTest", "\ud83d\udcf9 Video capture pause interrupted: ${e.message}")
            // Even when interrupted, the camera is treated as stopped so that resume can start it
            // again.
            capturerRunning = false
        } catch (e: Exception) {
            // Other exceptions leave capturerRunning true, and resume will then skip.
            Log.e("CallTest", " Error pausing video capture: ${e.message}", e)
        }
    }

    /**
     * Undoes setCallAudioMode(). The null listener matches the null listener used when focus was
     * requested.
     */
    fun resetAudioMode() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.apply {
            try {
                abandonAudioFocus(null)
                Log.d("CallTest", " Audio focus abandoned")
            } catch (e: Exception) {
                Log.w("CallTest", " Failed to abandon audio focus: ${e.message}")
            }
            // Returns the device to normal audio routing and turns the speakerphone off, whatever
            // state toggleSpeaker left.
            mode = AudioManager.MODE_NORMAL
            isSpeakerphoneOn = false
            Log.d("CallTest", " Audio mode reset to NORMAL")
        }
    }

    // ============================================================
    // RESUME VIDEO CAPTURE (Lifecycle)
    // ============================================================

    @Synchronized
    fun resumeVideoCapture() {
        // Synchronized with the pause and camera methods, so start and stop calls do not
        // interleave.
        Log.d("CallTest", "\ud83d\udcf9 Resuming video capture (lifecycle) | capturerRunning: $capturerRunning | trackEnabled: ${localVideoTrack?.enabled()}")
        if (capturerRunning) {
            Log.d("CallTest", "\ud83d\udcf9 Capturer already running, skip resume")
            return
        }
        // A disabled track means the user turned the camera off through setCameraEnabled(false);
        // the camera must stay off across the lifecycle resume.
        if (localVideoTrack?.enabled() != true) {
            Log.d("CallTest", "\ud83d\udcf9 Video track disabled, skip resume")
            return
        }
        // Null before startLocalVideo() and after cleanup(), so resuming then has nothing to
        // restart.
        val capturer = videoCapturer ?: run {
            Log.w("CallTest", "\ud83d\udcf9 Capturer is null, cannot resume video capture")
            return
        }
        try {
            // Uses the same 1280×720 at 30 fps as startLocalVideo(), and the flag is set only if
            // the start does not throw.
            capturer.startCapture(1280, 720, 30)
            capturerRunning = true
            Log.d("CallTest", "\ud83d\udcf9 Video capture resumed successfully")
        } catch (e: Exception) {
            Log.e("CallTest", " Error resuming video capture: ${e.message}", e)
        }
    }

    /**
     * Requests voice-call audio focus and switches to communication mode. The mode is set even
     * when focus is denied; only the log tells the difference.
     */
    fun setCallAudioMode() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.apply {
            val focusResult = requestAudioFocus(
                null,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN
            )
            if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d("CallTest", " Audio focus granted")
            } else {
                Log.w("CallTest", " Audio focus request failed: $focusResult")
            }

            // MODE_IN_COMMUNICATION is the mode meant for VoIP calls; resetAudioMode() sets it
            // back to normal.
            mode = AudioManager.MODE_IN_COMMUNICATION
            Log.d("CallTest", " Audio mode set to IN_COMMUNICATION")
        } ?: Log.e("CallTest", " Failed to get AudioManager!")
    }

    // ============================================================
    // SET CAMERA ENABLED METHOD
    // ============================================================

    @Synchronized
    fun setCameraEnabled(enabled: Boolean) {
        // The user-facing camera switch. The track's enabled flag records the choice and
        // capturerRunning tracks the hardware, so the camera starts or stops only when the two
        // differ.
        Log.d("CallTest", "\ud83d\udcf9 setCameraEnabled($enabled) called | capturerRunning: $capturerRunning")

        if (enabled) {
            try {
                // The track is enabled first; if the capturer is null or fails to start, it stays
                // enabled without new frames, and a later resumeVideoCapture can retry.
                localVideoTrack?.setEnabled(true)
                if (!capturerRunning) {
                    val capturer = videoCapturer
                    if (capturer != null) {
                        try {
                            // Restarts at the same 1280×720 at 30 fps used elsewhere; a failure is
                            // logged and the flag stays false.
                            capturer.startCapture(1280, 720, 30)
                            capturerRunning = true
                            Log.d("CallTest", "\ud83d\udcf9 Camera capturer restarted")
                        } catch (e: Exception) {
                            Log.w("CallTest", "\ud83d\udcf9 Camera capturer start failed: ${e.message}")
                        }
                    } else {
                        Log.w("CallTest", "\ud83d\udcf9 Cannot enable camera - capturer is null")
                    }
                } else {
                    Log.d("CallTest", "\ud83d\udcf9 Capturer already running, just enabled track")
                }

                Log.d("CallTest", "\ud83d\udcf9 Camera enabled successfully")

            } catch (e: Exception) {
                Log.e("CallTest", " Error enabling camera: ${e.message}", e)
            }
        } else {
            // The track is disabled before the camera stops; resumeVideoCapture reads this flag
            // and will not restart the camera until it is enabled again.
            try {
                // 1. Disable local track
                localVideoTrack?.setEnabled(false)

                // 2. Stop physical camera capturer
                if (capturerRunning) {
                    try {
                        // Interrupted or not, the camera counts as stopped, matching cleanup() and
                        // pauseVideoCapture().
                        videoCapturer?.stopCapture()
                        capturerRunning = false
                        Log.d("CallTest", "\ud83d\udcf9 Camera capturer stopped")
                    } catch (e: InterruptedException) {
                        Log.w("CallTest", "\ud83d\udcf9 Camera stop interrupted: ${e.message}")
                        capturerRunning = false
                    }
                } else {
                    Log.d("CallTest", "\ud83d\udcf9 Capturer not running, just disabled track")
                }

                Log.d("CallTest", "\ud83d\udcf9 Camera disabled successfully")
            } catch (e: Exception) {
                Log.e("CallTest", " Error disabling camera: ${e.message}", e)
            }
        }
    }

    // ============================================================
    // SET LOCAL VIDEO SINK
    // ============================================================

    fun setLocalVideoSink(sink: VideoSink) {
        // Remove from old track if exists
        localVideoTrack?.let { track ->
            localVideoSink?.let { oldSink ->
                if (oldSink !== sink) {
                    // The old sink is removed only when it differs from the new one.
                    try {
                        track.removeSink(oldSink)
                        Log.d("CallTest", " Removed old local video sink")
                    } catch (e: Exception) {
                        Log.w("CallTest", " Failed to remove old sink: ${e.message}")
                    }
                }
            }
            // Add to current track
            track.addSink(sink)
            // Without a local track the sink is only stored; startLocalVideo() attaches it when no
            // renderer is passed.
            Log.d("CallTest", " Local video sink attached to track")
        }

        // Store reference for future tracks
        localVideoSink = sink
        // The sink is stored whether or not a track exists, so it replaces any earlier one.
        Log.d("CallTest", " Local video sink set")
    }

    fun setMicEnabled(enabled: Boolean) {
        // Mutes by disabling the track, which stays on the connection; isAudioEnabled() reads the
        // same flag. Nothing happens before startLocalAudio().
        localAudioTrack?.setEnabled(enabled)
        Log.d("CallTest", " Mic ${if (enabled) "enabled" else "muted"}")
    }

    // ============================================================
    // SET REMOTE DESCRIPTION
    // ============================================================

    fun setRemoteDescription(sdp: SessionDescription) {
        // Applies the peer's offer or answer. On success it flushes queued candidates and, for an
        // offer, answers automatically.
        Log.d("CallTest", " Setting remote description | Type: ${sdp.type} | SDP length: ${sdp.description.length}")

        // Nothing is applied or queued without a connection.
        if (peerConnection == null) {
            Log.e("CallTest", " Cannot set remote description - PeerConnection is null!")
            return
        }

        peerConnection?.setRemoteDescription(object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription?) {}
            override fun onCreateFailure(error: String?) {}
            override fun onSetSuccess() {
                Log.d("CallTest", " Remote description set successfully (${sdp.type})")
                // The flag is set only in the success callback, so candidates keep queuing until
                // the library has accepted the description.
                remoteDescriptionSet = true

                // Add pending ICE candidates
                if (pendingRemoteIceCandidates.isNotEmpty()) {
                    // Queued candidates are applied in arrival order, then cleared so none is
                    // added twice.
                    Log.d("CallTest", " Adding ${pendingRemoteIceCandidates.size} pending ICE candidates...")
                    pendingRemoteIceCandidates.forEach { candidate ->
                        peerConnection?.addIceCandidate(candidate)
                    }
                    pendingRemoteIceCandidates.clear()
                }

                // For an offer, the answer is produced here. Local tracks need to be added before
                // this point to be part of it, since renegotiation is only logged.
                if (sdp.type == SessionDescription.Type.OFFER) {
                    Log.d("CallTest", " Received OFFER - now creating ANSWER...")
                    createAnswer()
                } else {
                    Log.d("CallTest", " Received ANSWER - WebRTC negotiation complete!")
                }
            }

            // On failure the flag stays false, so later candidates keep piling up in the queue.
            override fun onSetFailure(error: String?) {
                Log.e("CallTest", " Failed to set remote description: $error")
            }
        }, sdp)
    }

    // ============================================================
    // SET REMOTE VIDEO SINK
    // ============================================================

    fun setRemoteVideoSink(sink: VideoSink) {
        // Remove from old track if exists
        remoteVideoTrack?.let { track ->
            remoteVideoSink?.let { oldSink ->
                if (oldSink !== sink) {
                    // The old sink is detached only when a different one replaces it; a failed
                    // removal is logged and the new sink is still added.
                    try {
                        track.removeSink(oldSink)
                        Log.d("CallTest", " Removed old remote video sink")
                    } catch (e: Exception) {
                        Log.w("CallTest", " Failed to remove old sink: ${e.message}")
                    }
                }
            }
            // Add to current track
            track.addSink(sink)
            // Attached at once when remote video already arrived.
            Log.d("CallTest", " Remote video sink attached to track")
        } ?: run {
            // Otherwise the observer attaches the stored sink when the remote video track arrives.
            Log.d("CallTest", " Remote video track not yet available, sink stored for later")
        }

        // Store reference for future tracks
        remoteVideoSink = sink
        Log.d("CallTest", " Remote video sink set")
    }

    // ============================================================
    // START LOCAL AUDIO
    // ============================================================

    fun startLocalAudio(): AudioTrack? {
        // Requires initialize() and createPeerConnection() first. It creates the microphone source
        // and track, adds the track to the connection and returns it, or null on any failure.
        Log.d("CallTest", " Starting local audio...")

        // Repeat calls return the existing track, even if it belongs to a connection that has
        // since been replaced.
        if (localAudioTrack != null) {
            Log.d("CallTest", " Audio already started")
            return localAudioTrack
        }

        if (peerConnectionFactory == null) {
            Log.e("CallTest", " PeerConnectionFactory is null! Call initialize() first")
            return null
        }

        if (peerConnection == null) {
            Log.e("CallTest", " PeerConnection is null! Call createPeerConnection() first")
            return null
        }

        return try {
            // Requests software echo cancellation, noise suppression, gain control and high-pass
            // filtering on the source, on top of the hardware effects asked for in initialize().
            val audioConstraints = MediaConstraints().apply {
                mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
                mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
                mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
                mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter", "true"))
            }

            Log.d("CallTest", " Creating audio source...")
            val audioSource: AudioSource? = peerConnectionFactory?.createAudioSource(audioConstraints)
            if (audioSource == null) {
                Log.e("CallTest", " Failed to create audio source")
                null
            } else {
                Log.d("CallTest", " Creating audio track...")
                // Stored before the track is created, so cleanup() frees it even if track creation
                // fails.
                localAudioSource = audioSource
                // The timestamp makes the track id unique across calls.
                localAudioTrack = peerConnectionFactory?.createAudioTrack(
                    "audio_track_${System.currentTimeMillis()}",
                    audioSource
                )

                if (localAudioTrack == null) {
                    Log.e("CallTest", " Failed to create audio track")
                    null
                } else {
                    localAudioTrack?.setEnabled(true)

                    Log.d("CallTest", " Adding audio track to peer connection...")
                    // Audio and video use the same stream id, so the peer sees them as one stream.
                    val audioSender = peerConnection?.addTrack(
                        localAudioTrack,
                        listOf("local_stream")
                    )

                    // A failed addTrack is only logged; the track is still returned and kept.
                    if (audioSender == null) {
                        Log.e("CallTest", " Failed to add audio track to peer connection")
                    } else {
                        Log.d("CallTest", " Audio track added to peer connection successfully")
                    }

                    val track: MediaStreamTrack? = localAudioTrack
                    Log.d("CallTest", " Local audio started successfully | Track enabled: ${track?.enabled()}")
                    localAudioTrack
                }
            }
        } catch (e: Exception) {
            Log.e("CallTest", " Error starting local audio: ${e.message}", e)
            null
        }
    }

    // ============================================================
    // START LOCAL VIDEO
    // ============================================================

    fun startLocalVideo(surfaceViewRenderer: SurfaceViewRenderer? = null): VideoTrack? {
        // Requires initialize() and createPeerConnection() first. The pipeline runs camera
        // capturer → texture helper → video source → track → connection, plus an optional preview.
        // It returns the track, or null on failure.
        Log.d("CallTest", "\ud83d\udcf9 Starting local video...")

        if (localVideoTrack != null) {
            Log.d("CallTest", " Video already started")
            return localVideoTrack
        }

        if (peerConnectionFactory == null) {
            Log.e("CallTest", " PeerConnectionFactory is null! Call initialize() first")
            return null
        }

        if (peerConnection == null) {
            Log.e("CallTest", " PeerConnection is null! Call createPeerConnection() first")
            return null
        }

        return try {
            Log.d("CallTest", "\ud83d\udcf9 Creating camera capturer...")
            // Front camera if one works, otherwise any camera.
            videoCapturer = createCameraCapturer()

            if (videoCapturer == null) {
                Log.e("CallTest", " Failed to create camera capturer")
                return null
            }

            Log.d("CallTest", "\ud83d\udcf9 Creating surface texture helper...")
            // Frames arrive on a thread named CaptureThread as textures on the shared EGL context.
            surfaceTextureHelper = SurfaceTextureHelper.create(
                "CaptureThread",
                eglBase?.eglBaseContext
            )

            if (surfaceTextureHelper == null) {
                Log.e("CallTest", " Failed to create SurfaceTextureHelper")
                return null
            }

            Log.d("CallTest", "\ud83d\udcf9 Creating video source...")
            // For a camera capturer this flag is false, so the source treats the frames as camera
            // content.
            videoSource = peerConnectionFactory?.createVideoSource(videoCapturer!!.isScreencast)

            if (videoSource == null) {
                Log.e("CallTest", " Failed to create video source")
                return null
            }

            // Initialize capturer
            videoCapturer?.initialize(
                surfaceTextureHelper,
                context,
                videoSource?.capturerObserver
            )

            // Start capture (720p @ 30fps)
            Log.d("CallTest", "\ud83d\udcf9 Starting camera capture at 720p/30fps...")
            // The capturer must be initialized with the helper and the source's observer before it
            // starts. It requests 1280×720 at 30 fps, and the camera may pick the closest
            // supported format.
            videoCapturer?.startCapture(1280, 720, 30)
            // The camera runs from here on, before the track even exists; later failures return
            // null with the camera still running.
            capturerRunning = true

            Log.d("CallTest", "\ud83d\udcf9 Creating video track...")

            // The timestamp makes the track id unique across calls.
            localVideoTrack = peerConnectionFactory?.createVideoTrack(
                "video_track_${System.currentTimeMillis()}",
                videoSource
            )

            if (localVideoTrack == null) {
                Log.e("CallTest", " Failed to create video track")
                return null
            }

            localVideoTrack?.setEnabled(true)

            Log.d("CallTest", "\ud83d\udcf9 Adding video track to peer connection...")
            // Same stream id as the audio track, so the peer groups them together.
            val videoSender = peerConnection?.addTrack(
                localVideoTrack,
                listOf("local_stream")
            )

            if (videoSender == null) {
                Log.e("CallTest", " Failed to add video track to peer connection")
            } else {
                Log.d("CallTest", " Video track added to peer connection successfully")
            }

            // Attach local preview
            if (surfaceViewRenderer != null) {
                // A renderer passed here replaces any sink stored earlier and is remembered for
                // cleanup.
                localVideoSink = surfaceViewRenderer
                localVideoTrack?.addSink(surfaceViewRenderer)
                Log.d("CallTest", " Local video sink attached")
            } else {
                // Otherwise a sink set earlier through setLocalVideoSink is attached; without
                // either, there is no local preview.
                localVideoSink?.let { sink -> localVideoTrack?.addSink(sink) }
                    ?: Log.w("CallTest", " No local video renderer provided - local preview won't be visible")
            }

            Log.d("CallTest", " Local video started successfully | Track enabled: ${localVideoTrack?.enabled()}")
            localVideoTrack

        } catch (e: Exception) {
            Log.e("CallTest", " Error starting local video: ${e.message}", e)
            null
        }
    }

    // ============================================================
    // SWITCH CAMERA (Front/Back)
    // ============================================================

    fun switchCamera() {
        // Cycles to the next camera. It does nothing before startLocalVideo(), and the result
        // arrives asynchronously and is only logged.
        videoCapturer?.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                Log.d("CallTest", "\ud83d\udcf7 Camera switched to ${if (isFrontCamera) "front" else "back"}")
            }

            override fun onCameraSwitchError(error: String?) {
                Log.e("CallTest", " Camera switch error: $error")
            }
        })
    }

    // ============================================================
    // TOGGLE SPEAKER
    // ============================================================

    fun toggleSpeaker(): Boolean {
        // Flips the device-wide speakerphone setting and returns the new state. For example, off →
        // on returns true. With no AudioManager it returns false and changes nothing.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.let {
            val currentSpeaker = it.isSpeakerphoneOn
            it.isSpeakerphoneOn = !currentSpeaker
            Log.d("CallTest", " Speaker ${if (!currentSpeaker) "ON" else "OFF"}")
            !currentSpeaker
        } ?: false
    }
}
