/*
 * Ten no-argument actions from the home, filter dialog, healer details, connect and
 * become-listener screens share this class. It stores two untyped values and casts them per mode
 * before calling a static helper. Both constructors leave a HealerWithUser in second, which is
 * where modes 0, 1 and default read it. A runtime type that does not fit the mode throws
 * ClassCastException only when invoke runs.
 */
package com.belbeno.feature.user.home.presentation.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.belbeno.core.domain.model.HealerWithUser;
import com.belbeno.feature.user.home.presentation.viewmodel.HealerDetailsViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel;
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel;
import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserHomeMultiAction implements Function0 {
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;
    // Selects which lambda body this instance runs.
    public final /* synthetic */ int mode;

    /**
     * Here the mode is the first argument; in the other constructor it is the last.
     */
    public /* synthetic */ UserHomeMultiAction(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealerDetailsScreenKt$HealerDetailsContent$1$1$3.viewAllReviews((Function1) this.first, (HealerWithUser) this.second);
            case 1:
                // Unlike mode 0, this branch passes second before first.
                return HealerDetailsScreenKt$HealerDetailsContent$1$1$5.callIfOnline((HealerWithUser) this.second, (Function0) this.first);
            case 2:
                return HealerDetailsScreenKt$HealerDetailsScreen$6.loadHealerDetails((HealerDetailsViewModel) this.first, (String) this.second);
            case 3:
                return HomeComponentsKt$FilterDialog$1$1.clearAndDismiss((Function0) this.first, (Function0) this.second);
            case 4:
                // first is cast only to State, so any State holder works here.
                return UserHomeScreenKt$HomeContent$11$1$2.launchIntentFromState((State) this.first, (Context) this.second);
            case 5:
                return UserHomeScreenKt$HomeContent$11$1$4$1.onRefresh((HomeViewModel) this.first, (MutableState) this.second);
            case 6:
                return UserHomeScreenKt$UserHomeScreen$3$2$1$1$1$6.logOut((FirebaseAuth) this.first, (Function0) this.second);
            case 7:
                return BecomeListenerScreenKt.logoutAndNavigate((LogoutViewModel) this.first, (Function0) this.second);
            case 8:
                return BecomeListenerScreenKt.acceptAgreement((MutableState) this.first, (MutableState) this.second);
            // Mode 9 and every unlisted value select the healer held in second.
            default:
                return ConnectScreenKt.selectHealer((HealerWithUser) this.second, (MutableState) this.first);
        }
    }

    /**
     * Takes the healer first but stores it in second and the other value in first.
     */
    public /* synthetic */ UserHomeMultiAction(HealerWithUser healerWithUser, Object obj, int i) {
        this.mode = i;
        this.second = healerWithUser;
        this.first = obj;
    }
}
