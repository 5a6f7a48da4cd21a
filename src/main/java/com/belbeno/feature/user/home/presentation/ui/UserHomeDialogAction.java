/*
 * No-argument action whose three untyped slots are read differently per mode: apply a filter and
 * dismiss, handle a healer card click, log out and dismiss, or start a payment. Of the two
 * constructors, the typed one fixes mode 3 and stores two MutableStates, which invoke casts back
 * for startPayment.
 */
package com.belbeno.feature.user.home.presentation.ui;

import androidx.compose.runtime.MutableState;

import com.belbeno.core.domain.model.HealerWithUser;
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserHomeDialogAction implements Function0 {
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;
    /**
     * When the mode is 3, this field holds a MutableState rather than a Function0.
     */
    public final /* synthetic */ Object callback;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    /**
     * Order matters: the Function0 goes into callback and the third argument into second.
     */
    public /* synthetic */ UserHomeDialogAction(Object obj, Function0 function0, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.callback = function0;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HomeComponentsKt$FilterDialog$1$1.applyAndDismiss((Function1) this.first, (Function0) this.callback, (MutableState) this.second);
            case 1:
                return HomeComponentsKt$HealerCard$3.dispatchHealerClick((HealerWithUser) this.first, (Function0) this.callback, (Function0) this.second);
            case 2:
                return UserHomeScreenKt$UserHomeScreen$3$4.logoutAndDismiss((LogoutViewModel) this.first, (Function0) this.callback, (MutableState) this.second);
            default:
                // second is passed before callback, which matches the typed constructor's
                // mutableState followed by mutableState2.
                return AddMoneyScreenKt.startPayment((AddMoneyViewModel) this.first, (MutableState) this.second, (MutableState) this.callback);
        }
    }

    public UserHomeDialogAction(AddMoneyViewModel addMoneyViewModel, MutableState mutableState, MutableState mutableState2) {
        this.mode = 3;
        this.first = addMoneyViewModel;
        this.second = mutableState;
        this.callback = mutableState2;
    }
}
