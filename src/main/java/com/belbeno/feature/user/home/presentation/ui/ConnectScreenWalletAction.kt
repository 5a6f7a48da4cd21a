/*
 * Supplies a row action showing the current token balance in a WalletButton that opens the wallet,
 * followed by a 16 dp spacer. The balance is read from uiState on each composition, so the button
 * follows state updates.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectUiState

internal class ConnectScreenWalletAction(
    private val onNavigateToWallet: () -> Unit,
    private val uiState: State<ConnectUiState>
) {
    @Composable
    operator fun invoke(row: RowScope) {
            WalletButton(uiState.value.currentUserTokens, onNavigateToWallet)
            Spacer(modifier = Modifier.width(16.dp))
    }
}
