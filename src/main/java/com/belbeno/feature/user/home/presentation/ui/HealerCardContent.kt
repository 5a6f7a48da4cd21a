/*
 * Renders one healer as a horizontal card row. The row holds an avatar with a colored status dot
 * and a rating badge, a details column with name, specialization, sessions, languages, price and
 * status label, and a round action button. Everything is read from the single HealerWithUser given
 * at construction, and nothing is remembered between compositions. The dot and the status label
 * are chosen from the isOnCall and isOnline flags, while the button's color, icon, description and
 * click routing come from healerStatus. Taps go through dispatchHealerClick, which calls
 * onCallClick for ONLINE, onNotifyClick for OFFLINE and does nothing for ON_CALL.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.belbeno.core.domain.model.HealerStatus
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.grayMedium
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.secondaryOrangeLight
import com.belbeno.core.ui.theme.white

/**
 * Internal content composable for a healer card.
 *
 * Displays:
 * - Profile avatar with a status indicator dot (green = online, red = offline, orange = on-call)
 * - Name, specialization, session count
 * - Language tags
 * - Rate per minute with strikethrough Original Price
 * - Busy / Offline / Online status label
 * - Call button (tinted by status)
 *
 * @property healer    The healer user to display.
 * @property onCallClick Triggered when an online healer's Call button is tapped.
 * @property onNotifyClick Triggered when an offline healer's Call button is tapped.
 */
internal class HealerCardContent(
    private val healer: HealerWithUser,
    private val onCallClick: () -> Unit,
    private val onNotifyClick: () -> Unit
) {
    /**
     * Declared as operator invoke, so a caller builds the card and calls it directly, as in
     * HealerCardContent(healer, onCall, onNotify)(). Each call reads only the constructor values.
     */
    @Composable
    operator fun invoke() {
        val h = healer
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Left Column: Avatar + badge
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The Box takes the avatar's 64dp size, so the dot aligned to TopEnd below lands
                // on the avatar's top-right corner rather than on the column's edge.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // Avatar
                    if (h.photo.isNotEmpty()) {
                        // Used only when photo is non-empty. Coil loads the image from h.photo,
                        // and ContentScale.Crop fills the 64dp circle, so non-square photos are
                        // cropped rather than letterboxed.
                        AsyncImage(
                            model = h.photo,
                            contentDescription = h.name,
                            modifier = Modifier
                                .size(64.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // Empty photo fallback: a 64dp circle in loginTextFieldBg keeps the same
                        // footprint as the image, so the dot and badge positions do not shift. Its
                        // content comes from ComposableSingletonsHomeComponentsKt.lambda_1.
                        Surface(
                            modifier = Modifier.size(64.dp),
                            shape = CircleShape,
                            color = loginTextFieldBg
                        ) { ComposableSingletonsHomeComponentsKt.lambda_1() }
                    }

                    // Status Dot
                    val dotColor = when {
                        // isOnCall is tested before isOnline, so a healer with both flags true
                        // gets the orange dot; only when both are false does the red color apply.
                        h.isOnCall -> Color(0xFFFF9800)
                        h.isOnline -> Color(0xFF4CAF50)
                        else -> Color(0xFFE53935)
                    }
                    // Modifier order matters here: offset comes first, so the background and
                    // border are drawn at the shifted spot, 2dp in from the corner. The border is
                    // applied after the background, so the white 2dp ring sits on top of the dot's
                    // fill.
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .align(Alignment.TopEnd)
                            .offset(x = (-2).dp, y = (2).dp)
                            .background(dotColor, CircleShape)
                            .border(2.dp, white, CircleShape)
                    )
                }

                // Badge below avatar
                Surface(
                    shape = RoundedCornerShape(2.dp),
                    color = greenBackgroundLight
                ) {
                    // The badge Surface has no fixed size, so it wraps whatever HealerRating draws
                    // for this healer.
                    HealerRating(h)
                }
            }

            // The details column below uses weight(1f), so it gets whatever width is left after
            // the avatar column, the 25dp and 12dp spacers and the 50dp button. Long text is then
            // cut by the maxLines and ellipsis settings.
            Spacer(modifier = Modifier.width(25.dp))

            // Middle Column: Details
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Name
                Text(
                    text = h.name.ifEmpty { "Professional Listener" },
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    color = loginDarkGreenText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(2.dp))

                // Specialization
                Text(
                    text = if (h.specialization.isNotEmpty()) h.specialization.take(3).joinToString(", ") else "Professional Listener",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 13.sp
                    ),
                    color = loginGrayText,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(4.dp))

                // Sessions
                Text(
                    text = "Sessions : ${h.totalSessions}",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp
                    ),
                    color = loginGrayText,
                    fontWeight = FontWeight.Normal
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Languages
                val langStr = h.languages.joinToString(", ")
                // An empty languages list joins to "", but this Text and its surrounding spacers
                // are still laid out, so the card height does not change.
                Text(
                    text = langStr,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp
                    ),
                    color = loginGrayText,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(2.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The value is interpolated as it is, with no rounding or formatting, so its
                    // rendering follows the type of ratePerMinute.
                    val rateText = "₹${h.ratePerMinute}/min"
                    // The struck-through price is always the current rate plus 8. For example, a
                    // ratePerMinute of 12 shows "₹12/min" next to a struck "₹20/min".
                    val origRate = "₹${h.ratePerMinute + 8}/min"
                    
                    Text(
                        text = rateText,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        color = loginDarkGreenText,
                        maxLines = 1
                    )
                    
                    Spacer(modifier = Modifier.width(4.dp))
                    
                    // LineThrough is set in the copied style rather than as a Text parameter, and
                    // the smaller 11sp size keeps it visually secondary to the bold rate.
                    Text(
                        text = origRate,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 11.sp,
                            textDecoration = TextDecoration.LineThrough
                        ),
                        color = loginGrayText,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.width(4.dp))
                    
                    // Same precedence as dotColor: Busy wins over Online when both flags are set.
                    val statusString = when {
                        h.isOnCall -> "Busy"
                        h.isOnline -> "Online"
                        else -> "Offline"
                    }
                    // This mapping repeats dotColor exactly, so a change to one status color must
                    // be made in both places to keep the dot and the label in agreement.
                    val statusColor = when {
                        h.isOnCall -> Color(0xFFFF9800)
                        h.isOnline -> Color(0xFF4CAF50)
                        else -> Color(0xFFE53935)
                    }
                    // The label is wrapped in parentheses, for example "(Offline)", and placed on
                    // the same line as the prices.
                    Text(
                        text = "($statusString)",
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = statusColor,
                        maxLines = 1
                    )
                }
            }

            // From here on, the button is driven by the healerStatus enum rather than the boolean
            // flags. Each when over it is exhaustive with no else branch, so adding a HealerStatus
            // value will not compile until every branch, including the one in dispatchHealerClick,
            // handles it.
            Spacer(modifier = Modifier.width(12.dp))

            // Right Column: Button
            val btnColor = when (h.healerStatus) {
                HealerStatus.ONLINE -> loginButtonDark
                HealerStatus.OFFLINE -> grayMedium
                HealerStatus.ON_CALL -> secondaryOrangeLight
            }
            val btnIcon = when (h.healerStatus) {
                HealerStatus.ONLINE -> EchoIcons.call
                HealerStatus.OFFLINE -> EchoIcons.notificationsOff
                HealerStatus.ON_CALL -> EchoIcons.callOutlined
            }
            
            // btnText is not shown as visible text. It is only passed as the icon description to
            // HealerCardIcon.
            val btnText = when (h.healerStatus) {
                HealerStatus.ONLINE -> "Call"
                HealerStatus.OFFLINE -> "Notify Me"
                HealerStatus.ON_CALL -> "Busy"
            }

            // The Surface stays clickable in every status. For ON_CALL, the tap reaches
            // dispatchHealerClick and falls into its empty branch.
            Surface(
                onClick = {
                    dispatchHealerClick(
                        healer = h,
                        onOnline = onCallClick,
                        onOffline = onNotifyClick
                    )
                },
                modifier = Modifier.size(50.dp),
                shape = CircleShape,
                color = btnColor
            ) {
                // The 50dp circle centers whatever HealerCardIcon draws for the chosen vector.
                HealerCardIcon(vector = btnIcon, description = btnText)
            }
        }
    }

    companion object {
        /**
         * This is a plain function with no Compose calls, so click routing can be invoked outside
         * a composition. It takes the callbacks as parameters instead of reading the instance
         * fields.
         */
        internal fun dispatchHealerClick(
            healer: HealerWithUser,
            onOnline: () -> Unit,
            onOffline: () -> Unit
        ) {
            when (healer.healerStatus) {
                HealerStatus.ONLINE -> onOnline()
                HealerStatus.OFFLINE -> onOffline()
                // For ON_CALL, neither callback is called.
                HealerStatus.ON_CALL -> { /* no action while the healer is on a call */ }
            }
        }
    }
}
