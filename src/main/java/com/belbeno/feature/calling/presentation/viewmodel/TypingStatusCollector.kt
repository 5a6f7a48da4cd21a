/*
 * Reduces each map of user ids to typing flags to one flag showing whether any user other than the
 * current one is typing; an empty map yields false.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class TypingStatusCollector(
    private val viewModel: ChatViewModel,
    private val currentUserId: String
) : FlowCollector<Map<String, Boolean>> {
    override suspend fun emit(value: Map<String, Boolean>) {
        val isOtherUserTyping = value.any { (userId, isTyping) ->
            userId != currentUserId && isTyping
        }
        viewModel._isOtherUserTyping.value = isOtherUserTyping
    }
}
