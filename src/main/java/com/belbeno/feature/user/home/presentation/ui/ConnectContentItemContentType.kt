/*
 * Maps a lazy-list index to a content type by applying contentType to that message.
 */
package com.belbeno.feature.user.home.presentation.ui

class ConnectContentItemContentType(private val contentType: (ChatMessage) -> Any?, private val items: List<ChatMessage>) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index));
    }
}
