/*
 * Displays the required and available token amounts side by side. It offers two exits: recharge,
 * or cancel, which also handles back and outside taps.
 */
package com.belbeno.feature.calling.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.loginButtonDark

/**
 * Tells the user the balance does not cover the chosen option and offers a recharge.
 */
@Composable
fun InsufficientBalanceDialog(
    requiredTokens: Int,
    availableTokens: Int,
    onDismiss: () -> Unit,
    onRecharge: () -> Unit
) {
    // Back presses and outside taps both go to onDismiss, the same as Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Insufficient Balance", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Both amounts are inserted raw with a rupee sign. The dialog does no comparison,
                // so the caller decides when it is shown.
                Text("You need at least ₹$requiredTokens to start this session.", fontSize = 15.sp)
                Text("Available balance: ₹$availableTokens", color = Color(0xFF7F8C8D), fontSize = 14.sp)
            }
        },
        confirmButton = {
            Button(
                onClick = onRecharge,
                colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark),
                content = rechargeNowLabel
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = cancelButtonLabel)
        }
    )
}
