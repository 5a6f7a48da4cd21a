/*
 * Draws a full-screen payment confirmation overlay: a dimmed backdrop holding a round close button
 * above a white card with a title, an amount panel, an optional range warning, a provider line and
 * a pay button. The composable keeps no state of its own. The caller supplies the amount, the
 * token count and two flags, and receives taps through onDismiss and onProceedToPay. While
 * isLoading is true neither callback fires, because the close tap is dropped by
 * dismissUnlessLoading and the pay button is disabled.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.gray
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.core.ui.utils.NoRippleIndication

/**
 * amountRupees and tokensToCredit are passed straight to PaymentDetailsAmountContent; amountRupees
 * also decides, together with canProceed, whether the warning text is shown.
 */
@Composable
internal fun PaymentDetailsDialogBody(
    isLoading: Boolean,
    onDismiss: () -> Unit,
    canProceed: Boolean,
    amountRupees: Int,
    onProceedToPay: () -> Unit,
    tokensToCredit: Int,
) {
    // The background is applied before the 24dp padding, so the black layer at 60% alpha covers
    // the whole screen edge to edge while the content stays inset from the edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The close control is a 56dp circle. The interaction source is remembered so it
            // persists across recompositions, and NoRippleIndication takes the place of the
            // default tap feedback. Taps go through dismissUnlessLoading rather than straight to
            // onDismiss.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(loginTextFieldBg, CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = NoRippleIndication,
                        onClick = { dismissUnlessLoading(isLoading, onDismiss) },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = EchoIcons.close,
                    contentDescription = "Close",
                    modifier = Modifier.size(24.dp),
                    tint = loginDarkGreenText,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                color = white,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "Payment Details",
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        color = white,
                        border = BorderStroke(width = 0.5.dp, color = gray),
                    ) {
                        PaymentDetailsAmountContent(
                            amountRupees = amountRupees,
                            tokensToCredit = tokensToCredit,
                        )
                    }

                    // The warning needs both conditions. With amountRupees 0 and canProceed false,
                    // no text appears, yet the pay button below is still disabled. With
                    // amountRupees 150000 and canProceed false, the text appears. The range quoted
                    // in the text is fixed here and is not read from any parameter.
                    if (!canProceed && amountRupees > 0) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = "Amount must be between ₹1 and ₹100000",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xFFC62828),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = "Powered by Cashfree",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = loginGrayText,
                        style = MaterialTheme.typography.bodySmall,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // enabled is canProceed && !isLoading. For example, canProceed true with
                    // isLoading true gives a disabled button, so onProceedToPay is not called.
                    // Because disabledContainerColor equals containerColor and the disabled
                    // content is white, the disabled button keeps the enabled background colour.
                    Button(
                        onClick = onProceedToPay,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        enabled = canProceed && !isLoading,
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = loginButtonDark,
                            disabledContainerColor = loginButtonDark,
                            disabledContentColor = white,
                        ),
                    ) {
                        // The label receives only isLoading, so anything it changes depends on
                        // that flag alone and not on canProceed.
                        PaymentDetailsButtonLabel(isLoading)
                    }
                }
            }
        }
    }
}

/**
 * Ignores the tap while isLoading is true, so the overlay cannot be closed during a payment. When
 * isLoading is false, it calls onDismiss once per tap.
 */
private fun dismissUnlessLoading(isLoading: Boolean, onDismiss: () -> Unit) {
    if (!isLoading) onDismiss()
}
