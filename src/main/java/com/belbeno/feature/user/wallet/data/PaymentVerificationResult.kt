/*
 * Immutable verification outcome: success flag, status text, and tokens credited, defaulting to
 * zero.
 */
package com.belbeno.feature.user.wallet.data

data class PaymentVerificationResult(
    val success:         Boolean,
    val status:          String,
    val tokensCredited:  Int = 0,
)
