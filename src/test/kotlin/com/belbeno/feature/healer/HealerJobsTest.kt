/*
 * Drives the healer side of the app end to end under Robolectric, signed in as an approved healer.
 * While JUnit builds each test instance, the healer's profile, one completed call, one review and
 * two unread notifications are written to Firestore. Each test then starts the main activity
 * through the compose rule and reaches screens by their visible text and content descriptions. It
 * checks what is on screen and also what reached Firestore, the Realtime Database status node and
 * Robolectric's queue of started services. The after-hook signs out and deletes the call, caller
 * and withdrawal documents a test may leave; the profile, its reviews and the notifications stay.
 */
package com.belbeno.feature.healer

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.assertStoredPhoto
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.pickPhoto
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The healer-side jobs, each from the app's start, signed in as an approved healer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HealerJobsTest {
    private val db = FirebaseFirestore.getInstance()
    /**
     * One timestamp for all the seeds, so their times are fixed offsets from it: the call ended
     * one hour ago and was created 200 seconds before that.
     */
    private val now = System.currentTimeMillis()
    /**
     * signInUser returns the uid that keys every seeded document below; the extra fields make this
     * user an approved healer.
     */
    private val uid = signInUser(
        newPhoneDigits(),
        mapOf("name" to "Meera Nair", "healer" to true, "healerStatus" to "APPROVED", "city" to "Pune", "state" to "Maharashtra")
    )

    /**
     * Kotlin runs this block in declaration order: after uid is set and before the compose rule
     * field is built. The rule only launches the activity when a test starts, so this data is
     * already in place then.
     */
    init {
        // These values drive the expected screen text: totalEarnings 4800 over 32 sessions, wallet
        // 1250, rating 4.5 from 12 reviews. The profile starts OFFLINE, so going online is the
        // dashboard's own doing.
        db.collection("healer_profiles").document(uid).set(
            mapOf(
                "id" to uid, "status" to "OFFLINE", "active" to false,
                "walletBalance" to 1250L, "totalEarnings" to 4800L, "totalSessions" to 32L, "currentMonthEarnings" to 900L,
                "rating" to 4.5, "totalReviews" to 12L, "experience" to 6L, "qualification" to "MA Psychology",
                "specialization" to listOf("Stress", "Anxiety"), "languages" to listOf("Hindi", "English"),
                "paymentMethod" to "UPI", "upiId" to "meera@okbank", "upiHolderName" to "Meera Nair",
                "availability" to mapOf("videoCallEnabled" to true, "audioCallEnabled" to true, "chatEnabled" to true)
            )
        ).result
        // 125 seconds is expected to show as 2:05 and healerEarnings 90 as +₹90. The id done-uid
        // is the one the after-hook deletes.
        db.collection("calls").document("done-$uid").set(
            mapOf(
                "healerId" to uid, "userId" to "caller-$uid", "userName" to "Kiran Shah", "status" to "COMPLETED",
                "type" to "VIDEO", "durationSeconds" to 125L, "healerEarnings" to 90L, "endedAt" to now - 3_600_000, "createdAt" to now - 3_800_000
            )
        ).result
        // The review's comment is the text the reviews screen test waits for.
        db.collection("healer_profiles").document(uid).collection("reviews").document("r1").set(
            mapOf("userName" to "Kiran Shah", "rating" to 5L, "comment" to "Very calm and kind", "healerId" to uid, "createdAt" to now)
        ).result
        // Index 0 is the withdrawal notice and index 1 the review notice. A timestamp of now minus
        // the index makes n0 the newer one, and notification(i) reads these same ids back.
        listOf("Withdrawal approved" to "WITHDRAWAL_APPROVED", "New review" to "NEW_REVIEW").forEachIndexed { i, (title, type) ->
            db.collection("healer_notifications").document("n$i-$uid").set(
                mapOf("healerId" to uid, "title" to title, "message" to "$title for you", "type" to type, "timestamp" to now - i, "isRead" to false)
            ).result
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOutAndCleanUp() {
        FirebaseAuth.getInstance().signOut()
        // Only ids a test can create are listed: the seeded completed call, plus the ringing call
        // and caller user from the incoming-call test. Deleting a document that does not exist is
        // not an error in Firestore.
        listOf("calls" to "done-$uid", "calls" to "call-$uid", "users" to "caller-$uid").forEach { (c, id) -> db.collection(c).document(id).delete().result }
        // Withdrawal requests get generated ids, so they are found by healerId instead.
        db.collection("withdrawal_requests").whereEqualTo("healerId", uid).get().result.documents.forEach { it.reference.delete().result }
    }

    /**
     * Reads afresh on every call, so each assertion sees what the app wrote after the last UI
     * step.
     */
    private fun profile() = db.collection("healer_profiles").document(uid).get().result
    /**
     * Reads healer_status/uid/status from the Realtime Database, the second place the online state
     * is kept. It is null when the node is missing.
     */
    private fun rtdbStatus() =
        FirebaseDatabase.getInstance().getReference("healer_status").child(uid).get().result.child("status").getValue(String::class.java)
    /**
     * Drains Robolectric's started-service queue. nextStartedService removes and returns the
     * oldest start intent until none is left, so each call lists only the services started since
     * the previous call.
     */
    private fun startedServices() = generateSequence {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedService
    }.toList()

    /** The dashboard is up and the healer has been put online on open. */
    private fun awaitDashboard() {
        compose.awaitText("Hello, Meera Nair")
        // This second wait shows that the dashboard went online by itself on open. The status and
        // service checks that follow depend on it.
        compose.awaitText("You're Online")
    }

    /**
     * Several nodes can carry the same text, for example a tile label and a heading; the first in
     * tree order is the one clicked.
     */
    private fun click(text: String) = compose.onAllNodes(hasText(text)).onFirst().performClick()

    @Test
    fun dashboardShowsGreetingStatusTilesAndRecentSessions() {
        awaitDashboard()
        // The caller's name comes from the seeded completed call in recent sessions. Once it
        // shows, the tile assertions below need no waiting.
        compose.awaitText("Kiran Shah")
        compose.onNodeWithText("₹4800").assertExists()
        compose.onNodeWithText("4.5").assertExists()
        compose.onNodeWithText("12 reviews").assertExists()
        compose.onNodeWithText("+₹90").assertExists()
        // 125 seconds as minutes:seconds; substring because the session row's text holds more than
        // the duration.
        compose.onNodeWithText("2:05", substring = true).assertExists()
        compose.onNodeWithText("₹1250").assertExists()
        saveScreen(compose.activity, "healer-dashboard")
    }

    @Test
    fun statusToggleTakesHealerOfflineAndOnlineAndRunsTheOnlineService() {
        db.collection("healer_profiles").document(uid).update("online", true).result // as a past call leaves it
        awaitDashboard()
        // Just opening the dashboard has already set the Realtime Database status to ONLINE.
        assertEquals("ONLINE", rtdbStatus())
        // Exactly one service has started so far: the online service, with no action. This drain
        // also empties the queue for the later checks.
        startedServices().also { s ->
            assertEquals("com.belbeno.belbeno.service.HealerOnlineService", s.single().component?.className)
            assertNull(s.single().action)
        }
        // onNode fails unless exactly one node matches, so the status switch is the only
        // toggleable node on the dashboard.
        compose.onNode(isToggleable()).performClick()
        compose.awaitText("You're Offline")
        assertEquals("OFFLINE", rtdbStatus())
        // Going offline is written to the profile as status, active and the online flag set at the
        // start of the test.
        assertEquals("OFFLINE", profile().getString("status"))
        assertEquals(false, profile().getBoolean("active"))
        assertEquals(false, profile().getBoolean("online"))
        // Going offline shows up as one more start of the service, this time carrying the
        // manual-stop action.
        assertEquals("com.belbeno.action.STOP_HEALER_SERVICE_MANUAL", startedServices().single().action)
        compose.onNode(isToggleable()).performClick()
        compose.awaitText("You're Online")
        assertEquals("ONLINE", rtdbStatus())
        assertEquals("ONLINE", profile().getString("status"))
        // Back online, the service is started again with no action, just as on first open.
        assertNull(startedServices().single().action)
    }

    @Test
    fun incomingCallOpensIncomingScreenAndRejectMarksItRejected() {
        awaitDashboard()
        val callId = "call-$uid"
        val callerId = "caller-$uid"
        // The call is raised from the caller's side: a caller user document, a RINGING call
        // document, and then a signal in the Realtime Database.
        db.collection("users").document(callerId).set(mapOf("id" to callerId, "name" to "Rohan Verma", "tokens" to 500L)).result
        db.collection("calls").document(callId).set(
            mapOf("id" to callId, "userId" to callerId, "userName" to "Rohan Verma", "healerId" to uid, "type" to "AUDIO", "status" to "RINGING", "createdAt" to now)
        ).result
        // The signal sits under call_signals, then the healer's uid, then the call id. Once it is
        // written, the incoming screen is expected to show the caller's name and a Reject control.
        FirebaseDatabase.getInstance().getReference("call_signals").child(uid).child(callId).setValue(
            mapOf("callId" to callId, "userId" to callerId, "healerId" to uid, "callType" to "AUDIO", "userName" to "Rohan Verma", "timestamp" to now)
        ).result
        compose.awaitText("Rohan Verma")
        compose.awaitText("Reject")
        compose.onNodeWithContentDescription("Reject").performClick()
        // Rejecting returns to the dashboard, marks the Firestore call REJECTED and removes the
        // signal node.
        compose.awaitText("Hello, Meera Nair")
        assertEquals("REJECTED", db.collection("calls").document(callId).get().result.getString("status"))
        assertEquals(false, FirebaseDatabase.getInstance().getReference("call_signals").child(uid).child(callId).get().result.exists())
    }

    @Test
    fun earningsTileOpensEarningsWithProfileTotals() {
        awaitDashboard()
        click("Earnings")
        compose.awaitText("My Earnings")
        compose.awaitText("Completed Sessions")
        compose.onNodeWithText("₹4800").assertExists()
        compose.onNodeWithText("32").assertExists()
        // ₹150 is the average per session: totalEarnings 4800 divided by totalSessions 32.
        compose.onNodeWithText("₹150").assertExists()
    }

    // A text field in a dialog never lets Compose idle under Robolectric when the window is wider
    // than 320dp (robolectric/robolectric#8460), so this test runs at that width.
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun walletRefusesWithdrawalBelowMinimumAndRequestsValidOne() {
        awaitDashboard()
        click("Wallet")
        compose.awaitText("Available Balance")
        // The seeded profile has no withdrawalsThisMonth, so two are left. HealerRulesTest shows
        // that a count of 2 blocks further requests.
        compose.awaitText("Withdrawals left this month: 2")
        compose.onNodeWithText("UPI: meera@okbank", substring = true).assertExists()
        saveScreen(compose.activity, "healer-wallet")
        click("Request Withdrawal")
        compose.awaitText("You will receive")
        enterAmount("150")
        // For 150 the dialog shows a fee of 60, forty per cent, before Confirm is pressed.
        compose.awaitText("-₹60")
        click("Confirm")
        // 150 is below the 200 minimum, so Confirm only shows this error and stores nothing;
        // otherwise single() below would find two requests.
        compose.awaitText("Minimum withdrawal amount is ₹200")
        click("OK")
        compose.awaitGone("Minimum withdrawal amount is ₹200")
        enterAmount("500")
        compose.awaitText("-₹200")
        // 500 gives a fee of 200 and a payout of 300, the same split HealerRulesTest checks
        // through the view model.
        compose.onNodeWithText("₹300").assertExists()
        click("Confirm")
        compose.awaitText("Withdrawal Requested")
        val request = db.collection("withdrawal_requests").whereEqualTo("healerId", uid).get().result.documents.single()
        // amount is the payout, requestedAmount what was typed, and platformFee the cut: 300 + 200
        // = 500.
        assertEquals(listOf(300L, 500L, 200L), listOf("amount", "requestedAmount", "platformFee").map { request.getLong(it) })
        assertEquals("PENDING", request.getString("status"))
        assertEquals("meera@okbank", request.getString("upiId"))
        // The balance drops by the full 500 requested, 1250 to 750, not by the 300 payout. The 500
        // is held as pendingWithdrawal, and one withdrawal is counted for this month.
        assertEquals(listOf(750L, 500L, 1L), listOf("walletBalance", "pendingWithdrawal", "withdrawalsThisMonth").map { profile().getLong(it) })
        click("Done")
        // The pending request now blocks new ones with this reason, and the history lists it as
        // pending.
        compose.awaitText("You have a pending withdrawal of ₹500")
        compose.awaitText("Withdrawal • Pending")
    }

    private fun enterAmount(amount: String) {
        // Clears the field first, so the second amount replaces the first instead of being
        // appended to it.
        compose.onNode(hasSetTextAction()).apply { performTextClearance(); performTextInput(amount) }
    }

    @Test
    fun notificationsAreListedMarkedReadDeletedAndCleared() {
        awaitDashboard()
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.awaitText("Withdrawal approved")
        compose.onNodeWithText("New review").assertExists()
        click("New review")
        // Tapping a notification marks it read in Firestore. This polls the n1 document for up to
        // five seconds until isRead is true.
        compose.waitUntil(5_000) { notification(1)?.getBoolean("isRead") == true }
        // A left swipe deletes the withdrawal notice, so its document n0 is gone.
        compose.onNodeWithText("Withdrawal approved").performTouchInput { swipeLeft() }
        compose.awaitGone("Withdrawal approved")
        assertEquals(null, notification(0))
        click("Clear All")
        compose.awaitText("Clear all notifications?")
        // Two nodes now read Clear All: the toolbar action and the dialog's button. The last one
        // in the tree is taken as the confirm button.
        compose.onAllNodes(hasText("Clear All")).onLast().performClick()
        compose.awaitText("No notifications yet")
        // n1 was already marked read, and Clear All deletes it as well.
        assertEquals(null, notification(1))
    }

    /**
     * Returns null when the document is absent, so a deletion can be checked as null.
     */
    private fun notification(i: Int) = db.collection("healer_notifications").document("n$i-$uid").get().result.takeIf { it.exists() }

    @Test
    fun profileShowsDetailsAndSignOutGoesToLoginWithHealerOffline() {
        awaitDashboard()
        click("Profile")
        compose.awaitText("My Profile")
        compose.awaitText("Stress, Anxiety")
        // onFirst because values such as the name can appear in more than one place on the
        // profile.
        listOf("Meera Nair", "MA Psychology", "6 yrs", "meera@okbank", "Pune, Maharashtra").forEach { compose.onAllNodes(hasText(it)).onFirst().assertExists() }
        saveScreen(compose.activity, "healer-profile")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Log Out"))
        click("Log Out")
        // The logout confirmation texts are in Spanish. hasClickAction keeps only the button,
        // leaving out any node with the same text that cannot be clicked.
        compose.awaitText("¿Estás seguro de que deseas cerrar sesión?")
        compose.onAllNodes(hasText("Cerrar sesión") and hasClickAction()).onFirst().performClick()
        compose.awaitText("Send OTP")
        // Landing on the login screen is not enough: this waits until Firebase Auth has no current
        // user.
        compose.waitUntil(5_000) { FirebaseAuth.getInstance().currentUser == null }
        assertEquals("OFFLINE", profile().getString("status"))
        assertEquals("OFFLINE", rtdbStatus())
        assertNull(db.collection("users").document(uid).get().result.getString("sessionId"))
        // last() because the queue also holds the service start from opening the dashboard.
        assertEquals("com.belbeno.action.STOP_HEALER_SERVICE_MANUAL", startedServices().last().action)
    }

    @Test
    fun editProfileSavesBankPayoutAndProfileReadsItBack() {
        awaitDashboard()
        click("Profile")
        compose.awaitText("My Profile")
        compose.onNodeWithContentDescription("Edit Profile").performClick()
        compose.awaitText("Payout Method")
        compose.awaitText("MA Psychology")
        compose.onNodeWithContentDescription("Change photo").performClick()
        compose.pickPhoto()
        // The bank payout option is scrolled into view and then selected; the bank fields filled
        // next follow from this choice.
        compose.onNode(hasText("Bank Account") and hasClickAction()).apply { performScrollTo(); performClick() }
        mapOf("Account Number" to "123456789", "IFSC Code" to "HDFC0001234", "Account Holder Name" to "Meera Nair", "Bank Name" to "HDFC Bank")
            .forEach { (field, value) ->
                compose.onNode(hasSetTextAction() and hasAnyDescendant(hasText(field)), useUnmergedTree = true).apply { performScrollTo(); performTextInput(value) }
            }
        compose.onNode(hasText("Save Changes") and hasClickAction()).apply { performScrollTo(); performClick() }
        compose.awaitText("My Profile")
        // The saved account number 123456789 is expected masked to its last four digits.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("****6789"))
        compose.onNodeWithText("HDFC0001234").assertExists()
        val saved = profile()
        assertEquals(
            listOf("BANK", "123456789", "HDFC0001234", "Meera Nair", "HDFC Bank"),
            listOf("paymentMethod", "bankAccountNumber", "bankIfscCode", "bankAccountHolderName", "bankName").map { saved.getString(it) }
        )
        // The photo is stored in the users document, not in healer_profiles.
        assertStoredPhoto(db.collection("users").document(uid).get().result.getString("photo"))
    }

    @Test
    fun settingsSwitchWritesAvailability() {
        awaitDashboard()
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.awaitText("Call Availability")
        // The first toggle is taken to be the video switch. Only videoCallEnabled flips to false;
        // the other two keep their seeded true.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.awaitText("Settings updated successfully")
        @Suppress("UNCHECKED_CAST")
        val availability = profile().get("availability") as Map<String, Any?>
        assertEquals(mapOf("videoCallEnabled" to false, "audioCallEnabled" to true, "chatEnabled" to true), availability)
    }

    @Test
    fun reviewsHistoryAndTermsAreReachable() {
        awaitDashboard()
        // The review count on the dashboard opens the review list.
        click("12 reviews")
        compose.awaitText("Meera Nair's Reviews")
        compose.awaitText("Very calm and kind")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.awaitText("Hello, Meera Nair")
        click("History")
        compose.awaitText("Kiran Shah")
        click("Profile")
        compose.awaitText("My Profile")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Terms & Conditions"))
        click("Terms & Conditions")
        // The terms page title is in Spanish.
        compose.awaitText("Términos y Condiciones")
    }
}
