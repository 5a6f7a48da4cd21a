package com.belbeno.feature.calling.domain.model

/**
 * Status of user's session balance
 */
sealed class BalanceStatus {
    /**
     * Sufficient balance
     *
     * @property minutesRemaining Total minutes available
     * @property tokensRemaining Total tokens available
     */
    data class Sufficient(
        val minutesRemaining: Int,
        val tokensRemaining: Int
    ) : BalanceStatus()

    /**
     * Low balance warning
     *
     * @property minutesRemaining Total minutes available
     * @property tokensRemaining Total tokens available
     */
    data class Low(
        val minutesRemaining: Int,
        val tokensRemaining: Int
    ) : BalanceStatus()

    /**
     * Insufficient balance
     *
     * @property tokensRemaining Tokens remaining
     */
    data class Insufficient(
        val tokensRemaining: Int
    ) : BalanceStatus()
}
