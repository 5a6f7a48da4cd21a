/*
 * Fetches a chat session's stored messages from the repository, maps each one into a presentation
 * ChatMessage, and publishes them through _messages while isLoading is raised. A successful result
 * replaces the message list. A failed Result, or an exception thrown by the fetch, sets error and
 * leaves _messages alone.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import com.belbeno.feature.calling.presentation.chat.ChatMessage
import kotlinx.coroutines.flow.update

/**
 * Load existing chat history
 */
internal suspend fun ChatViewModel.loadChatHistoryRequest(chatSessionId: String) {
    try {
        Log.d("CallTest", "📜 Loading chat history for: $chatSessionId")

        // isLoading is raised before the fetch, and each of the three exits below sets it back to
        // false.
        _uiState.update { it.copy(isLoading = true) }

        val result = chatRepository.getMessages(chatSessionId)

        // On a failed result the current messages stay as they are and the error is set
        // along with clearing isLoading.
        if (result.isSuccess) {
            // If a success carries a null value, it becomes an empty list, so the shown messages
            // are cleared rather than kept.
            val messages = result.getOrNull() ?: emptyList()
            val chatMessages = messages.map { message ->
                ChatMessage(
                    id = message.id,
                    senderId = message.senderId,
                    senderName = message.senderName,
                    senderPhoto = message.senderPhoto,
                    message = message.message,
                    timestamp = message.timestamp,
                    isFromUser = message.isFromUser
                )
            }

            // Assigning the value replaces the whole list rather than merging, so anything already
            // in _messages is dropped.
            _messages.value = chatMessages
            Log.d("CallTest", " Loaded ${chatMessages.size} messages from history")
            _uiState.update { it.copy(isLoading = false) }
        } else {
            val error = result.exceptionOrNull()
            Log.e("CallTest", " Error loading chat history: " + error?.message, error)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = error?.message
                )
            }
        }
    } catch (e: Exception) {
        // This catches exceptions thrown by getMessages itself, as distinct from failures carried
        // inside the Result; error takes e.message, which may be null.
        Log.e("CallTest", " Error loading chat history: " + e.message, e)
        _uiState.update {
            it.copy(
                isLoading = false,
                error = e.message
            )
        }
    }
}
