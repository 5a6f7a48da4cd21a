package com.belbeno.core.domain.model

/**
 * Domain enum for transaction types.
 */
enum class TransactionType {
    /**
     * A new constant also needs a case in Transaction.getTransactionType.
     */
    RECHARGE,
    CALL_DEDUCTION,
    GIFT,
    EARNING,
    WITHDRAWAL,
    REFUND,
    BONUS,
    PENALTY
}
