/*
 * Adapts ComposableSingletons$ProfileSetupScreenKt$3.onComplete to Function0. It holds no state
 * and returns whatever that call returns.
 */
package com.belbeno.feature.auth.presentation.profile;

import kotlin.jvm.functions.Function0;

public final class ProfileSetupDefaultLambda implements Function0 {
    public ProfileSetupDefaultLambda() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ComposableSingletons$ProfileSetupScreenKt$3.onComplete();
    }
}
