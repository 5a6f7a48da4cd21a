/*
 * Describes one withdrawal request; every field has a default, so a no-argument construction
 * yields a PENDING request stamped with the current time when it is created.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

data class WithdrawalRequest(
    val id: String = "",
    val healerId: String = "",
    val healerName: String = "",
    val amount: Int = 0,
    val status: WithdrawalStatus = WithdrawalStatus.PENDING,
    val requestedAt: Long = System.currentTimeMillis(),
    val processedAt: Long? = null,
    val rejectionReason: String? = null,
    val upiId: String? = null,
    val bankDetails: String? = null
)
