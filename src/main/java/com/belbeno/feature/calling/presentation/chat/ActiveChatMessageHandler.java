/*
 * Forwards each changed chat message String to the chat screen's onMessageChanged handler,
 * together with a captured MutableState and an enabled flag, and returns its result. The flag and
 * the state stay fixed for the life of the instance.
 */
package com.belbeno.feature.calling.presentation.chat;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ActiveChatMessageHandler implements Function1 {
    public final /* synthetic */ boolean isEnabled;
    public final /* synthetic */ MutableState textState;

    public /* synthetic */ ActiveChatMessageHandler(MutableState state, boolean flag) {
        this.isEnabled = flag;
        this.textState = state;
    }

    @Override
    public final Object invoke(Object inputObj) {
        MutableState state = this.textState;
        String input = (String) inputObj;
        return ActiveChatScreenKt$ActiveChatScreen$2$3.onMessageChanged(isEnabled, state, input);
    }
}
