/*
 * Renders one chat row by index, turning the user/healer sender flag and both photos into
 * own/other terms for whichever side is viewing, then hands them to ChatMessageBubble.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.runtime.Composable

internal class ActiveChatItemContent(
    private val items: List<ChatMessage>,
    private val isViewerUser: Boolean,
    private val userPhoto: String?,
    private val healerPhoto: String?,
) {
    @Composable
    operator fun invoke(index: Int) {
        // An index outside items makes List.get throw IndexOutOfBoundsException.
        val message = items[index]
        // Whether the message was sent by the side that is viewing the chat
        val isOwnMessage = if (isViewerUser) message.isFromUser else !message.isFromUser
        // When the healer views, the photos swap, so own is healerPhoto.
        val ownPhoto = if (isViewerUser) userPhoto else healerPhoto
        val otherPhoto = if (isViewerUser) healerPhoto else userPhoto

        ChatMessageBubble(
            message,
            isOwnMessage,
            ownPhoto,
            otherPhoto
        )
    }
}
