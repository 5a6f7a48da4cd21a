/*
 * Renders the bottom chat input row: a rounded green pill holding a multi-line text editor with a
 * placeholder and a send button, plus an optional gift button beside it. The caller owns
 * messageText and receives every edit through onMessageChange, so the field shows only what the
 * caller passes back in. isEndingChat blocks typing and sending and hides the gift button, while
 * isViewerUser decides whether that button appears at all. Sending hands the current text to
 * onSendMessage and then clears it through onMessageChange.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belbeno.core.ui.theme.greenBackgroundLight
import com.belbeno.core.ui.theme.loginButtonDark

@Composable
internal fun ActiveChatInputBar(
    messageText: String,
    isEndingChat: Boolean,
    isViewerUser: Boolean,
    onMessageChange: (String) -> Unit,
    onSendMessage: (String) -> Unit,
    onSendGift: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 makes the pill take all the width left after the 52 dp gift button and the 10
        // dp spacing; when the gift button is hidden, the pill fills the whole row.
        Row(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 60.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(greenBackgroundLight)
                .padding(start = 20.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder sits in the same Box underneath the editor and is drawn only
                // while the text is empty, so the first typed character removes it, and
                // whitespace-only text also hides it.
                if (messageText.isEmpty()) {
                    Text(
                        text = "Write a Message",
                        color = Color.Gray.copy(alpha = 0.6f),
                        fontSize = 15.sp
                    )
                }
                // The edit callback is remembered with isEndingChat as its key, so a new lambda is
                // built only when that flag changes; until then, the onMessageChange captured at
                // creation is the one that gets called.
                BasicTextField(
                    value = messageText,
                    // Edits are ignored while the chat is ending
                    onValueChange = remember(isEndingChat) {
                        { newText: String ->
                            if (!isEndingChat) {
                                onMessageChange(newText)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isEndingChat,
                    textStyle = LocalTextStyle.current.copy(
                        color = Color(0xFF1A1A1A),
                        fontSize = 15.sp
                    ),
                    cursorBrush = SolidColor(loginButtonDark),
                    singleLine = false,
                    maxLines = 3
                )
            }
            Surface(
                onClick = {
                    if (messageText.isNotBlank() && !isEndingChat) {
                        // Blank or whitespace-only text such as "  " sends nothing; the text
                        // reaches onSendMessage first and is cleared only afterwards, so the
                        // caller always receives the full message before the field empties.
                        onSendMessage(messageText)
                        onMessageChange("")
                    }
                },
                modifier = Modifier.size(40.dp),
                shape = RoundedCornerShape(10.dp),
                color = loginButtonDark,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(text = "➤", color = Color.White, fontSize = 18.sp)
                }
            }
        }
        // The gift button is shown only to viewer users, and it disappears once the chat starts
        // ending, so no gift can be sent during shutdown.
        if (isViewerUser && !isEndingChat) {
            Surface(
                onClick = onSendGift,
                modifier = Modifier.size(52.dp),
                shape = RoundedCornerShape(12.dp),
                color = loginButtonDark,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(text = "🎁", fontSize = 22.sp)
                }
            }
        }
    }
}
