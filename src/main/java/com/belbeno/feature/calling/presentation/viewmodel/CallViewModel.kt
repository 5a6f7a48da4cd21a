package com.belbeno.feature.calling.presentation.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.core.domain.repository.ReviewRepository
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.domain.model.CallStateMachine
import com.belbeno.feature.calling.domain.model.CallTimer
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.belbeno.feature.calling.domain.usecase.AcceptCallUseCase
import com.belbeno.feature.calling.domain.usecase.DeductTokensUseCase
import com.belbeno.feature.calling.domain.usecase.EndCallUseCase
import com.belbeno.feature.calling.domain.usecase.InitiateCallUseCase
import com.belbeno.feature.calling.domain.usecase.RejectCallUseCase
import com.belbeno.feature.calling.domain.usecase.SendGiftUseCase
import com.belbeno.feature.calling.presentation.audio.AudioDevice
import com.belbeno.feature.calling.presentation.audio.AudioRoutingManager
import com.belbeno.feature.calling.presentation.audio.EchoAudioDevice
import com.belbeno.feature.calling.presentation.gift.GiftItem
import com.belbeno.feature.calling.presentation.gift.defaultGifts
import com.belbeno.feature.calling.presentation.pip.PipManager
import com.belbeno.feature.calling.presentation.util.RingtonePlayer
import com.belbeno.feature.calling.webrtc.WebRTCSessionManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer

/**
 * ViewModel for call screens
 * Uses StateFlow for UI state
 * Includes Firebase Realtime Database for call signaling and status updates
 */
@HiltViewModel
class CallViewModel @Inject constructor(
    @SuppressLint("StaticFieldLeak") private val application: Application,
    internal val callRepository: ICallRepository,
    internal val signalingRepository: ISignalingRepository,
    internal val initiateCallUseCase: InitiateCallUseCase,
    internal val acceptCallUseCase: AcceptCallUseCase,
    private val endCallUseCase: EndCallUseCase,
    private val deductTokensUseCase: DeductTokensUseCase,
    private val sendGiftUseCase: SendGiftUseCase,
    private val rejectCallUseCase: RejectCallUseCase,
    private val webRTCSessionManager: WebRTCSessionManager, // WebRTC session manager for audio/video
    internal val reviewRepository: ReviewRepository,
    private val firestore: FirebaseFirestore,
    internal val realtimeDb: FirebaseDatabase // Firebase Realtime Database for real-time healer status
) : ViewModel() {

    companion object {
        private const val TAG = "CallTest"

        private const val NOTIFICATION_ID_INCOMING_CALL = 999
    }

    /** Cancels the incoming call notification when user answers or rejects the call. */
    internal fun cancelIncomingCallNotification() {
        try {
            val notificationManager = application.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.cancel(NOTIFICATION_ID_INCOMING_CALL)
            Log.d(TAG, "Cancelled incoming call notification")
        } catch (e: Exception) {
            Log.w(TAG, "Error cancelling notification: ${e.message}")
        }
    }

    /** Ends the call when balance is insufficient during the call. */
    private fun endCallDueToInsufficientBalance() {
        Log.e(TAG, " Ending call due to insufficient balance")

        _uiState.update {
            it.copy(
                endMessage = "Call ended - Insufficient balance",
                showLowBalanceWarning = false
            )
        }

        // End the call properly
        val userId = _uiState.value.userId
        val healerId = _uiState.value.healerId
        if (userId != null && healerId != null) {
            endCall(userId, healerId, "INSUFFICIENT_BALANCE")
        }
    }

    /**
     * Charges one minute of the call to the user (CallTimer's minute callback): the tokens are
     * taken from users.tokens, and the new balance is shown and handed back to the timer, which
     * ends the call once it no longer covers a minute. A failed deduction ends the call.
     */
    private suspend fun deductMinuteTokens(minute: Int, tokens: Int) {
        val userId = _uiState.value.userId ?: return
        val callId = _uiState.value.callId ?: return
        deductTokensUseCase(userId, callId, minute, tokens)
            .onSuccess { newBalance ->
                _uiState.update { it.copy(userBalance = newBalance) }
                callTimer?.updateBalance(newBalance)
            }
            .onFailure { endCallDueToInsufficientBalance() }
    }

    /**
     * Notify the healer about a gift sent during the call
     */
    private fun notifyHealerAboutGift(callId: String, gift: GiftItem) {
        notifyHealerAboutGift(gift, callId)
    }

    /**
     * Observe gift notifications in real-time from Firebase RTDB
     * When a user sends a gift, healer gets instant notification
     */
    private fun observeGiftNotifications(callId: String) {
        giftNotificationJob?.cancel()
        giftNotificationJob = viewModelScope.launch {
            GiftNotificationsObserver(callId, this@CallViewModel).observe()
        }
    }

    /**
     * Observe if remote participant has camera off
     * Used to show profile image when they disable their camera
     */
    private fun observeRemoteCameraState(callId: String, localParticipantId: String) {
        remoteCameraStateJob?.cancel()
        remoteCameraStateJob = viewModelScope.launch {
            RemoteCameraStateObserver(callId, this@CallViewModel, localParticipantId).observe()
        }
    }

    // Job for camera state observation
    private var remoteCameraStateJob: Job? = null

    // Audio routing manager for Bluetooth/speaker handling
    private val audioRoutingManager = AudioRoutingManager(
        context = application.applicationContext
    )

    // Expose audio routing states
    val currentAudioDevice: StateFlow<AudioDevice> = audioRoutingManager.currentDevice
    val availableAudioDevices: StateFlow<List<EchoAudioDevice>> = audioRoutingManager.availableDevices
    val isBluetoothConnected: StateFlow<Boolean> = audioRoutingManager.isBluetoothConnected
    val isWiredHeadsetConnected: StateFlow<Boolean> = audioRoutingManager.isWiredHeadsetConnected

    private val stateMachine = CallStateMachine()

    internal val _uiState = MutableStateFlow(CallUiState())
    val uiState: StateFlow<CallUiState> = _uiState.asStateFlow()

    internal var callTimer: CallTimer? = null
    internal var isTimerRunning = false
    private var ringingTimerJob: Job? = null  // Timer countdown that survives app backgrounding
    private var isObservingStatus = false  // Prevent duplicate status observation
    internal var isAcceptingCall = false  // Prevent duplicate accept clicks
    private var isRejectingCall = false  // Prevent duplicate reject clicks
    private var ringtoneServiceStopped = false  // Prevent repeated ringtone service stop calls
    private var statusObserverJob: Job? = null  // Job for call status observation
    private var timerCollectionJob: Job? = null  // Job for timer collection

    // Job for gift notification observation
    private var giftNotificationJob: Job? = null

    /**
     * Load call data from call ID (for minimized active call)
     */
    fun loadCallDataFromCallId(callId: String, currentUserId: String) {
        loadCallDataFromCallIdRequest(callId, currentUserId)
    }

    /**
     * Initiate a new call (paid) - handles both VOICE and VIDEO
     */
    fun initiateCall(userId: String, healerId: String, type: ConnectionType) {
        viewModelScope.launch {
            initiateCallRequest(userId, healerId, type)
        }
    }

    /**
     * Cancel call (called by user before healer answers)
     * Can also be called as timeout when healer doesn't answer (NO_ANSWER status)
     */
    suspend fun cancelCall(userId: String, healerId: String, isTimeout: Boolean = false) {
        // Use NonCancellable to ensure the cancel operation completes even if scope is being cancelled
        withContext(NonCancellable) {
            try {
                val callId = _uiState.value.callId

                // Clear any active session since call is ending
                PipManager.getInstance().clearActiveSession()

                callId?.let { id ->
                    val finalStatus = if (isTimeout) "NO_ANSWER" else "CANCELLED"

                    try {
                        callRepository.updateCallStatus(id, finalStatus)
                    } catch (e: Exception) {
                        Log.w(TAG, " Could not update status: ${e.message}")
                    }
                    try {
                        signalingRepository.sendEndSignal(id, userId)
                    } catch (e: Exception) {
                        Log.w(TAG, " Could not send end signal: ${e.message}")
                    }
                    try {
                        callRepository.removeFromHealerQueue(healerId, id)
                    } catch (e: Exception) {
                        Log.w(TAG, " Could not remove from queue: ${e.message}")
                    }
                    try {
                        signalingRepository.cleanupSignaling(id)
                    } catch (e: Exception) {
                        Log.w(TAG, " Could not cleanup signaling: ${e.message}")
                    }
                    try {
                        signalingRepository.removeCallSignal(healerId, id)
                    } catch (e: Exception) {
                        Log.w(TAG, " Could not remove call signal: ${e.message}")
                    }

                    Log.d(TAG, " All cleanup completed for call $id")
                }

                _uiState.update {
                    it.copy(
                        callState = if (isTimeout) CallState.NO_ANSWER else CallState.CANCELLED,
                        elapsedTime = "00:00",
                        endMessage = if (isTimeout) "No answer from healer" else null
                    )
                }
                isTimerRunning = false
                isObservingStatus = false

            } catch (e: Exception) {
                Log.e(TAG, " Error cancelling call: ${e.message}", e)
            }
        }
    }

    /**
     * Cancel call WITHOUT waiting for completion (for fire-and-forget scenarios)
     * Used when we want to cancel and navigate immediately
     */
    fun cancelCallAndNavigate(userId: String, healerId: String) {
        // Launch in GlobalScope to survive ViewModel cleared
        GlobalScope.launch(NonCancellable) {
            cancelCall(userId, healerId)
        }
    }

    /**
     * Load call data with payment context
     * @param callId If provided, the call already exists in Firestore (healer accepting via FCM)
     */
    fun loadCallData(userId: String, healerId: String, callType: ConnectionType, callId: String? = null) {
        // Reset flag to allow the ringtone service to be stopped again
        ringtoneServiceStopped = false
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    userId = userId,
                    healerId = healerId,
                    callType = callType,
                    callId = callId,
                    isViewerUser = callId == null
                )
            }
            loadCallDataBody(userId, healerId, callType, callId)
        }
    }

    /**
     * Start audio/video session after user confirms
     * Returns false when a session is already running or the call has already ended
     */
    fun startAudioVideoSession(callId: String, isViewerUser: Boolean): Boolean {
        // Flag prevents race condition where both healer listener and failsafe call this
        if (isTimerRunning) {
            Log.w(TAG, " Session already running, skipping")
            return false
        }

        val callState = _uiState.value.callState
        if (listOf(CallState.COMPLETED, CallState.CANCELLED, CallState.REJECTED, CallState.NO_ANSWER)
                .contains(callState)
        ) {
            Log.w(TAG, " Call already in terminal state ($callState), not starting session")
            return false
        }

        if (!PipManager.getInstance().markSessionActive(callId)) {
            Log.w(TAG, " Session already active in PipManager for call: $callId - skipping full init (WebRTC preserved)")
            _uiState.update {
                it.copy(
                    callId = callId,
                    callState = CallState.ACTIVE,
                    isViewerUser = isViewerUser,
                    isNavigatingToActiveScreen = false
                )
            }
            return false
        }

        Log.d(TAG, " Starting audio/video session | callId: $callId | isViewerUser: $isViewerUser")
        audioRoutingManager.initialize()

        _uiState.update {
            it.copy(
                callId = callId,
                callState = CallState.ACTIVE,
                isViewerUser = isViewerUser,
                isRemoteCameraOff = false,
                isNavigatingToActiveScreen = false
            )
        }

        viewModelScope.launch {
            try {
                signalingRepository.setupDisconnectHandler(
                    callId,
                    if (isViewerUser) "USER_DISCONNECTED" else "HEALER_DISCONNECTED"
                )
            } catch (e: Exception) {
                Log.w(TAG, " Failed to set up disconnect handler: ${e.message}")
            }
        }

        if (!isViewerUser) {
            observeGiftNotifications(callId)
        }

        if (_uiState.value.callType == ConnectionType.VIDEO) {
            val localParticipantId = if (isViewerUser) {
                _uiState.value.userId
            } else {
                _uiState.value.healerId
            }
            if (!localParticipantId.isNullOrEmpty()) {
                observeRemoteCameraState(callId, localParticipantId)
                sendCameraState(callId, localParticipantId, false)
            }
        }

        startCallTimer()
        return true
    }

    /**
     * Observe call status for user (healer accepts)
     * Uses statusObserverJob to prevent duplicate observation
     */
    fun observeCallStatusForUser(callId: String) {
        if (isObservingStatus) {
            Log.w(TAG, " Already observing call status, cancelling previous observer")
            statusObserverJob?.cancel()
        }
        isObservingStatus = true

        statusObserverJob = viewModelScope.launch {
            CallStatusObserver(callId, this@CallViewModel).observe()
        }
    }

    /**
     * Observe call status for healer (to know when user cancels or disconnects)
     * Uses statusObserverJob to prevent duplicate observation
     */
    fun observeCallStatusForHealer(callId: String) {
        if (isObservingStatus) {
            Log.w(TAG, " Already observing call status for healer, cancelling previous observer")
            statusObserverJob?.cancel()
        }
        isObservingStatus = true

        statusObserverJob = observeCallStatusForHealerRequest(callId)
    }

    /**
     * Reset healer status to ONLINE when a call ends
     * This ensures the healer's dashboard shows correct status
     * Also sets up a disconnect handler to reset status if app crashes/force closed
     */
    private suspend fun resetHealerStatusToOnline(healerId: String) {
        try {
            Log.d(TAG, " Resetting healer $healerId status to ONLINE...")

            // 1. Update Firestore (persistent storage)
            val healerRef = firestore.collection("healer_profiles").document(healerId)
            healerRef.update(
                mapOf(
                    "status" to "ONLINE",
                    "onCall" to false,
                    "online" to true,
                    "active" to true,
                    "currentCallId" to null
                )
            ).await()

            // 2. Update RTDB (real-time status for instant UI updates)
            val rtdbRef = realtimeDb.getReference("healer_status").child(healerId)
            rtdbRef.setValue(
                mapOf(
                    "status" to "ONLINE",
                    "online" to true,
                    "lastActiveAt" to ServerValue.TIMESTAMP
                )
            ).await()

            // 3. Set up onDisconnect handler to reset to OFFLINE if app crashes/force closed
            rtdbRef.onDisconnect().setValue(
                mapOf(
                    "status" to "OFFLINE",
                    "online" to false,
                    "lastActiveAt" to ServerValue.TIMESTAMP
                )
            )

            Log.d(TAG, " Healer status reset to ONLINE with disconnect handler")
        } catch (e: Exception) {
            Log.e(TAG, " Failed to reset healer status: ${e.message}")
        }
    }

    /**
     * Reset healer status to ONLINE after the call has ended
     */
    fun resetHealerStatusOnCallEnd(healerId: String) {
        viewModelScope.launch {
            resetHealerStatusToOnline(healerId)
        }
    }

    private fun sendCameraState(callId: String, participantId: String, isCameraOff: Boolean) {
        viewModelScope.launch {
            try {
                signalingRepository.sendCameraState(callId, participantId, isCameraOff)
            } catch (e: Exception) {
                Log.e(TAG, "Error sending camera state: ${e.message}")
            }
        }
    }

    private fun startCallTimer() {
        // Prevent starting multiple timers
        if (isTimerRunning) {
            Log.w(TAG, " Timer already running, skipping duplicate start")
            return
        }

        val costPerMinute = _uiState.value.tokensPerMinute
        val isViewerUser = _uiState.value.isViewerUser
        val userBalance = _uiState.value.userBalance

        isTimerRunning = true

        // HEALER SIDE: Always free (cost = 0)
        val effectiveCost = if (isViewerUser) costPerMinute else 0

        Log.d(TAG, " Starting call timer | isViewerUser: $isViewerUser | cost: $effectiveCost/min | balance: $userBalance")

        if (!isViewerUser) {
            Log.d(TAG, " Healer earning ₹$costPerMinute/min (100% - fee at withdrawal)")
        }

        callTimer = CallTimer(
            scope = viewModelScope,
            tokenCostPerMinute = effectiveCost,  // 0 for healer, actual for user
            currentBalance = userBalance,
            onMinuteComplete = { minute, tokens ->
                // USER side: deduct this minute from users.tokens
                if (isViewerUser) {
                    deductMinuteTokens(minute, tokens)
                }
                // Track healer's timer earnings (100% - fee is deducted at withdrawal)
                if (!isViewerUser) {
                    val totalEarnings = _uiState.value.healerTimerEarnings + costPerMinute
                    _uiState.update { it.copy(healerTimerEarnings = totalEarnings) }
                    Log.d(TAG, "👨‍⚕️ Healer timer earnings: +₹$costPerMinute = ₹$totalEarnings total")
                }
            },
            onInsufficientBalance = {
                // User balance is depleted - end call automatically
                if (isViewerUser) {
                    Log.w(TAG, " User balance depleted during call - ending call")
                    endCallDueToInsufficientBalance()
                }
            },
            onLowBalance = {
                // Show low balance warning to user
                if (isViewerUser) {
                    Log.w(TAG, "⚠️ Low balance warning")
                    _uiState.update { it.copy(showLowBalanceWarning = true) }
                }
            },
            onMaxDurationReached = {
                // 30-minute timeout reached - end call automatically
                Log.w(TAG, " MAX DURATION (30 min) reached - Auto-ending call")
                val userId = _uiState.value.userId
                val healerId = _uiState.value.healerId
                if (userId != null && healerId != null) {
                    endCall(userId, healerId, "MAX_DURATION")
                }
            }
        ).also { timer ->
            timer.start()

            // Cancel previous collection if exists
            timerCollectionJob?.cancel()

            // Timer update - watch elapsed time separately from balance
            timerCollectionJob = viewModelScope.launch {
                timer.elapsedSeconds.collect(CallTimerCollector(isViewerUser, costPerMinute, this@CallViewModel))
            }
        }
    }

    /**
     * User accepts the call
     * Uses isAcceptingCall flag to prevent duplicate clicks
     */
    fun acceptCall(callId: String, healerId: String) {
        if (isAcceptingCall) {
            Log.w(TAG, " Already accepting call, ignoring duplicate accept request")
            return
        }
        isAcceptingCall = true
        viewModelScope.launch {
            acceptCallRequest(callId, healerId)
        }
    }

    /**
     * User rejects the call
     * Uses isRejectingCall flag to prevent duplicate clicks
     */
    fun rejectCall(callId: String, healerId: String) {
        if (isRejectingCall) {
            Log.w(TAG, " Already rejecting call, ignoring duplicate reject request")
            return
        }
        viewModelScope.launch {
            rejectCallAndAwait(callId, healerId)
        }
    }

    /**
     * User rejects the call and returns result
     * Uses isRejectingCall flag to prevent duplicate clicks
     * @return Result indicating success or failure
     */
    suspend fun rejectCallAndAwait(callId: String, healerId: String): Result<Unit> {
        if (isRejectingCall) {
            Log.w(TAG, " Already rejecting call, ignoring duplicate reject request")
            return Result.success(Unit) // Return success to avoid blocking UI
        }
        isRejectingCall = true
        try {
            Log.d(TAG, "Rejecting call: $callId")

            _uiState.update {
                it.copy(isLoading = true)
            }

            // Cancel the incoming call notification and stop ringtone
            cancelIncomingCallNotification()
            stopRingtoneService()

            val result = rejectCallUseCase(callId, healerId)

            if (result.isSuccess) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        callState = CallState.REJECTED
                    )
                }
                Log.d(TAG, " Call rejected successfully")
                return Result.success(Unit)
            } else {
                val error = result.exceptionOrNull()
                Log.e(TAG, " Failed to reject call: ${error?.message}")

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Failed to reject call"
                    )
                }
                isRejectingCall = false // Allow retry
                return result
            }
        } catch (e: Exception) {
            Log.e(TAG, " Exception rejecting call: ${e.message}", e)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = e.message ?: "Unknown error"
                )
            }
            isRejectingCall = false // Allow retry
            return Result.failure(e)
        }
    }

    /**
     * End the call - tracks who ended it
     * Uses isEndingCall flag to prevent duplicate clicks
     */
    fun endCall(userId: String, healerId: String, endedBy: String) {
        // Prevent duplicate end call clicks
        if (_uiState.value.isEndingCall) {
            Log.w(TAG, " Already ending call, ignoring duplicate call")
            return
        }

        viewModelScope.launch {
            try {
                Log.d(TAG, " Ending call...")

                // Set ending state to show "Ending call..." UI
                _uiState.update { it.copy(isEndingCall = true) }

                val result = callTimer?.stop()
                val callId = _uiState.value.callId
                // isViewerUser = true means this is USER'S device
                val isUsersDevice = _uiState.value.isViewerUser

                if (callId == null) {
                    Log.w(TAG, " Cannot end call - callId is null")
                } else {
                    // Cancel the disconnect handler first (we're ending properly)
                    try {
                        signalingRepository.cancelDisconnectHandler(callId)
                        Log.d(TAG, " Cancelled disconnect handler for: $callId")
                    } catch (e: Exception) {
                        Log.w(TAG, " Failed to cancel disconnect handler: ${e.message}")
                    }

                    // Clear any active session since call is ending
                    PipManager.getInstance().clearActiveSession()

                    // Cancel camera state observer and cleanup camera state
                    remoteCameraStateJob?.cancel()
                    remoteCameraStateJob = null
                    try {
                        signalingRepository.cleanupCameraState(callId)
                        Log.d(TAG, "Cleaned up camera state for: $callId")
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to cleanup camera state: ${e.message}")
                    }

                    val finalDuration = result?.durationMinutes ?: 0
                    val totalTokens = result?.tokensDeducted ?: 0

                    Log.d(TAG, " Ending call | isViewerUser: $isUsersDevice | Duration: ${finalDuration}min, Tokens: $totalTokens")

                    if (!isUsersDevice) {
                        // Healer device - just update status (user device will save full data)
                        // This prevents duplicate call records
                        Log.d(TAG, " Healer device - just updating status (user device will save full data)")
                        try {
                            callRepository.updateCallStatus(callId, "COMPLETED")
                            signalingRepository.sendEndSignal(callId, endedBy)
                            Log.d(TAG, " Call status updated to COMPLETED")

                            // Reset healer status to ONLINE immediately when call ends
                            resetHealerStatusToOnline(healerId)
                        } catch (e: Exception) {
                            Log.w(TAG, " Failed to update call status: ${e.message}")
                        }
                    } else {
                        // User device - full save to Firestore
                        Log.d(TAG, " User device - saving FULL call data to Firestore")
                        val callTypeString = _uiState.value.callType?.name ?: "VIDEO"
                        endCallUseCase(callId, userId, healerId, finalDuration, totalTokens, endedBy, callTypeString)
                    }
                }

                // User sees review dialog, healer can leave immediately
                _uiState.update {
                    it.copy(
                        callState = CallState.COMPLETED,
                        elapsedTime = result?.getFormattedDuration() ?: "00:00",
                        isEndingCall = false,
                        shouldNavigateHome = !isUsersDevice, // Healer navigates home directly
                        showReviewDialog = isUsersDevice // User sees dialog, healer doesn't
                    )
                }

                // Clean up call resources (timer, flags and audio routing)
                callTimer = null
                isTimerRunning = false
                isObservingStatus = false
                audioRoutingManager.cleanup()

                Log.d(TAG, " Call ended successfully, showReviewDialog: $isUsersDevice")

            } catch (e: Exception) {
                Log.e(TAG, " Error ending call: ${e.message}", e)
                _uiState.update {
                    it.copy(
                        isEndingCall = false,
                        error = e.message ?: "Failed to end call",
                        shouldNavigateHome = true
                    )
                }
            }
        }
    }

    /**
     * @deprecated Use endCall() instead - it handles all the logic internally.
     */
    @Deprecated("Use endCall() instead to avoid ForgottenCoroutineScopeException")
    suspend fun endCallAndAwait(userId: String, healerId: String, endedBy: String) {
        // Just call the regular endCall() - it handles everything
        endCall(userId, healerId, endedBy)
    }

    /**
     * Start the ringing countdown; cancels the call with NO_ANSWER after 40 seconds
     */
    fun startRingingTimer(userId: String, healerId: String) {
        ringingTimerJob?.cancel()
        ringingTimerJob = viewModelScope.launch {
            // Wait up to 5 seconds for the call to reach RINGING
            var waitAttempts = 0
            while (_uiState.value.callState != CallState.RINGING && waitAttempts < 50) {
                delay(100)
                waitAttempts++
            }

            if (_uiState.value.callState != CallState.RINGING) {
                Log.w(TAG, " Ringing timer cancelled - call state never became RINGING")
                return@launch
            }

            Log.d(TAG, " Starting 40-second ringing timer...")

            var elapsedSeconds = 0
            while (elapsedSeconds < 40 && _uiState.value.callState == CallState.RINGING) {
                delay(1000)
                elapsedSeconds++
                val minutes = elapsedSeconds / 60
                val seconds = elapsedSeconds % 60
                _uiState.update {
                    it.copy(elapsedTime = String.format(Locale.ROOT, "%02d:%02d", minutes, seconds))
                }
                if (elapsedSeconds % 10 == 0) {
                    Log.d(TAG, " Ringing timer: ${elapsedSeconds}s / 40s")
                }
            }

            if (elapsedSeconds < 40 || _uiState.value.callState != CallState.RINGING) {
                Log.d(TAG, " Ringing timer stopped - call state changed (${_uiState.value.callState})")
                return@launch
            }

            Log.d(TAG, "⏰ Call ringing timeout - no answer after 40 seconds")
            cancelCall(userId, healerId, true)

            _uiState.update {
                it.copy(
                    callState = CallState.NO_ANSWER,
                    endMessage = "No answer from healer"
                )
            }
            Log.d(TAG, " Timeout handled - state updated to NO_ANSWER")
        }
    }

    /**
     * Force-end all active calls of the user; reports the number of ended calls
     */
    fun forceEndActiveCalls(userId: String, onComplete: (Int) -> Unit) {
        viewModelScope.launch {
            forceEndActiveCallsRequest(userId, onComplete)
        }
    }

    /**
     * Clear error message (for dismissing error UI)
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Skip the review and navigate home
     */
    fun skipReview() {
        Log.d(TAG, " Skipping review")
        _uiState.update { it.copy(shouldNavigateHome = true, showReviewDialog = false) }
    }

    /**
     * Submit a review for the healer after the call
     */
    fun submitReview(rating: Int, comment: String) {
        val state = _uiState.value
        val userId = state.userId ?: return
        val healerId = state.healerId ?: return

        _uiState.update { it.copy(isSubmittingReview = true) }
        viewModelScope.launch {
            submitReviewRequest(rating, healerId, userId, state, comment)
        }
    }

    /**
     * User-initiated minimize to background
     * This prevents the call from being cancelled when the user backgrounds the app.
     */
    fun setMinimizingToBackground() {
        _uiState.update { it.copy(isMinimizingToBackground = true) }
    }

    // ========== In-Call Control Functions ==========

    /**
     * Toggle microphone mute state
     */
    fun toggleMic() {
        val isMicEnabled = webRTCSessionManager.toggleMic()
        _uiState.update { it.copy(isMicMuted = !isMicEnabled) }
        Log.d(TAG, " Mic ${if (isMicEnabled) "unmuted" else "muted"}")
    }

    /**
     * Toggle camera on/off (video calls only)
     * Also updates RTDB so remote participant knows camera state
     */
    fun toggleCamera() {
        val isCameraEnabled = webRTCSessionManager.toggleCamera()
        val isCameraOff = !isCameraEnabled
        _uiState.update { it.copy(isCameraOff = isCameraOff) }
        Log.d(TAG, "Camera ${if (isCameraEnabled) "enabled" else "disabled"}")

        // Send camera state to remote participant via RTDB
        val callId = _uiState.value.callId
        val localParticipantId = if (_uiState.value.isViewerUser) {
            _uiState.value.userId
        } else {
            _uiState.value.healerId
        }
        if (!callId.isNullOrEmpty() && !localParticipantId.isNullOrEmpty()) {
            sendCameraState(callId, localParticipantId, isCameraOff)
        }
    }

    /**
     * Switch between front and back camera
     */
    fun switchCamera() {
        webRTCSessionManager.switchCamera()
        Log.d(TAG, "📷 Camera switched")
    }

    /**
     * Pause video capture when app goes to background
     */
    fun pauseVideoCapture() {
        Log.d(TAG, "Pausing video capture (lifecycle)")
        webRTCSessionManager.pauseVideoCapture()
    }

    /**
     * Resume video capture when app returns to foreground
     */
    fun resumeVideoCapture() {
        Log.d(TAG, "Resuming video capture (lifecycle)")
        webRTCSessionManager.resumeVideoCapture()
    }

    /**
     * End WebRTC call
     */
    fun endWebRTCCall() {
        Log.d(TAG, " Ending WebRTC call")
        webRTCSessionManager.endCall()

        _uiState.update {
            it.copy(isWebRTCConnected = false)
        }
    }

    /**
     * Set local video renderer for WebRTC
     */
    fun setLocalVideoRenderer(renderer: SurfaceViewRenderer) {
        Log.d(TAG, " Setting local video renderer")
        webRTCSessionManager.setLocalVideoRenderer(renderer)
    }

    /**
     * Set remote video renderer for WebRTC
     */
    fun setRemoteVideoRenderer(renderer: SurfaceViewRenderer) {
        Log.d(TAG, " Setting remote video renderer")
        webRTCSessionManager.setRemoteVideoRenderer(renderer)
    }

    /**
     * Get the shared EGL context for WebRTC video rendering
     */
    fun getEglContext(): EglBase.Context? = webRTCSessionManager.eglContext

    /**
     * Join an existing WebRTC call as receiver (healer)
     */
    fun joinWebRTCCall(
        callId: String,
        userId: String,
        isVideoCall: Boolean,
        localVideoRenderer: SurfaceViewRenderer? = null,
        remoteVideoRenderer: SurfaceViewRenderer? = null
    ) {
        Log.d(TAG, " Joining WebRTC call: $callId (video: $isVideoCall)")

        // Set up connection state listener
        webRTCSessionManager.onConnectionStateChange = { connectionState ->
            Log.d(TAG, " WebRTC state: $connectionState")
            when (connectionState) {
                PeerConnection.PeerConnectionState.CONNECTED -> {
                    _uiState.update { it.copy(isWebRTCConnected = true) }
                }
                PeerConnection.PeerConnectionState.DISCONNECTED,
                PeerConnection.PeerConnectionState.FAILED -> {
                    _uiState.update { it.copy(isWebRTCConnected = false) }
                }
                else -> {}
            }
        }

        webRTCSessionManager.joinCall(
            callId = callId,
            userId = userId,
            isVideoCall = isVideoCall,
            localVideoRenderer = localVideoRenderer,
            remoteVideoRenderer = remoteVideoRenderer
        )
    }

    /**
     * Start WebRTC call with audio/video
     */
    fun startWebRTCCall(
        callId: String,
        userId: String,
        isVideoCall: Boolean,
        localVideoRenderer: SurfaceViewRenderer? = null,
        remoteVideoRenderer: SurfaceViewRenderer? = null
    ) {
        Log.d(TAG, " Starting WebRTC call: $callId (video: $isVideoCall)")

        // Set up connection state listener
        webRTCSessionManager.onConnectionStateChange = { connectionState ->
            Log.d(TAG, " WebRTC state: $connectionState")
            when (connectionState) {
                PeerConnection.PeerConnectionState.CONNECTED -> {
                    _uiState.update { it.copy(isWebRTCConnected = true) }
                }
                PeerConnection.PeerConnectionState.DISCONNECTED,
                PeerConnection.PeerConnectionState.FAILED -> {
                    _uiState.update { it.copy(isWebRTCConnected = false) }
                }
                else -> {}
            }
        }

        webRTCSessionManager.startCall(
            callId = callId,
            userId = userId,
            isVideoCall = isVideoCall,
            localVideoRenderer = localVideoRenderer,
            remoteVideoRenderer = remoteVideoRenderer
        )
    }

    // ========== Gift Dialog Controls ==========

    /**
     * Show gift selection dialog
     */
    fun showGiftDialog() {
        _uiState.update { it.copy(showGiftDialog = true) }
    }

    /**
     * Hide gift selection dialog
     */
    fun hideGiftDialog() {
        _uiState.update { it.copy(showGiftDialog = false) }
    }

    /**
     * Send a gift to the healer during the call
     */
    fun sendGift(gift: com.belbeno.feature.calling.presentation.gift.GiftItem) {
        val userId = _uiState.value.userId ?: return
        val healerId = _uiState.value.healerId ?: return
        val callId = _uiState.value.callId ?: return

        // Prevent multiple gift sends
        if (_uiState.value.isSendingGift) {
            Log.w(TAG, " Already sending gift, ignoring")
            return
        }

        _uiState.update {
            it.copy(
                showGiftDialog = false,
                isSendingGift = true,
                showGiftSentAnimation = true,
                lastGiftSent = gift
            )
        }
        viewModelScope.launch {
            val state = _uiState.value
            sendGiftUseCase(userId, state.userName, state.userPhoto ?: "", healerId, state.healerName, state.healerPhoto ?: "", callId, gift)
                .onSuccess { r ->
                    if (r.success) {
                        notifyHealerAboutGift(callId, gift)
                        _uiState.update { it.copy(userBalance = r.newBalance) }
                        callTimer?.updateBalance(r.newBalance)
                    } else _uiState.update { it.copy(error = r.errorMessage, showGiftSentAnimation = false, lastGiftSent = null) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(error = e.message ?: "Failed to send gift", showGiftSentAnimation = false, lastGiftSent = null) }
                }
            _uiState.update { it.copy(isSendingGift = false) }
        }
    }

    /**
     * Dismiss gift animation overlay
     */
    fun dismissGiftAnimation() {
        _uiState.update { it.copy(showGiftSentAnimation = false, lastGiftSent = null) }
    }

    /**
     * Called when healer receives gift notification via broadcast
     * Updates gift animation and healer's gift earnings
     * Note: Gift earnings are 100% for healer - the platform fee is deducted at withdrawal
     */
    fun onGiftReceived(giftId: String, giftName: String, giftTokens: Int) {
        Log.d(TAG, " Gift received notification: $giftName (healer earned ₹$giftTokens)")

        // Trigger gift animation
        val gift = com.belbeno.feature.calling.presentation.gift.defaultGifts.find { it.id == giftId }
        val icon = gift?.icon ?: com.belbeno.feature.calling.presentation.gift.defaultGifts.first().icon

        val incomingGift = com.belbeno.feature.calling.presentation.gift.GiftItem(
            giftId,
            giftName,
            icon,
            giftTokens
        )

        // Update healer's gift earnings separately (100% - fee is deducted at withdrawal)
        val healerGiftEarnings = _uiState.value.healerGiftEarnings
        val newGiftEarnings = healerGiftEarnings + giftTokens

        // Total earnings = timer earnings + gift earnings
        val healerTimerEarnings = _uiState.value.healerTimerEarnings
        val totalEarnings = healerTimerEarnings + newGiftEarnings

        Log.d(TAG, " Gift earnings: ₹$healerGiftEarnings + ₹$giftTokens = ₹$newGiftEarnings")
        Log.d(TAG, " Total earnings: timer ₹$healerTimerEarnings + gifts ₹$newGiftEarnings = ₹$totalEarnings")

        _uiState.update {
            it.copy(
                healerSessionEarnings = totalEarnings,
                healerGiftEarnings = newGiftEarnings,
                showGiftSentAnimation = true,
                lastGiftSent = incomingGift
            )
        }
    }

    /**
     * Stop the incoming ringtone service
     */
    internal fun stopRingtoneService() {
        // Prevent repeated calls to avoid overwhelming the service
        if (ringtoneServiceStopped) {
            return
        }
        ringtoneServiceStopped = true

        try {
            RingtonePlayer.stopIncomingRingtoneService(application.applicationContext)
            Log.d(TAG, " Ringtone service stopped from ViewModel")
        } catch (e: Exception) {
            Log.w(TAG, " Error stopping ringtone service: ${e.message}")
        }
    }

    // ========== Audio Device Controls ==========

    /**
     * Show audio device selector
     */
    fun showAudioDeviceSelector() {
        _uiState.update { it.copy(showAudioDeviceSelector = true) }
    }

    /**
     * Hide audio device selector
     */
    fun hideAudioDeviceSelector() {
        _uiState.update { it.copy(showAudioDeviceSelector = false) }
    }

    /**
     * Select audio device (Bluetooth/Speaker/Earpiece)
     */
    fun selectAudioDevice(device: AudioDevice) {
        audioRoutingManager.selectDevice(device)
        // Update speaker state based on selected device
        _uiState.update { it.copy(isSpeakerOn = device == AudioDevice.SPEAKER) }
        Log.d(TAG, "🔊 Audio device selected: $device")
    }

    /**
     * Toggle speaker on/off
     */
    fun toggleSpeaker() {
        val isSpeakerOn = audioRoutingManager.toggleSpeaker()
        _uiState.update { it.copy(isSpeakerOn = isSpeakerOn) }
        Log.d(TAG, "🔊 Speaker ${if (isSpeakerOn) "on" else "off"}")
    }

    /**
     * Called when user navigates to home screen
     * Clears the navigate-home flag
     */
    fun onNavigatedHome() {
        _uiState.update {
            it.copy(
                shouldNavigateHome = false
            )
        }
    }

    public override fun onCleared() {
        super.onCleared()
        val state = _uiState.value
        if (!state.isNavigatingToActiveScreen) {
            if (state.callState == CallState.ACTIVE && !state.isEndingCall) {
                // Active call: send the end signal before the ViewModel goes away
                val callId = state.callId
                if (callId != null) {
                    val endedBy = if (state.isViewerUser) "USER_DISCONNECTED" else "HEALER_DISCONNECTED"
                    val thread = Thread {
                        try {
                            signalingRepository.sendEndSignalBlocking(callId, endedBy)
                        } catch (e: Exception) {
                            // Ignored: best effort while clearing
                        }
                    }
                    thread.isDaemon = false
                    thread.start()
                    try {
                        thread.join(3000L)
                    } catch (e: InterruptedException) {
                        // Ignored
                    }
                }
            } else if (state.callState == CallState.RINGING && !state.isEndingCall &&
                !state.isMinimizingToBackground
            ) {
                // Ringing call: cancel it so the healer stops ringing
                val callId = state.callId
                val healerId = state.healerId
                val userId = state.userId
                if (callId != null) {
                    val thread = Thread {
                        try {
                            val db = FirebaseFirestore.getInstance()
                            val rtdb = FirebaseDatabase.getInstance()
                            db.collection("calls").document(callId).update(
                                mapOf(
                                    "status" to "CANCELLED",
                                    "endedAt" to System.currentTimeMillis(),
                                    "endedBy" to "USER_NAVIGATED_AWAY"
                                )
                            )
                            val statusUpdate = mapOf(
                                "status" to "CANCELLED",
                                "endedBy" to (userId ?: "USER_NAVIGATED_AWAY"),
                                "timestamp" to System.currentTimeMillis()
                            )
                            rtdb.getReference("call_status/$callId").setValue(statusUpdate)
                            if (!healerId.isNullOrEmpty()) {
                                db.collection("healer_profiles").document(healerId)
                                    .update("callQueue", FieldValue.arrayRemove(callId))
                                rtdb.getReference("call_signals/$healerId/$callId").removeValue()
                            }
                        } catch (e: Exception) {
                            // Ignored: best effort while clearing
                        }
                    }
                    thread.isDaemon = false
                    thread.start()
                    try {
                        thread.join(2000L)
                    } catch (e: InterruptedException) {
                        // Ignored
                    }
                }
            } else if (state.callState == CallState.IDLE && state.isLoading && !state.isMinimizingToBackground) {
                // Call still being created: cancel recent RINGING calls of this user (created in the last 30 seconds)
                val userId = state.userId
                val healerId = state.healerId
                if (userId != null) {
                    val thread = Thread {
                        try {
                            val db = FirebaseFirestore.getInstance()
                            val rtdb = FirebaseDatabase.getInstance()
                            val cutoffTime = System.currentTimeMillis() - 30000
                            val task = db.collection("calls")
                                .whereEqualTo("userId", userId)
                                .whereEqualTo("status", "RINGING")
                                .get()
                            Tasks.await(task, 3L, TimeUnit.SECONDS)
                            val result = task.result
                            if (result != null) {
                                for (doc in result.documents) {
                                    val createdAt = doc.getLong("createdAt") ?: 0L
                                    if (createdAt > cutoffTime) {
                                        val callId = doc.id
                                        db.collection("calls").document(callId).update(
                                            mapOf(
                                                "status" to "CANCELLED",
                                                "endedAt" to System.currentTimeMillis(),
                                                "endedBy" to "USER_NAVIGATED_AWAY"
                                            )
                                        )
                                        val statusUpdate = mapOf(
                                            "status" to "CANCELLED",
                                            "endedBy" to userId,
                                            "timestamp" to System.currentTimeMillis()
                                        )
                                        rtdb.getReference("call_status/$callId").setValue(statusUpdate)
                                        if (!healerId.isNullOrEmpty()) {
                                            db.collection("healer_profiles").document(healerId)
                                                .update("callQueue", FieldValue.arrayRemove(callId))
                                            rtdb.getReference("call_signals/$healerId/$callId").removeValue()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Ignored: best effort while clearing
                        }
                    }
                    thread.isDaemon = false
                    thread.start()
                    try {
                        thread.join(4000L)
                    } catch (e: InterruptedException) {
                        // Ignored
                    }
                }
            }
        }

        callTimer?.stop()
        callTimer = null
        isTimerRunning = false
        isObservingStatus = false
        isAcceptingCall = false
        isRejectingCall = false
        ringtoneServiceStopped = false
        statusObserverJob?.cancel()
        statusObserverJob = null
        timerCollectionJob?.cancel()
        timerCollectionJob = null
        giftNotificationJob?.cancel()
        giftNotificationJob = null
        remoteCameraStateJob?.cancel()
        remoteCameraStateJob = null
        ringingTimerJob?.cancel()
        ringingTimerJob = null
        audioRoutingManager.cleanup()
    }
}
