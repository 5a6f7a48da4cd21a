/*
 * Drives a two-step wallet top-up through Cashfree and exposes each step as a PaymentState flow
 * for the UI to observe. initiatePayment looks up the signed-in user, asks the payment service to
 * create an order, stores its id and emits WebCheckout with the checkout HTML. The UI then calls
 * onWebCheckoutCompleted, which verifies that stored order and ends in Success or Error.
 * onPaymentCancelled and resetState return to Idle and forget the order. The stored order id is
 * the only state linking the two steps, so verification needs a prior successful order creation.
 */
package com.belbeno.feature.user.home.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.feature.user.wallet.data.CashfreePaymentService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * AddMoneyViewModel - Manages add money flow with Cashfree payment gateway
 */
@HiltViewModel
class AddMoneyViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val cashfreeService: CashfreePaymentService
) : ViewModel() {

    companion object {
        private const val TAG = "CashfreeAddMoneyVM"
    }

    /**
     * The mutable backing flow stays private, so every state transition happens inside this class
     * and the UI only reads paymentState.
     */
    private val _paymentState = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val paymentState: StateFlow<PaymentState> = _paymentState.asStateFlow()

    /**
     * Set only when order creation succeeds and read by onWebCheckoutCompleted; null means there
     * is no order to verify.
     */
    private var currentOrderId: String? = null

    /**
     * Initiate a payment with Cashfree
     * @param amountRupees The price shown to the user in rupees
     * @param tokensToCredit How many tokens to credit (defaults to amountRupees)
     */
    fun initiatePayment(amountRupees: Int, tokensToCredit: Int = amountRupees) {
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                _paymentState.value = PaymentState.Loading

                val currentUser = authRepository.getCurrentUser()
                // Without a signed-in user there is no id to attach the order to, so the flow
                // stops here and no order id is stored.
                if (currentUser == null) {
                    _paymentState.value = PaymentState.Error("User not found")
                    return@launch
                }

                Log.d(TAG, "Creating order: amount=₹$amountRupees, tokensToCredit=$tokensToCredit, user=${currentUser.id}")

                // Step 1: Create order
                val orderResult = cashfreeService.createOrder(
                    amountRupees,
                    tokensToCredit,
                    currentUser.id,
                    currentUser.getDisplayName(),
                    currentUser.phone,
                    currentUser.email
                )

                // createOrder reports failure through its Result, while the surrounding catch
                // handles only exceptions thrown outside that Result.
                orderResult.fold(
                    onSuccess = { orderResponse ->
                        Log.d(TAG, "Order created: ${orderResponse.orderId}")
                        currentOrderId = orderResponse.orderId
                        
                        // Step 2: Open Cashfree web checkout
                        _paymentState.value = PaymentState.WebCheckout(
                            orderResponse.orderId,
                            orderResponse.webCheckoutHtml
                        )
                    },
                    onFailure = { error ->
                        Log.e(TAG, "Order creation failed", error)
                        _paymentState.value = PaymentState.Error(
                            error.message ?: "Failed to create order"
                        )
                    }
                )

            } catch (e: Exception) {
                Log.e(TAG, "Error initiating payment", e)
                _paymentState.value = PaymentState.Error(e.message ?: "Payment failed")
            }
        }
    }

    /**
     * Called when web checkout is completed - verify payment
     */
    fun onWebCheckoutCompleted() {
        // With no stored order, for example after a cancel or reset, the completion call does
        // nothing and the state stays as it was.
        val orderId = currentOrderId ?: return
        
        viewModelScope.launch {
            verifyAndCreditPayment(orderId)
        }
    }

    /**
     * Called when payment cancelled
     */
    fun onPaymentCancelled() {
        Log.d(TAG, "Payment cancelled by user - orderId: $currentOrderId")
        // Clearing the order id means a later onWebCheckoutCompleted call will not start
        // verification.
        _paymentState.value = PaymentState.Idle
        currentOrderId = null
    }

    /**
     * Verify payment and report the credited tokens
     */
    private suspend fun verifyAndCreditPayment(orderId: String) {
        try {
            // Verifying replaces WebCheckout while the service checks the order.
            _paymentState.value = PaymentState.Verifying
            Log.d(TAG, "Verifying payment: $orderId")

            val verifyResult = cashfreeService.verifyPayment(orderId)

            // Success needs both response.success and a positive tokensCredited: success with 0
            // tokens becomes Error, while success with 100 tokens becomes Success(100).
            verifyResult.fold(
                onSuccess = { response ->
                    if (response.success) {
                        // Validate that tokens were actually credited
                        if (response.tokensCredited <= 0) {
                            Log.e(TAG, "Payment PAID but tokens not credited (0 or negative)")
                            _paymentState.value = PaymentState.Error(
                                "Tokens could not be credited. Please contact support with order ID."
                            )
                        } else {
                            Log.d(TAG, "Payment successful! Tokens: ${response.tokensCredited}")
                            _paymentState.value = PaymentState.Success(response.tokensCredited)
                        }
                    } else {
                        // The status is lowercased into the message, so a status of FAILED shows
                        // as "Payment failed".
                        Log.e(TAG, "Payment not completed: ${response.status}")
                        _paymentState.value = PaymentState.Error(
                            "Payment ${response.status.lowercase()}"
                        )
                    }
                },
                onFailure = { error ->
                    Log.e(TAG, "Verification error", error)
                    _paymentState.value = PaymentState.Error(
                        error.message ?: "Failed to verify payment"
                    )
                }
            )
        } catch (e: Exception) {
            // A thrown exception gets a fixed message, unlike a Result failure, which passes on
            // the error's own message.
            Log.e(TAG, "Error verifying payment", e)
            _paymentState.value = PaymentState.Error("Failed to verify payment")
        }
    }

    /**
     * Reset state
     */
    fun resetState() {
        _paymentState.value = PaymentState.Idle
        currentOrderId = null
    }
}
