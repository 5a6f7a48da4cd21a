package com.belbeno.feature.healer.dashboard.presentation.wallet

/**
 * Combined transaction item for the transaction list.
 */
sealed class TransactionItem {
    /**
     * Sealed, so a when over items must handle both kinds.
     */
    data class Earning(val data: EarningsTransaction) : TransactionItem()
    data class Withdrawal(val data: WithdrawalRequest) : TransactionItem()
}
