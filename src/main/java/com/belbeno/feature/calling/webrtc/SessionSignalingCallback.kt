package com.belbeno.feature.calling.webrtc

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
