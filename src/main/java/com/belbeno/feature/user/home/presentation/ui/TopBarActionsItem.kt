/*
 * Supplies the top bar's trailing actions as a RowScope composable. A wallet button shows the
 * current user's token balance, and a notification button shows the unread count, with fixed
 * spacers between and after them. Both values are read from Compose State holders during
 * composition, so a change in either state recomposes these actions.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.NotificationButton
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsUiState
import com.belbeno.feature.user.home.presentation.viewmodel.HomeUiState

internal class TopBarActionsItem(
    private val onNavigateToWallet: () -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val uiStateDelegate: State<HealerDetailsUiState>,
    private val homeUiStateDelegate: State<HomeUiState>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val uiState = uiStateDelegate.value
        WalletButton(
            walletBalance = uiState.currentUserTokens,
            onWalletClick = onNavigateToWallet,
        )
        // The 12 dp spacer separates the wallet and notification buttons.
        Spacer(modifier = Modifier.width(12.dp))
        NotificationButton(
            unreadCount = homeUiStateDelegate.value.unreadNotificationCount,
            onNotificationClick = onNavigateToNotifications,
        )
        // The trailing 8 dp spacer leaves a gap after the notification button at the end of the
        // row.
        Spacer(modifier = Modifier.width(8.dp))
    }
}
