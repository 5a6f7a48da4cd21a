/*
 * Adapts nine different two-state callbacks to Kotlin's one-argument function type, so a screen
 * can pass one object wherever a Function1 is expected. The constructor fixes a kind code and two
 * MutableState holders. Each invoke casts its argument to the type that kind expects and passes
 * it, with both states, to one static handler, returning that handler's result unchanged. Kinds 0
 * to 5 and 7 take a String, kind 6 takes a Firestore DocumentSnapshot, and any other kind takes a
 * Uri.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.functions.Function1;

public final class BioChangeHandler implements Function1 {
    /**
     * Selects the handler in invoke. Because the field is final, an instance always routes to the
     * same handler, so a different callback needs a new instance.
     */
    public final int kind;
    /**
     * Passed first to the chosen handler. This class never reads or writes either state itself; it
     * only hands both on.
     */
    public final MutableState firstState;
    public final MutableState secondState;

    public BioChangeHandler(MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens before the handler runs, so an argument of the wrong type for the kind
        // throws ClassCastException here. For example, kind 6 given a String fails at the
        // DocumentSnapshot cast.
        switch (this.kind) {
            case 0:
                MutableState secondState = this.secondState;
                String it = (String) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$10.onIfscCodeChanged$lambda$0(this.firstState, secondState, it);
            case 1:
                MutableState secondState2 = this.secondState;
                String it2 = (String) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$14.onUpiIdChanged$lambda$0(this.firstState, secondState2, it2);
            case 2:
                MutableState secondState3 = this.secondState;
                String it3 = (String) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$2.onFullNameChanged$lambda$0(this.firstState, secondState3, it3);
            case 3:
                MutableState secondState4 = this.secondState;
                String it4 = (String) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$3.onEmailChanged$lambda$0(this.firstState, secondState4, it4);
            case 4:
                MutableState secondState5 = this.secondState;
                String it5 = (String) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$7.onBioChanged$lambda$0(this.firstState, secondState5, it5);
            case 5:
                MutableState secondState6 = this.secondState;
                String it6 = (String) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$11$2$1$9.onAccountNumberChanged$lambda$0(this.firstState, secondState6, it6);
            case 6:
                MutableState secondState7 = this.secondState;
                DocumentSnapshot it7 = (DocumentSnapshot) obj;
                return BecomeListenerScreenKt$BecomeListenerScreen$3$1.invoke$lambda$3$lambda$2(this.firstState, secondState7, it7);
            case 7:
                MutableState secondState8 = this.secondState;
                String it8 = (String) obj;
                return AddMoneyScreenKt.onAmountChanged$lambda$0(this.firstState, secondState8, it8);
            // Reached by any kind other than 0 to 7, including negative values, so kind 8, 42 or
            // -1 all expect a Uri and throw ClassCastException for anything else.
            default:
                MutableState secondState9 = this.secondState;
                Uri it9 = (Uri) obj;
                return BecomeListenerScreenKt.onDocumentPicked$lambda$7$lambda$6$lambda$0(this.firstState, secondState9, it9);
        }
    }
}
