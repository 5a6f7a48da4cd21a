/*
 * Models a healer's withdrawal request as an immutable record whose method and status are plain
 * strings, and derives typed values and UI labels from them. Every label, color and status check
 * first parses the string through getWithdrawalMethod or getWithdrawalStatus, so all of them agree
 * on one reading. Unrecognised strings fall back instead of failing: method becomes bank transfer
 * and status becomes pending. Money values are stored as given; nothing here derives netAmount
 * from amount, tds and processingFee.
 */
package com.belbeno.core.domain.model

/**
 * A healer's withdrawal request.
 */
data class Withdrawal(
    val id: String = "",
    val healerId: String = "",
    val healerName: String = "",
    val healerPhone: String = "",
    val tokens: Int = 0,
    val amount: Double = 0.0, // Base amount in INR
    val tds: Double = 0.0,
    val processingFee: Double = 0.0,
    val netAmount: Double = 0.0, // Final amount after deductions
    val method: String = "BANK_TRANSFER", // BANK_TRANSFER, UPI, PAYTM
    val bankInfo: BankInfo? = null,
    val upiInfo: UpiInfo? = null,
    val status: String = "PENDING", // PENDING, APPROVED, PROCESSING, COMPLETED, REJECTED
    val rejectionReason: String? = null,

    // Approval
    val approvedBy: String? = null,
    val approvedAt: Long? = null,

    // Processing
    val processedBy: String? = null,
    val processedAt: Long? = null,
    val completedAt: Long? = null,

    // Transaction
    val transactionId: String? = null,
    val utrNumber: String? = null,
    val paymentProof: String? = null,

    // Metadata
    val withdrawalNumber: Int = 0,
    val monthYear: String = "",
    val notes: String? = null,
    val invoiceUrl: String? = null,

    // Timestamps
    val requestedAt: Long = 0,
    val updatedAt: Long = 0
) {
    /**
     * Get withdrawal method enum
     */
    fun getWithdrawalMethod(): WithdrawalMethod {
        // Matching ignores case, so "upi" and "Upi" both give UPI; any other value, such as
        // "NEFT", becomes BANK_TRANSFER.
        return when (method.uppercase()) {
            "UPI" -> WithdrawalMethod.UPI
            "PAYTM" -> WithdrawalMethod.PAYTM
            else -> WithdrawalMethod.BANK_TRANSFER
        }
    }

    /**
     * Get withdrawal status enum
     */
    fun getWithdrawalStatus(): WithdrawalStatus {
        // Matching ignores case as well; an unrecognised value such as "CANCELLED" reads as
        // PENDING rather than throwing.
        return when (status.uppercase()) {
            "PENDING" -> WithdrawalStatus.PENDING
            "APPROVED" -> WithdrawalStatus.APPROVED
            "PROCESSING" -> WithdrawalStatus.PROCESSING
            "COMPLETED" -> WithdrawalStatus.COMPLETED
            "REJECTED" -> WithdrawalStatus.REJECTED
            else -> WithdrawalStatus.PENDING
        }
    }

    /**
     * Format amount as currency
     */
    fun getDisplayAmount(): String {
        // Rounds to two decimals using the default locale's number format with no grouping, e.g.
        // 1234.5 gives "₹1234.50", or "₹1234,50" in a locale with a comma decimal mark.
        return "₹${String.format("%.2f", amount)}"
    }

    /**
     * Format net amount as currency
     */
    fun getDisplayNetAmount(): String {
        // Shows the stored netAmount as is, with the same formatting as getDisplayAmount.
        return "₹${String.format("%.2f", netAmount)}"
    }

    /**
     * Get display method label
     */
    fun getDisplayMethod(): String {
        // This when has no else branch, so adding a constant to WithdrawalMethod stops it
        // compiling until a label is added here.
        return when (getWithdrawalMethod()) {
            WithdrawalMethod.BANK_TRANSFER -> "Bank Transfer"
            WithdrawalMethod.UPI -> "UPI"
            WithdrawalMethod.PAYTM -> "Paytm"
        }
    }

    /**
     * Get display status label
     */
    fun getDisplayStatus(): String {
        return when (getWithdrawalStatus()) {
            WithdrawalStatus.PENDING -> "Pending Approval"
            WithdrawalStatus.APPROVED -> "Approved"
            WithdrawalStatus.PROCESSING -> "Processing Payment"
            WithdrawalStatus.COMPLETED -> "Completed"
            WithdrawalStatus.REJECTED -> "Rejected"
        }
    }

    /**
     * Check if withdrawal can be processed by admin
     */
    fun getCanProcess(): Boolean {
        // Gives the same result as isPending, so any unrecognised status string, which reads as
        // PENDING, also counts as processable.
        return getWithdrawalStatus() == WithdrawalStatus.PENDING
    }

    /**
     * Check if approved
     */
    fun isApproved(): Boolean {
        return getWithdrawalStatus() == WithdrawalStatus.APPROVED
    }

    /**
     * Check if completed
     */
    fun isCompleted(): Boolean {
        return getWithdrawalStatus() == WithdrawalStatus.COMPLETED
    }

    /**
     * Check if pending
     */
    fun isPending(): Boolean {
        return getWithdrawalStatus() == WithdrawalStatus.PENDING
    }

    /**
     * Check if rejected
     */
    fun isRejected(): Boolean {
        return getWithdrawalStatus() == WithdrawalStatus.REJECTED
    }

    /**
     * Get status color for UI
     */
    fun getStatusColor(): String {
        // APPROVED and PROCESSING share BLUE, so the color alone cannot tell them apart;
        // getDisplayStatus can.
        return when (getWithdrawalStatus()) {
            WithdrawalStatus.PENDING -> "YELLOW"
            WithdrawalStatus.APPROVED -> "BLUE"
            WithdrawalStatus.PROCESSING -> "BLUE"
            WithdrawalStatus.COMPLETED -> "GREEN"
            WithdrawalStatus.REJECTED -> "RED"
        }
    }
}
