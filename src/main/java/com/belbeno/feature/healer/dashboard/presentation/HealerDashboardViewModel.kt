/*
 * Drives the healer dashboard: on creation it loads the healer's status, starts collecting
 * incoming calls, and loads wallet, notification and session data. Unless the healer is on a call
 * or already online, it then sets the status to ONLINE. Status is held in three places that this
 * code updates together: the local StateFlows, the Firestore profile reached through
 * HealerApplicationRepository, and the healer_status node in Realtime Database. Incoming calls
 * arrive through ISignalingRepository and fill _callQueue and _incomingCall; the accept and reject
 * use cases handle them and remove them from the queue. Calls already navigated to are tracked per
 * instance in navigatedCallIds and for the whole process in the companion set.
 */
package com.belbeno.feature.healer.dashboard.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.belbeno.feature.calling.domain.usecase.AcceptCallUseCase
import com.belbeno.feature.calling.domain.usecase.RejectCallUseCase
import com.belbeno.feature.healer.dashboard.data.NotificationService
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Hilt supplies every constructor dependency; the internal ones, like the internal flows below,
 * are visible to other code in the same module.
 */
@HiltViewModel
class HealerDashboardViewModel @Inject constructor(
    internal val authRepository: AuthRepository,
    private val healerApplicationRepository: HealerApplicationRepository,
    private val notificationService: NotificationService,
    internal val signalingRepository: ISignalingRepository,
    internal val callRepository: ICallRepository,
    internal val firestore: FirebaseFirestore,
    private val acceptCallUseCase: AcceptCallUseCase,
    private val rejectCallUseCase: RejectCallUseCase
) : ViewModel() {

    companion object {
        private const val TAG = "CallTest"
        /**
         * Shared by every instance and kept for the life of the process, unlike navigatedCallIds;
         * in this class only the three companion functions read or write it.
         */
        private val notificationNavigatedCalls = mutableSetOf<String>()

        @JvmStatic
        fun clearNotificationNavigation(callId: String) {
            // Removing an id that was never added does nothing.
            notificationNavigatedCalls.remove(callId)
            Log.d(TAG, "📋 [STATIC] Cleared notification navigation for call $callId")
        }

        @JvmStatic
        fun markCallNavigatedFromNotificationStatic(callId: String) {
            // Adding an id that is already present leaves the set unchanged, so repeated marks
            // have no extra effect.
            notificationNavigatedCalls.add(callId)
            Log.d(TAG, "📱 [STATIC] Marked call $callId as navigated from notification")
        }

        @JvmStatic
        fun wasCallNavigatedFromNotification(callId: String): Boolean {
            // Reads only the companion set; ids marked through the instance method
            // markCallNavigatedFromNotification are not seen here.
            return notificationNavigatedCalls.contains(callId)
        }
    }

    /**
     * Starts as Loading; autoSetOnlineOnAppOpen waits until loadHealerStatus replaces it with
     * Success or Error.
     */
    private val _uiState = MutableStateFlow<HealerDashboardUiState>(HealerDashboardUiState.Loading)
    val uiState: StateFlow<HealerDashboardUiState> = _uiState

    /**
     * Holds OFFLINE, ONLINE or ON_CALL as written by this class, or whatever status string the
     * Firestore profile returns.
     */
    internal val _currentStatus = MutableStateFlow("OFFLINE")
    val currentStatus: StateFlow<String> = _currentStatus

    /**
     * updateStatus sets this to true for both ONLINE and ON_CALL; loadHealerStatus takes it from
     * the profile's active flag unless Realtime Database overrides it.
     */
    internal val _isOnline = MutableStateFlow(false)
    val isOnline: StateFlow<Boolean> = _isOnline

    /**
     * True while updateStatus runs; every exit path of that coroutine sets it back to false.
     */
    private val _isTogglingStatus = MutableStateFlow(false)
    val isTogglingStatus: StateFlow<Boolean> = _isTogglingStatus

    internal val _incomingCall = MutableStateFlow<IncomingCall?>(null)
    val incomingCall: StateFlow<IncomingCall?> = _incomingCall

    /**
     * Accept and reject remove only the handled call, matched by callId, and leave other queued
     * calls in place.
     */
    internal val _callQueue = MutableStateFlow<List<IncomingCall>>(emptyList())
    val callQueue: StateFlow<List<IncomingCall>> = _callQueue

    /**
     * Per instance, so it is lost when this ViewModel is cleared. Entries are removed by
     * removeFromNavigatedCalls, and all of them once no call is pending (IncomingCallsCollector).
     */
    internal val navigatedCallIds = mutableSetOf<String>()
    internal val callsBeingRemoved = mutableSetOf<String>()

    internal val _walletBalance = MutableStateFlow(0)
    val walletBalance: StateFlow<Int> = _walletBalance

    internal val _totalEarnings = MutableStateFlow(0)
    val totalEarnings: StateFlow<Int> = _totalEarnings

    internal val _unreadNotifications = MutableStateFlow(0)
    val unreadNotifications: StateFlow<Int> = _unreadNotifications

    internal val _averageRating = MutableStateFlow(0.0f)
    val averageRating: StateFlow<Float> = _averageRating

    internal val _healerName = MutableStateFlow<String>("")
    val healerName: StateFlow<String> = _healerName

    internal val _totalReviews = MutableStateFlow(0)
    val totalReviews: StateFlow<Int> = _totalReviews

    internal val _recentSessions = MutableStateFlow<List<RecentSession>>(emptyList())
    val recentSessions: StateFlow<List<RecentSession>> = _recentSessions

    /**
     * onCleared removes each of these registrations that is not null.
     */
    internal var recentSessionsListener: ListenerRegistration? = null
    internal var walletListener: ListenerRegistration? = null
    internal var unreadNotificationsListener: ListenerRegistration? = null

    // Realtime Database instance (default database)
    private val realtimeDb: FirebaseDatabase = FirebaseDatabase.getInstance()

    /**
     * Each loader launches its own coroutine in viewModelScope, so they run concurrently;
     * autoSetOnlineOnAppOpen waits on uiState rather than on the other coroutines finishing.
     */
    init {
        loadHealerStatus()
        startListeningForIncomingCalls()
        loadWalletAndNotifications()
        loadRecentSessions()
        autoSetOnlineOnAppOpen()
    }


    private fun autoSetOnlineOnAppOpen() {
        viewModelScope.launch {
            Log.d(TAG, "Auto-setting healer ONLINE on app open...")

            // Wait for initial data loading to complete
            // Polls every 200 ms until loadHealerStatus leaves Loading. With the extra 300 ms
            // below, the decision comes about 300 ms after the status has loaded.
            while (_uiState.value is HealerDashboardUiState.Loading) {
                kotlinx.coroutines.delay(200)
            }

            // Small delay to ensure stable state
            kotlinx.coroutines.delay(300)

            // Don't override ON_CALL status
            if (_currentStatus.value == "OFFLINE" || (!_isOnline.value && _currentStatus.value != "ON_CALL")) {
                // Example: status OFFLINE leads to ONLINE, and any other non-ON_CALL status with
                // isOnline false does too; ONLINE with isOnline true falls through to the last
                // branch. If loadHealerStatus ended in Error, the status is still the initial
                // OFFLINE, so updateStatus is called anyway.
                Log.d(TAG, "Setting healer ONLINE automatically")
                updateStatus("ONLINE")
            } else if (_currentStatus.value == "ON_CALL") {
                Log.d(TAG, "Healer is ON_CALL, skipping auto-online update")
            } else {
                Log.d(TAG, "Healer already ${_currentStatus.value}, no action needed")
            }
        }
    }


    private fun loadHealerStatus() {
        viewModelScope.launch {
            try {
                // Every call, including one from refresh, starts again from Loading.
                _uiState.value = HealerDashboardUiState.Loading

                val user = authRepository.getCurrentUser()
                if (user == null) {
                    _uiState.value = HealerDashboardUiState.Error("User not found")
                    return@launch
                }

                // getOrNull turns a failed lookup into null, which falls back to OFFLINE and
                // inactive below.
                val profileResult = healerApplicationRepository.getHealerProfile(user.id)
                val profile = profileResult.getOrNull()

                var firestoreStatus = profile?.status ?: "OFFLINE"
                var firestoreIsActive = profile?.active ?: false

                Log.d(TAG, "Loaded status from Firestore: status=$firestoreStatus, active=$firestoreIsActive")
                // Realtime Database read errors fall back to the Firestore values
                var initialStatus = firestoreStatus
                var initialIsOnline = firestoreIsActive

                try {
                    // Awaits a single read of healer_status/<userId>; any failure goes to the
                    // inner catch and keeps the Firestore values.
                    val realtimeSnapshot = realtimeDb.getReference("healer_status").child(user.id).get().await()

                    val realtimeStatus = realtimeSnapshot.child("status").getValue(String::class.java)
                    val realtimeOnline = realtimeSnapshot.child("online").getValue(Boolean::class.java) ?: false

                // Compared with the device clock below, so the computed age is device time minus
                // the stored server timestamp in milliseconds.
                val lastActiveAt = realtimeSnapshot.child("lastActiveAt").getValue(Long::class.java)

                Log.d(TAG, "Realtime DB: status=$realtimeStatus, online=$realtimeOnline, lastActiveAt=$lastActiveAt")

                    // Status older than 5 minutes is treated as stale
                    val currentTime = System.currentTimeMillis()

                    // Realtime Database overrides Firestore only when it reports ONLINE with
                    // online true; any other combination keeps the profile values.
                    if (realtimeStatus == "ONLINE" && realtimeOnline) {
                        // Example: a lastActiveAt 120000 ms old gives ONLINE, and one 400000 ms
                        // old takes the stale branch. When lastActiveAt is null or exactly 300000
                        // ms old, neither branch runs and the Firestore values stay.
                        if (lastActiveAt != null && (currentTime - lastActiveAt) < 300_000) {
                            Log.d(TAG, "Fresh ONLINE status from Realtime DB (${(currentTime - lastActiveAt)/1000}s ago)")
                            initialStatus = "ONLINE"
                            initialIsOnline = true
                        } else if (lastActiveAt != null && (currentTime - lastActiveAt) > 300_000) {
                            Log.d(TAG, "Stale status detected (${(currentTime - lastActiveAt)/1000}s ago) - resetting to OFFLINE")
                            initialStatus = "OFFLINE"
                            initialIsOnline = false

                            // Reset the stale status in both databases
                            healerApplicationRepository.updateHealerStatus(user.id, "OFFLINE", null)
                            // This write is not awaited, unlike the Firestore update above, so the
                            // local state becomes OFFLINE whether or not it succeeds.
                            realtimeDb.getReference("healer_status").child(user.id).setValue(
                                mapOf(
                                    "status" to "OFFLINE",
                                    "online" to false,
                                    "lastActiveAt" to ServerValue.TIMESTAMP
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error reading Realtime DB status: ${e.message}")
                    // Continue with Firestore values if Realtime DB fails
                }

                firestoreStatus = initialStatus
                firestoreIsActive = initialIsOnline

                // Status and the online flag are published before Success, so a reader waiting for
                // uiState to leave Loading sees the final values.
                _currentStatus.value = firestoreStatus
                _isOnline.value = firestoreIsActive
                _healerName.value = user.name
                _uiState.value = HealerDashboardUiState.Success(user, firestoreIsActive)

                Log.d(TAG, "Final status: currentStatus=$firestoreStatus, isOnline=$firestoreIsActive")

            } catch (e: Exception) {
                // Reached when getCurrentUser or the profile lookup throws; errors in the Realtime
                // Database block are handled by the inner catch.
                _uiState.value = HealerDashboardUiState.Error(
                    e.message ?: "Failed to load healer status"
                )
            }
        }
    }

    private fun loadRecentSessions() {
        viewModelScope.launch {
            // Runs the top-level helper with this instance inside viewModelScope, so it is
            // cancelled when the ViewModel is cleared.
            recentSessionsViewModel(this@HealerDashboardViewModel)
        }
    }

    private fun loadWalletAndNotifications() {
        viewModelScope.launch {
            // refresh calls this again, which starts another coroutine for the same helper.
            walletAndNotificationsViewModel(this@HealerDashboardViewModel)
        }
    }

    private fun recalculateRatingFromReviews(healerId: String) {
        viewModelScope.launch {
            recalculateRatingViewModel(healerId, this@HealerDashboardViewModel)
        }
    }

    private fun startListeningForIncomingCalls() {
        viewModelScope.launch {
            try {
                // Without a signed-in user no collection starts, and nothing in this class starts
                // it later.
                val user = authRepository.getCurrentUser() ?: run {
                    Log.e(TAG, "Cannot listen for calls: User not authenticated")
                    return@launch
                }

                Log.d(TAG, " Starting to listen for incoming calls for healer: ${user.id}")

                // collect suspends for as long as viewModelScope lives. Each emission is checked
                // call by call in IncomingCallsCollector, which rebuilds the queue and shows the
                // first valid call not yet navigated to.
                signalingRepository.observeIncomingCalls(user.id)
                    .collect(IncomingCallsCollector<Unit>(this@HealerDashboardViewModel, this, user))

            } catch (e: Exception) {
                // An exception from the flow ends collection, and nothing in this class restarts
                // it.
                Log.e(TAG, "Error listening for incoming calls", e)
            }
        }
    }
    private fun updateHealerFcmToken(healerId: String) {
        // Uses Task callbacks instead of await, so updateStatus does not wait for the token write,
        // and failures here are only logged.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                // Store the FCM token in the healer's Firestore profile
                Log.d(TAG, "Updating healer FCM token...")
                // A Firestore update fails if the healer_profiles document does not exist; that
                // failure goes to the listener below.
                firestore.collection("healer_profiles")
                    .document(healerId)
                    .update("fcmToken", token)
                    .addOnSuccessListener {
                        Log.d(TAG, " Healer FCM token updated successfully")
                    }
                    .addOnFailureListener { e ->
                        Log.e(TAG, " Failed to update healer FCM token", e)
                    }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to get FCM token", e)
            }
    }

    fun acceptIncomingCall() {
        viewModelScope.launch {
            // The call is captured once, so later changes to _incomingCall do not affect this
            // accept.
            val call = _incomingCall.value ?: return@launch
            // Saved before the ON_CALL write so both failure paths can restore the earlier
            // Firestore status.
            val previousStatus = _currentStatus.value
            var onCallHealerId: String? = null

            try {
                Log.d(TAG, " Accepting call: ${call.callId}")

                val user = authRepository.getCurrentUser() ?: return@launch

                // Mark the healer as ON_CALL for this call
                healerApplicationRepository.updateHealerStatus(user.id, "ON_CALL", call.callId)
                // Set only after the ON_CALL call returns without throwing, so the catch rolls
                // back only in that case.
                onCallHealerId = user.id

                val result = acceptCallUseCase.invoke(
                    callId = call.callId,
                    healerId = user.id
                )

                // Only the Firestore status changes here; _currentStatus and _isOnline keep their
                // previous values.
                if (result.isSuccess) {
                    // Remove from queue
                    _callQueue.value = _callQueue.value.filter { it.callId != call.callId }
                    _incomingCall.value = null
                    Log.d(TAG, " Call accepted successfully via UseCase")
                } else {
                    val error = result.exceptionOrNull()
                    Log.e(TAG, " AcceptCallUseCase failed: ${error?.message}")
                    // Example: with a previous status of ONLINE and a failed use case, Firestore
                    // goes back to ONLINE with a null callId, and the call stays queued and shown.
                    healerApplicationRepository.updateHealerStatus(user.id, previousStatus, null)
                }

            } catch (e: Exception) {
                Log.e(TAG, " Error accepting call", e)
                // runCatching stops a failing rollback from throwing out of the catch block.
                onCallHealerId?.let { id ->
                    runCatching { healerApplicationRepository.updateHealerStatus(id, previousStatus, null) }
                }
            }
        }
    }

    /**
     * Clear the current call from dashboard after navigation to prevent re-navigation
     */
    fun clearCurrentIncomingCall() {
        // With no call showing, nothing is tracked, and writing null again does not trigger a new
        // StateFlow emission.
        val callId = _incomingCall.value?.callId
        if (callId != null) {
            // Mark this call as navigated so the dashboard does not navigate to it again
            navigatedCallIds.add(callId)
            Log.d(TAG, " Marked call $callId as navigated (total tracked: ${navigatedCallIds.size})")
        }
        _incomingCall.value = null
    }

    /**
     * Mark a call as navigated from notification to prevent auto-navigation
     */
    fun markCallNavigatedFromNotification(callId: String) {
        // Writes the per-instance set, not the companion set read by
        // wasCallNavigatedFromNotification.
        navigatedCallIds.add(callId)
        // Also clear the current incoming call if it is this call
        if (_incomingCall.value?.callId == callId) {
            _incomingCall.value = null
        }
        Log.d(TAG, "📱 Marked call $callId as navigated from notification (total: ${navigatedCallIds.size})")
    }

    /**
     * Leaves the healer's status unchanged when the ViewModel is destroyed
     */
    override fun onCleared() {
        super.onCleared()
        // Incoming-call collection is not stopped here; it ends when viewModelScope is cancelled.
        listOf(recentSessionsListener, walletListener, unreadNotificationsListener).forEach { it?.remove() }
        Log.d(TAG, "HealerDashboardViewModel onCleared - service will handle offline if app is killed")
    }

    fun refresh() {
        // Recent sessions and incoming-call collection are not restarted.
        loadHealerStatus()
        loadWalletAndNotifications()
    }

    fun rejectIncomingCall() {
        viewModelScope.launch {
            val call = _incomingCall.value ?: return@launch

            try {
                Log.d(TAG, "Rejecting call: ${call.callId}")

                val user = authRepository.getCurrentUser() ?: return@launch

                val result = rejectCallUseCase.invoke(
                    callId = call.callId,
                    healerId = user.id
                )

                // Unlike accept, reject never writes the healer's status.
                if (result.isSuccess) {
                    // Remove from queue
                    _callQueue.value = _callQueue.value.filter { it.callId != call.callId }
                    _incomingCall.value = null
                    Log.d(TAG, " Call rejected successfully via UseCase")
                } else {
                    val error = result.exceptionOrNull()
                    // On failure the call stays in the queue and remains the current incoming
                    // call.
                    Log.e(TAG, " RejectCallUseCase failed: ${error?.message}")
                }

            } catch (e: Exception) {
                Log.e(TAG, " Error rejecting call", e)
            }
        }
    }

    /**
     * Remove a call ID from the navigated calls tracking
     */
    fun removeFromNavigatedCalls(callId: String) {
        // Removing an id that is not tracked does nothing.
        navigatedCallIds.remove(callId)
        Log.d(TAG, "📋 Removed call $callId from navigated tracking")
    }

    fun updateOnlineStatus(isOnline: Boolean) {
        // Only ONLINE or OFFLINE can come from here; ON_CALL comes from updateStatus or
        // acceptIncomingCall.
        updateStatus(if (isOnline) "ONLINE" else "OFFLINE")
    }

    fun updateStatus(status: String) {
        viewModelScope.launch {
            try {
                _isTogglingStatus.value = true

                val user = authRepository.getCurrentUser()
                if (user == null) {
                    _isTogglingStatus.value = false
                    return@launch
                }

                val healerId = user.id

                // Placeholder callId when the status is ON_CALL
                val callId = if (status == "ON_CALL") "test_call_${System.currentTimeMillis()}" else null

                // Update status in Realtime Database
                val statusRef = realtimeDb.getReference("healer_status").child(healerId)
                // The Realtime Database write is made only after Firestore succeeds and is not
                // awaited. "online" is true for both ONLINE and ON_CALL.

                // Also update Firestore
                val result = healerApplicationRepository.updateHealerStatus(
                    userId = healerId,
                    status = status,
                    callId = callId
                )

                // If the Firestore update fails, neither the Realtime Database node nor the local
                // status changes; only uiState becomes Error.
                if (result.isSuccess) {
                    // Example: ONLINE and ON_CALL write online true, while OFFLINE or any other
                    // status writes false.
                    statusRef.setValue(
                        mapOf(
                            "status" to status,
                            "online" to (status == "ONLINE" || status == "ON_CALL"),
                            "lastActiveAt" to ServerValue.TIMESTAMP
                        )
                    )
                    Log.d(TAG, " Healer status set to: $status")
                    // Update local state
                    _currentStatus.value = status
                    _isOnline.value = (status == "ONLINE" || status == "ON_CALL")
                    // Replaces any earlier Error state with Success.
                    _uiState.value = HealerDashboardUiState.Success(user, _isOnline.value)

                    // Update FCM token in Firestore when healer goes ONLINE, and send notifications
                    if (status == "ONLINE") {
                        Log.d(TAG, "Healer went ONLINE")
                        // Both run only for ONLINE, so ON_CALL and OFFLINE skip the token refresh
                        // and the notification to users.
                        updateHealerFcmToken(healerId)
                        notificationService.notifyUsersHealerIsOnline(healerId)
                    }
                } else {
                    _uiState.value = HealerDashboardUiState.Error(
                        "Failed to update status. Please try again."
                    )
                }
                _isTogglingStatus.value = false

            } catch (e: Exception) {
                _isTogglingStatus.value = false
                // Reached when a repository call throws; the local status stays as it was.
                _uiState.value = HealerDashboardUiState.Error(
                    e.message ?: "Failed to update status"
                )
            }
        }
    }
}
