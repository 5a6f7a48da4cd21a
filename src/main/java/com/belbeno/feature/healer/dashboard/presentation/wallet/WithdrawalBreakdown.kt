/*
 * Carries a withdrawal's requested amount, platform fee percent, fee and net amount.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

data class WithdrawalBreakdown(
    val requestedAmount: Int,
    val platformFeePercent: Int,
    val platformFee: Int,
    val netAmount: Int
)
