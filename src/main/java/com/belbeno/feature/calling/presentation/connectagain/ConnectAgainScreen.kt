/*
 * Builds the screen for reconnecting with a healer, made of a top bar with a wallet badge, a
 * content area, and the dialogs it can open. ConnectAgainScreen collects the view model's UI
 * state, starts loading for the given healer, and holds three dialog states: options visibility,
 * insufficient-balance visibility and the token amount to show. It passes all three down to
 * ConnectAgainScreenContent, and renders the insufficient-balance dialog itself.
 * ConnectionOptionsDialog stacks one ConnectionOptionButton each for video, audio and chat, and
 * each button is disabled with a reason when that mode is off or the healer is offline.
 * PastSessionCard draws one SessionHistory entry, choosing its colours and icon from the session
 * type.
 */
package com.belbeno.feature.calling.presentation.connectagain

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.black
import com.belbeno.core.ui.theme.gray
import com.belbeno.core.ui.theme.grayDark
import com.belbeno.core.ui.theme.greenSurfaceLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginButtonOrange
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.calling.domain.model.SessionHistory
import com.belbeno.feature.calling.domain.model.SessionType
import com.belbeno.feature.calling.presentation.components.InsufficientBalanceDialog

/**
 * Entry composable for the screen. The navigation lambdas are only forwarded to buttons and
 * dialogs, and the view model comes from Hilt unless a caller supplies one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectAgainScreen(
    healerId: String,
    healerName: String,
    healerPhotoUrl: String?,
    onNavigateBack: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onAudioCallClick: () -> Unit,
    onVideoCallClick: () -> Unit,
    onChatClick: () -> Unit,
    viewModel: ConnectAgainViewModel = hiltViewModel()
) {
    // The State holder is kept as an object, not only read through delegation, because the content
    // composable receives the holder itself. Both this screen and the content therefore observe
    // the same lifecycle-aware collection.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // These flags live in plain remember, so they survive recomposition but start again as closed
    // dialogs and zero tokens whenever this composable re-enters composition.
    val showConnectionOptionsDialogState = remember { mutableStateOf(false) }
    val showInsufficientBalanceDialogState = remember { mutableStateOf(false) }
    // Holds the token requirement the insufficient-balance dialog reports. It stays 0 until code
    // that receives it through the content composable writes a value, before raising the dialog
    // flag.
    val requiredTokensToShowState = remember { mutableIntStateOf(0) }

    // Load healer data and history when screen starts
    LaunchedEffect(healerId) {
        // Keyed on healerId, so the load runs when the screen first composes and runs again, with
        // the previous coroutine cancelled, only if a different healerId arrives. Recomposition
        // alone does not reload.
        viewModel.loadHealerAndHistory(healerId)
    }

    // Insufficient Balance Dialog
    if (showInsufficientBalanceDialogState.value) {
        // The required amount comes from the shared int state and the available amount from the
        // latest UI state, so the dialog's numbers update if the balance changes while it is open.
        // Recharge clears the flag before navigating, so the dialog is already closed when the
        // wallet callback runs.
        InsufficientBalanceDialog(
            requiredTokens = requiredTokensToShowState.intValue,
            availableTokens = uiState.currentUserTokens,
            onDismiss = { showInsufficientBalanceDialogState.value = false },
            onRecharge = {
                showInsufficientBalanceDialogState.value = false
                onNavigateToWallet()
            }
        )
    }

    // The same backgroundCream is applied to the scaffold and to the top bar, so the bar does not
    // show as a separate band.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Connect Again",
                        color = loginDarkGreenText,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // Back only calls onNavigateBack. This screen holds no other navigation
                        // logic.
                        Icon(
                            imageVector = EchoIcons.back,
                            contentDescription = "Back",
                            tint = loginButtonDark
                        )
                    }
                },
                actions = {
                    // Wallet Icon with Balance
                    IconButton(onClick = onNavigateToWallet) {
                        // The wallet button opens the wallet whatever the balance. The badge
                        // lambda draws nothing when currentUserTokens is 0 or less, so a zero
                        // balance shows the bare icon.
                        BadgedBox(
                            badge = {
                                if (uiState.currentUserTokens > 0) {
                                    // The badge colour matches the wallet icon tint below.
                                    Badge(
                                        containerColor = Color(0xFF2196F3),
                                        contentColor = white,
                                    ) {
                                        // The token count is printed with a rupee prefix, so 150
                                        // tokens shows as "₹150". The 8.sp size and single line
                                        // keep longer balances inside the small badge.
                                        Text(
                                            text = "₹${uiState.currentUserTokens}",
                                            fontSize = 8.sp,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }
                        ) {
                            // The 28.dp size is larger than the default icon size so the badge has
                            // room to overlap it.
                            Icon(
                                imageVector = Icons.Default.AccountBalanceWallet,
                                contentDescription = "Wallet",
                                tint = Color(0xFF2196F3), // Blue color
                                modifier = Modifier.size(28.dp)
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundCream
                )
            )
        },
        containerColor = backgroundCream,
    ) { paddingValues ->

        // The content reads the declared ConnectAgainUiState fields and shares the dialog states
        // held above, so the insufficient-balance dialog opens from the option checks.
        ConnectAgainScreenContent(
            padding = paddingValues,
            uiStateHolder = uiStateHolder,
            onVideoCallClick = onVideoCallClick,
            onAudioCallClick = onAudioCallClick,
            onChatClick = onChatClick,
            healerPhoto = healerPhotoUrl.orEmpty(),
            healerName = healerName,
            showConnectionDialogState = showConnectionOptionsDialogState,
            requiredTokensForCallState = requiredTokensToShowState,
            showInsufficientBalanceDialogState = showInsufficientBalanceDialogState,
        )

    }
}

/**
 * One tappable row for a connection mode. isEnabled and disabledReason are separate parameters, so
 * a caller can pass a reason while the button is still enabled. ConnectionOptionsDialog keeps them
 * consistent.
 */
@Composable
private fun ConnectionOptionButton(
    icon: ImageVector,
    title: String,
    ratePerMinute: Int,
    isEnabled: Boolean = true,
    disabledReason: String? = null,
    onClick: () -> Unit
) {
    // Height is 64.dp normally and 88.dp when a reason is given, leaving room for the extra line.
    // The 0.dp elevations keep the white button flat whether enabled or disabled.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (disabledReason != null) 64.dp + 24.dp else 64.dp),
        shape = RoundedCornerShape(16.dp),
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = white,
            contentColor = black,
            disabledContainerColor = Color(0xFFEEEEEE),
            disabledContentColor = grayDark
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            disabledElevation = 0.dp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The tint greys out with isEnabled, matching the button's disabledContentColor, and
            // the title doubles as the accessibility label.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(24.dp),
                tint = if (isEnabled) black else grayDark
            )

            Column(
                verticalArrangement = spacedBy(4.dp)
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // The rate is shown whether or not the mode is available, so 30 renders as
                // "₹30/min".
                Text(
                    text = "₹$ratePerMinute/min",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = loginDarkGreenText
                    )
                )
                //disabledReason null check
                if (disabledReason != null) {
                    // Adds to the column's 4.dp spacing, so the reason sits 6.dp below the rate
                    // line.
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = disabledReason,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 10.sp
                        ),
                        color = grayDark
                    )
                }
            }
        }
    }
}

/**
 * Offers video, audio and chat with their per-minute rates. A mode is enabled only when its own
 * flag is true and isOnline is true. confirmButton is empty, so the option rows are the only
 * actions, and tapping outside calls onDismiss.
 */
@Composable
internal fun ConnectionOptionsDialog(
    videoRate: Int,
    audioRate: Int,
    chatRate: Int,
    videoEnabled: Boolean,
    audioEnabled: Boolean,
    chatEnabled: Boolean,
    isOnline: Boolean,
    onDismiss: () -> Unit,
    onVideoCallClick: () -> Unit,
    onCallClick: () -> Unit,
    onChatClick: () -> Unit,
) {
    // The AlertDialog container is transparent, so the visible card is the inner column's grey
    // background inside a 2.dp green rounded border.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 2.dp,
                        color = greenSurfaceLight,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .background(
                        color = grayDark,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Video Call Option
                ConnectionOptionButton(
                    icon = EchoIcons.videocam,
                    title = "Video Call",
                    ratePerMinute = videoRate,
                    isEnabled = videoEnabled && isOnline,
                    disabledReason = when {
                        // The checks run in order, so "Not Available" wins over "Healer Offline".
                        // With video off and the healer offline, the label is "Not Available", and
                        // null is returned only when the button is enabled.
                        !videoEnabled -> "Not Available"
                        !isOnline -> "Healer Offline"
                        else -> null
                    },
                    onClick = onVideoCallClick
                )

                // Audio Call Option
                ConnectionOptionButton(
                    icon = EchoIcons.phone,
                    title = "Call",
                    ratePerMinute = audioRate,
                    isEnabled = audioEnabled && isOnline,
                    disabledReason = when {
                        // Same precedence as the video option, applied to audio.
                        !audioEnabled -> "Not Available"
                        !isOnline -> "Healer Offline"
                        else -> null
                    },
                    onClick = onCallClick
                )

                // Chat Option
                ConnectionOptionButton(
                    icon = EchoIcons.chat,
                    title = "Chat",
                    ratePerMinute = chatRate,
                    isEnabled = chatEnabled && isOnline,
                    disabledReason = when {
                        // Same precedence again for chat, so all three rows report unavailability
                        // in the same way.
                        !chatEnabled -> "Not Available"
                        !isOnline -> "Healer Offline"
                        else -> null
                    },
                    onClick = onChatClick
                )
            }
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = Color.Transparent
    )
}

/**
 * Renders one past session with a type badge on the left and duration and cost on the right. The
 * three when expressions over sessionType have no else branch, so they must cover every value, and
 * a new SessionType has to be handled in each one.
 */
@Composable
internal fun PastSessionCard(
    session: SessionHistory
) {
    // The shadow is set to 1.dp and the tonal elevation to 0.dp, so the white surface is not
    // tinted by the theme.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = white,
        tonalElevation = 0.dp,
        shadowElevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon Background
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = when (session.sessionType) {
                                // Each type pairs a pale circle fill here with a darker tint of
                                // the same hue at the icon below, such as light blue with blue for
                                // VIDEO.
                                SessionType.VIDEO -> Color(0xFFE3F2FD)
                                SessionType.AUDIO -> Color(0xFFE8F5E9)
                                SessionType.CHAT -> Color(0xFFFFF3E0)
                                SessionType.GIFT -> Color(0xFFFCE4EC)
                            },
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = when (session.sessionType) {
                            SessionType.VIDEO -> EchoIcons.videocam
                            SessionType.AUDIO -> EchoIcons.phone
                            SessionType.CHAT -> EchoIcons.chat
                            // GIFT is the only type drawn with a Material icon. The others use
                            // EchoIcons, the same set the connection options use.
                            SessionType.GIFT -> Icons.Default.CardGiftcard
                        },
                        contentDescription = session.sessionTypeName,
                        modifier = Modifier.size(20.dp),
                        tint = when (session.sessionType) {
                            SessionType.VIDEO -> Color(0xFF1976D2)
                            SessionType.AUDIO -> Color(0xFF388E3C)
                            SessionType.CHAT -> Color(0xFFF57C00)
                            SessionType.GIFT -> Color(0xFFE91E63)
                        }
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // sessionTypeName is both the visible label and the icon's content
                    // description, so screen readers hear the same text.
                    Text(
                        text = session.sessionTypeName,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = loginDarkGreenText
                    )
                    Text(
                        text = session.displayDateTime,
                        style = MaterialTheme.typography.bodySmall,
                        color = loginGrayText
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // An empty displayDuration hides the duration line, leaving only the amount in the
                // right column.
                if (session.displayDuration.isNotEmpty()) {
                    Text(
                        text = session.displayDuration,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Medium
                        ),
                        color = loginDarkGreenText
                    )
                }
                // tokensSpent is always shown with the same rupee prefix as the wallet badge and
                // the rates, so 45 shows as "₹45".
                Text(
                    text = "₹${session.tokensSpent}",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = loginButtonDark
                )
            }
        }
    }
}
