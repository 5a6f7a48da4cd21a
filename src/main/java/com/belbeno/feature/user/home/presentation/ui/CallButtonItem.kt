/*
 * Renders the call area of a healer's lazy list. It shows a full-width button whose label and
 * enabled state come from the healer's isOnCall and isOnline flags. Below the button, a centred
 * caption appears while the healer is not online.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.ui.components.EchoPrimaryButton
import com.belbeno.core.ui.theme.loginGrayText

internal class CallButtonItem(
    private val healer: HealerWithUser,
    private val onCallClick: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit =
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            EchoPrimaryButton(
                text =
                    when {
                        // isOnCall is checked before isOnline, so a healer with both flags true
                        // reads "Busy - On another call". The button is still enabled in that
                        // case, because enabled depends on isOnline alone.
                        healer.isOnCall -> "Busy - On another call"
                        healer.isOnline -> "Connect"
                        else -> "Currently Offline"
                    },
                onClick = {
                    if (healer.isOnline) {
                        // The click handler checks isOnline again, so onCallClick runs only while
                        // the healer is online, whatever the button's enabled state.
                        onCallClick()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = healer.isOnline,
            )
            // The caption appears only when isOnline is false. Its text depends on isOnCall. For
            // example, isOnline false and isOnCall true gives the on-a-call message and a "Busy"
            // button label.
            if (!healer.isOnline) {
                Text(
                    text =
                        if (healer.isOnCall) {
                            "This healer is currently on a call with another user"
                        } else {
                            "This healer is currently offline. Try again later."
                        },
                    color = loginGrayText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
        }
}
