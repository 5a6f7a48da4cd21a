/*
 * Checks the rules behind the healer screens by building the dashboard and wallet view models
 * directly, with real repositories over Firestore and the Realtime Database. A helper signs in an
 * approved healer with a chosen healer_profiles document. Another builds a view model and idles
 * Robolectric's main looper, so the loads started on construction have landed before any state is
 * read. Tests then compare the view model's state, and the documents it writes back, against
 * expected values.
 */
package com.belbeno.feature.healer

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.signInUser
import com.belbeno.core.data.repository.AuthRepositoryImpl
import com.belbeno.core.data.repository.HealerApplicationRepositoryImpl
import com.belbeno.feature.calling.data.repository.CallRepositoryImpl
import com.belbeno.feature.calling.data.repository.SignalingRepositoryImpl
import com.belbeno.feature.calling.domain.usecase.AcceptCallUseCase
import com.belbeno.feature.calling.domain.usecase.RejectCallUseCase
import com.belbeno.feature.healer.dashboard.data.NotificationService
import com.belbeno.feature.healer.dashboard.presentation.HealerDashboardViewModel
import com.belbeno.feature.healer.dashboard.presentation.wallet.HealerWalletViewModel
import com.belbeno.feature.healer.dashboard.presentation.wallet.WithdrawalBreakdown
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The rules the healer jobs rest on, through the view models the screens use. */
@RunWith(RobolectricTestRunner::class)
class HealerRulesTest {
    private val db = FirebaseFirestore.getInstance()
    private val rtdb = FirebaseDatabase.getInstance()
    /**
     * One auth repository, shared by every view model these tests build.
     */
    private val auth = AuthRepositoryImpl(FirebaseAuth.getInstance(), db)

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    /** Signs in a new approved healer with this healer_profiles document; returns its uid. */
    private fun healer(profile: Map<String, Any?>): String {
        // Each call signs in again, so the view model built next sees this healer as the current
        // user. A test can make several healers one after another.
        val uid = signInUser(newPhoneDigits(), mapOf("name" to "Asha Rao", "healer" to true, "healerStatus" to "APPROVED"))
        // In the map sum, keys from profile come last, so a profile key replaces the same key on
        // the left.
        db.collection("healer_profiles").document(uid).set(mapOf("id" to uid) + profile).result
        return uid
    }

    private fun profile(uid: String) = db.collection("healer_profiles").document(uid).get().result
    private fun status(uid: String) = rtdb.getReference("healer_status").child(uid).get().result

    private fun dashboard(): HealerDashboardViewModel {
        val calls = CallRepositoryImpl(db)
        val signaling = SignalingRepositoryImpl(rtdb, db)
        // calls and signaling go both to the view model and to the two use cases, so all of them
        // share the same instances.
        return HealerDashboardViewModel(
            auth, HealerApplicationRepositoryImpl(db), NotificationService(db), signaling, calls, db,
            AcceptCallUseCase(calls, signaling, db, rtdb), RejectCallUseCase(calls, signaling)
        ).also { ShadowLooper.idleMainLooper() }
    }

    private fun wallet(profile: Map<String, Any?>): HealerWalletViewModel {
        // Defaults that allow a withdrawal: a balance of 1000 and full UPI details. The profile
        // argument comes last in the sum, so it overrides any of these.
        healer(mapOf("walletBalance" to 1000L, "paymentMethod" to "UPI", "upiId" to "asha@okbank", "upiHolderName" to "Asha Rao") + profile)
        return HealerWalletViewModel(auth, db).also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun withdrawalBreakdownAndLimits() {
        val ok = wallet(emptyMap())
        // The fields are requested amount, fee percent, fee and payout. 500 at 40 per cent gives a
        // fee of 200 and a payout of 300. For 333 the fee of 133.2 becomes 133, leaving 200.
        assertEquals(WithdrawalBreakdown(500, 40, 200, 300), ok.calculateWithdrawalBreakdown(500))
        assertEquals(WithdrawalBreakdown(333, 40, 133, 200), ok.calculateWithdrawalBreakdown(333))
        assertTrue(ok.uiState.value.canRequestWithdrawal)
        assertNull(ok.uiState.value.withdrawalDisabledReason)

        // 1500 is more than the 1000 balance, so the request fails with an error and the success
        // flag stays off.
        ok.requestWithdrawal(1500)
        ShadowLooper.idleMainLooper()
        assertEquals("Insufficient balance", ok.uiState.value.error)
        assertFalse(ok.uiState.value.showWithdrawalSuccess)

        // Each change on its own blocks requests with its own reason: two withdrawals already this
        // month, a balance of 199 under the 200 minimum, a pending withdrawal, an empty UPI holder
        // name, or the bank method with no bank details.
        mapOf(
            mapOf("withdrawalsThisMonth" to 2L) to "Maximum withdrawals reached this month",
            mapOf("walletBalance" to 199L) to "Minimum balance required: ₹200",
            mapOf("pendingWithdrawal" to 300L) to "You have a pending withdrawal of ₹300",
            mapOf("upiHolderName" to "") to "Please add payment details in your profile",
            mapOf("paymentMethod" to "BANK") to "Please add payment details in your profile",
        ).forEach { (profile, reason) ->
            val state = wallet(profile).uiState.value
            assertFalse(reason, state.canRequestWithdrawal)
            assertEquals(reason, state.withdrawalDisabledReason)
        }
        // With an account number and an IFSC code the bank method qualifies, and the number shows
        // masked to its last four digits.
        val bank = wallet(mapOf("paymentMethod" to "BANK", "bankAccountNumber" to "123456789", "bankIfscCode" to "HDFC0001234")).uiState.value
        assertTrue(bank.canRequestWithdrawal)
        assertEquals("****6789", bank.savedBankAccountDisplay)
    }

    @Test
    fun onlineStatusOlderThanFiveMinutesIsResetAndFresherIsKept() {
        val online = mapOf("status" to "ONLINE", "active" to true)
        // Writes the status node as ONLINE, with lastActiveAt set ageMs in the past.
        fun seedStatus(uid: String, ageMs: Long) = rtdb.getReference("healer_status").child(uid)
            .setValue(mapOf("status" to "ONLINE", "online" to true, "lastActiveAt" to System.currentTimeMillis() - ageMs)).result

        val stale = healer(online)
        // Ten minutes old is past the five-minute limit, so opening the dashboard sets the healer
        // offline in the view model, the profile and the status node.
        seedStatus(stale, 10 * 60_000L)
        dashboard().let { vm ->
            assertEquals("OFFLINE", vm.currentStatus.value)
            assertFalse(vm.isOnline.value)
        }
        assertEquals("OFFLINE", profile(stale).getString("status"))
        assertEquals(false, profile(stale).getBoolean("active"))
        assertEquals("OFFLINE", status(stale).child("status").getValue(String::class.java))
        assertEquals(false, status(stale).child("online").getValue(Boolean::class.java))

        val fresh = healer(online)
        seedStatus(fresh, 60_000L)
        // lastActiveAt is read before the dashboard opens. The check below then shows that a
        // one-minute-old status is kept as it is, not refreshed.
        val seenAt = status(fresh).child("lastActiveAt").getValue(Long::class.java)
        dashboard().let { vm ->
            assertEquals("ONLINE", vm.currentStatus.value)
            assertTrue(vm.isOnline.value)
        }
        assertEquals("ONLINE", profile(fresh).getString("status"))
        assertEquals(seenAt, status(fresh).child("lastActiveAt").getValue(Long::class.java))
    }

    @Test
    fun ratingIsRecalculatedFromReviewsOnlyWhenMissing() {
        // Writes reviews r0, r1 and so on, each holding only a rating, stored as given even when
        // it is not a number.
        fun reviews(uid: String, vararg ratings: Any) = ratings.forEachIndexed { i, r ->
            db.collection("healer_profiles").document(uid).collection("reviews").document("r$i").set(mapOf("rating" to r)).result
        }

        val unrated = healer(mapOf("rating" to 0.0, "totalReviews" to 0L))
        // A rating of 0 with no reviews counts as missing. Of 5, 4, 4 and the text rating, only
        // the three numbers count: the average is 13/3 ≈ 4.33. It is written back with star counts
        // of one 5 and two 4s, and a total of 3.
        reviews(unrated, 5L, 4L, 4L, "great")
        dashboard().let { vm ->
            assertEquals(13f / 3, vm.averageRating.value, 0.001f)
            assertEquals(3, vm.totalReviews.value)
        }
        val saved = profile(unrated)
        assertEquals(13.0 / 3, saved.getDouble("rating")!!, 0.001)
        assertEquals(listOf(1L, 2L, 0L, 0L, 0L), (5 downTo 1).map { saved.getLong("rating${it}Star") })
        assertEquals(3L, saved.getLong("totalReviews"))

        // A stored rating is kept: one 1-star review leaves 4.5 over 12 unchanged.
        val rated = healer(mapOf("rating" to 4.5, "totalReviews" to 12L))
        reviews(rated, 1L)
        dashboard().let { vm ->
            assertEquals(4.5f, vm.averageRating.value, 0.001f)
            assertEquals(12, vm.totalReviews.value)
        }

        // With no reviews to count, the average stays 0 and no star counts are written.
        val noReviews = healer(mapOf("rating" to 0.0, "totalReviews" to 0L))
        dashboard().let { vm -> assertEquals(0f, vm.averageRating.value) }
        assertNull(profile(noReviews).get("rating5Star"))
    }

    @Test
    fun dashboardFollowsWalletSessionsAndNotificationsOnlyUntilItIsCleared() {
        val uid = healer(mapOf("walletBalance" to 500L))
        // Each change raises the balance, adds a completed call and an unread notification, then
        // idles the looper so the listeners deliver them.
        fun change(n: Int) {
            db.collection("healer_profiles").document(uid).update("walletBalance", 500L + n).result
            db.collection("calls").document("c$n-$uid").set(mapOf("healerId" to uid, "status" to "COMPLETED", "endedAt" to n.toLong())).result
            db.collection("healer_notifications").document("n$n-$uid").set(mapOf("healerId" to uid, "isRead" to false)).result
            ShadowLooper.idleMainLooper()
        }
        val store = ViewModelStore()
        // The view model lives in its own ViewModelStore, so store.clear() clears it as a finished
        // screen would.
        val vm = ViewModelProvider(store, viewModelFactory { initializer { dashboard() } })[HealerDashboardViewModel::class.java]
        change(1)
        store.clear()
        change(2)
        // Only the change made before clearing shows: a balance of 501, one session and one unread
        // notice. The change after clearing is not followed.
        assertEquals(501, vm.walletBalance.value)
        assertEquals(listOf("c1-$uid"), vm.recentSessions.value.map { it.id })
        assertEquals(1, vm.unreadNotifications.value)
    }
}
