/*
 * Renders a padded acceptance notice: a heading row pairs a tinted check-circle icon with a
 * semibold title, and a gray body paragraph below it confirms agreement to the terms shown above
 * it. It takes no parameters and holds no state, so its text and colors are fixed, and being
 * private it can be called only from this file.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText

@Composable
private fun AcceptanceSection() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Vertical centering lines up the middle of the 20dp icon with the middle of the title's
        // line.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has a null content description, so it is treated as decorative and screen
            // readers announce only the title beside it.
            Icon(
                imageVector = EchoIcons.checkCircle,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = loginButtonDark
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = "Acceptance",
                color = loginDarkGreenText,
                style = MaterialTheme.typography.titleSmall
                    .copy(fontWeight = FontWeight.SemiBold)
            )
        }
        // This 8dp gap matches the one between icon and title and separates the heading row from
        // the paragraph.
        Spacer(modifier = Modifier.height(8.dp))
        // An explicit 18sp lineHeight takes precedence over the line height carried by the
        // bodySmall style.
        Text(
            text = "By registering as a Creator on Voicenest, you confirm that you have read, understood, and agree to all terms mentioned above.",
            color = loginGrayText,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
