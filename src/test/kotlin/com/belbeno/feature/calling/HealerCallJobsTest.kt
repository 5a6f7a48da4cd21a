/*
 * Starts MainActivity with a healer signed in and a ringing AUDIO call seeded together with its
 * RTDB signal, then drives Accept or Reject on the ringing UI. Accepting is checked across both
 * stores: the calls doc is CONNECTING, RTDB call_status is ACCEPTED, the healer profile is
 * ON_CALL, and the signal is removed. It also checks for a CallActivity start carrying the call
 * and caller ids. Rejecting must write REJECTED to both stores and remove the signal.
 */
package com.belbeno.feature.calling

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.feature.calling.presentation.pip.CallActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The healer side of a call, from the app's start: a ringing call reaches the dashboard. */
@RunWith(RobolectricTestRunner::class)
class HealerCallJobsTest {
    private val callerId = "caller-" + newPhoneDigits()
    private val callId = "call-" + newPhoneDigits()
    /**
     * Runs during construction, so the healer is signed in and rung before the rule launches
     * MainActivity.
     */
    private val healerId = signInHealerRungBy(callerId, callId)

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = signOutAndRemoveHealer(healerId)

    @Test
    fun healerAcceptsTheRingingCallAndGoesOnCall() {
        compose.mainClock.autoAdvance = false
        compose.awaitText("Ravi Kumar")
        compose.onNodeWithContentDescription("Accept").performClick()
        // Only the Firestore status is awaited; the remaining writes are asserted without waiting.
        compose.awaitThat("accept") { doc("calls/$callId").getString("status") == "CONNECTING" }
        assertEquals("ACCEPTED", rtdbValue("call_status/$callId/status"))
        assertEquals("ON_CALL", doc("healer_profiles/$healerId").getString("status"))
        // A null value means the healer's signal node was deleted.
        assertEquals(null, rtdbValue("call_signals/$healerId/$callId"))
        val started = compose.awaitStartOf(CallActivity::class.java)
        assertEquals(callId, started.getStringExtra(CallActivity.EXTRA_CALL_ID))
        assertEquals(callerId, started.getStringExtra(CallActivity.EXTRA_USER_ID))
    }

    @Test
    fun healerRejectsTheRingingCall() {
        compose.mainClock.autoAdvance = false
        compose.awaitText("Ravi Kumar")
        compose.onNodeWithContentDescription("Reject").performClick()
        compose.awaitThat("reject") { doc("calls/$callId").getString("status") == "REJECTED" }
        // The rejection has to be written to RTDB as well, not only to the calls doc.
        assertEquals("REJECTED", rtdbValue("call_status/$callId/status"))
        assertEquals(null, rtdbValue("call_signals/$healerId/$callId"))
    }
}
