/*
 * Suspending invoke that returns at once and changes no state.
 */
package com.belbeno.feature.calling.presentation.viewmodel

internal class DisplayOnlyTimerAction {
    suspend operator fun invoke() {
        // Intentionally does nothing.
    }
}
