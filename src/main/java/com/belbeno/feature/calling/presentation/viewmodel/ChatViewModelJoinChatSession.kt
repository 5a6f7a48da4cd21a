package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.domain.model.CallState
import kotlinx.coroutines.flow.update

/**
 * Join an existing chat session
 *
 * Logic:
 * - User device: Handles token deduction
 * - Healer device: Display-only timer (no token deduction)
 *
 * @param callId Chat session ID
 * @param userId User's ID
 * @param userName User's name
 * @param userPhoto User's photo
 * @param healerId Healer's ID
 * @param healerName Healer's name
 * @param healerPhoto Healer's photo
 * @param tokensPerMinute Tokens charged per minute
 * @param userBalance Current token balance (User side)
 * @param isViewerUser Whether current user is viewer (true) or healer (false)
 */
internal suspend fun ChatViewModel.joinChatSessionRequest(
    callId: String,
    userId: String,
    userName: String,
    userPhoto: String,
    healerId: String,
    healerName: String,
    healerPhoto: String,
    tokensPerMinute: Int,
    userBalance: Int,
    isViewerUser: Boolean
) {
    try {
        Log.d("CallTest", " Joining chat session: $callId (user balance: $userBalance tokens, isViewerUser: $isViewerUser)")

        // Update UI with session data
        _uiState.update {
            // These fields are set before any repository call. The catch below only clears
            // isLoading and sets error, so they keep these values if a later step throws.
            it.copy(
                isLoading = true,
                chatSessionId = callId,
                userId = userId,
                userName = userName,
                userPhoto = userPhoto,
                healerId = healerId,
                healerName = healerName,
                healerPhoto = healerPhoto,
                tokensPerMinute = tokensPerMinute,
                isActive = true,
                callState = CallState.ACTIVE,
                userBalance = userBalance,
                isViewerUser = isViewerUser
            )
        }

        // Load healer's wallet balance
        val healerBalance = chatRepository.getHealerWalletBalance(healerId).getOrNull() ?: 0
        // A failed or null wallet lookup gives 0 here instead of aborting the join.
        Log.d("CallTest", " Healer balance loaded: $healerBalance tokens")

        // Update healer balance in UI state
        _uiState.update { it.copy(healerBalance = healerBalance) }

        // Setup disconnect handler
        try {
            // The reason names the side this device belongs to, so it reports its own participant
            // as the one who dropped.
            val disconnectReason = if (isViewerUser) "USER_DISCONNECTED" else "HEALER_DISCONNECTED"
            signalingRepository.setupDisconnectHandler(callId, disconnectReason)
            Log.d("CallTest", " Disconnect handler active for chat: $callId")
        } catch (e: Exception) {
            // This failure is logged and swallowed, so the join goes on without a disconnect
            // handler.
            Log.w("CallTest", " Failed to setup disconnect handler: ${e.message}")
        }

        // Set healer status to OnCall
        if (!isViewerUser) {
            // Only the healer's own device changes the healer status.
            setHealerStatusToOnCall(healerId, callId)
        }

        // Start observing messages
        startMessageObserver(callId)

        // Start observing typing status
        startTypingObserver(callId, userId)

        // Start appropriate timer based on device type
        if (isViewerUser) {
            // USER DEVICE: Handle token deduction
            Log.d("CallTest", " User device - starting token deduction timer")
            // Only the viewer device runs the charging timer, so each minute is deducted on one
            // device only, not on both.
            startChatTimer(userId, callId, tokensPerMinute)
        } else {
            // HEALER DEVICE: Display-only (no token deduction)
            Log.d("CallTest", " Healer device - skipping token deduction (user handles it)")
            // Shows elapsed time without touching any balance.
            startDisplayOnlyTimer()

            // Start listening to gift notifications from user
            Log.d("CallTest", " Healer: Starting gift notification observer...")
            // Gift notifications are observed on the healer device only.
            startGiftNotificationObserver(callId)
        }

        // Mark existing messages as read for this participant
        chatRepository.markMessagesAsRead(
            chatSessionId = callId,
            userId = userId
        )

        // Reset isLoading — session is ready
        _uiState.update {
            it.copy(isLoading = false)
        }

        Log.d("CallTest", " Chat session joined: $callId")

    } catch (e: Exception) {
        // Observers and timers started before the exception keep running after this catch.
        Log.e("CallTest", " Error joining chat session: " + e.message, e)

        _uiState.update {
            // Falls back to generic text when the exception carries no message.
            it.copy(
                isLoading = false,
                error = e.message ?: "Failed to join chat"
            )
        }
    }
}
