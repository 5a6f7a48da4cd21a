package com.belbeno.core.domain.model

/**
 * Withdrawal Method Enum
 */
enum class WithdrawalMethod {
    /**
     * Declaration order sets each ordinal, so reordering changes ordinal() values and the natural
     * sort order.
     */
    BANK_TRANSFER,
    UPI,
    PAYTM
}
