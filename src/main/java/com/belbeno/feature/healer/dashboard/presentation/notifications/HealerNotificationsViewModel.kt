/*
 * Loads a signed-in healer's notifications from Firestore into a single observable screen state,
 * and offers actions to mark, delete or clear them. At construction, a live query for the current
 * user's newest notifications is registered, and every snapshot it delivers replaces the whole
 * list in the state. The mark, delete and clear actions only write to Firestore and never edit the
 * list themselves. Changes reach the screen through the listener's next snapshot. Failures go to
 * the log, and only loading and clearing failures are also written into the state's error field.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@HiltViewModel
class HealerNotificationsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    /**
     * The single source of screen state. Each update copies the previous value, so fields that are
     * not named keep their last value.
     */
    private val _uiState = MutableStateFlow(HealerNotificationsUiState())
    val uiState: StateFlow<HealerNotificationsUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "HealerNotification"
        private const val COLLECTION_HEALER_NOTIFICATIONS = "healer_notifications"
    }

    init {
        // Runs once for the lifetime of this ViewModel. Nothing else calls the loader, so there is
        // no reload path.
        loadNotifications()
    }

    private fun loadNotifications() {
        viewModelScope.launch {
            try {
                // The spinner turns on here but any old error stays in place until a successful
                // snapshot clears it.
                _uiState.value = _uiState.value.copy(isLoading = true)

                // Get current healer
                val currentUser = authRepository.getCurrentUser()
                // Without a user id there is nothing to query, so loading stops with a fixed error
                // message and no listener is registered.
                if (currentUser == null) {
                    Log.e(TAG, "No current user found")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "User not logged in"
                    )
                    return@launch
                }

                Log.d(TAG, "Loading healer notifications for healerId: ${currentUser.id}")

                // Load notifications from Firestore with real-time snapshot listener
                val query = firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                    .whereEqualTo("healerId", currentUser.id)
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .limit(50)

                // The callback runs on every change to the query result, not just once. This outer
                // try only catches failures raised while building and registering the query.
                query.addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        // A listener error stops loading and shows the error's message, while any
                        // previously loaded notifications stay in the state.
                        Log.e(TAG, "Error loading healer notifications", error)
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = error.message
                        )
                        return@addSnapshotListener
                    }

                    // A null snapshot without an error leaves the state unchanged.
                    if (snapshot != null) {
                        Log.d(TAG, "Received ${snapshot.documents.size} healer notifications")

                        // Keeps at most 50 items, newest timestamp first, as the query limits and
                        // orders them. Documents that throw while parsing are logged and dropped
                        // rather than failing the whole list.
                        val notifications = snapshot.documents.mapNotNull { doc ->
                            try {
                                // Unknown type names fall back to GENERAL
                                val type = (doc.getString("type") ?: "GENERAL").let { typeName ->
                                    try {
                                        // valueOf needs an exact, case-sensitive constant name. A
                                        // missing field reaches it as "GENERAL".
                                        HealerNotificationType.valueOf(typeName)
                                    } catch (e: Exception) {
                                        HealerNotificationType.GENERAL
                                    }
                                }
                                // Missing strings become empty, and the three user fields stay
                                // null. A missing timestamp shows as the moment of parsing, and a
                                // missing read flag counts as unread.
                                HealerNotificationItem(
                                    id = doc.id,
                                    healerId = doc.getString("healerId") ?: "",
                                    title = doc.getString("title") ?: "",
                                    message = doc.getString("message") ?: "",
                                    type = type,
                                    timestamp = doc.getLong("timestamp") ?: System.currentTimeMillis(),
                                    isRead = doc.getBoolean("isRead") ?: false,
                                    userId = doc.getString("userId"),
                                    userName = doc.getString("userName"),
                                    userPhoto = doc.getString("userPhoto")
                                )
                            } catch (e: Exception) {
                                Log.e(TAG, "Error parsing notification: ${doc.id}", e)
                                null
                            }
                        }

                        Log.d(TAG, "Successfully parsed ${notifications.size} healer notifications")

                        // Replaces the whole list, so items removed in Firestore disappear from
                        // the state too, and a good snapshot clears any earlier error.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            notifications = notifications,
                            error = null
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error in loadNotifications", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }

    /**
     * The list is not changed here. The updated read flag appears once the listener delivers the
     * next snapshot. Failures are only logged.
     */
    fun markAsRead(notificationId: String) {
        viewModelScope.launch {
            try {
                firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                    .document(notificationId)
                    .update("isRead", true)
                    .await()

                Log.d(TAG, "Marked healer notification $notificationId as read")
            } catch (e: Exception) {
                Log.e(TAG, "Error marking notification as read", e)
            }
        }
    }

    /**
     * Unlike the listener, this query has no limit, so it removes every notification stored for
     * the healer, not only the 50 shown.
     */
    fun clearAllNotifications() {
        viewModelScope.launch {
            try {
                val currentUser = authRepository.getCurrentUser()
                if (currentUser == null) {
                    Log.e(TAG, "No current user for clearing notifications")
                    return@launch
                }

                // Get all notifications for this healer
                val snapshot = firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                    .whereEqualTo("healerId", currentUser.id)
                    .get()
                    .await()

                // Delete all documents in a batch
                val batch = firestore.batch()
                // All deletes go into one batch, so the commit applies them together or not at
                // all.
                snapshot.documents.forEach { doc ->
                    batch.delete(doc.reference)
                }
                batch.commit().await()

                Log.d(TAG, "Cleared ${snapshot.documents.size} healer notifications")
            } catch (e: Exception) {
                Log.e(TAG, "Error clearing all notifications", e)
                // Only the error field is set. The list keeps showing until a snapshot without the
                // deleted documents arrives.
                _uiState.value = _uiState.value.copy(error = "Failed to clear notifications")
            }
        }
    }

    /**
     * A failed delete is only logged. A successful one reaches the screen through the next
     * listener snapshot.
     */
    fun deleteNotification(notificationId: String) {
        viewModelScope.launch {
            try {
                firestore.collection(COLLECTION_HEALER_NOTIFICATIONS)
                    .document(notificationId)
                    .delete()
                    .await()

                Log.d(TAG, "Deleted healer notification $notificationId")
            } catch (e: Exception) {
                Log.e(TAG, "Error deleting notification", e)
            }
        }
    }

    /**
     * Reads the current value once and does not update on its own. It counts only among the loaded
     * items, so with isRead false, true, false it returns 2.
     */
    fun getUnreadCount(): Int {
        return _uiState.value.notifications.count { !it.isRead }
    }
}
