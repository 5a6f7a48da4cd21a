/*
 * Immutable record of order ids, payment session id, integer amount and checkout HTML.
 */
package com.belbeno.feature.user.wallet.data

data class CashfreeOrderResponse(
    val orderId:           String,
    val cfOrderId:         String,
    val paymentSessionId:  String,
    val amount:            Int,
    val webCheckoutHtml:   String,
)
