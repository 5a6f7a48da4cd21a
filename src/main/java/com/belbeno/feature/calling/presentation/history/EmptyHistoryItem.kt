/*
 * Lazy list item that shows the empty-history view, passing the user-view flag straight through.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.runtime.Composable

@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.EmptyHistoryItem(isUserView: Boolean) {
    com.belbeno.feature.calling.presentation.history.EmptyHistoryView(isUserView = isUserView)
}
