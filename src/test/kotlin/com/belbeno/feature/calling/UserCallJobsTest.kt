/*
 * Runs the user side of a call from MainActivity's start. Construction seeds an online healer with
 * a unique name and signs in a user with 500 tokens. One test goes from the healer list through
 * Connect to a ringing chat and checks the calls doc and the RTDB signal. It then plays the
 * healer's accept and completion by writing to the stores, and follows the app through the review
 * back home. Two tests lower the balance to 15 and check that both the ringing route and Connect
 * Again refuse before any calls doc exists. Another seeds three finished sessions and checks
 * History's Video filter.
 */
package com.belbeno.feature.calling

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
import com.belbeno.feature.calling.data.repository.ChatRepositoryImpl
import com.belbeno.feature.calling.presentation.pip.PipManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The user side of a call, each from the app's start: ringing a healer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserCallJobsTest {
    private val healerId = "healer-" + newPhoneDigits()
    /**
     * The last four characters of the id make the name unique, so text matches cannot hit other
     * seeded healers.
     */
    private val healerName = "Nila Menon " + healerId.takeLast(4)
    private val uid: String

    /**
     * Both writes happen at construction, before the rule starts MainActivity, so the app opens
     * signed in with this healer online.
     */
    init {
        seedOnlineHealer(healerId, healerName)
        uid = signInUser(newPhoneDigits(), mapOf("name" to "Asha Rao", "tokens" to 500L))
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = signOutAndRemoveHealer(healerId)

    /**
     * Every calls doc for this user. The tests expect exactly one after ringing and none after a
     * refusal.
     */
    private fun callsOfUser() = db.collection("calls").whereEqualTo("userId", uid).get().result.documents

    @Test
    fun userWithTokensRingsAnOnlineHealerFromTheConnectScreenAndAChatTheHealerEndsLeadsBackHome() {
        compose.mainClock.autoAdvance = false
        compose.awaitText(healerName)
        compose.onNodeWithText(healerName).performClick()
        compose.awaitText("Connect")
        compose.onNodeWithText("Connect").performClick()
        compose.awaitText("Connect Now")
        compose.onNodeWithText("Connect Now").performClick()
        compose.awaitText("Chat")
        compose.onNodeWithText("Chat").performClick()
        compose.awaitText("Chat Connecting...")
        // Connect Now has to leave the screen before Ringing is awaited.
        compose.awaitGone("Connect Now")
        compose.awaitText("Ringing")
        // Moves Compose's clock one more second before the screenshot, since autoAdvance is off.
        compose.mainClock.advanceTimeBy(1000)
        saveScreen(compose.activity, "calling-ringing")
        val call = callsOfUser().single()
        assertEquals("RINGING", call.getString("status"))
        assertEquals(healerId, call.getString("healerId"))
        // A chat is charged at the seeded chatRate of 10, not the audio rate of 20 or the video
        // rate of 30.
        assertEquals(10L, call.getLong("pricePerMinute"))
        // The signal is keyed by healer id, then call id.
        val signal = rtdb.getReference("call_signals/$healerId/${call.id}").get().result
        assertEquals(uid, signal.child("userId").getValue(String::class.java))
        assertEquals("CHAT", signal.child("callType").getValue(String::class.java))
        // The healer accepts and later ends the chat, which runs inside the user's home graph
        db.collection("calls").document(call.id).update("status", "CONNECTING").result
        // Together with the CONNECTING status, this is the healer's accept, and the app is then
        // expected to show the chat input.
        rtdb.getReference("call_status/${call.id}").setValue(mapOf("status" to "ACCEPTED", "healerId" to healerId)).result
        compose.awaitText("Write a Message")
        // Completes the call from the healer side. The coroutine runs on the main looper while
        // awaitThat idles it.
        CoroutineScope(Dispatchers.Main).launch { ChatRepositoryImpl(db, rtdb).updateCallStatusOnly(call.id, "COMPLETED", healerId) }
        compose.awaitThat("healer paid") { db.collection("healer_earnings").whereEqualTo("callId", call.id).get().result.size() == 1 }
        compose.awaitThat("review offered") { compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isNotEmpty() }
        // Skipping the offered review should lead to Connect Again. Back from there returns to the
        // home screen's search.
        compose.onNodeWithText("Skip").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Connect Again")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.awaitText("Search...")
    }

    @Test
    fun userWithTooFewTokensIsRefusedBeforeAnyCallExists() {
        // 15 tokens is below the 20 per minute that the dialog test later states is needed for an
        // audio call.
        db.collection("users").document(uid).update("tokens", 15L).result
        compose.mainClock.autoAdvance = false
        compose.awaitText(healerName)
        // The route a "call again" or notification tap opens: user_ringing/new/{hid}/AUDIO
        MainActivity.handleNotificationIntent(
            Intent().putExtra("navigate_to", "user_ringing").putExtra("call_id", "new")
                .putExtra("healer_id", healerId).putExtra("call_type", "AUDIO")
        )
        // The refusal must show as text on the screen, and neither store may be touched.
        compose.awaitText("Insufficient balance. Please recharge your wallet.")
        assertTrue(callsOfUser().isEmpty())
        // No node at all under the healer's signals, not just none for one call.
        assertEquals(null, rtdbValue("call_signals/$healerId"))
    }

    @Test
    fun sessionHistoryShowsSeededSessionsAndTheVideoFilterKeepsOnlyVideo() {
        val now = System.currentTimeMillis()
        // createdAt steps back one minute per index: AUDIO at now, VIDEO at now − 60,000 ms, CHAT
        // at now − 120,000 ms. The doc ids run from uid-s0 to uid-s2.
        listOf("AUDIO" to "Kavya Iyer", "VIDEO" to "Meera Das", "CHAT" to "Arjun Rao").forEachIndexed { i, (type, healer) ->
            db.collection("calls").document("$uid-s$i").set(
                mapOf("userId" to uid, "healerId" to healerId, "healerName" to healer, "type" to type, "status" to "COMPLETED",
                    "durationMinutes" to 3, "tokensDeducted" to 60, "createdAt" to now - i * 60_000L)
            ).result
        }
        compose.mainClock.autoAdvance = false
        compose.awaitText(healerName)
        compose.onNodeWithText("History").performClick()
        compose.awaitText("Kavya Iyer")
        compose.awaitText("Meera Das")
        compose.awaitText("Arjun Rao")
        // With the Video filter on, only the VIDEO session's healer may remain listed.
        compose.onNodeWithText("Video").performClick()
        compose.awaitGone("Kavya Iyer")
        compose.awaitGone("Arjun Rao")
        compose.onNodeWithText("Meera Das").assertExists()
    }

    @Test
    fun connectAgainWithTooFewTokensShowsTheBalanceDialog() {
        // Same lowered balance as the ringing-route test, so 15 falls short of the 20 required.
        db.collection("users").document(uid).update("tokens", 15L).result
        compose.mainClock.autoAdvance = false
        compose.awaitText(healerName)
        // What CallActivity leaves for MainActivity when the user's call has ended
        PipManager.getInstance().setPostCallNavigation(healerId, healerName, null)
        // Requires a click action, so a plain label with the same words cannot match.
        val connectAgain = hasText("Connect Again") and hasClickAction()
        compose.awaitThat("Connect Again button") { compose.onAllNodes(connectAgain).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(connectAgain).performClick()
        compose.awaitText("Call")
        compose.onNodeWithText("Call").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Insufficient Balance")
        // Both figures appear in the dialog: the 20 needed against the 15 available.
        compose.onNodeWithText("You need at least ₹20 to start this session.").assertExists()
        compose.onNodeWithText("Available balance: ₹15").assertExists()
        // The refusal must come before any calls doc is written.
        assertTrue(callsOfUser().isEmpty())
    }
}
