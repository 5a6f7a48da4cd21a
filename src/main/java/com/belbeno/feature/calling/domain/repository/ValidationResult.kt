/*
 * Holds the outcome of pre-call checks; the companion factories build the two shapes: success
 * marks isValid true with balance, availability and rate, while failure marks it false with a
 * reason and an optional busy flag.
 */
package com.belbeno.feature.calling.domain.repository

/**
 * Result of pre-call validation checks
 */
data class ValidationResult(
    val isValid: Boolean,
    val userBalance: Int = 0,
    val healerAvailable: Boolean = false,
    val hasActiveCall: Boolean = false,
    val healerBusy: Boolean = false,
    val healerRate: Int = 0,
    val failureReason: String? = null
) {
    companion object {
        /**
         * Leaves hasActiveCall and healerBusy false and failureReason null.
         */
        fun success(balance: Int, healerAvailable: Boolean, healerRate: Int) = ValidationResult(
            isValid = true,
            userBalance = balance,
            healerAvailable = healerAvailable,
            healerRate = healerRate
        )
        
        /**
         * Always leaves healerAvailable false and healerRate 0; balance reads 0 unless passed.
         */
        fun failure(reason: String, balance: Int = 0, healerBusy: Boolean = false) = ValidationResult(
            isValid = false,
            userBalance = balance,
            failureReason = reason,
            healerBusy = healerBusy
        )
    }
}
