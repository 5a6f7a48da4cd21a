package com.belbeno.feature.healer.dashboard.presentation.notifications

// Maps a list index to the content type of the item at that index
internal class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<HealerNotificationItem>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
