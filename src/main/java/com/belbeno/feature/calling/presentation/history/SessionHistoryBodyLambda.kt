/*
 * Renders the session history body as an object whose invoke takes the screen padding. The outer
 * Box carries the pull gesture, and the indicator comes last so it draws above whichever content
 * branch is shown. The list branch hands each row to SessionItemsLambda, which reads the same
 * sessions list by index. isLoading drives both the choice of the full-screen spinner and the
 * refresh indicator, so a refresh while sessions are already present keeps the list visible.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.calling.domain.model.HistorySummary
import com.belbeno.feature.calling.domain.model.SessionHistory
import com.belbeno.feature.calling.domain.model.SessionType

/**
 * Body of the session history screen: a loading indicator while the first page loads,
 * otherwise the summary, the filters and the session list, with a pull-to-refresh indicator on top.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SessionHistoryBodyLambda(
    private val modifier: Modifier,
    private val pullToRefreshState: PullToRefreshState,
    private val isLoading: Boolean,
    private val sessions: List<SessionHistory>,
    private val summary: HistorySummary?,
    private val isUserView: Boolean,
    private val selectedFilter: SessionType?,
    private val onFilterChange: (SessionType?) -> Unit,
    private val onSessionClick: (SessionHistory) -> Unit,
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // pullToRefresh lets pulling down on the list drive pullToRefreshState. The padding keeps
        // content inside the screen's paddingValues.
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .pullToRefresh(isRefreshing = isLoading, state = pullToRefreshState, onRefresh = onRefresh),
        ) {
            // Only a load with nothing to show replaces the list. For example, isLoading true with
            // 3 sessions keeps the list and shows just the top indicator.
            if (isLoading && sessions.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 16.dp),
                ) {
                    // A summary is hidden when there are no sessions, even if it is non-null. An
                    // empty result then shows only the filters and the empty state.
                    if (summary != null && sessions.isNotEmpty()) {
                        item(key = "summary") {
                            HistorySummaryCard(summary, isUserView)
                        }
                    }
                    // The filter row is added in this branch whether or not sessions are present.
                    // This keeps the filter changeable when a filter yields no sessions.
                    item(key = "filters") {
                        SessionFilterRow(selectedFilter, onFilterChange)
                    }
                    if (sessions.isEmpty()) {
                        item(key = "empty") {
                            EmptyHistoryState(isUserView)
                        }
                    } else {
                        // One instance serves every row of this list. It indexes the same sessions
                        // list that sets count, so each index passed to it is within range.
                        val itemContent = SessionItemsLambda(sessions, isUserView, onSessionClick)
                        // Rows are keyed by session id so they keep their state across refreshes.
                        items(
                            count = sessions.size,
                            key = { index -> sessions[index].sessionId },
                        ) { index ->
                            itemContent(this, index)
                        }
                    }
                }
            }
            // The indicator is drawn after the content so it sits on top. Because it follows
            // isLoading, it also appears during the first-load spinner.
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = isLoading,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = loginButtonDark,
                color = white,
            )
        }
    }
}
