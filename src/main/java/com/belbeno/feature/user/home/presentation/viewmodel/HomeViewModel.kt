/*
 * Keeps one HomeUiState flow for the screen, and every write goes through _uiState.update. This
 * lets the healer collector, the snapshot listener and user actions each copy the latest state
 * rather than a stale one. Construction loads the current user, which also starts the unread-count
 * listener, and starts collecting healers. filteredHealers is recomputed from allHealers whenever
 * the list, the filters or the query change. refreshIfStale reloads only when the last loadHealers
 * call is more than 30 seconds old.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Home screen: the healer list (live from healer_profiles joined with users), the filters applied
 * to it, "notify me" requests and the unread notification count.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val healerRepository: HealerApplicationRepository,
    private val authRepository: AuthRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    companion object {
        private const val TAG = "HomeViewModel"
        /**
         * A refresh 29 seconds after a load does nothing, and one 31 seconds after reloads.
         */
        private const val STALE_THRESHOLD_MS = 30_000L // 30 seconds
        private const val COLLECTION_USERS = "users"
        private const val COLLECTION_NOTIFICATIONS = "notifications"
    }

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * This starts at 0, but init calls loadHealers, which sets it before any refresh check can
     * run.
     */
    private var lastLoadTime: Long = 0L
    /**
     * The job is kept so a new load cancels the previous collection. Without that, two collectors
     * would both overwrite allHealers.
     */
    private var healersJob: Job? = null
    /**
     * The registration is kept so it can be removed before re-registering and in onCleared.
     */
    private var unreadListener: ListenerRegistration? = null

    init {
        loadCurrentUser()
        loadHealers()
    }

    private fun loadCurrentUser() {
        viewModelScope.launch {
            // A failure here is only logged: currentUser keeps its previous value and no error
            // reaches the state.
            try {
                val user = authRepository.getCurrentUser()
                _uiState.update { it.copy(currentUser = user) }
                // With no user, no listener is registered and the unread count keeps its current
                // value.
                if (user != null) observeUnreadNotifications(user.id)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading current user", e)
            }
        }
    }

    /**
     * Counts the user's unread notifications; the listener keeps the badge current.
     */
    private fun observeUnreadNotifications(userId: String) {
        // The old listener is removed first, because refreshIfStale can call loadCurrentUser again
        // and would otherwise stack listeners.
        unreadListener?.remove()
        unreadListener = firestore.collection(COLLECTION_NOTIFICATIONS)
            .whereEqualTo("userId", userId)
            .whereEqualTo("isRead", false)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e(TAG, "Error listening to notifications", error)
                    return@addSnapshotListener
                }
                if (snapshot != null) {
                    // The count is the number of matching documents in each snapshot. Three unread
                    // notifications give 3, and marking one read delivers a new snapshot with 2.
                    _uiState.update { it.copy(unreadNotificationCount = snapshot.documents.size) }
                }
            }
    }

    /**
     * (Re)starts the live healer list. Each emission replaces the list and re-applies the current
     * filters.
     */
    fun loadHealers() {
        lastLoadTime = System.currentTimeMillis()
        // Cancelling the previous job stops the earlier collector from writing results after the
        // new load starts.
        healersJob?.cancel()
        // Marked before the collection starts, so a caller sees this load as running at once.
        _uiState.update { it.copy(isLoading = true, error = null) }
        healersJob = viewModelScope.launch {
            // catch handles only upstream failures. After it runs the flow completes, so live
            // updates stop until loadHealers is called again, which is why isRealTimeActive is
            // cleared.
            healerRepository.getAllHealersWithUserDataFlow()
                .catch { e ->
                    Log.e(TAG, "Error loading healers", e)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRealTimeActive = false,
                            error = e.message ?: "Failed to load healers"
                        )
                    }
                }
                .collect { healers ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            allHealers = healers,
                            filteredHealers = applyFilters(healers, it.filters, it.searchQuery),
                            isRealTimeActive = true,
                            error = null
                        )
                    }
                }
        }
    }

    /**
     * Reloads the user (wallet balance) and the healers only when the last load is older than
     * [STALE_THRESHOLD_MS].
     */
    fun refreshIfStale() {
        if (System.currentTimeMillis() - lastLoadTime > STALE_THRESHOLD_MS) {
            loadCurrentUser()
            loadHealers()
        }
    }

    fun updateFilters(filters: HealerFilters) {
        _uiState.update {
            // allHealers comes from the same state snapshot, so the filters apply to the list as
            // it is at this moment.
            it.copy(filters = filters, filteredHealers = applyFilters(it.allHealers, filters, it.searchQuery))
        }
    }

    fun updateSearchQuery(query: String) {
        _uiState.update { it.copy(searchQuery = query, filteredHealers = applyFilters(it.allHealers, it.filters, query)) }
    }

    fun clearFilters() {
        // This resets to HealerFilters' default values and leaves the search query unchanged.
        updateFilters(HealerFilters())
    }

    fun clearNotificationMessage() {
        // StateFlow skips a value equal to the current one, so clearing lets an identical message
        // later register as a new change.
        _uiState.update { it.copy(notificationMessage = null) }
    }

    /**
     * "Notify me" for an offline healer: the healer's id joins the user's notifyWhenOnline list,
     * which the backend reads when that healer comes online.
     */
    fun requestHealerNotification(healer: HealerWithUser) {
        viewModelScope.launch {
            try {
                // The cached user is tried first, and the repository is asked only when none is
                // loaded yet.
                val user = _uiState.value.currentUser ?: authRepository.getCurrentUser()
                if (user == null) {
                    _uiState.update { it.copy(notificationMessage = "Please log in to get notified") }
                    return@launch
                }
                // arrayUnion adds the id only if it is absent, so repeated taps do not duplicate
                // it. update fails when the user document does not exist, which leads to the catch
                // branch.
                firestore.collection(COLLECTION_USERS)
                    .document(user.id)
                    .update("notifyWhenOnline", FieldValue.arrayUnion(healer.userId))
                    .await()
                // An empty name produces "We'll notify you when this healer comes online".
                val name = healer.name.ifEmpty { "this healer" }
                _uiState.update {
                    it.copy(notificationMessage = "We'll notify you when $name comes online")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error requesting healer notification", e)
                _uiState.update { it.copy(notificationMessage = "Could not set notification. Try again.") }
            }
        }
    }

    private fun applyFilters(healers: List<HealerWithUser>, filters: HealerFilters, query: String): List<HealerWithUser> {
        // A healer must pass every condition. Language and specialization matches ignore case, so
        // filter "hindi" matches "Hindi". The rating check includes minRating itself. An empty
        // query is contained in every name, so a blank search removes no one.
        val filtered = healers.filter { healer ->
            (!filters.isOnlineOnly || healer.isOnline) &&
                (filters.languages.isEmpty() ||
                    healer.languages.any { lang -> filters.languages.any { it.equals(lang, ignoreCase = true) } }) &&
                (filters.specializations.isEmpty() ||
                    healer.specialization.any { spec -> filters.specializations.any { it.equals(spec, ignoreCase = true) } }) &&
                healer.rating >= filters.minRating &&
                (healer.name.contains(query, ignoreCase = true) ||
                    (healer.specialization + healer.languages).any { it.contains(query, ignoreCase = true) })
        }
        // Sorted by the per-minute rate the healer cards show.
        @Suppress("DEPRECATION")
        return when (filters.priceSort) {
            // NONE keeps the repository order. The sorts below are stable, so healers with equal
            // rates keep their relative order.
            PriceSort.NONE -> filtered
            PriceSort.LOW_TO_HIGH -> filtered.sortedBy { it.ratePerMinute }
            PriceSort.HIGH_TO_LOW -> filtered.sortedByDescending { it.ratePerMinute }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the listener needs explicit removal, because the healer job runs in viewModelScope
        // and is cancelled with it.
        unreadListener?.remove()
    }
}
