/*
 * Turns a per-tier key function into the index-based key lookup a lazy grid expects; an index
 * outside items throws.
 */
package com.belbeno.feature.user.home.presentation.ui

import com.belbeno.feature.user.home.presentation.recharge.RechargeTier

internal class AddMoneyItemKey(
    private val key: (RechargeTier) -> Any,
    private val items: List<RechargeTier>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
