/*
 * Holds one transaction record whose type and status are stored as strings and parsed
 * case-insensitively into TransactionType and TransactionStatus on each read. Every derived
 * property goes through those two parsers, so an unrecognised type behaves as RECHARGE and an
 * unrecognised status as PENDING. Nothing is cached, so each property access parses again.
 */
package com.belbeno.core.domain.model

/**
 * Domain representation of a transaction.
 */
data class Transaction(
    val id: String = "",
    val userId: String? = null,
    val healerId: String? = null,
    val type: String = TransactionType.RECHARGE.name,
    val status: String = TransactionStatus.PENDING.name,
    val tokens: Int = 0,
    val amount: Double = 0.0,
    val platformFee: Int = 0,
    val gst: Double = 0.0,
    val totalAmount: Double = 0.0,
    val paymentMethod: String? = null,
    val paymentGateway: String? = null,
    val paymentId: String? = null,
    val orderId: String? = null,
    val signature: String? = null,
    val callId: String? = null,
    val withdrawalId: String? = null,
    val description: String = "",
    val failureReason: String? = null,
    val refundId: String? = null,
    val notes: String? = null,
    val createdAt: Long = 0,
    val completedAt: Long? = null,
    val updatedAt: Long = 0
) {
    /**
     * Matching goes through uppercase(), so "refund" and "Refund" both give REFUND; any unlisted
     * or empty string falls back to RECHARGE, which then counts as a credit.
     */
    fun getTransactionType(): TransactionType {
        return when (type.uppercase()) {
            "RECHARGE" -> TransactionType.RECHARGE
            "CALL_DEDUCTION" -> TransactionType.CALL_DEDUCTION
            "GIFT" -> TransactionType.GIFT
            "EARNING" -> TransactionType.EARNING
            "WITHDRAWAL" -> TransactionType.WITHDRAWAL
            "REFUND" -> TransactionType.REFUND
            "BONUS" -> TransactionType.BONUS
            "PENALTY" -> TransactionType.PENALTY
            else -> TransactionType.RECHARGE
        }
    }

    /**
     * Unknown or empty status strings fall back to PENDING, so they report isPending as true and
     * get the YELLOW colour.
     */
    fun getTransactionStatus(): TransactionStatus {
        return when (status.uppercase()) {
            "PENDING" -> TransactionStatus.PENDING
            "SUCCESS" -> TransactionStatus.SUCCESS
            "FAILED" -> TransactionStatus.FAILED
            "REFUNDED" -> TransactionStatus.REFUNDED
            "PROCESSING" -> TransactionStatus.PROCESSING
            else -> TransactionStatus.PENDING
        }
    }

    /**
     * Only these four types are credits; CALL_DEDUCTION, GIFT, WITHDRAWAL and PENALTY reach the
     * else branch.
     */
    val isCredit: Boolean
        get() = when (getTransactionType()) {
            TransactionType.RECHARGE,
            TransactionType.EARNING,
            TransactionType.REFUND,
            TransactionType.BONUS -> true
            else -> false
        }

    /**
     * As the negation of isCredit, every transaction is exactly one of credit or debit.
     */
    val isDebit: Boolean
        get() = !isCredit

    val isSuccess: Boolean
        get() = getTransactionStatus() == TransactionStatus.SUCCESS

    /**
     * PROCESSING also counts as pending, while REFUNDED is none of success, pending or failed.
     */
    val isPending: Boolean
        get() = getTransactionStatus() == TransactionStatus.PENDING ||
                getTransactionStatus() == TransactionStatus.PROCESSING

    val isFailed: Boolean
        get() = getTransactionStatus() == TransactionStatus.FAILED

    /**
     * The sign comes from the type, not the value: amount 50.0 on a WITHDRAWAL renders as "-₹50.0"
     * with Double's default formatting.
     */
    val displayAmount: String
        get() = if (isCredit) "+₹$amount" else "-₹$amount"

    val displayTokens: String
        get() = if (isCredit) "+$tokens" else "-$tokens"

    /**
     * This when has no else, so adding a TransactionType constant requires a new branch here or
     * compilation fails.
     */
    val displayType: String
        get() = when (getTransactionType()) {
            TransactionType.RECHARGE -> "Token Recharge"
            TransactionType.CALL_DEDUCTION -> "Call Payment"
            TransactionType.GIFT -> "Gift Sent"
            TransactionType.EARNING -> "Call Earning"
            TransactionType.WITHDRAWAL -> "Withdrawal"
            TransactionType.REFUND -> "Refund"
            TransactionType.BONUS -> "Bonus"
            TransactionType.PENALTY -> "Penalty"
        }

    /**
     * Exhaustive over TransactionStatus in the same way, so a new status needs its own colour name
     * here.
     */
    val statusColor: String
        get() = when (getTransactionStatus()) {
            TransactionStatus.SUCCESS -> "GREEN"
            TransactionStatus.PENDING,
            TransactionStatus.PROCESSING -> "YELLOW"
            TransactionStatus.FAILED -> "RED"
            TransactionStatus.REFUNDED -> "BLUE"
        }
}
