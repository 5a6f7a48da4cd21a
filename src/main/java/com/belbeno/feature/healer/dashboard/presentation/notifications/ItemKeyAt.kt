package com.belbeno.feature.healer.dashboard.presentation.notifications

// Maps a list index to the key of the item at that index
internal class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<HealerNotificationItem>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
