/*
 * Adapts one MutableState and a kind code to a one-argument Kotlin function, so different
 * callbacks can share one class. On invoke the argument is cast to the type the kind expects and
 * passed with the state to a static handler, whose result is returned. Kinds 0 to 2 take Coil
 * image states (Loading, Success, Error), kinds 3 to 5 take Strings, and kind 6 and the default
 * take Booleans.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import coil.compose.AsyncImagePainter;

import kotlin.jvm.functions.Function1;

public final class StateValueSetter implements Function1 {
    public final int kind;
    public final MutableState state;

    public StateValueSetter(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$1.invoke$lambda$0(this.state, (AsyncImagePainter.State.Loading) obj);
            case 1:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$1.invoke$lambda$1(this.state, (AsyncImagePainter.State.Success) obj);
            case 2:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$1.invoke$lambda$2(this.state, (AsyncImagePainter.State.Error) obj);
            case 3:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$11.invoke$lambda$0(this.state, (String) obj);
            case 4:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$12.invoke$lambda$0(this.state, (String) obj);
            case 5:
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$15.invoke$lambda$0(this.state, (String) obj);
            case 6:
                // Unboxing a null Boolean throws NullPointerException, so kind 6 and every higher
                // or unlisted kind need a non-null argument.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$16.invoke$lambda$0(this.state, booleanValue);
            default:
                return HomeComponentsKt$FilterDialog$1$1.setOnlineOnly$lambda$0(this.state, ((Boolean) obj).booleanValue());
        }
    }
}
