/*
 * Draws the creator agreement card: a titled header, a summary of the terms, a tappable link to
 * the full agreement and an acceptance checkbox row. The card keeps no acceptance state of its
 * own. It shows the isAccepted value it was built with and reports every user choice through
 * onAcceptedChange, so the caller must rebuild it with the new value for the checkbox to change.
 */
package com.belbeno.feature.user.home.presentation.ui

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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.white
import com.belbeno.core.ui.utils.NoRippleIndication

/**
 * Calling the instance, as in content(), runs the composable body. If the caller ignores
 * onAcceptedChange, the checkbox never changes, because checked always mirrors the constructor's
 * isAccepted.
 */
class CreatorAgreementSectionContent(private val onReadFullAgreement: () -> Unit, private val onAcceptedChange: (Boolean) -> Unit, private val isAccepted: Boolean) {
    @Composable
    operator fun invoke() {
        // Despite the name, this is a plain Int used only as a 12.dp gap for the header icon and
        // the vertical spacers.
        val sp = 12
        val padding16 = 16
        Column(modifier = Modifier.padding(padding16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = EchoIcons.description, contentDescription = null, modifier = Modifier.size(24.dp), tint = loginButtonDark)
                Spacer(Modifier.width(sp.dp))
                Text(text = "Creator Agreement", color = loginDarkGreenText, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            }
            Spacer(Modifier.height(sp.dp))
            Text(text = "By becoming a creator on Belbeno, you agree to our terms including 40% platform commission, payment policies, conduct guidelines, and marketing rights.", color = loginGrayText, lineHeight = 18.sp, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(sp.dp))
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on the callback, so the same click lambda is reused across recompositions
            // until the caller passes a different onReadFullAgreement.
            val onReadClick = remember(onReadFullAgreement) { { onReadFullAgreement() } }
            Text(text = "Read Full Agreement →", modifier = Modifier.clickable(interactionSource = interactionSource, indication = NoRippleIndication, onClick = onReadClick), color = loginButtonDark, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold))
            Spacer(Modifier.height(padding16.dp))
            HorizontalDivider(color = loginStroke)
            Spacer(Modifier.height(sp.dp))
            // Kept apart from the link's interaction source so that presses on the link and on the
            // checkbox row are tracked separately.
            val checkboxInteractionSource = remember { MutableInteractionSource() }
            // Tapping anywhere on the row toggles acceptance.
            val onRowClick = remember(onAcceptedChange, isAccepted) { { onAcceptedChange(!isAccepted) } }
            Row(modifier = Modifier.fillMaxWidth().clickable(interactionSource = checkboxInteractionSource, indication = NoRippleIndication, onClick = onRowClick), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The checkbox passes its own new value straight to onAcceptedChange, so the row
                // tap and the box tap both end in the same callback.
                Checkbox(checked = isAccepted, onCheckedChange = onAcceptedChange, colors = CheckboxDefaults.colors(checkedColor = loginButtonDark, uncheckedColor = loginGrayText, checkmarkColor = white))
                Spacer(Modifier.width(8.dp))
                Text(
                    text = buildAnnotatedString {
                        append("I have read and agree to the ")
                        withStyle(style = SpanStyle(color = loginButtonDark, fontWeight = FontWeight.SemiBold)) {
                            append("Creator Agreement")
                        }
                    },
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
