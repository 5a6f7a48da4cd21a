package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ConnectContentItem(private val items: List<ChatMessage>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        // Track which arguments changed so the item can be skipped on recomposition
        var `$dirty`: Int
        // Scope state unknown to caller, so compare it: 4 means changed, 2 unchanged.
        if ((`$changed` and 6) == 0) {
            `$dirty` = (if (`$composer`.changed(`$this$items`)) 4 else 2) or `$changed`;
        } else {
            `$dirty` = `$changed`;
        }
        // Same for index, stored in the next bit group: 32 changed, 16 unchanged.
        if ((`$changed` and 48) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16);
        }
        // A masked value of 146 means no checked argument changed and no forced run, so the item
        // is skipped.
        if ((`$dirty` and 147) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd();
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$dirty`, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // Throws if index is outside items.
            var it: ChatMessage = items.get(index) as ChatMessage;
            `$composer`.startReplaceGroup(-1652973354)
            ChatMessageBubble(it, `$composer`, 0);
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
