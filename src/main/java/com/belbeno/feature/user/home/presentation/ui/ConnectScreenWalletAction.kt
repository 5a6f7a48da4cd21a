package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectUiState

private class ConnectScreenWalletAction(
    private val onNavigateToWallet: () -> Unit,
    private val uiState: State<ConnectUiState>
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(row: RowScope, composer: Composer, changed: Int) {
        // Under mask 17, a value of 16 means no argument change and no forced run, so this block
        // can be skipped.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1537390418, changed, -1,
                    "com.belbeno.feature.user.home.presentation.ui.ConnectScreen.<anonymous>.<anonymous> (ConnectScreen.kt:74)")
            }
            // Reading uiState.value here makes a token change recompose this action block.
            WalletButton(uiState.value.currentUserTokens, onNavigateToWallet, null, composer, 0, 4)
            // Leaves a 16 dp gap after the wallet button.
            Spacer(modifier = Modifier.width(16.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
