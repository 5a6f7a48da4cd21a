/*
 * Enumerates four withdrawal states; new requests default to PENDING.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

enum class WithdrawalStatus {
    PENDING,
    APPROVED,
    REJECTED,
    COMPLETED
}
