/*
 * Filters typed text into a MutableState, or hands the state to videoRendererEffect, depending on
 * kind. Kinds 0 and 1 accept at most two digits and kind 2 accepts at most four. Rejected input
 * leaves the state unchanged, so the field keeps its last accepted text.
 */
package com.belbeno.core.ui.components

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.belbeno.feature.calling.presentation.components.videoRendererEffect

public class DialogFieldHandler(
    public val state: MutableState<String>,
    public val kind: Int,
) : Function1<Any?, Any?> {
    // Date fields only take digits: day and month up to two, year up to four
    override fun invoke(value: Any?): Any? {
        // An empty string passes the check, because all() is true on no characters, so clearing
        // the field always works. For example, under kind 0 "12" is stored but "123" or "1a" is
        // dropped.
        return when (kind) {
            0 -> {
                val input = value as String
                if (input.length <= 2 && input.all { it.isDigit() }) state.value = input
                Unit
            }
            1 -> {
                val input = value as String
                if (input.length <= 2 && input.all { it.isDigit() }) state.value = input
                Unit
            }
            2 -> {
                val input = value as String
                if (input.length <= 4 && input.all { it.isDigit() }) state.value = input
                Unit
            }
            else -> videoRendererEffect(state, value as DisposableEffectScope)
        }
    }
}
