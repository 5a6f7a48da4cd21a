package com.belbeno.feature.user.wallet.domain.model

/**
 * Model for token transactions.
 */
data class TokenTransaction(
    val id: String = "",
    val userId: String = "",
    val amount: Double = 0.0,
    val tokens: Int = 0,
    val transactionId: String = "",
    val status: TransactionStatus = TransactionStatus.PENDING,
    val type: TransactionType = TransactionType.PAYMENT,
    val paymentMethod: String = "PhonePe",
    val timestamp: Long = System.currentTimeMillis(),
    val merchantTransactionId: String = "",
    val callbackUrl: String = "",
    val errorMessage: String? = null,
    val bonusType: String? = null,
    val description: String? = null
)
