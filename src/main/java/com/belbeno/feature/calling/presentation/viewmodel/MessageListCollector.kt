/*
 * Maps each emitted list of chat message entities, field by field, into UI chat messages and
 * replaces the view model's message list with the result.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import com.belbeno.feature.calling.domain.model.ChatMessageEntity
import com.belbeno.feature.calling.presentation.chat.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class MessageListCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<List<ChatMessageEntity>> {
    override suspend fun emit(value: List<ChatMessageEntity>) {
        var uiMessages = value.map { entity ->
            ChatMessage(
                id = entity.id,
                senderId = entity.senderId,
                senderName = entity.senderName,
                senderPhoto = entity.senderPhoto,
                message = entity.message,
                timestamp = entity.timestamp,
                isFromUser = entity.isFromUser
            )
        }
        // Assigns the whole list instead of appending, so each emission replaces what is shown and
        // an empty list clears it.
        viewModel._messages.value = uiMessages
        android.util.Log.d("CallTest", " Received ${uiMessages.size} messages")
    }
}
