/*
 * Shows a modal Compose dialog that lists gift options, each with an icon, a name and a token
 * price, beside the user's current balance. The caller supplies the balance, a loading flag and
 * two callbacks, and owns whether the dialog is shown, since the dialog keeps no state of its own.
 * For each gift, the dialog compares the balance with the gift's price and passes the result to a
 * private button composable as its enabled flag. That flag controls both clicking and the grey or
 * green colours. Picking a gift only reports that gift to the caller; closing the dialog and
 * setting isLoading are left to the caller.
 */
package com.belbeno.feature.calling.presentation.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.LocalCafe
import androidx.compose.material.icons.filled.LocalFlorist
import androidx.compose.material.icons.filled.LocalPizza
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.belbeno.core.ui.theme.grayDark
import com.belbeno.core.ui.theme.greenSurfaceLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.white

/**
 * Gift options offered when no explicit list is passed to [GiftDialog].
 */
val defaultGifts: List<GiftItem> = listOf(
    GiftItem("coffee", "Coffee", Icons.Default.LocalCafe, 20, "Buy them a coffee"),
    GiftItem("cake", "Cake", Icons.Default.Cake, 40, "Sweet treat"),
    GiftItem("pizza", "Pizza", Icons.Default.LocalPizza, 50, "Tasty gift"),
    GiftItem("flower", "Flower", Icons.Default.LocalFlorist, 75, "Beautiful flowers"),
    GiftItem("premium", "Premium Gift", Icons.Default.CardGiftcard, 100, "Special gesture")
)

/**
 * Dialog for selecting and sending gifts during calls.
 *
 * Displays a modal dialog with pre-defined gift options and the current user's balance.
 * Users can send gifts to the other participant if they have sufficient tokens.
 *
 * @param gifts List of available gifts to display
 * @param currentBalance Current token balance of the user
 * @param isLoading Whether a gift send operation is in progress
 * @param onGiftSelected Callback when a gift is selected to send
 * @param onDismiss Callback when the dialog is dismissed
 * @param modifier Modifier to be applied to the dialog content
 */
@Composable
fun GiftDialog(
    gifts: List<GiftItem> = defaultGifts,
    currentBalance: Int,
    isLoading: Boolean = false,
    onGiftSelected: (GiftItem) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back presses and taps outside the dialog are ignored while isLoading is true, so a send in
    // progress cannot be closed midway; the Cancel button below is disabled for the same reason.
    Dialog(onDismissRequest = { if (!isLoading) onDismiss() }) {
        // Modifiers apply in order: the caller's modifier first, then width, border and
        // background, with padding last so the content sits inside the drawn border and fill.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    width = 2.dp,
                    color = greenSurfaceLight,
                    shape = RoundedCornerShape(24.dp)
                )
                .background(
                    color = grayDark,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Title row with balance
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Groups the gift icon and the title so that SpaceBetween in the outer row keeps
                // them on the left and pushes the balance to the right edge.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has a null contentDescription because the "Send a Gift" title
                    // beside it already names it.
                    Icon(
                        imageVector = Icons.Default.CardGiftcard,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = greenSurfaceLight
                    )
                    Text(
                        text = "Send a Gift",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                
                // Balance display
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Marks the balance figure; like the title icon, it has no description of its
                    // own because the amount text follows it.
                    Icon(
                        imageVector = Icons.Default.AccountBalanceWallet,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = greenSurfaceLight
                    )
                    // Shows the raw Int balance after the currency sign, with no grouping or
                    // decimals, so 85 renders as "₹85".
                    Text(
                        text = "₹$currentBalance",
                        color = greenSurfaceLight,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // Because the column adds 12dp between every child, this spacer widens the gap between
            // the header and the first gift to 12 + 4 + 12 = 28dp.
            Spacer(modifier = Modifier.height(4.dp))

            // Gift options
            gifts.forEach { gift ->
                val canAfford = currentBalance >= gift.tokens
                // A gift is tappable only if the balance is at least its price and no send is
                // running. For example, a balance of 20 enables Coffee at exactly 20 but not Cake
                // at 40. The lambda captures this iteration's gift, so each button reports its own
                // item.
                GiftOptionButton(
                    gift = gift,
                    enabled = canAfford && !isLoading,
                    onClick = { onGiftSelected(gift) }
                )
            }

            // Cancel button
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = !isLoading
            ) {
                // The colour is fixed, so the label looks the same when the button is disabled
                // during loading.
                Text(
                    text = "Cancel",
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Previews a state where every option is disabled.
 */
@Preview
@Composable
private fun GiftDialogLowBalancePreview() {
    // A balance of 15 is below the cheapest default price of 20, so all five buttons render in the
    // disabled greys.
    GiftDialog(
        currentBalance = 15,
        onGiftSelected = {},
        onDismiss = {}
    )
}

/**
 * Previews a mixed state.
 */
@Preview
@Composable
private fun GiftDialogPreview() {
    // A balance of 85 enables Coffee (20), Cake (40), Pizza (50) and Flower (75), while Premium
    // Gift (100) stays disabled.
    GiftDialog(
        currentBalance = 85,
        onGiftSelected = {},
        onDismiss = {}
    )
}

/**
 * Individual gift option button.
 */
@Composable
private fun GiftOptionButton(
    gift: GiftItem,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the enabled and disabled container colours are overridden, and elevation is zero in
    // both states, so an unaffordable gift differs from an affordable one only by its grey fill
    // and grey content.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = white,
            disabledContainerColor = Color(0xFFEEEEEE)
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            disabledElevation = 0.dp
        )
    ) {
        // Filling the button width with SpaceBetween keeps the icon and name on the left and the
        // price on the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left side - Gift icon and name
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint follows the same enabled flag that controls clicking, so the icon turns
                // grey exactly when the button stops responding.
                Icon(
                    imageVector = gift.icon,
                    contentDescription = gift.name,
                    modifier = Modifier.size(24.dp),
                    tint = if (enabled) loginButtonDark else Color(0xFFBDBDBD)
                )
                // Fixed gap between the icon and the name.
                Spacer(modifier = Modifier.width(12.dp))
                // This uses the same enabled-based colour switch as the price text, so the name
                // and price grey out together.
                Text(
                    text = gift.name,
                    color = if (enabled) loginDarkGreenText else Color(0xFF9E9E9E),
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
            
            // Right side - Price
            Text(
                text = "₹${gift.tokens}",
                color = if (enabled) loginDarkGreenText else Color(0xFF9E9E9E),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}
