/*
 * Runs one WebRTC call session by joining a WebRTCClient peer connection to a signaling
 * repository. startCall (caller) and joinCall (callee) run the same setup: reset session state,
 * set audio mode, initialize the client, create the peer connection, hook client callbacks that
 * push local SDP and batched local ICE candidates out through signaling, start local media, then
 * let observeSignaling feed the remote offer or answer and remote ICE candidates back into the
 * client. Only the caller creates an offer, 100 ms after setup. endCall cancels the observation
 * and flush jobs, empties the candidate buffer, drops listeners and releases the client; both
 * start methods call it first if a call is still active. Session fields are plain vars shared with
 * IO coroutines, and only the candidate buffer and its flush job are guarded, by locking
 * pendingIceCandidates.
 */
package com.belbeno.feature.calling.webrtc

import android.util.Log
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer

/**
 * WebRTCSessionManager
 *
 * High-level manager for WebRTC call sessions.
 * Coordinates between WebRTCClient and Signaling layer.
 */
@Singleton
class WebRTCSessionManager @Inject constructor(
    private val webRTCClient: WebRTCClient,
    internal val signalingRepository: ISignalingRepository
) {

    /**
     * The SupervisorJob keeps one failed child, such as a single failed ICE send, from cancelling
     * the other coroutines. This class never cancels the scope itself; endCall cancels only the
     * jobs it stores.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Session state
    private var currentCallId: String? = null
    /**
     * Compared with each incoming candidate's sender in observeSignaling to skip this side's own
     * candidates.
     */
    private var localUserId: String? = null
    /**
     * Chooses whether observeSignaling collects offers (callee) or answers (caller).
     */
    private var isCaller = false
    /**
     * Set before setup and cleared on peer-connection failure or in endCall. The ICE callback
     * reads it under the buffer lock, so candidates that arrive after endCall are dropped.
     */
    private var callActive = false

    // Observation jobs
    private var offerJob: Job? = null
    /**
     * Each is replaced in observeSignaling and cancelled in endCall. Per session only one of
     * offerJob and answerJob is started, depending on isCaller.
     */
    private var answerJob: Job? = null
    private var iceJob: Job? = null

    // Pending local ICE candidates waiting to be sent
    internal val pendingIceCandidates = mutableListOf<IceCandidate>()
    /**
     * Debounce timer for flushing the buffer; read and written only while holding the
     * pendingIceCandidates lock.
     */
    internal var pendingJob: Job? = null

    // Callbacks
    var onConnectionStateChange: ((PeerConnection.PeerConnectionState) -> Unit)? = null
    /**
     * endCall nulls all three listeners, including the endCall that startCall or joinCall runs on
     * an active call, so listeners must be set again after that.
     */
    var onCallConnected: (() -> Unit)? = null
    var onCallEnded: (() -> Unit)? = null

    /**
     * Start outgoing call (caller perspective)
     * - Join call
     * - Create offer
     * - Send offer via signaling
     */
    fun startCall(
        callId: String,
        userId: String,
        isVideoCall: Boolean,
        localVideoRenderer: SurfaceViewRenderer? = null,
        remoteVideoRenderer: SurfaceViewRenderer? = null
    ) {
        // Any listener assigned before this call is cleared here when a previous session was still
        // active.
        if (callActive) {
            Log.w(TAG, " Call already active, cleaning up first...")
            endCall()
        }

        Log.d(TAG, " Starting call session: $callId (isVideo: $isVideoCall)")

        // Store session state
        currentCallId = callId
        localUserId = userId
        isCaller = true
        callActive = true
        // Leftover candidates from an earlier session would otherwise be sent under the new
        // callId.
        pendingIceCandidates.clear()

        webRTCClient.setCallAudioMode()
        // Initialize WebRTC
        webRTCClient.initialize()

        if (remoteVideoRenderer != null) {
            webRTCClient.setRemoteVideoSink(remoteVideoRenderer)
        }

        // Create peer connection
        val peerConnection = webRTCClient.createPeerConnection()
        // Returning here leaves currentCallId set, so a later endCall still passes its guard and
        // releases the client and audio mode.
        if (peerConnection == null) {
            Log.e(TAG, " Failed to create peer connection")
            callActive = false
            return
        }

        // Setup local description callback
        webRTCClient.onLocalDescription = { sdp ->
            scope.launch {
                try {
                    // The lambda captures this call's callId and userId rather than reading
                    // currentCallId. OFFER goes to sendOffer, ANSWER to sendAnswer, other types
                    // are ignored, and send errors are only logged.
                    when (sdp.type) {
                        SessionDescription.Type.OFFER -> {
                            signalingRepository.sendOffer(callId, sdp.description, userId)
                            Log.d(TAG, " Offer sent via signaling")
                        }
                        SessionDescription.Type.ANSWER -> {
                            signalingRepository.sendAnswer(callId, sdp.description, userId)
                            Log.d(TAG, " Answer sent via signaling")
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    Log.e(TAG, " Error sending SDP: ${e.message}", e)
                }
            }
        }

        // Setup ICE candidate callback: collect candidates and send them after a short delay
        webRTCClient.onIceCandidate = { candidate ->
            synchronized(pendingIceCandidates) {
                // Each new candidate cancels the pending timer and starts a new 50 ms one, so a
                // burst is flushed once it goes quiet. Example: candidates at 0, 20 and 40 ms give
                // a single flush near 90 ms carrying all three.
                if (!callActive) return@synchronized
                pendingIceCandidates.add(candidate)
                pendingJob?.cancel()
                pendingJob = scope.launch {
                    delay(50)
                    sendPendingIceCandidates(callId, userId)
                }
            }
        }

        // Setup connection state callback
        webRTCClient.onConnectionStateChange = { state ->
            onConnectionStateChange?.invoke(state)
            Log.d(TAG, " Connection state: $state")

            if (state == PeerConnection.PeerConnectionState.CONNECTED) {
                // Every state is forwarded to the listener first. DISCONNECTED fires onCallEnded
                // but does not call endCall, and FAILED or CLOSED fire neither extra callback.
                onCallConnected?.invoke()
            }

            if (state == PeerConnection.PeerConnectionState.DISCONNECTED) {
                onCallEnded?.invoke()
            }
        }

        // Start local audio
        webRTCClient.startLocalAudio()?.let { audioTrack ->
            // Audio track created successfully
        } ?: Log.e(TAG, " Failed to start audio")

        // Start local video (if video call)
        if (isVideoCall) {
            // A failed audio or video track is only logged; setup goes on without it.
            webRTCClient.startLocalVideo(localVideoRenderer)?.let { videoTrack ->
                // Video track created successfully
            } ?: Log.e(TAG, " Failed to start video")
        }

        // Observe signaling messages
        Log.d(TAG, " Starting to observe signaling for call: $callId")
        // Started before the offer exists, so the answer collector is already running when the
        // offer goes out.
        observeSignaling(callId)

        // Create and send offer
        scope.launch {
            Log.d(TAG, "⏳ Waiting 100ms before creating offer...")
            // startCall returns before the offer is created. This launch is not stored in any job
            // field, so endCall does not cancel it.
            delay(100)
            Log.d(TAG, " Creating WebRTC offer now...")
            webRTCClient.createOffer()
        }
    }

    /**
     * Join incoming call (callee perspective)
     * - Join call
     * - Wait for offer
     * - Create answer
     * - Send answer via signaling
     */
    fun joinCall(
        callId: String,
        userId: String,
        isVideoCall: Boolean,
        localVideoRenderer: SurfaceViewRenderer? = null,
        remoteVideoRenderer: SurfaceViewRenderer? = null
    ) {
        if (callActive) {
            Log.w(TAG, " Call already active, cleaning up first...")
            endCall()
        }

        Log.d(TAG, " Joining call session: $callId (isVideo: $isVideoCall)")

        // Store session state
        currentCallId = callId
        localUserId = userId
        // false makes observeSignaling collect offers instead of answers. The rest of the setup
        // matches startCall.
        isCaller = false
        callActive = true
        pendingIceCandidates.clear()

        webRTCClient.setCallAudioMode()
        // Initialize WebRTC
        webRTCClient.initialize()

        if (remoteVideoRenderer != null) {
            webRTCClient.setRemoteVideoSink(remoteVideoRenderer)
        }

        // Create peer connection
        val peerConnection = webRTCClient.createPeerConnection()
        if (peerConnection == null) {
            Log.e(TAG, " Failed to create peer connection")
            callActive = false
            return
        }

        // Setup local description callback
        webRTCClient.onLocalDescription = { sdp ->
            scope.launch {
                try {
                    when (sdp.type) {
                        SessionDescription.Type.OFFER -> {
                            signalingRepository.sendOffer(callId, sdp.description, userId)
                            Log.d(TAG, " Offer sent via signaling")
                        }
                        SessionDescription.Type.ANSWER -> {
                            signalingRepository.sendAnswer(callId, sdp.description, userId)
                            Log.d(TAG, " Answer sent via signaling")
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    Log.e(TAG, " Error sending SDP: ${e.message}", e)
                }
            }
        }

        // Setup ICE candidate callback: collect candidates and send them after a short delay
        webRTCClient.onIceCandidate = { candidate ->
            synchronized(pendingIceCandidates) {
                if (!callActive) return@synchronized
                pendingIceCandidates.add(candidate)
                pendingJob?.cancel()
                pendingJob = scope.launch {
                    delay(50)
                    sendPendingIceCandidates(callId, userId)
                }
            }
        }

        // Setup connection state callback
        webRTCClient.onConnectionStateChange = { state ->
            onConnectionStateChange?.invoke(state)
            Log.d(TAG, " Connection state: $state")

            if (state == PeerConnection.PeerConnectionState.CONNECTED) {
                onCallConnected?.invoke()
            }

            if (state == PeerConnection.PeerConnectionState.DISCONNECTED) {
                onCallEnded?.invoke()
            }
        }

        // Start local audio
        webRTCClient.startLocalAudio()?.let { audioTrack ->
            // Audio track created successfully
        } ?: Log.e(TAG, " Failed to start audio")

        // Start local video (if video call)
        if (isVideoCall) {
            webRTCClient.startLocalVideo(localVideoRenderer)?.let { videoTrack ->
                // Video track created successfully
            } ?: Log.e(TAG, " Failed to start video")
        }

        // Observe signaling messages
        Log.d(TAG, " Starting to observe signaling for call: $callId (waiting for offer)")
        // No offer is created here. The received offer is applied as the remote description in
        // observeSignaling, and any ANSWER the client produces is sent through the
        // onLocalDescription branch above.
        observeSignaling(callId)
    }

    /**
     * Send all pending ICE candidates via signaling
     */
    internal fun sendPendingIceCandidates(callId: String, userId: String) {
        val candidates: List<IceCandidate>
        synchronized(pendingIceCandidates) {
            // The batch is copied and cleared under the lock, so the suspending sends run outside
            // it, and candidates that arrive meanwhile start a fresh batch.
            candidates = pendingIceCandidates.toList()
            pendingIceCandidates.clear()
        }
        for (candidate in candidates) {
            // One coroutine per candidate, so send order is not fixed and one failure does not
            // stop the rest. A null sdpMid is sent as an empty string, and these launches are not
            // tracked, so endCall does not stop sends already started.
            scope.launch {
                try {
                    signalingRepository.sendIceCandidate(
                        callId,
                        candidate.sdp,
                        candidate.sdpMid ?: "",
                        candidate.sdpMLineIndex,
                        userId
                    )
                    Log.d(TAG, " ICE candidate sent: ${candidate.sdpMid}")
                } catch (e: Exception) {
                    Log.e(TAG, " Error sending ICE candidate: ${e.message}", e)
                }
            }
        }
    }

    /**
     * End current call
     * Cleanup all WebRTC resources
     */
    fun endCall() {
        // The guard passes while either flag holds, so cleanup still runs after a failed
        // peer-connection setup. A second endCall returns here because currentCallId is then null.
        if (!callActive && currentCallId == null) {
            Log.d(TAG, " No active call to end")
            return
        }

        Log.d(TAG, " Ending WebRTC call session: $currentCallId")

        // Cleared first so the ICE callback stops buffering before the buffer is emptied below.
        callActive = false

        // Cancel all observation jobs
        offerJob?.cancel()
        offerJob = null
        answerJob?.cancel()
        answerJob = null
        iceJob?.cancel()
        iceJob = null
        // Clear pending ICE candidates
        synchronized(pendingIceCandidates) {
            // Uses the same lock as the ICE callback, so a flush cannot be rescheduled between the
            // cancel and the clear.
            pendingJob?.cancel()
            pendingJob = null
            pendingIceCandidates.clear()
        }

        // Clear callbacks
        onConnectionStateChange = null
        // Cleared before client cleanup, so state changes raised during cleanup reach no listener,
        // because the client callback forwards through these fields.
        onCallConnected = null
        onCallEnded = null

        // Cleanup WebRTC client
        webRTCClient.cleanup()
        // Teardown runs in reverse of setup: the client is released first, then the audio mode set
        // at start is undone.
        webRTCClient.resetAudioMode()

        // Reset state
        currentCallId = null
        localUserId = null
        isCaller = false

        Log.d(TAG, " WebRTC call session ended and cleaned up")
    }

    /**
     * Observe signaling messages (offer, answer, ICE)
     */
    private fun observeSignaling(callId: String) {
        // Observe offers (for callee)
        if (!isCaller) {
            // Null emissions are skipped. A flow error fires onCallEnded but does not call
            // endCall, so the owner must end the session.
            offerJob?.cancel()
            offerJob = scope.launch {
                signalingRepository.observeOffer(callId)
                    .catch { e ->
                        Log.e(TAG, " Error observing offer: ${e.message}", e)
                        onCallEnded?.invoke()
                    }
                    .collect { offer ->
                        if (offer != null) {
                            Log.d(TAG, " Received offer via signaling")
                            val sdp = SessionDescription(
                                SessionDescription.Type.OFFER,
                                offer.sdp
                            )
                            webRTCClient.setRemoteDescription(sdp)
                        }
                    }
            }
        }

        // Observe answers (for caller)
        if (isCaller) {
            answerJob?.cancel()
            answerJob = scope.launch {
                signalingRepository.observeAnswer(callId)
                    .catch { e ->
                        Log.e(TAG, " Error observing answer: ${e.message}", e)
                        onCallEnded?.invoke()
                    }
                    .collect { answer ->
                        if (answer != null) {
                            Log.d(TAG, " Received answer via signaling")
                            val sdp = SessionDescription(
                                SessionDescription.Type.ANSWER,
                                answer.sdp
                            )
                            // Applying the answer completes the caller's offer/answer exchange in
                            // the client.
                            webRTCClient.setRemoteDescription(sdp)
                        }
                    }
            }
        }

        // Observe ICE candidates (both sides)
        iceJob?.cancel()
        // Both roles collect candidates. Those whose sender equals localUserId are skipped, so
        // this side's own sent candidates are not added back into its peer connection. The
        // constructor takes sdpMid, sdpMLineIndex, then the candidate line.
        iceJob = scope.launch {
            signalingRepository.observeIceCandidates(callId)
                .catch { e ->
                    Log.e(TAG, " Error observing ICE: ${e.message}", e)
                    onCallEnded?.invoke()
                }
                .collect { ice ->
                    if (ice.from != localUserId) { // Don't process own candidates
                        Log.d(TAG, " Received ICE candidate via signaling")
                        val iceCandidate = org.webrtc.IceCandidate(
                            ice.sdpMid,
                            ice.sdpMLineIndex,
                            ice.candidate
                        )
                        webRTCClient.addIceCandidate(iceCandidate)
                    }
                }
        }
    }

    /**
     * Set remote video renderer
     */
    fun setRemoteVideoRenderer(renderer: SurfaceViewRenderer) {
        // Lets a renderer be attached after the session has started, apart from the one passed to
        // startCall or joinCall.
        Log.d(TAG, " Attaching remote video renderer")
        webRTCClient.setRemoteVideoSink(renderer)
    }

    /**
     * Set local video renderer
     */
    fun setLocalVideoRenderer(renderer: SurfaceViewRenderer) {
        Log.d(TAG, " Attaching local video renderer")
        webRTCClient.setLocalVideoSink(renderer)
    }

    // Set audio mode for in-call
    fun setCallAudioMode() {
        webRTCClient.setCallAudioMode()
    }

    // Reset audio mode after call
    fun resetAudioMode() {
        webRTCClient.resetAudioMode()
    }

    /**
     * Get EGL context for video rendering
     */
    val eglContext: EglBase.Context?
        get() = webRTCClient.getEglContext()

    /**
     * These properties read the client on every access; nothing is cached here.
     */
    val isCameraEnabled: Boolean
        get() = webRTCClient.isVideoEnabled()

    val isMicEnabled: Boolean
        get() = webRTCClient.isAudioEnabled()

    val isSpeakerOn: Boolean
        get() = webRTCClient.isSpeakerOn()

    /**
     * Reads, then writes the inverted state, with no locking, and returns the new state for the
     * caller to show.
     */
    fun toggleMic(): Boolean {
        val currentState = webRTCClient.isAudioEnabled()
        val newState = !currentState
        webRTCClient.setMicEnabled(newState)
        return newState
    }

    /**
     * Same read-invert-write pattern as toggleMic, applied to the camera.
     */
    fun toggleCamera(): Boolean {
        val currentState = webRTCClient.isVideoEnabled()
        val newState = !currentState
        webRTCClient.setCameraEnabled(newState)
        return newState
    }

    fun switchCamera() {
        webRTCClient.switchCamera()
    }

    /**
     * The returned state comes wholly from the client.
     */
    fun toggleSpeaker(): Boolean {
        return webRTCClient.toggleSpeaker()
    }

    /**
     * Pause video capture
     */
    fun pauseVideoCapture() {
        // Only delegates to the client; no session state here changes with pause or resume.
        webRTCClient.pauseVideoCapture()
    }

    /**
     * Resume video capture
     */
    fun resumeVideoCapture() {
        webRTCClient.resumeVideoCapture()
    }

    companion object {
        /**
         * Shared log tag for every message in this class.
         */
        private const val TAG = "CallTest"
    }
}
