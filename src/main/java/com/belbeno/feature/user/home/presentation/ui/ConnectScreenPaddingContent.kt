/*
 * Chooses the connect screen body from the UI state: a centered spinner while loading, otherwise
 * the healer's connect content once a healer is present. The inner padding is applied to whichever
 * branch is drawn. Audio, video and chat clicks pass straight through to ConnectContent. A rate
 * that is too low writes the needed token count into requiredTokensForCall and raises
 * showInsufficientBalanceDialog; both are mutable state handed in by the caller.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectUiState

internal class ConnectScreenPaddingContent(
    private val onAudioCallClick: () -> Unit,
    private val onVideoCallClick: () -> Unit,
    private val onChatClick: () -> Unit,
    private val uiState: State<ConnectUiState>,
    private val requiredTokensForCall: MutableIntState,
    private val showInsufficientBalanceDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
            // Loading is checked first, so the spinner wins even when a healer is already set.
            if (uiState.value.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
            } else if (uiState.value.healer != null) {
                val connector = uiState.value.healer!!
                // The user's token balance, which ConnectContent receives as rate.
                val currentUserTokens = uiState.value.currentUserTokens
                // The token request callback is created once and kept across recompositions
                // Stored once with no keys, so the callback keeps the first requiredTokensForCall
                // and showInsufficientBalanceDialog it saw; later instances are not picked up.
                val onRequestTokensClick = remember {
                    { tokens: Int ->
                        requiredTokensForCall.intValue = tokens
                        // The count is written before the flag is raised, so it is already set
                        // when the dialog flag turns true.
                        showInsufficientBalanceDialog.value = true
                    }
                }
                // ConnectContent calls onRateTooLow with a token count; for example, a call of 30
                // sets requiredTokensForCall to 30 and shows the dialog.
                ConnectContent(
                    user = connector,
                    rate = currentUserTokens,
                    onAudioCallClick = onAudioCallClick,
                    onVideoCallClick = onVideoCallClick,
                    onChatClick = onChatClick,
                    onRateTooLow = onRequestTokensClick,
                    modifier = Modifier.padding(innerPadding)
                )
            }
            // Not loading and no healer draws nothing.
    }
}
