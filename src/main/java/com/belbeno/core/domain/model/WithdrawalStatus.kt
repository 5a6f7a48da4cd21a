/*
 * Lists the five states a withdrawal can take, in declared order.
 */
package com.belbeno.core.domain.model

// Withdrawal status constants
enum class WithdrawalStatus {
    PENDING,
    APPROVED,
    PROCESSING,
    COMPLETED,
    REJECTED
}
