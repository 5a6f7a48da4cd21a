package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * List item with the creator agreement checkbox and link.
 */
internal class AgreementSectionItem(
    private val agreementAccepted: MutableState<Boolean>,
    private val showAgreementDialog: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Both callbacks are remembered without keys and stay bound to the state objects from the
        // first composition.
        CreatorAgreementSection(
            isAccepted = agreementAccepted.value,
            onToggle = remember<(Boolean) -> Unit> { { onAgreementAcceptedChanged(agreementAccepted, it) } },
            onReadFullAgreement = remember<() -> Unit> { { onShowAgreementDialogRequested(showAgreementDialog) } },
        )
        Spacer(modifier = Modifier.height(24.dp))
    }

    companion object {
        /**
         * Stores whether the agreement is accepted.
         * @param agreementAccepted State holding the acceptance flag.
         * @param accepted New acceptance flag.
         */
        private fun onAgreementAcceptedChanged(
            agreementAccepted: MutableState<Boolean>,
            accepted: Boolean,
        ) {
            // The flag takes whatever the checkbox reports, so unchecking clears acceptance.
            agreementAccepted.value = accepted
        }

        /**
         * Opens the agreement dialog.
         * @param showAgreementDialog State controlling the dialog's visibility.
         */
        private fun onShowAgreementDialogRequested(showAgreementDialog: MutableState<Boolean>) {
            // This only opens the dialog. Nothing in this item sets the flag back to false.
            showAgreementDialog.value = true
        }
    }
}
