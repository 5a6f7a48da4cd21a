/*
 * Renders a button that asks the wallet view model to clear its error when tapped, filled with the
 * dark login color.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
internal fun ClearErrorButton(viewModel: HealerWalletViewModel) {
    // The label comes from a shared prebuilt lambda, not from this function.
    Button(
        onClick = { viewModel.clearError() },
        colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark),
        content = ComposableSingletonsHealerWalletScreenKt.lambda5
    )
}
