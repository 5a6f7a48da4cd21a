/*
 * Maps a lazy-list index to an item key by applying key to that message.
 */
package com.belbeno.feature.user.home.presentation.ui

class ConnectContentItemKey(private val key: (ChatMessage) -> Any?, private val items: List<ChatMessage>) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? {
        return key.invoke(items.get(index));
    }
}
