/*
 * Renders the contact section of the refund policy as a rounded card with a heading, a lead-in
 * line and two tappable email rows, each opening a new-message draft in the device's mail app. The
 * class holds a Context only so the click lambdas can pass it to the companion helpers, which
 * build a mailto SENDTO intent and start it. invoke emits a spacer, the card and a trailing spacer
 * in that order, so the card gets 8 dp above and 16 dp below. Both rows share one layout: icon, 10
 * dp gap, address text, with the whole full-width row as the click target.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.utils.NoRippleIndication

/**
 * Callers build it with a Context and then call the instance like a function from a lazy list
 * item, since invoke needs a LazyItemScope; that Context is the one every email intent is started
 * from.
 */
class RefundPolicyContactItem(
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(8.dp))

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = loginTextFieldBg,
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "13. Contact Information",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "For refund-related questions or disputes:",
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Remembered so the same interaction source survives recomposition instead of
                // being recreated, and with it any in-progress press state, on every pass.
                val supportInteractionSource = remember { MutableInteractionSource() }
                // The click lambda is remembered keyed on context, so recomposition reuses one
                // instance and only a different Context yields a new lambda. The address shown
                // below and the address opened by openSupportEmail are separate literals, so
                // changing one means changing the other.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = supportInteractionSource,
                            indication = NoRippleIndication,
                            onClick = remember(context) {
                                { openSupportEmail(context) }
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A null contentDescription makes screen readers skip the icon and read only
                    // the address text beside it.
                    Icon(
                        imageVector = EchoIcons.email,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = loginButtonDark,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = "support@northwind.example",
                        color = loginButtonDark,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                // Same pattern as the support row: its own remembered interaction source, and a
                // context-keyed click lambda that opens the helpdesk draft. The displayed address
                // must stay in step with openHelpdeskEmail.
                val helpdeskInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = helpdeskInteractionSource,
                            indication = NoRippleIndication,
                            onClick = remember(context) {
                                { openHelpdeskEmail(context) }
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(
                        imageVector = EchoIcons.email,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = loginButtonDark,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = "helpdesk@northwind.example",
                        color = loginButtonDark,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                    )
                }
            }
        }
        // Trailing gap that separates this card from whatever item follows it in the list.
        Spacer(modifier = Modifier.height(16.dp))
    }

    companion object {
        /**
         * ACTION_SENDTO with a mailto URI is only matched by apps that handle mailto links, so the
         * user lands on a compose screen already addressed to support, not a generic share
         * chooser.
         */
        fun openSupportEmail(context: Context) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@northwind.example")
            }
            // startActivity throws ActivityNotFoundException when no app matches; catching it
            // turns a tap on a device with no mail app into a silent no-op instead of a crash.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No email app is installed to handle the draft.
            }
        }

        /**
         * Same flow and failure handling as openSupportEmail; only the recipient differs.
         */
        fun openHelpdeskEmail(context: Context) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:helpdesk@northwind.example")
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No email app is installed to handle the draft.
            }
        }
    }
}
