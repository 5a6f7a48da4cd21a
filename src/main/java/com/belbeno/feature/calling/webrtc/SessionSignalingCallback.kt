package com.belbeno.feature.calling.webrtc

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Signaling callback for a WebRTC session.
 *
 * kind:
 *  0 => session description (sdp)
 *  otherwise => ICE candidate
 */
class SessionSignalingCallback(
    private val sessionManager: WebRTCSessionManager,
    private val remoteUserId: String,
    private val callId: String,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // kind 0 requires a SessionDescription; any other value type throws
                // ClassCastException here.
                val sdp = value as SessionDescription
                sessionManager.scope.launch {
                    handleRemoteSdp(
                        sdp = sdp,
                        sessionManager = sessionManager,
                        remoteUserId = remoteUserId,
                        callId = callId,
                    )
                }
            }

            else -> {
                val candidate = value as IceCandidate
                // The pending list is shared across callbacks, so each add holds the list's own
                // lock.
                synchronized(sessionManager.pendingIceCandidates) {
                    sessionManager.pendingIceCandidates.add(candidate)
                }
                // A burst of candidates is batched: each new one cancels the previous launch,
                // leaving the newest launch to handle everything queued.
                sessionManager.pendingJob?.cancel()
                sessionManager.pendingJob = sessionManager.scope.launch {
                    handleIceCandidates(
                        sessionManager = sessionManager,
                        callId = callId,
                        remoteUserId = remoteUserId,
                    )
                }
            }
        }
    }
}

/**
 * Sends a locally created description through signaling: an OFFER to webrtc_offers, an ANSWER to
 * webrtc_answers, with [remoteUserId] as the sender id (the same as the local-description lambda
 * in [WebRTCSessionManager]). Any other type is ignored.
 */
private suspend fun handleRemoteSdp(
    sdp: SessionDescription,
    sessionManager: WebRTCSessionManager,
    remoteUserId: String,
    callId: String,
) {
    try {
        when (sdp.type) {
            SessionDescription.Type.OFFER ->
                sessionManager.signalingRepository.sendOffer(callId, sdp.description, remoteUserId)
            SessionDescription.Type.ANSWER ->
                sessionManager.signalingRepository.sendAnswer(callId, sdp.description, remoteUserId)
            else -> {}
        }
    } catch (e: Exception) {
        android.util.Log.e("CallTest", " Error sending SDP: ${e.message}", e)
    }
}

/**
 * Flushes the queued ICE candidates 50 ms after the last one arrived (the debounce used by the
 * ICE lambda in [WebRTCSessionManager]).
 */
private suspend fun handleIceCandidates(
    sessionManager: WebRTCSessionManager,
    callId: String,
    remoteUserId: String,
) {
    delay(50)
    sessionManager.sendPendingIceCandidates(callId, remoteUserId)
}
