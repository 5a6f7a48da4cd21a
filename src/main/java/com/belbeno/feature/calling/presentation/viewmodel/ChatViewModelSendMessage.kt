package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Sends a chat message through the use case and clears typing state.
 */
internal suspend fun ChatViewModel.sendMessageFlow(
    messageText: String,
    currentSenderId: String?,
    state: ChatUiState
) {
    try {
        Log.d("CallTest", " Sending message: $messageText")

        // Clear typing indicator immediately
        setTypingStatus(false)

        // Determine if message is from user
        val senderId = currentSenderId ?: state.userId
        // A null sender falls back to the user, and any id other than userId counts as the healer,
        // which swaps the sender and receiver fields.
        val isFromUser = senderId == state.userId

        // Pick proper sender/receiver info
        val senderName = if (isFromUser) state.userName else state.healerName
        val senderPhoto = if (isFromUser) state.userPhoto else state.healerPhoto
        val receiverId = if (isFromUser) state.healerId else state.userId

        // Text is trimmed only here, so text that is blank after trimming is still passed on.
        val result = sendMessageUseCase(
            chatSessionId = state.chatSessionId ?: return,
            senderId = senderId,
            senderName = senderName,
            senderPhoto = senderPhoto ?: "",
            receiverId = receiverId,
            message = messageText.trim(),
            isFromUser = isFromUser
        )

        if (result.isSuccess) {
            Log.d("CallTest", " Message sent successfully (isFromUser: $isFromUser)")
        } else {
            val exception = result.exceptionOrNull()
            Log.e("CallTest", " Failed to send message: ${exception?.message}")
            _uiState.update {
                it.copy(error = "Failed to send message")
            }
        }
    } catch (e: Exception) {
        // A thrown exception is logged and reported as an error; typing was already cleared
        // above.
        Log.e("CallTest", " Error sending message: ${e.message}", e)
        _uiState.update {
            it.copy(error = "Failed to send message")
        }
    }
}
