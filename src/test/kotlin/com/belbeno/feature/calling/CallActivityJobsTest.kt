/*
 * Robolectric tests of a live call in CallActivity, set up as if the healer had just accepted.
 * CallActivityJobs seeds an online healer with one 5-star review, a user signed in with a chosen
 * token balance, and a call in CONNECTING with ACCEPTED in Realtime Database. It then launches
 * CallActivity through its own intent. Each subclass fixes the call type and starting balance,
 * drives the UI, moves the main looper to cross minute boundaries, and checks Firestore and
 * Realtime Database for charges, earnings, gifts, reviews and signaling. Mic and camera
 * permissions are granted in advance.
 */
package com.belbeno.feature.calling

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
import com.belbeno.feature.calling.data.repository.SignalingRepositoryImpl
import com.belbeno.feature.calling.presentation.pip.CallActivity
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.belbeno.feature.calling.webrtc.WebRTCClient
import com.belbeno.feature.calling.webrtc.WebRTCSessionManager
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The active call in CallActivity, started as the ringing screen starts it once the healer has
 * accepted. CallTimer reads the wall clock: its package is instrumented so that clock is
 * Robolectric's, which the tests move on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.belbeno.feature.calling.domain.model"])
abstract class CallActivityJobs(private val type: String, private val tokens: Long) {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Ids built from newPhoneDigits differ per instance, so documents from different tests do not
     * mix.
     */
    protected val healerId = "healer-" + newPhoneDigits()
    protected val callId = "call-" + newPhoneDigits()
    protected val uid: String

    /**
     * Runs before the rule field is built, so all seed data and permissions exist when
     * CallActivity starts.
     */
    init {
        seedOnlineHealer(healerId, "Nila Menon")
        // One seeded 5-star review gives the rating a known base, which the 4-star review test
        // averages against.
        db.collection("healer_profiles").document(healerId).collection("reviews").document("r0")
            .set(mapOf("id" to "r0", "healerId" to healerId, "userId" to "u0", "rating" to 5)).result
        uid = signInUser(newPhoneDigits(), mapOf("name" to "Asha Rao", "tokens" to tokens))
        seedRingingCall(callId, uid, healerId, type)
        // The call moves from ringing to CONNECTING in Firestore, and ACCEPTED in call_status
        // marks the healer's acceptance that CallActivity reacts to.
        db.collection("calls").document(callId).update("status", "CONNECTING").result
        rtdb.getReference("call_status/$callId").setValue(mapOf("status" to "ACCEPTED", "healerId" to healerId)).result
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    /**
     * The scenario rule launches CallActivity with the call's ids. The lambda hands the launched
     * activity to the compose rule, which needs it to find nodes.
     */
    @get:Rule
    val compose = AndroidComposeTestRule(ActivityScenarioRule<CallActivity>(CallActivity.createIntent(app, callId, type, uid, healerId))) { rule ->
        var activity: CallActivity? = null
        rule.scenario.onActivity { activity = it }
        activity!!
    }

    @After
    fun tearDown() = signOutAndRemoveHealer(healerId)

    /**
     * ViewModelProvider returns the CallViewModel already held by the activity, not a new one, so
     * the test reads the live UI state.
     */
    protected val viewModel get() = ViewModelProvider(compose.activity)[CallViewModel::class.java]

    protected fun tokensOf(id: String) = doc("users/$id").getLong("tokens")

    /**
     * Turning off auto-advance means Compose time moves only when the await helpers move it, so
     * minute boundaries stay under the test's control.
     */
    protected fun awaitCallStarted() {
        compose.mainClock.autoAdvance = false
        compose.awaitShown("Nila Menon")
        // The first minute is charged as soon as the call starts, at 20 tokens. With 100 tokens,
        // for example, the balance becomes 80.
        compose.awaitThat("minute 1 charged") { tokensOf(uid) == tokens - 20 }
    }

    protected fun endCall() = compose.onAllNodesWithContentDescription("End call").onFirst().performClick()
}

class AudioCallJobsTest : CallActivityJobs("AUDIO", 100) {
    @Test
    fun audioCallConnectsOverWebRtcTogglesMicAndEndsWithTheUsersTransaction() {
        awaitCallStarted()
        // The app has published its offer. A second session manager then plays the healer in the
        // same process and answers over the same Realtime Database.
        compose.awaitThat("offer") { rtdbValue("webrtc_offers/$callId/sdp") != null }
        val healerSide = WebRTCSessionManager(WebRTCClient(app), SignalingRepositoryImpl(rtdb, db))
        healerSide.joinCall(callId, healerId, false)
        compose.awaitThat("answer") { rtdbValue("webrtc_answers/$callId/from") == healerId }
        compose.awaitThat("peer connection CONNECTED") { viewModel.uiState.value.isWebRTCConnected }
        compose.onNodeWithContentDescription("Mute").performClick()
        compose.awaitDescribed("Unmute")
        saveScreen(compose.activity, "calling-active-audio")
        endCall()
        // Ending within the first minute records one minute and one user transaction of -20,
        // leaving 100 - 20 = 80.
        compose.awaitThat("call completed") { doc("calls/$callId").getString("status") == "COMPLETED" }
        compose.awaitShown("Rate your session with Nila Menon")
        assertEquals(1L, doc("calls/$callId").getLong("durationMinutes"))
        val tx = db.collection("token_transactions").whereEqualTo("callId", callId).whereEqualTo("userId", uid).get().result.documents.single()
        assertEquals(-20L, tx.getLong("tokens"))
        assertEquals(80L, tokensOf(uid))
        // Closes the healer-side session that this test opened.
        healerSide.endCall()
    }

    @Test
    fun giftInTheCallIsPaidByTheUserAndCreditedToTheHealer() {
        awaitCallStarted()
        compose.onNodeWithContentDescription("Send gift").performClick()
        compose.awaitShown("Send a Gift")
        compose.onNodeWithText("Cake").performClick()
        // Cake costs 40: 100 - 20 for minute one = 80, then 80 - 40 = 40.
        compose.awaitThat("gift paid") { tokensOf(uid) == 80L - 40 }
        compose.awaitShown("40")
        compose.awaitGone("Gift Sent!")
        // Lowering the balance directly to 10 makes the next gift unaffordable. Its dialog closes,
        // but no confirmation and no second gift record may appear.
        db.collection("users").document(uid).update("tokens", 10L).result
        compose.onNodeWithContentDescription("Send gift").performClick()
        compose.awaitShown("Send a Gift")
        compose.onNodeWithText("Coffee").performClick()
        compose.awaitGone("Send a Gift")
        compose.waitForIdle()
        compose.onNodeWithText("Gift Sent!").assertDoesNotExist()
        val gift = (rtdbValue("gifts/$callId") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("Cake", gift["giftName"])
        // Only the Cake is credited: one earning of 40, and the healer's wallet holds 40.
        val earning = db.collection("healer_earnings").whereEqualTo("callId", callId).get().result.documents.single()
        assertEquals(40L, earning.getLong("tokensEarned"))
        assertEquals(40L, doc("healer_profiles/$healerId").getLong("walletBalance"))
    }

    @Test
    fun postCallReviewOfFourStarsChangesTheHealersRating() {
        awaitCallStarted()
        endCall()
        compose.awaitThat("call completed") { doc("calls/$callId").getString("status") == "COMPLETED" }
        compose.awaitShown("Rate your session with Nila Menon")
        // Stars and Submit are triggered through their OnClick semantics action instead of a touch
        // click.
        compose.onNodeWithContentDescription("4 star").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitShown("Submit")
        compose.onNodeWithText("Submit").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitThat("review saved") {
            // Two reviews means the seeded one plus this one. The rating (5 + 4) / 2 = 4.5 shows
            // the new review was included.
            db.collection("healer_profiles").document(healerId).collection("reviews").get().result.size() == 2
        }
        assertEquals(4.5, doc("healer_profiles/$healerId").getDouble("rating")!!, 0.001)
    }
}

/**
 * A 40-token balance pays for exactly two 20-token minutes.
 */
class BillingJobsTest : CallActivityJobs("AUDIO", 40) {
    @Test
    fun eachMinuteIsChargedAndAnExhaustedBalanceEndsTheCall() {
        awaitCallStarted()
        // Moving 61 seconds passes the one-minute mark, so minute two is charged and the balance
        // reaches 0.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        compose.awaitThat("minute 2 charged") { tokensOf(uid) == 0L }
        compose.awaitShown("01:0", substring = true)
        assertEquals(2L, doc("calls/$callId").getLong("durationMinutes"))
        // Another 60 seconds reaches minute three, which cannot be paid, so the call ends as
        // COMPLETED. The healer's 40 equals both minutes charged.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        compose.awaitThat("call ended for balance") { doc("calls/$callId").getString("status") == "COMPLETED" }
        val earning = db.collection("healer_earnings").whereEqualTo("callId", callId).get().result.documents.single()
        assertEquals(40L, earning.getLong("tokensEarned"))
        assertEquals(40L, doc("healer_profiles/$healerId").getLong("walletBalance"))
        compose.awaitShown("Rate your session with Nila Menon")
    }
}

/**
 * Video call with 100 tokens. The per-user camera_state entry is what the other side reads.
 */
class VideoCallJobsTest : CallActivityJobs("VIDEO", 100) {
    @Test
    fun turningTheCameraOffTellsTheOtherSide() {
        compose.mainClock.autoAdvance = false
        // The camera-on state is written at call start, before any toggle.
        compose.awaitThat("camera on sent") { rtdbValue("camera_state/$callId/$uid/isCameraOff") == false }
        compose.onNodeWithContentDescription("Turn off camera").performClick()
        compose.awaitThat("camera off sent") { rtdbValue("camera_state/$callId/$uid/isCameraOff") == true }
        compose.awaitDescribed("Turn on camera")
        saveScreen(compose.activity, "calling-active-video")
    }
}
