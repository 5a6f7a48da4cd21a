package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.feature.calling.domain.model.SessionHistory

/**
 * Content of one row of the session list: shows the session at [index] and reports clicks on it.
 */
internal class SessionItemsLambda(
    private val sessions: List<SessionHistory>,
    private val isUserView: Boolean,
    private val onSessionClick: (SessionHistory) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be below sessions.size. The body passes count = sessions.size from the
        // same list.
        val session = sessions[index]
        // Each row gets the same horizontal and vertical padding.
        SessionHistoryItem(
            session,
            isUserView,
            { onSessionClick(session) },
            Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        )
    }
}
