/*
 * Cleanup result for a Compose DisposableEffect: when the effect is disposed, the stored observer
 * is removed from the owner's lifecycle and stops getting events.
 */
package com.belbeno.feature.calling.presentation.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class OnDisposeEffectResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
