/*
 * One-argument callback that pairs two captured values with the argument it receives and forwards
 * all three to a handler chosen by kind. The argument's type depends on kind: a Context for 0, an
 * Integer for 1 and a String otherwise. The captured values are cast the same way, so an argument
 * of the wrong type fails with ClassCastException.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** One-argument callback over two captured values; {@code kind} selects the target lambda. */
public final class ContextCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContextCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The received argument goes last, after the string and callback captured at
                // construction.
                return AddMoneyScreenKt$CashfreeWebViewDialog$6$1.createWebView((String) first, (Function0) second,
                        (Context) value);
            case 1:
                return ConnectScreenKt$ConnectScreen$5.selectOption((MutableIntState) first, (MutableState) second,
                        (Integer) value);
            default:
                return UserHomeScreenKt$HomeContent$11$1$4$1.onLocationSelected((HomeViewModel) first,
                        (MutableState) second, (String) value);
        }
    }
}
