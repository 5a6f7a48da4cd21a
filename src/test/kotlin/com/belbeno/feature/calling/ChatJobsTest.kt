/*
 * Drives a user's chat call from start to finish on Robolectric. The fields and init block run
 * during construction, before the rule launches MainActivity. They sign the user in, seed a
 * healer, and seed a chat call that is already accepted: the calls doc is set to CONNECTING and
 * RTDB call_status to ACCEPTED. The test then hands the call over through
 * OutgoingCallRingingService and MainActivity.handleNotificationIntent. It checks the first
 * minute's charge, the message in both stores, delivery to a coroutine that observes as the
 * healer, and the healer's earnings after completion.
 */
package com.belbeno.feature.calling

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.service.OutgoingCallRingingService
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
import com.belbeno.feature.calling.data.repository.ChatRepositoryImpl
import com.belbeno.feature.calling.domain.model.ChatMessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A chat the healer has accepted while the user's ringing ran in the background. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.belbeno.feature.calling.domain.model"])
class ChatJobsTest {
    private val healerId = "healer-" + newPhoneDigits()
    private val callId = "chat-" + newPhoneDigits()
    /**
     * Signing in at construction means MainActivity opens already signed in. The 100 tokens become
     * 90 after one minute at a rate of 10.
     */
    private val uid = signInUser(newPhoneDigits(), mapOf("name" to "Asha Rao", "tokens" to 100L))

    init {
        seedOnlineHealer(healerId, "Nila Menon")
        seedRingingCall(callId, uid, healerId, "CHAT")
        // Replaces the seeded price of 20 with 10. Both the charge (100 to 90) and the earnings of
        // 10 tokens depend on this figure.
        db.collection("calls").document(callId).update(mapOf("status" to "CONNECTING", "pricePerMinute" to 10)).result
        // Writes the same call_status entry that the healer test expects after Accept.
        rtdb.getReference("call_status/$callId").setValue(mapOf("status" to "ACCEPTED", "healerId" to healerId)).result
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = signOutAndRemoveHealer(healerId)

    @Test
    fun userMessageIsStoredAndReachesTheHealerAndTheFirstMinuteIsCharged() {
        val text = "I could not sleep last night"
        // Must be off before the first wait, so that only awaitThat moves Compose's clock.
        compose.mainClock.autoAdvance = false
        compose.awaitShown("Asha", substring = true)
        val healerSees = mutableListOf<ChatMessageEntity>()
        // Runs on the main dispatcher, so the healer-side collector only makes progress while
        // awaitThat idles the main looper.
        val healerSide = CoroutineScope(Dispatchers.Main)
        healerSide.launch { ChatRepositoryImpl(db, rtdb).observeMessages(callId).collect { healerSees += it } }

        // The ringing left to the service (Back on the ringing screen) hands the accepted chat to the app
        OutgoingCallRingingService.start(compose.activity, "Nila Menon", callId, uid, healerId, "CHAT")
        // Robolectric only records the intent from start. Building the service from that recorded
        // intent and sending one start command is what runs it.
        Robolectric.buildService(OutgoingCallRingingService::class.java, shadowOf(compose.activity.application).nextStartedService)
            .create().startCommand(0, 1)
        // The activity start the service recorded is passed back by hand, because Robolectric does
        // not launch it.
        MainActivity.handleNotificationIntent(compose.awaitStartOf(MainActivity::class.java))
        compose.awaitShown("Write a Message")
        // Waits until exactly one text-input node is left.
        compose.awaitThat("home left") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        // One minute at 10 tokens per minute: 100 − 10 = 90.
        compose.awaitThat("minute 1 charged") { doc("users/$uid").getLong("tokens") == 90L }
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.awaitShown(text)
        compose.onNodeWithText("➤").performSemanticsAction(SemanticsActions.OnClick)
        // Waits only on the RTDB copy. single() then requires exactly one Firestore document for
        // this session.
        compose.awaitThat("message sent") { rtdbValue("chat_messages/$callId") != null }
        val stored = db.collection("chat_messages").whereEqualTo("chatSessionId", callId).get().result.documents.single()
        assertEquals(text, stored.getString("message"))
        assertEquals(uid, stored.getString("senderId"))
        // The RTDB entry is keyed by the Firestore document's id.
        val live = rtdbValue("chat_messages/$callId/${stored.id}") as Map<*, *>
        assertEquals(text, live["message"])
        // The message must reach the observer flagged isFromUser, not just arrive.
        compose.awaitThat("healer receives it") { healerSees.any { it.message == text && it.isFromUser } }
        compose.awaitShown(text)
        saveScreen(compose.activity, "calling-chat")
        // After this healer-side completion, one earnings entry is expected, holding one minute's
        // rate of 10 tokens.
        healerSide.launch { ChatRepositoryImpl(db, rtdb).updateCallStatusOnly(callId, "COMPLETED", healerId) }
        val earnings = db.collection("healer_earnings").whereEqualTo("callId", callId)
        compose.awaitThat("healer paid") { earnings.get().result.size() == 1 }
        assertEquals(10L, earnings.get().result.documents.single().getLong("tokensEarned"))
        // If an earlier assertion fails, this line is never reached and the scope is not
        // cancelled.
        healerSide.cancel()
    }
}
