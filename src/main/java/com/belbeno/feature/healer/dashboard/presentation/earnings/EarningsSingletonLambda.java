/*
 * Adapts ComposableSingletons$HealerEarningsScreenKt$3.invoke$lambda$0 into a no-argument
 * Function0 that returns that method's result.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings;

import kotlin.jvm.functions.Function0;

public final class EarningsSingletonLambda implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ComposableSingletons$HealerEarningsScreenKt$3.invoke$lambda$0();
    }
}
