/*
 * Wraps a target and an Int so the call can be made later with no arguments.
 */
package com.belbeno.core.ui.components

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import kotlin.jvm.internal.Ref

public class IntArgAction(
    public val target: Any,
    public val value: Int,
    public val kind: Int,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 and 1 both call target as a one-Int function with the stored value. Any other
        // kind passes target as a Ref.IntRef, together with value, to LoremIpsum.a.
        return when (kind) {
            0 -> {
                (target as Function1<Int, Unit>).invoke(value)
                Unit
            }
            1 -> {
                (target as Function1<Int, Unit>).invoke(value)
                Unit
            }
            else -> LoremIpsum.a(target as Ref.IntRef, value)
        }
    }
}
