/*
 * Turns a per-tier span function, which runs with a LazyGridItemSpanScope receiver, into the
 * two-argument index form the grid calls.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.belbeno.feature.user.home.presentation.recharge.RechargeTier

internal class AddMoneyItemSpan(
    private val span: LazyGridItemSpanScope.(RechargeTier) -> GridItemSpan,
    private val items: List<RechargeTier>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val item = items[index]
        // The grid's scope is passed on as the receiver, so the span can read values such as
        // maxLineSpan.
        return span(scope, item)
    }
}
