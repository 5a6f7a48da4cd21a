package com.belbeno.feature.user.home.presentation.recharge

object RechargeTiers {
    val allTiers: List<RechargeTier> = listOf(
        RechargeTier(50, 11),
        RechargeTier(160, 15),
        RechargeTier(300, 30),
        RechargeTier(500, 50),
        RechargeTier(1000, 100),
        RechargeTier(2000, 200),
        RechargeTier(3000, 300),
        RechargeTier(5000, 500),
        RechargeTier(7000, 700),
        RechargeTier(10000, 1000)
    )
    /**
     * Exact match only, so 100 returns null.
     */
    fun tierForAmount(amountRupees: Int): RechargeTier? =
        allTiers.firstOrNull { it.amountRupees == amountRupees }
    /**
     * Tokens to credit: amount in rupees plus the tier bonus when the amount matches a tier,
     * otherwise 1 rupee = 1 token.
     */
    fun tokensToCredit(amountRupees: Int): Int {
        // Zero or negative amounts credit no tokens.
        if (amountRupees <= 0) return 0
        // 160 gives 175 tokens, while an untiered 161 gives 161.
        return tierForAmount(amountRupees)?.totalTokens ?: amountRupees
    }
}
