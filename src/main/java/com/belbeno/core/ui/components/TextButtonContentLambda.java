/*
 * Replays either the text button composable or a chat message bubble from arguments captured at
 * construction, for the Compose runtime to invoke with a composer and an int. The constructor
 * overload fixes the kind: the one taking a Color sets 0, and the one taking a chat message sets
 * 1. The Object-typed primary and color slots hold different types per kind and are cast back in
 * invoke.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.belbeno.feature.calling.presentation.chat.ActiveChatScreenKt;
import com.belbeno.feature.calling.presentation.chat.ChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonContentLambda implements Function2 {
    public final int kind;
    /**
     * A Function0 click handler in kind 0 and a chat message in kind 1.
     */
    public final Object primary;
    public final boolean enabled;
    public final String text;
    /**
     * A boxed Color in kind 0 and the sender name String in kind 1.
     */
    public final Object color;
    public final Modifier modifier;
    public final int changed;
    public final int changedFlags;

    public TextButtonContentLambda(String text, Function0 onClick, Modifier modifier, boolean enabled, Color color, int changed, int changedFlags) {
        this.kind = 0;
        this.text = text;
        this.primary = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = color;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 1: the message goes in primary and the sender name in the slot otherwise used for
     * colour.
     */
    public TextButtonContentLambda(ChatMessage primary, boolean enabled, String text, String color, Modifier modifier, int changed, int changedFlags) {
        this.kind = 1;
        this.primary = primary;
        this.enabled = enabled;
        this.text = text;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                Function0 onClick = (Function0) primary;
                Color contentColor = (Color) color;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Bit 0 is set so the replayed button recomposes even if its inputs look
                // unchanged; changedFlags passes through untranslated.
                int i = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ButtonsKt.EchoTextButton_M8YrEPQ(text, onClick, modifier, enabled, contentColor, composer, i, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ChatMessage message = (ChatMessage) primary;
                String senderName = (String) color;
                Composer composer = (Composer) composerObj;
                // The int and both raw masks go to the helper, which handles the flags for the
                // bubble.
                int i = (java.lang.Integer) changedObj;
                return ActiveChatScreenKt.updateChatMessageBubble(message, enabled, text, senderName, modifier, changed, changedFlags, composer, i);
            }
        }
    }
}
