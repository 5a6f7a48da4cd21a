package com.belbeno.feature.healer.dashboard.presentation

import android.util.Log
import kotlinx.coroutines.tasks.await

internal suspend fun walletAndNotificationsViewModel(viewModel: HealerDashboardViewModel) =
    viewModel.loadWalletAndNotifications()

suspend fun HealerDashboardViewModel.loadWalletAndNotifications() {
    try {
        val user = authRepository.getCurrentUser() ?: return
        // A failed fetch becomes null, so the values stay as they were and the listeners below are
        // still attached.
        val profileDoc = try {
            firestore.collection("healer_profiles").document(user.id).get().await()
        } catch (e: Exception) {
            Log.e("CallTest", "Offline/Error loading profile doc for wallet: ${e.message}")
            null
        }
        
        // A missing profile document still passes this check; its getters return null, so the
        // fields reset to 0.
        if (profileDoc != null) {
            _walletBalance.value = profileDoc.getLong("walletBalance")?.toInt() ?: 0
            _totalEarnings.value = profileDoc.getLong("totalEarnings")?.toInt() ?: 0

            // rating may be stored as Double or Long; handle both safely
            val ratingRaw = profileDoc.get("rating")
            // The Number branch also covers Double and Long. A missing or non-numeric rating
            // becomes 0.
            _averageRating.value = when (ratingRaw) {
                is Double -> ratingRaw.toFloat()
                is Long -> ratingRaw.toFloat()
                is Number -> ratingRaw.toFloat()
                else -> 0f
            }

            // The name comes from the auth user, not the profile, and is only set when the fetch
            // succeeded.
            _healerName.value = user.name
            _totalReviews.value = profileDoc.getLong("totalReviews")?.toInt() ?: 0
        }
        Log.d("CallTest", " Loaded wallet: ${_walletBalance.value}, Rating: ${_averageRating.value}, Reviews: ${_totalReviews.value}")

        // If rating is 0 or reviews count is 0, recalculate from the reviews collection
        if (_averageRating.value == 0f || _totalReviews.value == 0) {
            // Runs when either the rating or the review count is zero, before the live listener
            // starts overwriting these values.
            recalculateRatingFromReviews(user.id)
        }
        
        // Listen to wallet changes in real-time
        walletListener?.remove()
        walletListener = firestore.collection("healer_profiles").document(user.id)
            .addSnapshotListener { document, error ->
                if (error != null) {
                    Log.e("CallTest", "Error listening to profile updates", error)
                    return@addSnapshotListener
                }
                
                document?.let {
                    _walletBalance.value = it.getLong("walletBalance")?.toInt() ?: 0
                    _totalEarnings.value = it.getLong("totalEarnings")?.toInt() ?: 0
                    
                    val ratingRaw = it.get("rating")
                    _averageRating.value = when (ratingRaw) {
                        is Double -> ratingRaw.toFloat()
                        is Long -> ratingRaw.toFloat()
                        is Number -> ratingRaw.toFloat()
                        else -> 0f
                    }

                    _totalReviews.value = it.getLong("totalReviews")?.toInt() ?: 0
                    
                    // Real-time status updates
                    val newStatus = it.getString("status") ?: "OFFLINE"
                    val isActive = it.getBoolean("active") ?: false
                    // The dashboard counts as online when either the active or the online flag is
                    // true. The status and online state are written only when one of them differs
                    // from the current value.
                    val isOnline = it.getBoolean("online") ?: false
                    
                    // Update status state only when status or online state changed
                    if (newStatus != _currentStatus.value || (isActive || isOnline) != _isOnline.value) {
                        Log.d("CallTest", "Real-time status update: $newStatus, active=$isActive, online=$isOnline")
                        _currentStatus.value = newStatus
                        _isOnline.value = isActive || isOnline
                    }
                }
            }
        
        // Listen to notification count in real-time
        unreadNotificationsListener?.remove()
        unreadNotificationsListener = firestore.collection("healer_notifications")
            .whereEqualTo("healerId", user.id)
            .whereEqualTo("isRead", false)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e("CallTest", "Error loading notification count", error)
                    return@addSnapshotListener
                }
                
                // The count is the size of the matching document set, so every unread notification
                // is fetched.
                _unreadNotifications.value = snapshot?.documents?.size ?: 0
                Log.d("CallTest", " Unread notifications: ${_unreadNotifications.value}")
            }
    } catch (e: Exception) {
        Log.e("CallTest", "Error loading wallet/notifications", e)
    }
}
