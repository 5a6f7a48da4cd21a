package com.belbeno.core.domain.model

/**
 * Domain enum for transaction status.
 */
enum class TransactionStatus {
    /**
     * Stored status strings are matched to these names in Transaction.getTransactionStatus.
     */
    PENDING,
    SUCCESS,
    FAILED,
    PROCESSING,
    REFUNDED
}
