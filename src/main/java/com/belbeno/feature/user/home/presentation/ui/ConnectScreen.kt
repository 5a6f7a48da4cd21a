/*
 * Shows a healer's profile with a connect flow that checks the user's rate against the price of
 * the chosen session type. ConnectScreen collects the ViewModel's UI state and hosts the
 * insufficient-balance dialog. It hands that state holder, and its own remembered dialog flag and
 * token count, to helper composables that build the top bar and the body. ConnectContent draws the
 * header, a fixed two-message preview, a connect button and an options dialog. Picking an option
 * either runs the matching callback or reports the option's price through onRateTooLow. The
 * balance dialog reads that price and the user's current token count, so the price must be written
 * before the flag is raised.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.ui.components.EchoPrimaryButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.grayDark
import com.belbeno.core.ui.theme.greenSurfaceLight
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.calling.presentation.components.InsufficientBalanceDialog
import com.belbeno.feature.user.home.presentation.viewmodel.ConnectViewModel

// ---------------------------------------------------------------------------
//  Navigation-aware route composable (injects ViewModel)
// ---------------------------------------------------------------------------

/** Android: connect screen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectScreen(
    healerId: String,
    onNavigateBack: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onAudioCallClick: () -> Unit,
    onVideoCallClick: () -> Unit,
    onChatClick: () -> Unit,
    onClose: () -> Unit = {},
    model: ConnectViewModel = hiltViewModel(),
) {
    // The State object is kept as well as the delegated value, because the top-bar action and body
    // helpers take the holder and read it themselves.
    val uiStateHolder = model.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // Both states are remembered as objects rather than only delegated, so the body helper can
    // write requiredTokens and set the flag from deeper in the tree. Plain remember keeps them
    // across recompositions but not across a configuration change.
    val showInsufficientState = remember { mutableStateOf(false) }
    var showInsufficient by showInsufficientState
    val requiredTokensState = remember { mutableIntStateOf(0) }
    var requiredTokens by requiredTokensState
    // Both dismiss and recharge clear the flag first, so the dialog does not come back on the next
    // recomposition. Recharge then leaves for the wallet.
    if (showInsufficient) {
        InsufficientBalanceDialog(
            requiredTokens = requiredTokens,
            availableTokens = uiState.currentUserTokens,
            onDismiss = { showInsufficient = false },
            onRecharge = {
                showInsufficient = false
                onNavigateToWallet()
            },
        )
    }

    // The back button, wallet action and padded body come from helper functions that return
    // composable lambdas, which are invoked at once. The actions lambda runs with the TopAppBar's
    // row scope as its receiver, which is passed through as `this`.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { ConnectScreenBackButton(onNavigateBack)() },
                actions = { ConnectScreenWalletAction(onNavigateToWallet, uiStateHolder)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundCream),
            )
        },
        containerColor = backgroundCream,
    ) { padding ->
        // Spinner while loading, then the healer's content; a refused option sets requiredTokens
        // and raises the balance dialog.
        ConnectScreenPaddingContent(
            onAudioCallClick,
            onVideoCallClick,
            onChatClick,
            uiStateHolder,
            requiredTokensState,
            showInsufficientState
        )(padding)
    }
}

// ---------------------------------------------------------------------------
//  Inner content
// ---------------------------------------------------------------------------

@Composable
internal fun ConnectContent(
    user: HealerWithUser,
    rate: Int,
    onAudioCallClick: () -> Unit,
    onVideoCallClick: () -> Unit,
    onChatClick: () -> Unit,
    onRateTooLow: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This flag is set only by the connect button when isOnline is true. Dismissing the dialog or
    // choosing any of its options clears it.
    var showOptions by remember { mutableStateOf(false) }

    // A fixed sample conversation. It is remembered so the list keeps the same identity across
    // recompositions, and each entry's isFromUser flag decides which side its bubble sits on.
    val messages =
        remember {
            listOf(
                ChatMessage("Hello Friend, Love connecting with you.", false),
                ChatMessage("Hi there, hope you are doing well", true),
            )
        }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Profile Header
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 24.dp,
                        bottom = 16.dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Coil loads the photo and crops it to fill a 120dp circle, with a 3dp ring drawn on
            // the same circle.
            AsyncImage(
                model = user.photo,
                contentDescription = "Healer Profile",
                modifier =
                    Modifier
                        .size(120.dp)
                        .clip(CircleShape)
                        .border(3.dp, loginButtonDark, CircleShape),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // An empty name falls back to "Professional Listener". Long names stay on one line and
            // end in an ellipsis.
            Text(
                text = user.name.ifEmpty { "Professional Listener" },
                color = loginDarkGreenText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold),
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The header shows ratePerMinute. The option buttons and the rate checks below use the
            // separate per-type values in user.pricing instead.
            Text(
                text = "₹${user.ratePerMinute}/min",
                color = loginButtonDark,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
            )
        }

        // Chat Messages area
        LazyColumn(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items have no key, so each bubble is identified by its position in the list.
            items(messages) { message ->
                ChatMessageBubble(message)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Connect button
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // isOnCall is checked first, so a healer who is both online and on a call is labelled
            // "Busy". The enabled state and the click guard depend only on isOnline, so that
            // button can still be pressed.
            EchoPrimaryButton(
                text =
                    if (user.isOnCall) {
                        "Busy"
                    } else if (user.isOnline) {
                        "Connect Now"
                    } else {
                        "Offline"
                    },
                onClick = {
                    if (user.isOnline) {
                        showOptions = true
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = user.isOnline,
            )
            // The hint appears only when the healer is offline. Within it, isOnCall picks the
            // wording, so "Currently on another call" shows only when isOnCall is true and
            // isOnline is false.
            if (!user.isOnline) {
                Text(
                    text =
                        if (user.isOnCall) {
                            "Currently on another call"
                        } else {
                            "Currently offline. Try again later."
                        },
                    color = loginGrayText,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
        }

        // Each choice closes the dialog first and then compares rate with that option's price,
        // where an equal value passes. For example, rate 60 with audioCallRate 60 calls
        // onAudioCallClick. Rate 50 with audioCallRate 60 calls onRateTooLow(60) instead.
        if (showOptions) {
            ConnectionOptionsDialog(
                user = user,
                onDismiss = { showOptions = false },
                onVideoCallClick = {
                    showOptions = false
                    if (rate >= user.pricing.videoChatRate) onVideoCallClick() else onRateTooLow(user.pricing.videoChatRate)
                },
                onCallClick = {
                    showOptions = false
                    if (rate >= user.pricing.audioCallRate) onAudioCallClick() else onRateTooLow(user.pricing.audioCallRate)
                },
                onChatClick = {
                    showOptions = false
                    if (rate >= user.pricing.chatRate) onChatClick() else onRateTooLow(user.pricing.chatRate)
                },
            )
        }
    }
}

@Composable
internal fun ChatMessageBubble(message: ChatMessage) {
    // User messages line up on the end side and healer messages on the start side.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement =
            if (message.isFromUser) {
                Arrangement.End
            } else {
                Arrangement.Start
            },
        verticalAlignment = Alignment.Top,
    ) {
        // Only incoming messages get the round person avatar and the 8dp gap before the bubble.
        if (!message.isFromUser) {
            Box(
                modifier =
                    Modifier
                        .size(40.dp)
                        .background(greenSurfaceLight, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = EchoIcons.personOutlined,
                    contentDescription = "Healer",
                    modifier = Modifier.size(24.dp),
                    tint = loginButtonDark,
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
        }

        // Bubbles are capped at 280dp wide. Only incoming bubbles get a 1dp stroke, drawn with the
        // same corner radii as their Surface shape. The sharp 8dp corner faces the speaker:
        // top-start for the healer and top-end for the user.
        Surface(
            modifier =
                Modifier
                    .widthIn(max = 280.dp)
                    .then(
                        if (!message.isFromUser) {
                            Modifier.border(
                                1.dp,
                                loginStroke,
                                RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 20.dp,
                                    bottomEnd = 20.dp,
                                    bottomStart = 20.dp,
                                ),
                            )
                        } else {
                            Modifier
                        },
                    ),
            shape =
                RoundedCornerShape(
                    topStart = if (message.isFromUser) 20.dp else 8.dp,
                    topEnd = if (message.isFromUser) 8.dp else 20.dp,
                    bottomEnd = 20.dp,
                    bottomStart = 20.dp,
                ),
            color =
                if (message.isFromUser) {
                    loginButtonDark
                } else {
                    white
                },
        ) {
            Text(
                text = message.text,
                modifier =
                    Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp,
                        ),
                color =
                    if (message.isFromUser) {
                        white
                    } else {
                        loginDarkGreenText
                    },
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp),
            )
        }
    }
}

/**
 * A full-width option row showing an icon, label and per-minute price, plus an optional third line
 * for supporting text.
 */
@Composable
private fun ConnectionOptionButton(
    icon: ImageVector,
    label: String,
    rate: Int,
    enabled: Boolean = true,
    supportingText: String? = null,
    onClick: () -> Unit,
) {
    // The button is 72dp tall instead of 64dp when supportingText is present, to fit the extra
    // line. Elevation is zero in both states, and disabled rows switch to a grey container and
    // content color.
    Button(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(if (supportingText != null) 72.dp else 64.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = white,
                contentColor = loginDarkGreenText,
                disabledContainerColor = Color(0xFFEEEEEE),
                disabledContentColor = grayDark,
            ),
        elevation =
            ButtonDefaults.buttonElevation(
                defaultElevation = 0.dp,
                disabledElevation = 0.dp,
            ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.size(12.dp))
            Column {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = "₹$rate/min",
                    style = MaterialTheme.typography.bodySmall,
                )
                // The third line is drawn only when supportingText is not null. Enabled options
                // pass null, so they show only the label and price.
                supportingText?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * An AlertDialog with an empty confirm button and a transparent container, so the bordered, filled
 * Column inside draws the visible panel. The only ways to close it are the dismiss request (back
 * or tapping outside) or one of the option callbacks.
 */
@Composable
private fun ConnectionOptionsDialog(
    user: HealerWithUser,
    onDismiss: () -> Unit,
    onVideoCallClick: () -> Unit,
    onCallClick: () -> Unit,
    onChatClick: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        text = {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            2.dp,
                            greenSurfaceLight,
                            RoundedCornerShape(24.dp),
                        )
                        .background(grayDark, RoundedCornerShape(20.dp))
                        .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each option is enabled only when its availability flag and isOnline are both
                // true. In the supporting text the availability check wins, so a type that is
                // switched off reads "Not Available" even when the healer is also offline.
                ConnectionOptionButton(
                    icon = EchoIcons.videocam,
                    label = "Video Call",
                    rate = user.pricing.videoChatRate,
                    enabled = user.availability.videoCallEnabled && user.isOnline,
                    supportingText =
                        when {
                            !user.availability.videoCallEnabled -> "Not Available"
                            !user.isOnline -> "Healer Offline"

                            else -> null
                        },
                    onClick = onVideoCallClick,
                )
                // Same rule for audio: audioCallEnabled and isOnline together decide the enabled
                // state, and audioCallRate is shown and later checked.
                ConnectionOptionButton(
                    icon = EchoIcons.phone,
                    label = "Call",
                    rate = user.pricing.audioCallRate,
                    enabled = user.availability.audioCallEnabled && user.isOnline,
                    supportingText =
                        when {
                            !user.availability.audioCallEnabled -> "Not Available"
                            !user.isOnline -> "Healer Offline"

                            else -> null
                        },
                    onClick = onCallClick,
                )
                // Same rule for chat: chatEnabled and isOnline decide the enabled state, and
                // chatRate is shown and later checked.
                ConnectionOptionButton(
                    icon = EchoIcons.chat,
                    label = "Chat",
                    rate = user.pricing.chatRate,
                    enabled = user.availability.chatEnabled && user.isOnline,
                    supportingText =
                        when {
                            !user.availability.chatEnabled -> "Not Available"
                            !user.isOnline -> "Healer Offline"

                            else -> null
                        },
                    onClick = onChatClick,
                )
            }
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = Color.Transparent,
    )
}
