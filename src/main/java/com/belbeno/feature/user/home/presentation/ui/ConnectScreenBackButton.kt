package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.belbeno.core.ui.components.EchoBackButton

private class ConnectScreenBackButton(private val onNavigateBack: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Low bits equal to 2 mean nothing changed, so the button is skipped while the composer
        // allows it.
        if ((`$changed` and 3).let { it != 2 || !`$composer`.skipping }) {
            if (isTraceInProgress()) {
                traceEventStart(1229219013, `$changed`, -1,
                    "com.belbeno.feature.user.home.presentation.ui.ConnectScreen.<anonymous>.<anonymous> (ConnectScreen.kt:71)")
            }
            EchoBackButton(onNavigateBack, null, `$composer`, 0, 2);
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses the previous output unchanged.
            `$composer`.skipToGroupEnd();
        }
    }
}
