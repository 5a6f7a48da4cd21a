/*
 * Restart block shared by seven composables whose arguments fit one set of generic slots. healer,
 * label, action and extra hold differently typed values per tag, and invoke casts them back by tag
 * before calling the target with the Composer, a Modifier and two int masks. Two constructors fix
 * tag: 2 for the date input field and 0 for the large top app bar. The other two take tag from the
 * caller, who must pick a tag whose casts match what was stored. A mismatch shows up as a
 * ClassCastException only when Compose restarts the scope, not at construction.
 */
package com.belbeno.core.ui.components;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.belbeno.core.domain.model.HealerWithUser;
import com.belbeno.feature.auth.presentation.profile.ProfileSetupScreenKt;
import com.belbeno.feature.auth.presentation.profile.ProfileSetupViewModel;
import com.belbeno.feature.user.home.presentation.ui.HealerDetailsScreenKt;
import com.belbeno.feature.user.home.presentation.ui.HomeComponentsKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeSlotLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int tag;
    public final int changedBits;
    /**
     * Holds a String for tags 0 to 4, and a HealerWithUser for tag 5 and above.
     */
    public final Object healer;
    /**
     * Holds a String for tags 0 to 4, a List for tag 5, and a Function0 for higher tags.
     */
    public final Object label;
    public final Modifier modifier;
    /**
     * Holds a callback for most tags, but for tag 0 it carries the TopAppBarScrollBehavior.
     */
    public final Object action;
    public final int extraBits;
    /**
     * The most varied slot: a Function3 for tag 0, an AvatarSize for 1, a String for 2, a
     * Function2 for 3, a ProfileSetupViewModel for 4, a Function1 for 5, and a Function0 for
     * higher tags.
     */
    public final Object extra;

    /**
     * Fixes tag 2. The Function1 goes into action and the second String into label, matching the
     * order in which case 2 hands them to DateInputField.
     */
    public ComposeSlotLambda(String str, Function1 function1, String str2, String str3, Modifier modifier, int i, int i2) {
        this.tag = 2;
        this.healer = str;
        this.action = function1;
        this.label = str2;
        this.extra = str3;
        this.modifier = modifier;
        this.changedBits = i;
        this.extraBits = i2;
    }

    /**
     * Fixes tag 0, storing the scroll behavior in action and the actions Function3 in extra.
     */
    public ComposeSlotLambda(String str, Modifier modifier, String str2, TopAppBarScrollBehavior topAppBarScrollBehavior, Function3 function3, int i, int i2) {
        this.tag = 0;
        this.healer = str;
        this.modifier = modifier;
        this.label = str2;
        this.action = topAppBarScrollBehavior;
        this.extra = function3;
        this.changedBits = i;
        this.extraBits = i2;
    }

    /**
     * Takes tag from the caller. healer and label are Strings here, so tags 5 and above would fail
     * their casts, and obj must fit whatever type that tag casts extra to.
     */
    public ComposeSlotLambda(String str, String str2, Function function, Modifier modifier, Object obj, int i, int i2, int i3) {
        this.tag = i3;
        this.healer = str;
        this.label = str2;
        this.action = function;
        this.modifier = modifier;
        this.extra = obj;
        this.changedBits = i;
        this.extraBits = i2;
    }

    /**
     * Takes tag from the caller for the HealerWithUser cases. Tag 5 expects a List in obj and a
     * Function1 as function, while higher tags expect Function0 in both.
     */
    public ComposeSlotLambda(HealerWithUser healerWithUser, Object obj, Function0 function0, Function function, Modifier modifier, int i, int i2, int i3) {
        this.tag = i3;
        this.healer = healerWithUser;
        this.label = obj;
        this.action = function0;
        this.extra = function;
        this.modifier = modifier;
        this.changedBits = i;
        this.extraBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                String str = (String) this.healer;
                String str2 = (String) this.label;
                TopAppBarScrollBehavior topAppBarScrollBehavior = (TopAppBarScrollBehavior) this.action;
                Function3 function3 = (Function3) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AppBarsKt.EchoLargeTopAppBar(str, this.modifier, str2, topAppBarScrollBehavior, function3, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 1:
                String str3 = (String) this.healer;
                String str4 = (String) this.label;
                Function0 function0 = (Function0) this.action;
                AvatarSize avatarSize = (AvatarSize) this.extra;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AvatarKt.EditableAvatar(str3, str4, function0, this.modifier, avatarSize, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 2:
                String str5 = (String) this.healer;
                Function1 function1 = (Function1) this.action;
                String str6 = (String) this.label;
                String str7 = (String) this.extra;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                DialogsKt.DateInputField(str5, function1, str6, str7, this.modifier, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 3:
                String str8 = (String) this.healer;
                String str9 = (String) this.label;
                Function2 function2 = (Function2) this.action;
                Function2 function22 = (Function2) this.extra;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                LoadingIndicatorsKt.EmptyState(str8, str9, function2, this.modifier, function22, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
                return Unit.INSTANCE;
            case 4:
                String str10 = (String) this.healer;
                String str11 = (String) this.label;
                Function0 function02 = (Function0) this.action;
                ProfileSetupViewModel profileSetupViewModel = (ProfileSetupViewModel) this.extra;
                Composer composer5 = (Composer) obj;
                int intValue = (Integer) obj2;
                // Cases 4 to 6 pass the raw masks and the Integer to the screen helper instead of
                // forcing bit 0 here, and they return that helper's result. The argument order
                // places the masks before the Composer.
                return ProfileSetupScreenKt.recomposeProfileSetupScreen(str10, str11, function02, this.modifier, profileSetupViewModel, this.changedBits, this.extraBits, composer5, intValue);
            case 5:
                HealerWithUser healerWithUser = (HealerWithUser) this.healer;
                List list = (List) this.label;
                Function0 function03 = (Function0) this.action;
                Function1 function12 = (Function1) this.extra;
                Composer composer6 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return HealerDetailsScreenKt.invokeHealerDetailsContent(healerWithUser, list, function03, function12, this.modifier, this.changedBits, this.extraBits, composer6, intValue2);
            default:
                HealerWithUser healerWithUser2 = (HealerWithUser) this.healer;
                Function0 function04 = (Function0) this.label;
                Function0 function05 = (Function0) this.action;
                Function0 function06 = (Function0) this.extra;
                Composer composer7 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                // Reached for tag 6 or any other unmatched value. All three object slots besides
                // healer must hold Function0 here.
                return HomeComponentsKt.recomposeHomeHealerItem(healerWithUser2, function04, function05, function06, this.modifier, this.changedBits, this.extraBits, composer7, intValue3);
        }
    }
}
