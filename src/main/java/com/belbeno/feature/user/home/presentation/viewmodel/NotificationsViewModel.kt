/*
 * Turns the current user's notification documents into NotificationsUiState. init starts a single
 * query subscription for the signed-in user. Each snapshot is parsed document by document and
 * replaces the whole list, and onCleared detaches the subscription. The user actions are
 * coroutines that never edit the list themselves. markAsRead and deleteNotification only log
 * failures, while clearAllNotifications also writes an error message. The listener field is the
 * only state shared between loading and cleanup.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.feature.user.home.presentation.ui.NotificationItem
import com.belbeno.feature.user.home.presentation.ui.NotificationType
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's notifications (collection "notifications"), kept live by a snapshot
 * listener; marking read, deleting and clearing all go straight to Firestore and come back
 * through the listener.
 */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    companion object {
        private const val TAG = "UserNotifications"
        private const val COLLECTION_NOTIFICATIONS = "notifications"
    }

    /**
     * Starts with isLoading false; loadNotifications sets it to true before the first snapshot can
     * arrive.
     */
    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    private var listener: ListenerRegistration? = null

    init {
        loadNotifications()
    }

    /**
     * Called only from init, so there is one registration per ViewModel. Calling it again would
     * overwrite listener while the earlier registration stays attached.
     */
    private fun loadNotifications() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                val currentUser = authRepository.getCurrentUser()
                // With no user, loading ends with a fixed error and no listener is attached. The
                // list then stays empty for the life of this ViewModel.
                if (currentUser == null) {
                    _uiState.update { it.copy(isLoading = false, error = "User not logged in") }
                    return@launch
                }

                // Selects the newest 50 notifications of this user by timestamp. Every later
                // change to that result delivers a new snapshot to the callback. The callback runs
                // after this try block has finished, so it handles its own errors.
                listener = firestore.collection(COLLECTION_NOTIFICATIONS)
                    .whereEqualTo("userId", currentUser.id)
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .limit(50)
                    .addSnapshotListener { snapshot, error ->
                        if (error != null) {
                            Log.e(TAG, "Error loading notifications", error)
                            // An error keeps the notifications already shown and only sets the
                            // message.
                            _uiState.update { it.copy(isLoading = false, error = error.message) }
                            return@addSnapshotListener
                        }
                        // A null snapshot with no error changes nothing.
                        if (snapshot != null) {
                            val notifications = snapshot.documents.mapNotNull { doc ->
                                try {
                                    // Unknown type names fall back to GENERAL
                                    val type = try {
                                        // A missing type reads as "GENERAL". A stored name with no
                                        // exactly matching constant, for example one in a
                                        // different letter case, makes valueOf throw.
                                        NotificationType.valueOf(doc.getString("type") ?: "GENERAL")
                                    } catch (e: Exception) {
                                        NotificationType.GENERAL
                                    }
                                    // Missing strings become "", and the three healer fields may
                                    // stay null. A missing isRead counts as unread, and a missing
                                    // timestamp takes the current time. getLong throws if the
                                    // field holds a non-number, and the outer catch then skips the
                                    // document.
                                    NotificationItem(
                                        id = doc.id,
                                        userId = doc.getString("userId") ?: "",
                                        title = doc.getString("title") ?: "",
                                        message = doc.getString("message") ?: "",
                                        type = type,
                                        timestamp = doc.getLong("timestamp") ?: System.currentTimeMillis(),
                                        isRead = doc.getBoolean("isRead") ?: false,
                                        healerId = doc.getString("healerId"),
                                        healerName = doc.getString("healerName"),
                                        healerPhoto = doc.getString("healerPhoto")
                                    )
                                } catch (e: Exception) {
                                    // Returning null drops only this document; mapNotNull keeps
                                    // the rest, so one bad document does not empty the list.
                                    Log.e(TAG, "Error parsing notification: ${doc.id}", e)
                                    null
                                }
                            }
                            // Each snapshot replaces the whole list and clears any earlier error,
                            // including one set by clearAllNotifications.
                            _uiState.update {
                                it.copy(isLoading = false, notifications = notifications, error = null)
                            }
                        }
                    }
            } catch (e: Exception) {
                Log.e(TAG, "Error in loadNotifications", e)
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    /**
     * Failures are only logged, and the list is not touched here. The read flag changes on screen
     * only when the listener reports the updated document.
     */
    fun markAsRead(notificationId: String) {
        viewModelScope.launch {
            try {
                firestore.collection(COLLECTION_NOTIFICATIONS)
                    .document(notificationId)
                    .update("isRead", true)
                    .await()
            } catch (e: Exception) {
                Log.e(TAG, "Error marking notification as read", e)
            }
        }
    }

    /**
     * Works the same way as markAsRead: the item leaves the list only once the listener delivers
     * the next snapshot.
     */
    fun deleteNotification(notificationId: String) {
        viewModelScope.launch {
            try {
                firestore.collection(COLLECTION_NOTIFICATIONS)
                    .document(notificationId)
                    .delete()
                    .await()
            } catch (e: Exception) {
                Log.e(TAG, "Error deleting notification", e)
            }
        }
    }

    /**
     * Deletes every notification of the user in one batch.
     */
    fun clearAllNotifications() {
        viewModelScope.launch {
            try {
                // No signed-in user ends the call silently, without setting any error.
                val currentUser = authRepository.getCurrentUser() ?: return@launch
                // Unlike the listener query, this one has no limit or ordering. It also matches
                // notifications beyond the 50 on screen.
                val snapshot = firestore.collection(COLLECTION_NOTIFICATIONS)
                    .whereEqualTo("userId", currentUser.id)
                    .get()
                    .await()
                // All deletes commit together or not at all; with no matching documents the batch
                // is committed empty.
                val batch = firestore.batch()
                snapshot.documents.forEach { doc -> batch.delete(doc.reference) }
                batch.commit().await()
            } catch (e: Exception) {
                Log.e(TAG, "Error clearing notifications", e)
                // Leaves isLoading and the list as they were; the next successful snapshot clears
                // this message.
                _uiState.update { it.copy(error = "Failed to clear notifications") }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // listener is null when no user was signed in or setup threw, and then nothing is removed.
        listener?.remove()
    }
}
