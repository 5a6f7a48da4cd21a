/*
 * Maps a list index to that ChatUi item's key; an out-of-range index throws.
 */
package com.belbeno.feature.calling.presentation.chat

internal class ActiveChatItemKeyLambda(
    private val key: (ChatUi) -> Any,
    private val items: List<ChatUi>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
