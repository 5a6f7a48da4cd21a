package com.belbeno.feature.user.wallet.data

import android.content.Context
import android.util.Log
import com.cashfree.gateway.CashfreeGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Talks to the Cashfree payment gateway: opens an order for a recharge and later asks the gateway
 * whether that order was paid. The checkout page comes back as HTML for the WebView. Crediting
 * the tokens of a paid order happens on the server side, never in this class.
 */
class CashfreePaymentService(
    private val context: Context
) {

    companion object {
        private const val TAG = "CashfreePaymentService"
        private const val CURRENCY = "INR"
        // PaymentWebViewClient closes the checkout when the page goes to this address.
        private const val RETURN_URL = "https://sampleapp.example/payment/return?order_id={order_id}"
    }

    private val gateway = CashfreeGateway.getInstance()

    /**
     * Opens an order of amountRupees. tokensToCredit and userId travel with the order as tags, so
     * the credit after payment goes to this user.
     */
    suspend fun createOrder(
        amountRupees: Int,
        tokensToCredit: Int,
        userId: String,
        name: String,
        phone: String,
        email: String?
    ): Result<CashfreeOrderResponse> = withContext(Dispatchers.IO) {
        try {
            val order = gateway.createOrder(
                amountRupees,
                CURRENCY,
                userId,
                name,
                phone,
                email,
                RETURN_URL,
                mapOf("userId" to userId, "tokens" to tokensToCredit.toString())
            )
            Log.d(TAG, "Order created: ${order.orderId} (₹${order.amount})")
            Result.success(
                CashfreeOrderResponse(
                    orderId = order.orderId,
                    cfOrderId = order.cfOrderId,
                    paymentSessionId = order.paymentSessionId,
                    amount = order.amount,
                    webCheckoutHtml = order.checkoutHtml
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Order creation failed", e)
            Result.failure(e)
        }
    }

    /**
     * Asks the gateway for the order's status. Only a PAID order counts as success, and only then
     * are the order's tokens reported as credited.
     */
    suspend fun verifyPayment(orderId: String): Result<PaymentVerificationResult> = withContext(Dispatchers.IO) {
        try {
            val order = gateway.fetchOrder(orderId)
            val paid = order.isPaid
            Log.d(TAG, "Order $orderId status: ${order.status}")
            Result.success(
                PaymentVerificationResult(
                    success = paid,
                    status = order.status,
                    tokensCredited = if (paid) order.tags["tokens"]?.toIntOrNull() ?: 0 else 0
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Verification failed for $orderId", e)
            Result.failure(e)
        }
    }
}
