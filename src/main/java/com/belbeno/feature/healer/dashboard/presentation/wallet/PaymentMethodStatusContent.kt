/*
 * Shows one row that says where a withdrawal would be paid: an icon followed by two lines of text.
 * The icon, the colors and the wording all depend on whether a payment method exists. When one
 * exists, the second line names the UPI ID or the bank account, according to the saved method.
 * When none exists, the row points the user to Profile in orange tones.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText

@Composable
internal fun PaymentMethodStatusContent(
    hasPaymentMethod: Boolean,
    savedPaymentMethod: String?,
    savedUpiId: String?,
    savedBankAccount: String?
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A method shows a check mark in the dark button color; otherwise an info icon is tinted
        // orange.
        Icon(
            imageVector = if (hasPaymentMethod) EchoIcons.checkCircle else EchoIcons.info,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (hasPaymentMethod) loginButtonDark else Color(0xFFFF9800)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1 lets the text column take all the width left after the icon and spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = if (hasPaymentMethod) "Withdraw to" else "No payment method",
                color = loginGrayText,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = when {
                    // This case is checked first, so the saved method strings are ignored when no
                    // method exists.
                    !hasPaymentMethod -> "Add payment details in Profile"
                    // Matching is exact and case-sensitive, and any other value, including null,
                    // falls through to "Not set".
                    savedPaymentMethod == "UPI" -> "UPI: $savedUpiId"
                    savedPaymentMethod == "BANK" -> "Bank: $savedBankAccount"
                    else -> "Not set"
                },
                color = if (hasPaymentMethod) loginDarkGreenText else Color(0xFFE65100),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
            )
        }
    }
}
