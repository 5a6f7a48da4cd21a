/*
 * Maps a list index to that ChatUi item's content type; an out-of-range index throws.
 */
package com.belbeno.feature.calling.presentation.chat

internal class ActiveChatItemContentTypeLambda(
    private val contentType: (ChatUi) -> Any?,
    private val items: List<ChatUi>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
