/*
 * Kind of a token transaction; TokenTransaction defaults to PAYMENT unless BONUS is set.
 */
package com.belbeno.feature.user.wallet.domain.model

enum class TransactionType {
    PAYMENT,
    BONUS
}
