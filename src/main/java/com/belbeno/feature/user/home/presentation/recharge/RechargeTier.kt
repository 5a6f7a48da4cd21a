/*
 * Pairs a rupee recharge with bonus tokens; totalTokens sums them, e.g. 50 + 11 = 61.
 */
package com.belbeno.feature.user.home.presentation.recharge

data class RechargeTier(
    val amountRupees: Int,
    val bonusTokens: Int
) {
    val totalTokens: Int get() = amountRupees + bonusTokens
}
