/*
 * Shows the session history for a user or a healer, using state passed in from outside. It owns
 * only three pieces of local state: the clear-confirmation flag, the snackbar host and the
 * pull-to-refresh state. The flag is shared with the app bar, which opens the dialog, and with the
 * dialog, which closes it. The Scaffold body receives the Scaffold padding and draws the summary
 * card, filter chips and session rows defined in this file. Three of these composables exist only
 * as thin aliases over them.
 */
package com.belbeno.feature.calling.presentation.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.calling.domain.model.HistorySummary
import com.belbeno.feature.calling.domain.model.SessionHistory
import com.belbeno.feature.calling.domain.model.SessionType

/**
 * Session history for the user (spend) or the healer (earnings): summary, type filters
 * (all/audio/video/chat/gift), the session list with pull-to-refresh, and a confirmed
 * clear-history action. An error is shown once in a snackbar and then cleared.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionHistoryScreen(
    isUserView: Boolean,
    sessions: List<SessionHistory>,
    summary: HistorySummary?,
    selectedFilter: SessionType?,
    isLoading: Boolean,
    isDeleting: Boolean,
    error: String?,
    showBackButton: Boolean = true,
    onFilterChange: (SessionType?) -> Unit,
    onSessionClick: (SessionHistory) -> Unit,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onClearHistory: () -> Unit,
    onClearError: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This flag is passed into the app bar and the dialog's dismiss button, so all three read and
    // write one value.
    val showClearDialog = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val pullToRefreshState = rememberPullToRefreshState()

    // The effect is keyed on the error text. showSnackbar suspends until the snackbar closes, and
    // onClearError runs only after that. Because the error then goes to null, the same message
    // arriving again changes the key and shows again.
    LaunchedEffect(error) {
        if (error != null) {
            snackbarHostState.showSnackbar(error)
            onClearError()
        }
    }

    // Confirm hides the dialog before calling onClearHistory, so the dialog is gone even if
    // clearing takes time.
    if (showClearDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearDialog.value = false },
            title = { Text("Clear History") },
            text = { Text("This removes all sessions from your history. This cannot be undone.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showClearDialog.value = false
                        onClearHistory()
                    }
                ) {
                    Text("Clear", color = Color.Red)
                }
            },
            dismissButton = { ClearDialogButton(showClearDialog) }
        )
    }

    // The caller's modifier is applied to the Scaffold itself. The body gets a plain Modifier and
    // receives the Scaffold's padding through the invoked lambda.
    Scaffold(
        modifier = modifier,
        topBar = {
            SessionHistoryAppBar(
                isUserView = isUserView,
                showBackButton = showBackButton,
                onBackClick = onBackClick,
                sessions = sessions,
                isDeleting = isDeleting,
                isLoading = isLoading,
                showClearDialog = showClearDialog
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = backgroundCream
    ) { paddingValues ->
        SessionHistoryBodyLambda(
            modifier = Modifier,
            pullToRefreshState = pullToRefreshState,
            isLoading = isLoading,
            sessions = sessions,
            summary = summary,
            isUserView = isUserView,
            selectedFilter = selectedFilter,
            onFilterChange = onFilterChange,
            onSessionClick = onSessionClick,
            onRefresh = onRefresh
        )(paddingValues)
    }
}

/**
 * Totals for the loaded history: sessions, time, per-type counts and the money line (spent for the
 * user, net earnings for the healer).
 */
@Composable
internal fun CompactSummaryCard(summary: HistorySummary, isUserView: Boolean) {
    // The card has two rows: headline totals, then per-type counts with icons.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp),
        color = white,
        shadowElevation = 1.dp
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                SummaryValue("Sessions", summary.totalSessions.toString())
                SummaryValue("Time", summary.displayTotalDuration)
                // The third headline value depends on the viewer: total spent for the user, total
                // net earnings for the healer.
                if (isUserView) {
                    SummaryValue("Spent", "₹${summary.totalTokensSpent}")
                } else {
                    SummaryValue("Earned", "₹${summary.totalNetEarnings}")
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // All four type counts are shown whatever filter is selected, since they come
                // straight from the summary.
                SummaryCount(Icons.Default.Call, summary.totalAudioCalls, "Audio")
                SummaryCount(Icons.Default.Videocam, summary.totalVideoCalls, "Video")
                SummaryCount(Icons.Default.Message, summary.totalChats, "Chat")
                SummaryCount(Icons.Default.CardGiftcard, summary.totalGifts, "Gifts")
            }
        }
    }
}

/** Summary card under the name the history body uses. */
@Composable
internal fun HistorySummaryCard(summary: HistorySummary, isUserView: Boolean) {
    // This only forwards its arguments, so its output matches CompactSummaryCard exactly.
    CompactSummaryCard(summary = summary, isUserView = isUserView)
}

/**
 * Draws a value in bold above a smaller grey label.
 */
@Composable
private fun SummaryValue(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value, color = loginDarkGreenText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(text = label, color = loginGrayText, fontSize = 12.sp)
    }
}

/**
 * The label is drawn only as the icon's content description, so screen readers announce the type
 * while the row shows just the icon and the count.
 */
@Composable
private fun SummaryCount(icon: ImageVector, count: Int, label: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = label, tint = loginButtonDark, modifier = Modifier.size(16.dp))
        Text(text = count.toString(), color = loginDarkGreenText, fontSize = 14.sp)
    }
}

/**
 * The five filter chips in a horizontally scrolling row; null stands for "All".
 */
@Composable
internal fun FilterChips(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    // Chips appear in a fixed order: All, Audio, Video, Chat, Gift. Each receives the current
    // selection and the change callback.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item { SelectAllFilterChip(selectedFilter, onFilterChange) }
        item { SelectAudioFilterChip(selectedFilter, onFilterChange) }
        item { SelectVideoFilterChip(selectedFilter, onFilterChange) }
        item { SelectChatFilterChip(selectedFilter, onFilterChange) }
        item { SelectGiftFilterChip(selectedFilter, onFilterChange) }
    }
}

/** Filter row under the name the history body uses. */
@Composable
internal fun SessionFilterRow(
    selectedFilter: SessionType?,
    onFilterChange: (SessionType?) -> Unit
) {
    // This only forwards to FilterChips.
    FilterChips(selectedFilter = selectedFilter, onFilterChange = onFilterChange)
}

/**
 * Shown when no session matches.
 */
@Composable
internal fun EmptyHistoryView(isUserView: Boolean) {
    // The icon and headline are fixed; only the explanatory line changes with the viewer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.Default.History,
            contentDescription = null,
            tint = loginGrayText,
            modifier = Modifier.size(56.dp)
        )
        Text(
            text = "No sessions yet",
            color = loginDarkGreenText,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = if (isUserView) "Your calls, chats and gifts with healers will appear here."
            else "Your sessions with users will appear here.",
            color = loginGrayText,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/** Empty state under the name the history body uses. */
@Composable
internal fun EmptyHistoryState(isUserView: Boolean) {
    // This only forwards to EmptyHistoryView.
    EmptyHistoryView(isUserView = isUserView)
}

/**
 * One session: type icon, the other party, date and time, duration, status and the amount (spent
 * for the user, net earned for the healer).
 */
@Composable
internal fun SessionHistoryItem(
    session: SessionHistory,
    isUserView: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Using the onClick overload of Surface makes the whole card the tap target.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = white,
        shadowElevation = 1.dp
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(loginButtonDark.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // With no else branch, this when must cover every SessionType, so adding a type
                // will not compile until it gets an icon here.
                Icon(
                    imageVector = when (session.sessionType) {
                        SessionType.AUDIO -> Icons.Default.Call
                        SessionType.VIDEO -> Icons.Default.Videocam
                        SessionType.CHAT -> Icons.Default.Message
                        SessionType.GIFT -> Icons.Default.CardGiftcard
                    },
                    contentDescription = session.sessionTypeName,
                    tint = loginButtonDark,
                    modifier = Modifier.size(20.dp)
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                // Each side sees the other party: the user sees the healer's name and the healer
                // sees the user's.
                Text(
                    text = if (isUserView) session.healerName else session.userName,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = loginDarkGreenText,
                    maxLines = 1
                )
                Text(
                    text = session.sessionTypeName,
                    style = MaterialTheme.typography.bodySmall,
                    color = loginGrayText
                )
                Text(
                    text = session.displayDateTime,
                    style = MaterialTheme.typography.bodySmall,
                    color = loginGrayText
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // The user sees the plain amount spent, while the healer sees net earnings with a
                // plus sign.
                Text(
                    text = if (isUserView) "₹${session.tokensSpent}" else "+₹${session.netEarnings}",
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = loginButtonDark
                )
                // The duration line is left out when displayDuration is empty, rather than drawn
                // as a blank line.
                if (session.displayDuration.isNotEmpty()) {
                    Text(
                        text = session.displayDuration,
                        style = MaterialTheme.typography.bodySmall,
                        color = loginGrayText
                    )
                }
                // The enum name is made readable by turning underscores into spaces, lowercasing
                // it and capitalising the first letter, so a value named IN_PROGRESS would read
                // "In progress". The text colour comes from the session's statusColor value.
                Text(
                    text = session.status.name.replace('_', ' ').lowercase()
                        .replaceFirstChar { it.uppercase() },
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(session.statusColor)
                )
            }
        }
    }
}
