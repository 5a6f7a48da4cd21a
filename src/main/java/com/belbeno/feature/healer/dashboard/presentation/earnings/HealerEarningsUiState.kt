/*
 * Earnings loading is in one of three states: in progress, success with totals and untyped
 * transactions, or failure with a message.
 */
package com.belbeno.feature.healer.dashboard.presentation.earnings

sealed class HealerEarningsUiState {
    data object Loading : HealerEarningsUiState()
    data class Success(
        val totalEarnings: Int,
        val totalSessions: Int,
        val transactions: List<Any>
    ) : HealerEarningsUiState()
    data class Error(val message: String) : HealerEarningsUiState()
}
