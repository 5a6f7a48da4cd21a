/*
 * Supplies the lazy-list item for terms section 5, on charges, billing and wallet handling, as
 * five bullet points passed through TermsSection's named bulletPoints argument.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TermsScreenLambda24 {
    /**
     * listOf keeps the given order, so the bullets reach TermsSection in this sequence, and the
     * three wallet-balance rules stay separate entries.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        TermsSection(
            "5",
            "Charges, Billing & Wallet Management",
            bulletPoints = listOf(
                "Lumatalk may offer paid features or digital services.",
                "All applicable charges will be clearly displayed before purchase.",
                "Wallet balances and virtual currency (if applicable) are non-transferable.",
                "Wallet balances are non-redeemable for cash.",
                "Wallet balances may not carry guaranteed validity unless explicitly stated."
            )
        )
    }
}
