/*
 * Sits in the gateway's package so it can reach CashfreeGateway's package-private orders map and
 * set an order to STATUS_PAID, which the gateway never does itself. The first test drives the UI:
 * after payTier opens a ₹500 checkout, marking the order paid and tapping Done leads to the
 * success dialog. The second calls AddMoneyViewModel directly to check verification with no order,
 * a paid order with zero tokens, a cancelled order, and no signed-in user.
 */
package com.cashfree.gateway

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.signInUser
import com.belbeno.core.data.repository.AuthRepositoryImpl
import com.belbeno.feature.user.awaitValue
import com.belbeno.feature.user.home.presentation.viewmodel.AddMoneyViewModel
import com.belbeno.feature.user.home.presentation.viewmodel.PaymentState
import com.belbeno.feature.user.openAddMoney
import com.belbeno.feature.user.orderId
import com.belbeno.feature.user.payTier
import com.belbeno.feature.user.wallet.data.CashfreePaymentService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Recharge outcomes that need a paid order: it is marked paid here, by test code, as only a test may. */
@RunWith(RobolectricTestRunner::class)
class PaidRechargeTest {
    /**
     * Starts at 0 tokens, so any credit shown comes from the paid order.
     */
    private val uid = signInUser(newPhoneDigits(), mapOf("name" to "Meera Iyer", "tokens" to 0L))

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        FirebaseFirestore.getInstance().collection("users").document(uid).delete().result
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun paidOrderIsVerifiedAndTheTierTokensAreReported() {
        compose.openAddMoney()
        val web = compose.payTier(500)
        // getValue throws if the id is unknown; the order is marked paid before Done is tapped, so
        // verification reads PAID.
        CashfreeGateway.getInstance().orders.getValue(web.orderId()).status = CashfreeGateway.STATUS_PAID
        compose.onNodeWithText("Done").performClick()
        compose.awaitText("Payment Successful")
        // The 500 tier credits 550 tokens.
        compose.onNodeWithText("550 tokens have been added to your wallet.").assertExists()
        compose.onNodeWithText("OK").performClick()
        compose.awaitText("Balance")
    }

    @Test
    fun verificationOnlyReportsSuccessForAPaidOrderWithTokensAndCancelDropsTheOrder() {
        val db = FirebaseFirestore.getInstance()
        // The payment service is built on this test's activity, next to the activity the rule
        // runs.
        val vm = AddMoneyViewModel(AuthRepositoryImpl(FirebaseAuth.getInstance(), db), CashfreePaymentService(compose.activity))
        // Resets, starts a payment and waits for WebCheckout, returning its order id.
        fun checkout(amount: Int, tokens: Int): String {
            vm.resetState()
            vm.initiatePayment(amount, tokens)
            return awaitValue { (vm.paymentState.value as? PaymentState.WebCheckout)?.orderId }
        }
        // With no payment started, completing checkout leaves the state Idle.
        vm.onWebCheckoutCompleted()
        assertEquals(PaymentState.Idle, vm.paymentState.value)

        // A paid order with 0 tokens must end in an error, not success.
        CashfreeGateway.getInstance().orders.getValue(checkout(100, 0)).status = CashfreeGateway.STATUS_PAID
        vm.onWebCheckoutCompleted()
        assertEquals(
            "Tokens could not be credited. Please contact support with order ID.",
            awaitValue { (vm.paymentState.value as? PaymentState.Error)?.message }
        )

        // The 300 tier (330 tokens) is cancelled before it is marked paid; completing afterwards
        // must stay Idle.
        val cancelled = checkout(300, 330)
        vm.onPaymentCancelled()
        CashfreeGateway.getInstance().orders.getValue(cancelled).status = CashfreeGateway.STATUS_PAID
        vm.onWebCheckoutCompleted()
        // Runs any work the completion posted, so the Idle check does not pass too early.
        ShadowLooper.idleMainLooper()
        assertEquals(PaymentState.Idle, vm.paymentState.value)

        // With nobody signed in, starting a payment reports "User not found".
        FirebaseAuth.getInstance().signOut()
        vm.initiatePayment(50, 61)
        assertEquals("User not found", awaitValue { (vm.paymentState.value as? PaymentState.Error)?.message })
    }
}
