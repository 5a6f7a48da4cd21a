/*
 * Replays one of six captured composable calls when the Compose runtime invokes it with a composer
 * and an int. Four Object-typed slots (modifier, primary, secondary, tertiary) carry different
 * value types per kind, and invoke casts them back by kind. Four constructors fix kinds 4, 2, 0
 * and 1; the general one takes kind as an argument and serves kind 3 and the default branch. Kind
 * 0 calls the FAB directly, while the others delegate to helpers that receive the raw masks and
 * the incoming int.
 */
package com.belbeno.core.ui.components;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.belbeno.core.domain.model.User;
import com.belbeno.feature.auth.presentation.login.LoginScreenKt;
import com.belbeno.feature.auth.presentation.login.LoginViewModel;
import com.belbeno.feature.healer.dashboard.presentation.profile.HealerProfileScreenKt;
import com.belbeno.feature.user.home.presentation.ui.AllReviewsScreenKt;
import com.belbeno.feature.user.home.presentation.ui.HomeComponentsKt;
import com.belbeno.feature.user.home.presentation.viewmodel.AllReviewsViewModel;
import com.belbeno.feature.user.profile.presentation.ProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda3 implements Function2 {
    public final int kind;
    /**
     * A Modifier in most kinds, but in kind 3 it carries the reviews view model.
     */
    public final Object modifier;
    /**
     * Holds a Function0 in kinds 0, 3 and the default branch, an arrangement in kind 4, an icon in
     * kind 2 and the login view model in kind 1.
     */
    public final Object primary;
    /**
     * Holds a Function2 in kinds 0, 1 and the default branch, a vertical arrangement in kind 4 and
     * a String in kinds 2 and 3.
     */
    public final Object secondary;
    /**
     * A String in kinds 0 to 3, a three-argument content lambda in kind 4 and a User in the
     * default branch.
     */
    public final Object tertiary;
    public final int changed;
    public final int changedFlags;

    public ScreenContentLambda3(Modifier modifier, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, Function3 function3, int changed, int changedFlags) {
        this.kind = 4;
        this.modifier = modifier;
        this.primary = horizontal;
        this.secondary = vertical;
        this.tertiary = function3;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 2. The icon description goes to tertiary and the message to secondary, the
     * reverse of their parameter order, and the kind 2 branch reads them back that way.
     */
    public ScreenContentLambda3(ImageVector icon, String iconDescription, String message, Modifier modifier, int changed, int changedFlags) {
        this.kind = 2;
        this.primary = icon;
        this.tertiary = iconDescription;
        this.secondary = message;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * The caller supplies kind. Only kind 3 or a value falling through to the default branch fits;
     * in kind 3 the modifier parameter must hold the reviews view model, and in the default branch
     * it must hold a Modifier.
     */
    public ScreenContentLambda3(Object tertiary, Object secondary, Function0 primary, Object modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.primary = primary;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    public ScreenContentLambda3(Function0 primary, Function2 secondary, Modifier modifier, String tertiary, int changed, int changedFlags) {
        this.kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.modifier = modifier;
        this.tertiary = tertiary;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 1; the login view model is stored in primary.
     */
    public ScreenContentLambda3(Function2 secondary, Modifier modifier, String tertiary, LoginViewModel primary, int changed, int changedFlags) {
        this.kind = 1;
        this.secondary = secondary;
        this.modifier = modifier;
        this.tertiary = tertiary;
        this.primary = primary;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // A constructor and kind that disagree fail at the first cast in the chosen branch.
        switch (kind) {
            case 0: {
                Function0 view = (Function0) primary;
                Function2 icon = (Function2) secondary;
                Modifier modifier = (Modifier) this.modifier;
                String description = (String) tertiary;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The mask is adapted inline with bit 0 set to force the replay; changedFlags is
                // passed as stored.
                ButtonsKt.EchoFAB(view, icon, modifier, description, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 impl = (Function2) secondary;
                Modifier modifier = (Modifier) this.modifier;
                String error = (String) tertiary;
                LoginViewModel loginViewModel = (LoginViewModel) primary;
                Composer composer = (Composer) composerObj;
                // In this and the later branches the incoming int and the raw masks go to a helper
                // that performs its own flag handling.
                int i = (Integer) changedObj;
                return LoginScreenKt.updateLoginScreen(impl, modifier, error, loginViewModel, changed, changedFlags, composer, i);
            }
            case 2: {
                ImageVector boxIcon = (ImageVector) primary;
                String boxIconDescription = (String) tertiary;
                String today = (String) secondary;
                Modifier modifier = (Modifier) this.modifier;
                return HealerProfileScreenKt.statCardRecompose(boxIcon, boxIconDescription, today, modifier, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
            case 3: {
                String listenerName = (String) tertiary;
                String averageRating = (String) secondary;
                Function0 onGoBack = (Function0) primary;
                // The modifier slot is read as the view model here, so this kind must be built
                // through the general constructor with that object in the Modifier position.
                AllReviewsViewModel viewModel = (AllReviewsViewModel) modifier;
                Composer composer = (Composer) composerObj;
                int i = (Integer) changedObj;
                return AllReviewsScreenKt.updateAllReviewsScreen(listenerName, averageRating, onGoBack, viewModel, changed, changedFlags, composer, i);
            }
            case 4: {
                Modifier modifier = (Modifier) this.modifier;
                Arrangement.Horizontal horizontalArrangement = (Arrangement.Horizontal) primary;
                Arrangement.Vertical verticalArrangement = (Arrangement.Vertical) secondary;
                Function3 content = (Function3) tertiary;
                Composer composer = (Composer) composerObj;
                return HomeComponentsKt.recomposeArrangedContent(modifier, horizontalArrangement, verticalArrangement, content, changed, changedFlags, composer, ((java.lang.Integer) changedObj).intValue());
            }
            // Reached by any kind the general constructor received other than 3, and by any other
            // unmatched value.
            default: {
                User user = (User) tertiary;
                Function2 paddingValues = (Function2) secondary;
                Function0 onChangePassword = (Function0) primary;
                Modifier modifier = (Modifier) this.modifier;
                return ProfileScreenKt.recomposeProfileContent(user, paddingValues, onChangePassword, modifier, changed, changedFlags, (Composer) composerObj, ((Integer) changedObj).intValue());
            }
        }
    }
}
