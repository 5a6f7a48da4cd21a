/*
 * Drives the app under Robolectric from MainActivity's launch, with a freshly signed-in user,
 * through the home list, healer details and reviews, and the connect flow, all against Firestore
 * documents seeded by UserSeeds. Each test seeds healers, waits for visible text, then taps nodes
 * found by text, content description or dialog ancestry. Every healer name carries the tag t, so
 * text lookups only hit this run's rows. tearDown deletes the seeds and the user document, then
 * signs out.
 */
package com.belbeno.feature.user

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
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

/** Home, healer details, reviews and connect, each from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    private val seeds = UserSeeds()
    /**
     * One tag per test instance; it is appended to every healer name so that "Tara $t" cannot
     * match a healer seeded by another test.
     */
    private val t = tag()
    /**
     * Runs as a field initializer, before the rule launches the activity, so the app opens already
     * signed in; tokens start at 0 so each connect test decides the balance itself.
     */
    private val uid = signInUser(newPhoneDigits(), mapOf("name" to "Nila Menon", "tokens" to 0L))

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        seeds.clear()
        FirebaseFirestore.getInstance().collection("users").document(uid).delete().result
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Top edge of the node in root coordinates; comparing two cards' values tells which is drawn
     * higher, since a smaller top means nearer the top.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun homeListsSeededHealersAndFilterPriceSortAndSearchNarrowAndOrderThem() {
        // Rates 3, 1 and 2 and these languages are chosen so that the Tamil filter drops only Uma,
        // and a low-to-high sort puts Vani (2) above Tara (3).
        seeds.healer("Tara $t", rate = 3, languages = listOf("Tamil", "English"))
        seeds.healer("Uma $t", rate = 1, languages = listOf("Hindi"))
        seeds.healer("Vani $t", rate = 2, languages = listOf("Tamil"))
        compose.awaitText("Hey, Nila! ")
        compose.awaitText("Tara $t")
        compose.awaitText("Uma $t")
        compose.awaitText("Vani $t")
        saveScreen(compose.activity, "home")

        compose.onNodeWithContentDescription("Filters").performClick()
        compose.awaitText("Apply Filters")
        // inDialog limits the tap to the filter dialog, so the same word shown on a card behind it
        // is not matched instead.
        compose.onNode(inDialog("Tamil")).performClick()
        compose.onNode(inDialog("Low to High")).performClick()
        compose.onNode(inDialog("Apply Filters")).performClick()
        // Uma lists only Hindi, so her row going away shows that the language filter was applied.
        compose.awaitGone("Uma $t")
        compose.awaitText("Clear Filters")
        // Vani's rate 2 is below Tara's 3, so under Low to High Vani's card must have the smaller
        // top.
        assertTrue("cheaper Vani sorts above Tara", top("Vani $t") < top("Tara $t"))

        // The first node with a set-text action is used as the search box; typing lower-case
        // "vani" must still keep "Vani $t" while removing Tara, with the filters still active.
        compose.onNode(hasSetTextAction()).performTextInput("vani")
        compose.awaitGone("Tara $t")
        compose.onNodeWithText("Vani $t").assertExists()
    }

    @Test
    fun healerDetailsShowsSeededReviewAndAllReviewsListsIt() {
        val id = seeds.healer("Wren $t")
        // Registered through seeds.set, so tearDown deletes the review along with the healer's
        // documents.
        seeds.set(
            "healer_profiles/$id/reviews/r$t",
            mapOf("userId" to "someone", "userName" to "Kiran", "healerId" to id, "rating" to 5, "comment" to "Felt heard $t", "createdAt" to 1_700_000_000_000L)
        )
        compose.awaitText("Wren $t")
        compose.onNodeWithText("Wren $t").performClick()
        compose.awaitText("Felt heard $t")
        // The home heading disappearing confirms that navigation finished before the details title
        // is checked.
        compose.awaitGone("Welcome to BelbeNo")
        compose.onNodeWithText("Healer Details").assertExists()
        saveScreen(compose.activity, "healer_details")

        compose.onNodeWithText("ViewAll Reviews").performClick()
        // The reviews screen's title is built from the healer's name.
        compose.awaitText("Wren $t's Reviews")
        compose.awaitGone("Healer Details")
        compose.onNodeWithText("Felt heard $t").assertExists()
        compose.onNodeWithText("Kiran").assertExists()
    }

    /**
     * Shared route from home to the call choice: it taps the Call icon that has an ancestor
     * carrying this healer's name, so another card's icon is not picked, then Connect Now, then
     * the dialog's Call option.
     */
    private fun connectAndPickCall(name: String) {
        compose.awaitText(name)
        compose.onNode(hasContentDescription("Call") and hasAnyAncestor(hasText(name))).performClick()
        compose.awaitText("Connect Now")
        compose.onNodeWithText("Connect Now").performClick()
        compose.awaitText("Video Call")
        // The ringing screen's 40 s timer must not be run through by the clock's auto-advance.
        compose.mainClock.autoAdvance = false
        // inDialog matches the dialog's "Call" text, not the card's icon, which has "Call" only as
        // its content description.
        compose.onNode(inDialog("Call")).performClick()
    }

    @Test
    fun connectWithTooFewTokensLeadsToInsufficientBalanceAndWallet() {
        // A rate of 10 against the user's 0 tokens must stop the connect with the ₹10 minimum
        // message.
        seeds.healer("Xena $t", rate = 10)
        connectAndPickCall("Xena $t")
        compose.awaitText("Insufficient Balance")
        compose.onNodeWithText("You need at least ₹10 to start this session.").assertExists()
        compose.onNodeWithText("Recharge Now").performClick()
        compose.awaitText("Balance")
        compose.awaitText("Add Money")
    }

    @Test
    fun connectWithEnoughTokensToOnlineHealerStartsRinging() {
        val db = FirebaseFirestore.getInstance()
        // 100 tokens covers the rate of 10, so the balance check passes and a call is placed.
        db.collection("users").document(uid).update("tokens", 100).result
        val healerId = seeds.healer("Yara $t", rate = 10)
        connectAndPickCall("Yara $t")
        compose.awaitText("Ringing")
        compose.awaitGone("Connect Now")
        compose.onNodeWithText("Yara $t").assertExists()
        // The call documents are deleted before the assertions run, so a failing assertion still
        // leaves no call behind for later tests.
        val calls = db.collection("calls").whereEqualTo("userId", uid).get().result.documents
        calls.forEach { it.reference.delete().result }
        // Exactly one call is expected for this user, and it is still RINGING.
        assertEquals(listOf("RINGING"), calls.map { it.getString("status") })
        assertEquals(healerId, calls.single().getString("healerId"))
        // Picking Call in the dialog must create an AUDIO call, not a video one.
        assertEquals("AUDIO", calls.single().getString("type"))
    }
}
