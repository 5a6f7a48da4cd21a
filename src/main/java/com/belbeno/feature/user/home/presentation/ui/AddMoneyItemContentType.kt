/*
 * Turns a per-tier content-type function into the index-based form a lazy grid calls, by looking
 * the tier up in items first.
 */
package com.belbeno.feature.user.home.presentation.ui

import com.belbeno.feature.user.home.presentation.recharge.RechargeTier

internal class AddMoneyItemContentType(
    private val contentType: (RechargeTier) -> Any?,
    private val items: List<RechargeTier>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
