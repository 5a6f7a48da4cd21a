/*
 * Renders the screen for reconnecting with a healer after a session. While uiState.isLoading is
 * true it shows only a spinner. Otherwise it shows a header with photo, name, rate and presence,
 * up to five past sessions, and a connect button. Screen data arrives as a read-only State, and
 * three caller-owned mutable holders carry the dialog flags and the token amount. The connect
 * button opens ConnectionOptionsDialog, and each option there checks currentUserTokens against
 * that option's rate before either calling the matching callback or setting the
 * insufficient-balance flag.
 */
package com.belbeno.feature.calling.presentation.connectagain

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.belbeno.core.ui.components.EchoPrimaryButton
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText

/**
 * Stateless apart from the holders passed in: every write to showConnectionDialog,
 * requiredTokensForCall or showInsufficientBalanceDialog goes into the caller's holders, so the
 * caller observes them. The caller must keep passing the same holders across recompositions for
 * the dialog flags to persist.
 */
@Composable
internal fun ConnectAgainScreenContent(
    padding: PaddingValues,
    uiStateHolder: State<ConnectAgainUiState>,
    onVideoCallClick: () -> Unit,
    onAudioCallClick: () -> Unit,
    onChatClick: () -> Unit,
    healerPhoto: String,
    healerName: String,
    showConnectionDialogState: MutableState<Boolean>,
    requiredTokensForCallState: MutableIntState,
    showInsufficientBalanceDialogState: MutableState<Boolean>,
) {
    // Property delegation reads each holder's value during composition, so a change to any of them
    // recomposes this function; the var delegates write straight back into the caller's holder.
    val uiState by uiStateHolder
    var showConnectionDialog by showConnectionDialogState
    var requiredTokensForCall by requiredTokensForCallState
    var showInsufficientBalanceDialog by showInsufficientBalanceDialogState

    // Only the content area switches on isLoading; the dialog block further down sits outside this
    // if/else, so an open connection dialog is still drawn while loading.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = loginButtonDark)
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Header ─────────────────────────────────────────────
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Thanks for connecting!",
                    color = loginGrayText,
                    style =
                        MaterialTheme.typography.titleMedium.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                )

                Spacer(modifier = Modifier.height(16.dp))

                // A null healerPhoto in the UI state falls back to the photo passed as a
                // parameter. Crop fills the 100dp circle without distortion, and the border is
                // drawn on the same CircleShape.
                AsyncImage(
                    model = uiState.healerPhoto ?: healerPhoto,
                    contentDescription = "Healer Profile",
                    modifier =
                        Modifier
                            .size(100.dp)
                            .clip(CircleShape)
                            .border(3.dp, loginButtonDark, CircleShape),
                    contentScale = ContentScale.Crop,
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Falls back to the healerName parameter only when the state's name is the empty
                // string; a single line with ellipsis keeps long names from pushing the layout
                // down.
                Text(
                    text = uiState.healerName.ifEmpty { healerName },
                    color = loginDarkGreenText,
                    style =
                        MaterialTheme.typography.titleLarge.copy(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // The rate line and its spacer are skipped when ratePerMinute is zero or negative;
                // for example, 12 renders as "₹12/min".
                if (uiState.ratePerMinute > 0) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "₹${uiState.ratePerMinute}/min",
                        color = loginButtonDark,
                        style =
                            MaterialTheme.typography.titleMedium.copy(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                            ),
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dot colour, the status text and its colour below each use the same
                    // order, with isOnCall checked before isOnline. So isOnCall=true with
                    // isOnline=true shows orange "Currently Busy". The three when blocks must be
                    // kept in the same order to stay consistent.
                    Box(
                        modifier =
                            Modifier
                                .size(10.dp)
                                .background(
                                    color = when {
                                        uiState.isOnCall -> Color(0xFFFF9800)
                                        uiState.isOnline -> Color(0xFF4CAF50)
                                        else -> Color(0xFFE53935)
                                    },
                                    shape = CircleShape,
                                ),
                    )
                    Text(
                        text = when {
                            uiState.isOnCall -> "Currently Busy"
                            uiState.isOnline -> "Online"
                            else -> "Offline"
                        },
                        color = when {
                            uiState.isOnCall -> Color(0xFFFF9800)
                            uiState.isOnline -> Color(0xFF4CAF50)
                            else -> Color(0xFFE53935)
                        },
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            // ── Past Sessions ──────────────────────────────────────
            if (uiState.pastSessions.isNotEmpty()) {
                Text(
                    text = "Our Past Sessions",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    color = loginDarkGreenText,
                    style =
                        MaterialTheme.typography.titleMedium.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                )
                // weight(1f) gives the list all height left over after the header and button,
                // which keeps the button pinned to the bottom and makes the list scroll inside
                // that space.
                LazyColumn(
                    modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // take(5) shows the first five entries in the state's list order; a list of
                    // three shows all three.
                    items(uiState.pastSessions.take(5)) { session ->
                        PastSessionCard(session)
                    }
                }
            } else {
                // The empty case also takes weight(1f) so the button column lands in the same
                // bottom position as when sessions are listed.
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "This was your first session! 🌟",
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }

            // ── Connect Button ─────────────────────────────────────
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label follows the busy-first order, but enabled and the click guard check
                // only isOnline. The guard repeats the enabled condition so a click is ignored if
                // the state changes between composition and tap.
                EchoPrimaryButton(
                    text = when {
                        uiState.isOnCall -> "Busy"
                        uiState.isOnline -> "Connect Again"
                        else -> "Offline"
                    },
                    onClick = {
                        if (uiState.isOnline) {
                            showConnectionDialog = true
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = uiState.isOnline,
                )
                // The hint appears only when isOnline is false. It picks "another call" when
                // isOnCall is also set, and the offline message otherwise.
                if (!uiState.isOnline) {
                    Text(
                        text = if (uiState.isOnCall) "Currently on another call" else "Currently offline. Try again later.",
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    )
                }
            }
        }
    }

    // ── Dialogs ────────────────────────────────────────────────
    if (showConnectionDialog) {
        // Each option handler first clears showConnectionDialog so the options dialog closes
        // whether or not the action proceeds. It then compares currentUserTokens with that
        // option's rate; equality counts as enough.
        ConnectionOptionsDialog(
            videoRate = uiState.videoRate,
            audioRate = uiState.audioRate,
            chatRate = uiState.chatRate,
            videoEnabled = uiState.videoEnabled,
            audioEnabled = uiState.audioEnabled,
            chatEnabled = uiState.chatEnabled,
            isOnline = uiState.isOnline,
            onDismiss = { showConnectionDialog = false },
            onVideoCallClick = {
                showConnectionDialog = false
                if (uiState.currentUserTokens >= uiState.videoRate) {
                    // For example, with 50 tokens and videoRate 50 the check 50 >= 50 passes and
                    // the video callback runs. With 40 tokens it fails and the else branch runs
                    // instead.
                    onVideoCallClick()
                } else {
                    // Stores the uncovered video rate in the caller's holder before raising the
                    // flag, so the amount is already in place when the flag is observed. With 40
                    // tokens and videoRate 50 this stores 50.
                    requiredTokensForCall = uiState.videoRate
                    showInsufficientBalanceDialog = true
                }
            },
            onCallClick = {
                showConnectionDialog = false
                if (uiState.currentUserTokens >= uiState.audioRate) {
                    // Runs the audio callback only when the balance covers audioRate.
                    onAudioCallClick()
                } else {
                    // Same pattern as video: records audioRate as the required amount and raises
                    // the insufficient-balance flag instead of calling back.
                    requiredTokensForCall = uiState.audioRate
                    showInsufficientBalanceDialog = true
                }
            },
            onChatClick = {
                showConnectionDialog = false
                if (uiState.currentUserTokens >= uiState.chatRate) {
                    // Runs the chat callback only when the balance covers chatRate.
                    onChatClick()
                } else {
                    // The value in requiredTokensForCall is reused across options and holds the
                    // rate of whichever option last failed the balance check.
                    requiredTokensForCall = uiState.chatRate
                    showInsufficientBalanceDialog = true
                }
            },
        )
    }
}
