/*
 * Renders the refund request process section by passing fixed text, a three-step list and an email
 * action to RefundSectionProcess. The action opens a mail draft to support with a prefilled
 * subject, started from the Context the class was built with.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RefundPolicyProcessItem(
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val steps = listOf(
            "Contact Northwind support via email",
            "Provide registered account details and transaction reference",
            "Clearly describe the issue"
        )
        // Arguments are positional, so their order must match RefundSectionProcess's parameter
        // list. The callback is remembered keyed on context, so it stays the same instance across
        // recompositions.
        RefundSectionProcess(
            "6",
            "Refund Request Process",
            "To request a refund, users must:",
            steps,
            "support@northwind.example",
            "Incomplete or invalid requests may not be processed.",
            remember(context) {
                { openRefundRequestEmail(context) }
            },
        )
    }

    companion object {
        fun openRefundRequestEmail(context: Context) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@northwind.example")
                // EXTRA_SUBJECT prefills the draft's subject line.
                putExtra(Intent.EXTRA_SUBJECT, "Northwind Refund Request")
            }
            // If no mail app is installed, the exception is caught and ignored, so the tap does
            // nothing rather than crashing.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No email app is installed to handle the request.
            }
        }
    }
}
