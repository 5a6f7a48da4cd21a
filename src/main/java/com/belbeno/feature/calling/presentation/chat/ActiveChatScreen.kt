/*
 * Renders a live chat session in which the same screen serves both sides, with isCurrentUser
 * choosing whether the viewer is the user or the healer. ActiveChatScreen holds two pieces of
 * state: the input text and the list scroll position. It stacks three parts: a top bar, a message
 * list that fills the remaining height, and an input bar. The list has one fixed rate-badge item,
 * built from ActiveChatTokensPerMinute, ahead of the messages, so list positions run one ahead of
 * message indices. Each message is laid out by ChatMessageBubble, and EarningsDisplay is the
 * healer's counterpart to the user's wallet button.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.components.WalletButton
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.primaryGreenDarkest
import com.belbeno.feature.calling.presentation.components.ProfileImage

/** One row of the chat list. */
internal typealias ChatUi = ChatMessage

/**
 * Active chat session, shared by the user and the healer. Each side sees the other party in the
 * top bar; the user sees the wallet balance and a gift button, the healer the session earnings.
 */
@Composable
fun ActiveChatScreen(
    userName: String,
    userPhotoUrl: String?,
    healerName: String,
    healerPhotoUrl: String?,
    tokensPerMinute: Int,
    elapsedTime: String,
    userBalance: Int,
    healerSessionEarnings: Int,
    messages: List<ChatMessage>,
    onSendMessage: (String) -> Unit,
    onSendGift: () -> Unit,
    onEndChat: () -> Unit,
    isCurrentUser: Boolean,
    isEndingSession: Boolean,
    modifier: Modifier = Modifier
) {
    // The input text lives here; edits are dropped while the session is ending.
    val messageText = remember { mutableStateOf("") }
    // The same list state drives both the LazyColumn and the auto-scroll effect below, so both
    // must use this one instance.
    val listState = rememberLazyListState()
    // When isCurrentUser is true the viewer is the user, so the name and photo shown belong to the
    // healer; when it is false the viewer is the healer and sees the user.
    val otherName = if (isCurrentUser) healerName else userName
    val otherPhoto = if (isCurrentUser) healerPhotoUrl else userPhotoUrl

    // Follows the newest message; index 0 is the rate badge, so the last message is messages.size.
    LaunchedEffect(messages.size) {
        // The effect is keyed on the count, so only a change in count triggers a scroll. For
        // example, with 3 messages the list has 4 items (badge at 0, messages at 1 to 3), and the
        // scroll targets item 3. An empty list skips the scroll and leaves the badge in view.
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size)
    }

    // Column order matters here: the top bar and input bar take their natural height, and the
    // list's weight(1f) gives it all the space left between them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    0.0f to Color(0xFF9EE2B1),
                    0.35f to Color(0xFFE8F5E9),
                    1.0f to Color(0xFFE8F5E9)
                )
            )
    ) {
        // Top bar: end chat, the other party, and wallet or earnings
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While ending, a box of the same 40dp size holds a spinner in place of the end
            // button. This keeps the top bar from shifting and stops onEndChat from being tapped
            // again.
            if (isEndingSession) {
                Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = loginButtonDark,
                        strokeWidth = 2.dp
                    )
                }
            } else {
                // The red circular background is applied through the modifier, so it fills the
                // whole 40dp button.
                IconButton(
                    onClick = onEndChat,
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color(0xFFD32F2F), CircleShape)
                ) {
                    EndChatIcon()
                }
            }
            // ProfileImage falls back to the first letter of otherName when otherPhoto is null or
            // empty.
            ProfileImage(imageUrl = otherPhoto, name = otherName, size = 44.dp)
            // The weight lets the name column take the leftover width, so the wallet or earnings
            // widget stays pinned at the end; maxLines = 1 keeps a long name from pushing it off.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = otherName,
                    color = primaryGreenDarkest,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // elapsedTime is shown exactly as passed; any formatting is the caller's job.
                Text(text = elapsedTime, color = primaryGreenDarkest, fontSize = 14.sp)
            }
            // Only the user side sees the balance; the healer side sees the session earnings
            // instead.
            if (isCurrentUser) {
                WalletButton(userBalance, null)
            } else {
                EarningsDisplay(earnings = healerSessionEarnings)
            }
        }

        // Messages, headed by the per-minute rate badge
        val itemContent = ActiveChatItemContent(messages, isCurrentUser, userPhotoUrl, healerPhotoUrl)
        // The list shares the vertical space with nothing else in this column, so weight(1f) makes
        // it fill everything between the two bars.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The fixed string key keeps the badge's identity stable across updates. LazyColumn
            // requires keys to be unique, so no message may produce this same key.
            item(key = "tokens_per_minute") {
                ActiveChatTokensItem(tokensPerMinute).invoke(this)
            }
            // The index handed to the item lambda is the 0-based position in messages, not the
            // list position, which is offset by one because of the badge.
            items(
                count = messages.size,
                key = ActiveChatItemKeyLambda({ it.id }, messages),
                contentType = ActiveChatItemContentTypeLambda(NullItemLambda, messages)
            ) { index ->
                itemContent(index)
            }
        }

        // Typing is ignored while the session is ending, while send and gift callbacks are
        // forwarded unchanged. The input text lives only in this composable's state.
        ActiveChatInputBar(
            messageText = messageText.value,
            isEndingChat = isEndingSession,
            isViewerUser = isCurrentUser,
            onMessageChange = { input -> if (!isEndingSession) messageText.value = input },
            onSendMessage = onSendMessage,
            onSendGift = onSendGift
        )
    }
}

/**
 * One message. Own messages sit on the right in the brand colour, the other party's on the left
 * beside their photo.
 */
@Composable
internal fun ChatMessageBubble(
    message: ChatMessage,
    isOwnMessage: Boolean,
    ownPhoto: String?,
    otherPhoto: String?,
    modifier: Modifier = Modifier
) {
    // Bottom vertical alignment keeps each small avatar level with the bottom edge of its bubble.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (isOwnMessage) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // For the other party's messages, the photo and an 8dp spacer come before the bubble, so
        // they sit on the left.
        if (!isOwnMessage) {
            ProfileImage(imageUrl = otherPhoto, name = message.senderName, size = 28.dp)
            Box(modifier = Modifier.size(8.dp))
        }
        // Bubbles are capped at 280dp wide. The bottom corner nearest the sender's avatar is cut
        // to 4dp: bottom-end for own messages, bottom-start for the other party's.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(
                    color = if (isOwnMessage) loginButtonDark else Color.White,
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = if (isOwnMessage) 16.dp else 4.dp,
                        bottomEnd = if (isOwnMessage) 4.dp else 16.dp
                    )
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalAlignment = if (isOwnMessage) Alignment.End else Alignment.Start
        ) {
            // The message text is white on the brand colour for own messages, and near-black on
            // white for the other party's.
            Text(
                text = message.message,
                color = if (isOwnMessage) Color.White else Color(0xFF1A1A1A),
                fontSize = 15.sp
            )
            // The timestamp is shown as displayTime provides it, dimmed to 70% white on own
            // bubbles.
            Text(
                text = message.displayTime,
                color = if (isOwnMessage) Color.White.copy(alpha = 0.7f) else Color.Gray,
                fontSize = 11.sp
            )
        }
        // Own messages mirror the layout, with the spacer and photo after the bubble. The fallback
        // initial is taken from message.senderName.
        if (isOwnMessage) {
            Box(modifier = Modifier.size(8.dp))
            ProfileImage(imageUrl = ownPhoto, name = message.senderName, size = 28.dp)
        }
    }
}

/**
 * Rate badge text, e.g. "₹10/min".
 */
@Composable
internal fun ActiveChatTokensPerMinute(tokensPerMinute: Int) {
    // The rate is inserted as-is, so 0 reads "₹0/min"; there is no unit conversion here.
    Text(
        text = "₹$tokensPerMinute/min",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = loginButtonDark,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Healer's running earnings for this session.
 */
@Composable
private fun EarningsDisplay(earnings: Int, modifier: Modifier = Modifier) {
    // The pill background is the brand colour at 10% alpha behind text in the full brand colour.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = loginButtonDark.copy(alpha = 0.1f)
    ) {
        // The plus sign is always added, so zero earnings show as "+₹0".
        Text(
            text = "+₹$earnings",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = loginButtonDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
