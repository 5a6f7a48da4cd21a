/*
 * Shows a Done text button that calls onPaymentComplete directly; the RowScope argument lets it be
 * placed as a row child.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class PaymentDoneButton(
    private val onPaymentComplete: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        TextButton(onClick = onPaymentComplete) {
            Text("Done")
        }
    }
}
