package com.belbeno.feature.healer.dashboard.presentation.notifications

/**
 * GENERAL is the type items get when none is given.
 */
enum class HealerNotificationType {
    USER_WANTS_CONNECTION,    // User requested a connection
    CALL_MISSED,              // Missed call
    NEW_REVIEW,               // Received a review
    WITHDRAWAL_APPROVED,      // Withdrawal request approved
    WITHDRAWAL_REJECTED,      // Withdrawal request rejected
    EARNINGS_CREDITED,        // Earnings credited
    GENERAL                   // General notifications
}
