/*
 * Renders a button that clears the view model's withdrawal success state and then closes the
 * withdrawal dialog.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
internal fun DismissSuccessButton(
    viewModel: HealerWalletViewModel,
    showWithdrawalDialog: MutableState<Boolean>
) {
    // The caller owns the dialog flag, so writing false here recomposes every reader of that
    // state.
    Button(
        onClick = {
            viewModel.dismissWithdrawalSuccess()
            showWithdrawalDialog.value = false
        },
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = loginButtonDark),
        content = ComposableSingletonsHealerWalletScreenKt.lambda1
    )
}
