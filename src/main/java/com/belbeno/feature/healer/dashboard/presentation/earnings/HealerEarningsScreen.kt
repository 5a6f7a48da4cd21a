/*
 * Renders the healer earnings screen from the uiState flow of HealerEarningsViewModel, branching
 * on its Loading, Error and Success cases inside one Scaffold whose top bar holds a back button
 * and title. Only the Success case shows figures: a dark total card, two stat rows built with
 * EarningsStatItem and a transactions section, all in one LazyColumn. The Error case offers Retry,
 * which calls the view model's refresh and then waits for the flow to emit again; nothing here
 * switches the screen back to Loading itself.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white

/**
 * Earnings summary for the signed-in healer: total earnings, completed sessions and the average
 * per session, all read from the healer profile.
 */
@Composable
fun HealerEarningsScreen(
    onBack: () -> Unit,
    bottomPadding: Dp = 0.dp,
    viewModel: HealerEarningsViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so while the screen is below the started state no new
    // states are read and the last collected value stays on screen; each new emission recomposes
    // the whole when below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onBack is passed straight through, and the screen does no cleanup of its own
                // before leaving.
                EchoBackButton(onClick = onBack)
                Text(
                    text = "My Earnings",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    ) { padding ->
        when (val state = uiState) {
            is HealerEarningsUiState.Loading -> {
                // Applying the Scaffold padding centres the spinner in the area under the top bar
                // rather than in the whole window.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            }
            is HealerEarningsUiState.Error -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The message is taken from the Error state unchanged, so its wording is
                        // decided wherever that state is built.
                        Text(
                            text = state.message,
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center
                        )
                        // Retry only asks the view model to refresh; whichever state uiState emits
                        // next decides which branch is drawn.
                        TextButton(onClick = { viewModel.refresh() }) {
                            Text("Retry", color = loginButtonDark)
                        }
                    }
                }
            }
            is HealerEarningsUiState.Success -> {
                // Average is whole rupees, rounded down; no sessions gives 0.
                val average = if (state.totalSessions > 0) state.totalEarnings / state.totalSessions else 0
                // The bottom content padding is a fixed 16dp plus the caller's bottomPadding, so
                // with bottomPadding 56dp the last row can scroll up to 72dp above the list's
                // bottom edge, clear of anything the caller draws over it; spacedBy puts 12dp
                // between every item, the heading and the transaction rows included.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 16.dp + bottomPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        // The total is printed through a plain string template with a rupee prefix
                        // and no digit grouping, so 125000 appears as ₹125000.
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            colors = CardDefaults.cardColors(containerColor = loginButtonDark)
                        ) {
                            Column(modifier = Modifier.padding(20.dp)) {
                                Text(
                                    text = "Total Earnings",
                                    color = white.copy(alpha = 0.8f),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = "₹${state.totalEarnings}",
                                    color = white,
                                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
                                )
                            }
                        }
                    }
                    item {
                        // Completed Sessions shows totalSessions as plain digits through toString.
                        EarningsStatItem(
                            icon = EchoIcons.history,
                            label = "Completed Sessions",
                            value = state.totalSessions.toString()
                        )
                    }
                    item {
                        // Example: 1000 earned over 3 sessions shows ₹333. With 0 sessions the
                        // division is skipped, since whole-number division by zero would throw
                        // ArithmeticException.
                        EarningsStatItem(
                            icon = EchoIcons.trendingUp,
                            label = "Average per Session",
                            value = "₹$average"
                        )
                    }
                    item {
                        Text(
                            text = "Transactions",
                            color = loginDarkGreenText,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                    // An empty list yields a single hint row instead of transaction rows, so the
                    // Transactions heading never stands alone.
                    if (state.transactions.isEmpty()) {
                        item {
                            Text(
                                text = "Your session earnings appear in your wallet history.",
                                color = loginGrayText,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    } else {
                        // Rows are addressed by position with no key, and each shows its entry's
                        // toString; if the list is reordered, rows are matched by index rather
                        // than by entry.
                        items(state.transactions.size) { index ->
                            Text(
                                text = state.transactions[index].toString(),
                                color = loginDarkGreenText,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A white card row: icon, label on the left and the value on the right.
 */
@Composable
fun EarningsStatItem(
    icon: ImageVector,
    label: String,
    value: String
) {
    // Fixed 16dp corners, white fill and 1dp elevation keep both stat rows identical, and because
    // no modifier parameter is taken, every row fills the full width.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, screen readers skip the icon and read only the label
            // and value.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = loginButtonDark,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the label whatever width the icon, spacer and value leave, which
            // pushes the value to the right edge; a long label wraps instead of squeezing the
            // value.
            Text(
                text = label,
                color = loginGrayText,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = value,
                color = loginDarkGreenText,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}
