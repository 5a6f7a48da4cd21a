/*
 * Collects the chat repository's message flow for one session, converts each emitted list of
 * entities into UI chat messages and publishes it as the view model's message list.
 */
package com.belbeno.feature.calling.presentation.viewmodel

internal class MessageObserverAction(
    private val chatSessionId: String,
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        android.util.Log.d("CallTest", " Starting message observer for: $chatSessionId")
        // collect suspends until the flow ends or the coroutine is cancelled; errors are not
        // caught here and propagate to the caller.
        viewModel.chatRepository.observeMessages(chatSessionId).collect { messageEntities ->
            var uiMessages = messageEntities.map { entity ->
                com.belbeno.feature.calling.presentation.chat.ChatMessage(
                    id = entity.id,
                    senderId = entity.senderId,
                    senderName = entity.senderName,
                    senderPhoto = entity.senderPhoto,
                    message = entity.message,
                    timestamp = entity.timestamp,
                    isFromUser = entity.isFromUser
                )
            }
            viewModel._messages.value = uiMessages
            android.util.Log.d("CallTest", " Received ${uiMessages.size} messages")
        }
    }
}
