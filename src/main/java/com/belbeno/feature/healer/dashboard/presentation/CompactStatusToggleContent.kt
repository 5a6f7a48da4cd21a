/*
 * Draws one status row: a coloured dot and two lines of text on the left, and a switch or spinner
 * on the right. The dot and both texts come from currentStatus. It matches "ONLINE" and "ON_CALL",
 * and any other string, unknown ones included, falls to the grey offline look. The switch position
 * comes from isOnline instead. Flipping it only reports "ONLINE" or "OFFLINE" through
 * onStatusChange. While isToggling is true the switch is swapped for a spinner, so no second
 * change can be sent until the caller clears that flag.
 */
package com.belbeno.feature.healer.dashboard.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white

@Composable
internal fun ColumnScope.CompactStatusToggleContent(
    isToggling: Boolean,
    isOnline: Boolean,
    onStatusChange: (String) -> Unit,
    currentStatus: String
) {
    // SpaceBetween pushes the dot-and-text block to the start and the switch or spinner to the
    // end, whatever the text width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The dot uses the same green as the switch's checked track for "ONLINE" and orange
            // for "ON_CALL". Any other value, such as "OFFLINE" or an empty string, gives the grey
            // offline dot.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(
                        when (currentStatus) {
                            "ONLINE" -> Color(0xFF4CAF50)
                            "ON_CALL" -> Color(0xFFFF9800)
                            else -> loginGrayText
                        },
                        CircleShape
                    )
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // The title and subtitle use the same three branches as the dot, so all three
                // always agree on which status is shown.
                Text(
                    text = when (currentStatus) {
                        "ONLINE" -> "You're Online"
                        "ON_CALL" -> "On a Call"
                        else -> "You're Offline"
                    },
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    text = when (currentStatus) {
                        "ONLINE" -> "Available for calls"
                        "ON_CALL" -> "Currently busy"
                        else -> "Not receiving calls"
                    },
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        
        // The spinner takes the switch's place instead of sitting beside it, so the user cannot
        // fire another status change while one is pending.
        if (isToggling) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = loginButtonDark,
                strokeWidth = 2.dp
            )
        } else {
            // The switch is controlled: it moves only when the caller passes a new isOnline. It
            // can never send "ON_CALL". A user on a call whose isOnline is true who turns it off
            // sends "OFFLINE".
            Switch(
                checked = isOnline,
                onCheckedChange = { newState ->
                    onStatusChange(if (newState) "ONLINE" else "OFFLINE")
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = white,
                    checkedTrackColor = Color(0xFF4CAF50),
                    uncheckedThumbColor = white,
                    uncheckedTrackColor = loginGrayText.copy(alpha = 0.3f)
                )
            )
        }
    }
}
