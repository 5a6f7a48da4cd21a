package com.belbeno.feature.calling.domain.repository

import com.belbeno.core.domain.model.ConnectionType
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for WebRTC signaling
 */
interface ISignalingRepository {
    
    /**
     * Send call signal to healer (call invitation)
     * @param callId Unique call ID
     * @param userId User ID
     * @param healerId Healer ID
     * @param callType Connection type of the call
     * @param userName Optional user name for call notification
     * @param userPhoto Optional user photo URL for call notification
     */
    suspend fun sendCallSignal(
        callId: String,
        userId: String,
        healerId: String,
        callType: ConnectionType,
        userName: String? = null,
        userPhoto: String? = null
    ): Result<Unit>
    
    /**
     * Send WebRTC offer
     * @param callId Call ID
     * @param sdp SDP offer string
     * @param from Sender ID
     */
    suspend fun sendOffer(
        callId: String,
        sdp: String,
        from: String
    ): Result<Unit>
    
    /**
     * Observe WebRTC offer
     * @param callId Call ID
     * @return Flow of WebRTCOffer
     */
    fun observeOffer(callId: String): Flow<WebRTCOffer?>
    
    /**
     * Send WebRTC answer
     * @param callId Call ID
     * @param sdp SDP answer string
     * @param from Sender ID
     */
    suspend fun sendAnswer(
        callId: String,
        sdp: String,
        from: String
    ): Result<Unit>
    
    /**
     * Observe incoming calls for healer
     * @param healerId Healer ID
     * @return Flow of CallSignals
     */
    fun observeIncomingCalls(healerId: String): Flow<List<CallSignal>>
    
    /**
     * Remove call signal
     * @param healerId Healer ID
     * @param callId Call ID
     */
    suspend fun removeCallSignal(healerId: String, callId: String): Result<Unit>
    
    /**
     * Accept call
     * @param callId Call ID
     * @param healerId Healer ID
     */
    suspend fun acceptCall(callId: String, healerId: String): Result<Unit>
    
    /**
     * Reject call
     * @param callId Call ID
     * @param healerId Healer ID
     */
    suspend fun rejectCall(callId: String, healerId: String): Result<Unit>
    
    /**
     * Send ICE candidate
     * @param callId Call ID
     * @param candidate ICE candidate string
     * @param sdpMid SDP mid
     * @param sdpMLineIndex SDP m-line index
     * @param from Sender ID
     */
    suspend fun sendIceCandidate(
        callId: String,
        candidate: String,
        sdpMid: String,
        sdpMLineIndex: Int,
        from: String
    ): Result<Unit>
    
    /**
     * Observe ICE candidates
     * @param callId Call ID
     * @return Flow of IceCandidates
     */
    fun observeIceCandidates(callId: String): Flow<IceCandidate>
    
    /**
     * Observe WebRTC answer
     * @param callId Call ID
     * @return Flow of WebRTCAnswer
     */
    fun observeAnswer(callId: String): Flow<WebRTCAnswer?>
    
    /**
     * Send end call signal
     * @param callId Call ID
     * @param endedBy ID of the party ending the call
     */
    suspend fun sendEndSignal(
        callId: String,
        endedBy: String
    ): Result<Unit>
    
    /**
     * Send end call signal, blocking until it is sent.
     * @param callId Call ID
     * @param endedBy ID of the party ending the call
     */
    fun sendEndSignalBlocking(
        callId: String,
        endedBy: String
    )
    
    /**
     * Set up disconnect handler to cleanup signaling when the client disconnects
     * @param callId Call ID
     * @param endedBy ID of the party ending the call
     * @return Result indicating success or failure
     */
    suspend fun setupDisconnectHandler(
        callId: String,
        endedBy: String
    ): Result<Unit>
    
    /**
     * Cancel disconnect handler
     * @param callId Call ID
     * @return Result indicating success or failure
     */
    suspend fun cancelDisconnectHandler(callId: String): Result<Unit>
    
    /**
     * Observe call status
     * @param callId Call ID
     * @return Flow of CallStatusUpdate
     */
    fun observeCallStatus(callId: String): Flow<CallStatusUpdate?>
    
    /**
     * Send gift notification via signaling
     * @param callId Call ID
     * @param giftId Gift ID
     * @param giftName Gift name
     * @param giftTokens Gift token cost
     */
    suspend fun sendGiftNotification(
        callId: String,
        giftId: String,
        giftName: String,
        giftTokens: Int
    ): Result<Unit>
    
    /**
     * Observe gift notifications
     * @param callId Call ID
     * @return Flow of GiftNotification
     */
    fun observeGiftNotifications(callId: String): Flow<GiftNotification>
    
    /**
     * Clean up all signaling data for a call ID
     * @param callId Call ID
     */
    suspend fun cleanupSignaling(callId: String): Result<Unit>
    
    /**
     * Send camera state update
     * @param callId Call ID
     * @param participantId Participant ID
     * @param isCameraOff Whether camera is off
     */
    suspend fun sendCameraState(
        callId: String,
        participantId: String,
        isCameraOff: Boolean
    ): Result<Unit>
    
    /**
     * Observe remote camera state
     * @param callId Call ID
     * @param localParticipantId Local participant ID
     * @return Flow of Boolean indicating if remote camera is off
     */
    fun observeRemoteCameraState(
        callId: String,
        localParticipantId: String
    ): Flow<Boolean>
    
    /**
     * Cleanup camera state
     * @param callId Call ID
     */
    suspend fun cleanupCameraState(callId: String): Result<Unit>
}
