/*
 * Covers a healer whose call arrives as a push while the app is in the background. Construction
 * signs the healer in with a ringing AUDIO call, but with no RTDB signal. The first test feeds an
 * INCOMING_CALL payload straight to BelbeNoFCMService and checks that it starts the ringtone
 * service for this call. It then sends the accept broadcast and launches the MainActivity intent
 * that follows it. The second test sends the decline broadcast, waits for the receiver's pending
 * result to finish, and only then reads the call's status.
 */
package com.belbeno.feature.calling

import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.fcm.BelbeNoFCMService
import com.belbeno.belbeno.fcm.CallActionReceiver
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.service.IncomingCallRingtoneService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import java.util.concurrent.TimeUnit

/** A healer whose app is in the background gets the call as a push and accepts or declines it from the ringing. */
@RunWith(RobolectricTestRunner::class)
class FcmCallJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val callerId = "caller-" + newPhoneDigits()
    private val callId = "call-" + newPhoneDigits()
    /**
     * signal = false leaves call_signals empty for this call, so the call is announced only
     * through the push payload or the broadcasts.
     */
    private val healerId = signInHealerRungBy(callerId, callId, signal = false)

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = signOutAndRemoveHealer(healerId)

    /** The manifest's action receiver; its broadcast stays open while its work runs. */
    private fun actionReceiver() = shadowOf(
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<CallActionReceiver>().single()
    )

    @Test
    fun incomingCallPushRingsInTheBackgroundAndAcceptOpensTheIncomingCallScreen() {
        // With an empty process list, ActivityManager reports no running processes to anything
        // that asks during the push.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        // Creates the service and calls onMessageReceived directly with the data a caller's push
        // would carry.
        Robolectric.setupService(BelbeNoFCMService::class.java).onMessageReceived(
            RemoteMessage.Builder("healer@fcm").setData(
                mapOf(
                    "type" to "INCOMING_CALL", "callId" to callId, "callType" to "AUDIO",
                    "userName" to "Ravi Kumar", "userId" to callerId, "healerId" to healerId
                )
            ).build()
        )
        // The first recorded service start must be the ringtone service, with the start-ringing
        // action and this call's id.
        val ringing = shadowOf(app).nextStartedService
        assertEquals(IncomingCallRingtoneService::class.java.name, ringing.component?.className)
        assertEquals(IncomingCallRingtoneService.ACTION_START_RINGING, ringing.action)
        assertEquals(callId, ringing.getStringExtra(IncomingCallRingtoneService.EXTRA_CALL_ID))

        // setPackage makes this an explicit broadcast to the app, which reaches the receiver
        // registered in the manifest.
        app.sendBroadcast(
            Intent(CallActionReceiver.ACTION_ACCEPT_CALL).setPackage(app.packageName)
                .putExtra(CallActionReceiver.EXTRA_CALL_ID, callId).putExtra(CallActionReceiver.EXTRA_USER_ID, callerId)
                .putExtra(CallActionReceiver.EXTRA_HEALER_ID, healerId).putExtra(CallActionReceiver.EXTRA_CALL_TYPE, "AUDIO")
        )
        // The receiver's start of MainActivity is only recorded; the captured intent is launched
        // below.
        val open = compose.awaitStartOf(MainActivity::class.java)
        // wentAsync is true only if the receiver called goAsync, which keeps the broadcast open
        // while its work runs.
        assertTrue("the broadcast ended before the status check", actionReceiver().wentAsync())
        // use closes the scenario when the block ends.
        ActivityScenario.launch<MainActivity>(open).use {
            compose.mainClock.autoAdvance = false
            // The incoming-call screen must show the caller's name and an Accept control.
            compose.awaitShown("Ravi Kumar")
            compose.awaitDescribed("Accept")
        }
    }

    @Test
    fun declineFromTheRingingMarksTheCallRejectedBeforeTheBroadcastEnds() {
        app.sendBroadcast(
            Intent(CallActionReceiver.ACTION_DECLINE_CALL).setPackage(app.packageName)
                .putExtra(CallActionReceiver.EXTRA_CALL_ID, callId).putExtra(CallActionReceiver.EXTRA_HEALER_ID, healerId)
        )
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        val receiver = actionReceiver()
        assertTrue("the broadcast ended before the call was marked rejected", receiver.wentAsync())
        // Blocks for up to 10 seconds until the receiver finishes its pending result. A timeout
        // throws and fails the test.
        Shadow.extract<ShadowBroadcastPendingResult>(receiver.originalPendingResult).future.get(10, TimeUnit.SECONDS)
        // The status is read only after that finish, so REJECTED must already be written by then.
        assertEquals("REJECTED", db.collection("calls").document(callId).get().result.getString("status"))
    }
}
