/*
 * Lists the payment methods the domain model can record, including a NONE value.
 */
package com.belbeno.core.domain.model

/**
 * Domain payment method.
 */
enum class PaymentMethod {
    UPI,
    CARD,
    NET_BANKING,
    WALLET,
    BANK_TRANSFER,
    NONE,
}
