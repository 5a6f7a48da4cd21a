package com.belbeno.feature.calling.presentation.history

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.feature.calling.domain.model.HistorySummary
import com.belbeno.feature.calling.domain.model.SessionHistory
import com.belbeno.feature.calling.domain.model.SessionType
import com.belbeno.feature.calling.domain.repository.ICallRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for session history screen.
 * Handles periodic refresh to avoid stale cache issues.
 * Soft deletes session history.
 *
 * PERFORMANCE: Uses StateFlow with stateIn for efficient sessions/filter combination.
 * PERFORMANCE: Uses AtomicBoolean for thread-safe initialization tracking.
 */
@HiltViewModel
class SessionHistoryViewModel @Inject constructor(
    private val callRepository: ICallRepository
) : ViewModel() {

    companion object {
        private const val TAG = "CallTest"
        /**
         * Age in milliseconds (30 s) after which refreshIfStale reloads an initialized history.
         */
        private const val STALE_THRESHOLD_MS = 30_000L
    }

    // PERFORMANCE: Store all sessions separately for filtering
    private val _allSessions = MutableStateFlow<List<SessionHistory>>(emptyList())

    // Selected session type filter; null shows all sessions
    private val _selectedFilter = MutableStateFlow<SessionType?>(null)
    val selectedFilter: StateFlow<SessionType?> = _selectedFilter.asStateFlow()

    // Track deletion state
    private val _isDeleting = MutableStateFlow(false)
    val isDeleting: StateFlow<Boolean> = _isDeleting.asStateFlow()

    // PERFORMANCE: Combine sessions and filter using stateIn for caching
    val sessions: StateFlow<List<SessionHistory>> = combine(
        _allSessions,
        _selectedFilter
    ) { allSessions, filter ->
        if (filter == null) {
            allSessions
        } else {
            // Sessions keep the newest-first order set when they were loaded.
            allSessions.filter { it.sessionType == filter }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Summary is computed from all sessions; null when there are none
    val summary: StateFlow<HistorySummary?> = _allSessions.map { sessions ->
        if (sessions.isEmpty()) {
            null
        } else {
            // Totals always cover every session and ignore the selected filter.
            HistorySummary(
                totalSessions = sessions.size,
                totalDurationMinutes = sessions.sumOf { it.durationMinutes },
                totalAudioCalls = sessions.count { it.sessionType == SessionType.AUDIO },
                totalVideoCalls = sessions.count { it.sessionType == SessionType.VIDEO },
                totalChats = sessions.count { it.sessionType == SessionType.CHAT },
                totalGifts = sessions.count { it.sessionType == SessionType.GIFT },
                totalTokensSpent = sessions.sumOf { it.tokensSpent },
                totalGrossEarnings = sessions.sumOf { it.grossEarnings },
                totalPlatformFee = sessions.sumOf { it.platformFee },
                totalNetEarnings = sessions.sumOf { it.netEarnings }
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private var currentUserId: String? = null
    private var isHealerView: Boolean = false
    private var lastRefreshTime: Long = 0L
    private var historyJob: Job? = null

    // PERFORMANCE: Use AtomicBoolean for thread-safe initialization tracking
    private val isInitialized = AtomicBoolean(false)

    fun clearError() {
        _error.value = null
    }

    /**
     * Clear all session history.
     * Soft deletes sessions, then reloads the history.
     *
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun clearHistory() {
        val userId = currentUserId

        if (userId == null) {
            // currentUserId is only set by a loadHistory call with a non-blank ID. Before that,
            // there is nothing to delete.
            Log.w(TAG, " Cannot delete history - no user ID")
            return
        }

        // Prevent double-deletion
        if (_isDeleting.value) {
            Log.w(TAG, " Delete already in progress, ignoring")
            return
        }

        Log.d(TAG, " Soft deleting session history for: $userId (isHealer=$isHealerView)")
        _isDeleting.value = true
        _isLoading.value = true

        viewModelScope.launch {
            try {
                // Cancel existing job first
                historyJob?.cancel()
                // Stopping the listener before the delete keeps it from writing the old sessions
                // back into _allSessions while the delete runs.
                historyJob = null

                // Perform soft delete
                val result = callRepository.deleteSessionHistory(userId, isHealerView)

                // On success isLoading stays true. The reload below clears it when the first list
                // arrives or when loading fails. isDeleting is reset before the reload starts.
                result.fold(
                    onSuccess = { deletedCount ->
                        Log.d(TAG, " Soft deleted ${deletedCount ?: 0} sessions")
                        // Clear local state before reloading
                        _allSessions.value = emptyList()
                        isInitialized.set(false)
                        _isDeleting.value = false
                        // Reinitialize listener
                        loadHistory(userId, isHealerView, forceRefresh = true)
                    },
                    onFailure = { error ->
                        Log.e(TAG, " Failed to delete history: ${error.message}")
                        _isDeleting.value = false
                        loadHistory(userId, isHealerView, forceRefresh = true)
                        _error.value = "Failed to delete history"
                    }
                )
            } catch (e: CancellationException) {
                // The flags are reset on cancellation too. Otherwise isDeleting would stay true
                // and every later clearHistory call would be ignored.
                Log.d(TAG, "📜 Delete operation cancelled")
                _isDeleting.value = false
                _isLoading.value = false
            } catch (e: Exception) {
                Log.e(TAG, " Error deleting history: ${e.message}", e)
                _isDeleting.value = false
                loadHistory(userId, isHealerView, forceRefresh = true)
                _error.value = e.message ?: "Failed to delete history"
            }
        }
    }

    /**
     * Load session history for a user.
     *
     * Skips the reload when already initialized for the same user and role,
     * unless [forceRefresh] is set. Otherwise cancels the running job and
     * starts a new one.
     */
    fun loadHistory(
        userId: String,
        isHealer: Boolean,
        forceRefresh: Boolean = false
    ) {
        // Validate userId
        if (userId.isBlank()) {
            // A blank ID changes no user, role or job state. Any running listener keeps going.
            Log.w(TAG, " Cannot load history - empty user ID")
            _error.value = "User not authenticated"
            _isLoading.value = false
            return
        }

        // If already initialized with same user AND not force refresh, skip
        if (!forceRefresh && isInitialized.get()) {
            // Skipping needs the same user and the same role. A role change with the same user
            // always reloads.
            if (currentUserId == userId && isHealerView == isHealer) {
                Log.d(TAG, "📜 Already initialized for user: $userId, skipping reload")
                return
            }
        }

        // Cancel existing job
        historyJob?.cancel()

        // If user changed, clear old data
        if (currentUserId != null && currentUserId != userId) {
            // Old data is dropped only when the user changes. On a role change the old list stays
            // visible until the new one arrives.
            Log.d(TAG, "📜 User changed from $currentUserId to $userId - clearing old data")
            _allSessions.value = emptyList()
        }

        // Update state variables
        currentUserId = userId
        isHealerView = isHealer

        // Set up new job
        _isLoading.value = true
        _error.value = null
        // The time is taken when loading starts, not when data arrives. Staleness is measured from
        // the request.
        lastRefreshTime = System.currentTimeMillis()
        Log.d(TAG, "📜 Loading session history for ${if (isHealer) "healer" else "user"}: $userId")

        // The handle is kept so the next load, clearHistory or onCleared can cancel this listener.
        historyJob = viewModelScope.launch {
            try {
                callRepository.getSessionHistory(userId, isHealer)
                    .catch { e ->
                        // Cancellation is logged, not reported as an error
                        if (e is CancellationException) {
                            Log.d(TAG, "📜 Session history listener cancelled")
                        } else {
                            Log.e(TAG, " Error loading session history: ${e.message}", e)
                            _error.value = e.message ?: "Failed to load history"
                        }
                        // catch ends the flow after handling the error, so no more lists arrive
                        // from this job until loadHistory runs again.
                        _isLoading.value = false
                    }
                    .collect { sessions ->
                        Log.d(TAG, " Loaded ${sessions.size} sessions")
                        // Update all sessions - combine updates the filtered list
                        _allSessions.value = sessions.sortedByDescending { it.startTime }
                        _isLoading.value = false
                        // The flag is set only after the first list arrives. A load that fails or
                        // is cancelled first leaves it false, so refreshIfStale will load again
                        // instead of skipping.
                        isInitialized.set(true)
                    }
            } catch (e: CancellationException) {
                // Job was cancelled, e.g. by a newer load
                Log.d(TAG, "📜 Session history job cancelled")
            } catch (e: Exception) {
                Log.e(TAG, " Error loading session history: ${e.message}", e)
                _error.value = e.message ?: "Failed to load history"
                _isLoading.value = false
            }
        }
    }

    /**
     * viewModelScope cancels its jobs too. This just cancels the listener explicitly here.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancel job explicitly to ensure cleanup happens immediately
        historyJob?.cancel()
        Log.d(TAG, "SessionHistoryViewModel cleared")
    }

    /**
     * Manually refresh the session history.
     * Always forces a reload.
     */
    fun refresh() {
        val userId = currentUserId
        if (userId == null) {
            Log.w(TAG, " Cannot refresh - no user ID")
            _isLoading.value = false
            return
        }

        Log.d(TAG, " Refreshing session history...")
        // loadHistory sets this again when it starts.
        lastRefreshTime = System.currentTimeMillis()

        // Always reload to update with any changes
        loadHistory(userId, isHealerView, forceRefresh = true)
    }

    /**
     * Loads history if not yet initialized for this user and role,
     * or reloads it when older than [STALE_THRESHOLD_MS].
     */
    fun refreshIfStale(userId: String, isHealer: Boolean) {
        // Check if we need to initialize or refresh
        val needsInitialization = !isInitialized.get() ||
                                   currentUserId != userId ||
                                   isHealerView != isHealer

        if (!needsInitialization) {
            val currentTime = System.currentTimeMillis()
            val timeSinceRefresh = currentTime - lastRefreshTime
            // Strictly greater than, so with a refresh at t=0 a call at 30,000 ms is not stale and
            // one at 30,001 ms is.
            val isStale = timeSinceRefresh > STALE_THRESHOLD_MS
            if (isStale) {
                lastRefreshTime = currentTime
                loadHistory(userId, isHealer, forceRefresh = true)
            }
        } else {
            // loadHistory's skip check cannot match here because either nothing is initialized or
            // the user or role differs. This call always reloads.
            loadHistory(userId, isHealer, forceRefresh = false)
        }
    }

    fun setFilter(filter: SessionType?) {
        // Just update the filter - combine will handle the rest
        _selectedFilter.value = filter
    }
}
