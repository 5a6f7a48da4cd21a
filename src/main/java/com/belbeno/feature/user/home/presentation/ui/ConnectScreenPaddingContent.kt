package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectUiState

/**
 * Scaffold body: a spinner while loading, the connector's content once healer is set, and nothing
 * otherwise.
 */
internal class ConnectScreenPaddingContent(
    private val onAudioCallClick: () -> Unit,
    private val onVideoCallClick: () -> Unit,
    private val onChatClick: () -> Unit,
    private val uiState: State<ConnectUiState>,
    private val requiredTokensForCall: MutableIntState,
    private val showInsufficientBalanceDialog: MutableState<Boolean>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        // Only check the padding for changes when the caller did not already know its state
        var localChanged1 = changed
        if ((changed and 6) == 0) {
            localChanged1 = (if (composer.changed(innerPadding)) 4 else 2) or changed
        }
        // Under mask 19, 18 means padding unchanged and no forced run, so the body is skipped.
        if ((localChanged1 and 19) != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-153124140, localChanged1, -1,
                    "com.belbeno.feature.user.home.presentation.ui.ConnectScreen.<anonymous> (ConnectScreen.kt:87)")
            }
            // Loading wins even when healer is already set.
            if (uiState.value.isLoading) {
                composer.startReplaceGroup(-1587731284)
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = loginButtonDark)
                }
                composer.endReplaceGroup()
            } else if (uiState.value.healer != null) {
                composer.startReplaceGroup(-1587404513)
                // Healer was checked non-null just above.
                val connector = uiState.value.healer!!
                val currentUserTokens = uiState.value.currentUserTokens
                // The token request callback is created once and kept across recompositions
                composer.startReplaceGroup(225898064)
                // Stored once with no keys, so the callback keeps the first requiredTokensForCall
                // and showInsufficientBalanceDialog it saw; later instances are not picked up.
                var onRequestTokensClick = composer.rememberedValue()
                if (onRequestTokensClick == Composer.Empty) {
                    // Sets the required amount before raising the dialog flag, so the dialog shows
                    // the right count.
                    onRequestTokensClick = { tokens: Int ->
                        requiredTokensForCall.intValue = tokens
                        showInsufficientBalanceDialog.value = true
                    }
                    composer.updateRememberedValue(onRequestTokensClick)
                }
                composer.endReplaceGroup()
                ConnectContent(
                    connector = connector,
                    currentUserTokens = currentUserTokens,
                    onAudioCallClick = onAudioCallClick,
                    onVideoCallClick = onVideoCallClick,
                    onChatClick = onChatClick,
                    onRequestTokensClick = onRequestTokensClick as (Int) -> Unit,
                    modifier = Modifier.padding(innerPadding),
                    composer = composer,
                    changed = 196608,
                    default = 0
                )
                composer.endReplaceGroup()
            } else {
                // Not loading and no healer draws nothing; the empty group keeps this branch
                // distinct from the other two.
                composer.startReplaceGroup(-1586870197)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
