/*
 * Runs the wallet and recharge flows from MainActivity's launch for a user signed in with 250
 * tokens. One test seeds this user's token_transactions and checks that the wallet lists only
 * settled ones. The other goes through openAddMoney and payTier to the checkout WebView, reads the
 * order back from CashfreeGateway and follows the page's return link. That order stays ACTIVE, so
 * the app must report it unpaid and leave the balance at 250.
 */
package com.belbeno.feature.user

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
import com.cashfree.gateway.CashfreeGateway
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Wallet and recharge from the app's start as a signed-in user; the gateway answers unpaid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletJobsTest {
    private val db = FirebaseFirestore.getInstance()
    private val seeds = UserSeeds()
    /**
     * 250 is both the balance the wallet must show and the amount the unpaid-order test expects to
     * stay unchanged.
     */
    private val uid = signInUser(newPhoneDigits(), mapOf("name" to "Ravi Kumar", "tokens" to 250L))

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        seeds.clear()
        db.collection("users").document(uid).delete().result
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Each transaction belongs to this user and is written through seeds, so tearDown removes it.
     */
    private fun transaction(id: String, type: String, status: String, amount: Int, at: Long) =
        seeds.set("token_transactions/$id", mapOf("userId" to uid, "type" to type, "status" to status, "amount" to amount, "timestamp" to at))

    @Test
    fun walletShowsBalanceAndTheUsersSettledTransactions() {
        val t = tag()
        transaction("pay$t", "PAYMENT", "SUCCESS", 160, 1_700_000_000_000L)
        transaction("bonus$t", "BONUS", "SUCCESS", 15, 1_700_000_100_000L)
        // A PENDING payment must not appear in the list; the ₹999 check below relies on this.
        transaction("pending$t", "PAYMENT", "PENDING", 999, 1_700_000_200_000L)
        compose.awaitText("Welcome to BelbeNo")
        compose.onNode(hasContentDescription("Wallet")).performClick()
        compose.awaitText("₹250")
        compose.awaitText("Payment Successful")
        compose.onNodeWithText("₹160").assertExists()
        compose.onNodeWithText("Bonus Received").assertExists()
        compose.onNodeWithText("+₹15").assertExists()
        compose.onNodeWithText("₹999").assertDoesNotExist()
        saveScreen(compose.activity, "wallet")
    }

    @Test
    fun addMoneyOpensCheckoutForTheTierAndAnUnpaidOrderIsReportedNotCompleted() {
        compose.openAddMoney { saveScreen(compose.activity, "add_money") }
        val web = compose.payTier(160)
        // The page writes the rupee sign as the HTML entity; the page itself is the failure
        // message.
        assertTrue(web.page(), web.page().contains("Pay &#8377;160"))
        val order = CashfreeGateway.getInstance().fetchOrder(web.orderId())
        assertEquals(160, order.amount)
        // The order's tags carry the user id and the tokens to credit as a string: tier 160
        // credits 175.
        assertEquals(mapOf("userId" to uid, "tokens" to "175"), order.tags)

        // followReturnLink gives back the client's shouldOverrideUrlLoading result; true means the
        // app took over the link.
        assertTrue("the return link closes the checkout", web.followReturnLink())
        compose.awaitText("Payment Not Completed")
        compose.onNodeWithText("Payment active").assertExists()
        compose.awaitGone("Complete Payment")
        // The unpaid order must leave the stored balance at 250.
        assertEquals(250L, db.collection("users").document(uid).get().result.getLong("tokens"))
    }
}
