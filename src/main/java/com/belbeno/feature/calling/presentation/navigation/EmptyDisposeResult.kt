/*
 * A DisposableEffectResult whose dispose does nothing.
 */
package com.belbeno.feature.calling.presentation.navigation

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposeResult : DisposableEffectResult {
    override fun dispose() {}
}
