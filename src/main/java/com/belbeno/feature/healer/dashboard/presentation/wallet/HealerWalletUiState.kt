package com.belbeno.feature.healer.dashboard.presentation.wallet

/**
 * UI state for the Healer Wallet screen.
 */
data class HealerWalletUiState(
    val isLoading: Boolean = false,

    // Balance
    val walletBalance: Int = 0,           // Current available balance

    // Earnings summary
    val totalEarnings: Int = 0,           // Total earned to date
    val currentMonthEarnings: Int = 0,    // This month's earnings
    val pendingWithdrawal: Int = 0,       // Amount pending withdrawal

    // Monthly withdrawal stats
    val withdrawalsThisMonth: Int = 0,    // Number of withdrawals requested this month

    // Transactions
    val transactions: List<EarningsTransaction> = emptyList(),
    val withdrawalHistory: List<WithdrawalRequest> = emptyList(),

    // Withdrawal request state
    val canRequestWithdrawal: Boolean = false,
    val withdrawalDisabledReason: String? = null,
    val isRequestingWithdrawal: Boolean = false,
    val showWithdrawalSuccess: Boolean = false,

    // Payment method
    val savedPaymentMethod: String = "UPI",
    val savedUpiId: String = "",
    val savedUpiHolderName: String = "",
    val savedBankAccountNumber: String = "",
    val savedBankIfscCode: String = "",
    val savedBankAccountHolderName: String = "",
    val savedBankName: String = "",
    val hasPaymentMethod: Boolean = false,

    val error: String? = null
) {
    /** Masked bank account display (shows last 4 digits only) */
    val savedBankAccountDisplay: String
        get() = if (savedBankAccountNumber.length >= 4) {
            "****${savedBankAccountNumber.takeLast(4)}"
        } else ""
}
