/*
 * Looks up the chat message at a lazy-list index and draws it with ChatMessageBubble.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ConnectContentItem(private val items: List<ChatMessage>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
            // An index past the end of items throws.
            var it: ChatMessage = items.get(index) as ChatMessage;
            ChatMessageBubble(it);
    }
}
