/*
 * Draws the tokens-per-minute notice as a lazy list row: a full-width box centres a rounded, 80%
 * opaque white surface that holds ActiveChatTokensPerMinute. The rate is fixed when the object is
 * built, so each instance always passes the same value. Calling the instance like a function, with
 * a LazyItemScope, draws the row.
 */
package com.belbeno.feature.calling.presentation.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ActiveChatTokensItem(
    private val tokensPerMinute: Int
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = Color.White.copy(alpha = 0.8f),
                tonalElevation = 0.dp,
                shadowElevation = 0.dp
            ) { ActiveChatTokensPerMinute(tokensPerMinute = this@ActiveChatTokensItem.tokensPerMinute) }
        }
    }

}
