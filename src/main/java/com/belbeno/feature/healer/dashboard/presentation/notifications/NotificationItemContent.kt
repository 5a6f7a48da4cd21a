/*
 * Renders the row at a lazy list index by looking up the item and handing it, with remembered
 * delete and click actions, to SwipeToDeleteHealerNotificationCard. Remembering keeps the same
 * action objects across recompositions while their keys stay unchanged.
 */
package com.belbeno.feature.healer.dashboard.presentation.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Content of one notification row in the lazy list
internal class NotificationItemContent(
    private val items: List<HealerNotificationItem>,
    private val viewModel: HealerNotificationsViewModel,
    private val onNotificationClick: (HealerNotificationItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // The item is a key, so a different item at this index gets new actions instead of ones
        // bound to the old item.
        val onDelete = remember(viewModel, item) { DeleteNotificationAction(viewModel, item) }
        val onClick = remember(onNotificationClick, item, viewModel) {
            NotificationClickAction(onNotificationClick, item, viewModel)
        }

        SwipeToDeleteHealerNotificationCard(
            item = item,
            onDelete = onDelete,
            onClick = onClick
        )

    }
}
