/*
 * Defines the payment flow's states: idle, loading, verifying, a web checkout for one order,
 * success with credited tokens, or an error message.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

sealed class PaymentState {
    data object Idle : PaymentState()
    data object Loading : PaymentState()
    data object Verifying : PaymentState()
    data class WebCheckout(val orderId: String, val webHtml: String) : PaymentState()
    data class Success(val tokensCredited: Int = 0) : PaymentState()
    data class Error(val message: String) : PaymentState()
}
