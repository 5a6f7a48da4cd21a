/*
 * Lifecycle states of a token transaction; TokenTransaction starts as PENDING by default.
 */
package com.belbeno.feature.user.wallet.domain.model

enum class TransactionStatus {
    PENDING,
    SUCCESS,
    FAILED,
    CANCELLED
}
