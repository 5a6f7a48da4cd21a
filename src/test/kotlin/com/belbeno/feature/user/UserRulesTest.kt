/*
 * Checks the rules behind user-side screens by calling view models and helpers directly against
 * Firestore, with no UI. Each test builds its own view model on the shared Firestore instance and
 * uses awaitValue to pump the main looper until a listener or coroutine result lands. tearDown
 * deletes seeded documents, this user's healer_applications and the user document, then signs out.
 * awaitValue is package-level and is also used by the paid-recharge test.
 */
package com.belbeno.feature.user

import androidx.test.core.app.ApplicationProvider
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.signInUser
import com.belbeno.core.data.repository.AuthRepositoryImpl
import com.belbeno.core.data.repository.HealerApplicationRepositoryImpl
import com.belbeno.core.data.repository.ImageUploadRepository
import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.feature.healer.application.presentation.BecomeHealerUiState
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel
import com.belbeno.feature.user.home.presentation.recharge.RechargeTiers
import com.belbeno.feature.user.home.presentation.ui.HealerCardContent
import com.belbeno.feature.user.home.presentation.viewmodel.HealerFilters
import com.belbeno.feature.user.home.presentation.viewmodel.HomeViewModel
import com.belbeno.feature.user.home.presentation.viewmodel.PriceSort
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The rules the user-side jobs rest on: home filters and sort, notify-me, card button, recharge tiers, application fields. */
@RunWith(RobolectricTestRunner::class)
class UserRulesTest {
    private val db = FirebaseFirestore.getInstance()
    private val seeds = UserSeeds()
    /**
     * Signing in at construction means the view models built in each test see this user as the
     * current one.
     */
    private val uid = signInUser(newPhoneDigits(), mapOf("name" to "Dev Shah"))

    @After
    fun tearDown() {
        seeds.clear()
        db.collection("healer_applications").whereEqualTo("userId", uid).get().result.documents.forEach { it.reference.delete().result }
        db.collection("users").document(uid).delete().result
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Built fresh in each test on real repositories over the same db, so its listeners start with
     * no prior filters.
     */
    private fun homeViewModel() =
        HomeViewModel(HealerApplicationRepositoryImpl(db), AuthRepositoryImpl(FirebaseAuth.getInstance(), db), db)

    @Test
    fun homeFiltersMatchLanguagesAndExpertiseWithoutCaseAndPriceSortOrdersByRate() {
        // Four healers with rates 30, 10, 20 and 5: C lists "tamil" in lower case and is OFFLINE,
        // D is ON_CALL, so each filter below picks out a different subset.
        val a = seeds.healer("A", rate = 30, languages = listOf("Tamil"), specialization = listOf("Anxiety"), rating = 4.8)
        val b = seeds.healer("B", rate = 10, languages = listOf("Hindi", "English"), specialization = listOf("Career"), rating = 3.0)
        val c = seeds.healer("C", rate = 20, languages = listOf("tamil"), specialization = listOf("Stress"), status = "OFFLINE", rating = 4.0)
        val d = seeds.healer("D", rate = 5, languages = listOf("Bengali"), specialization = listOf("Stress"), status = "ON_CALL", rating = 5.0)
        val vm = homeViewModel()
        // Applies the filters if given, then reads the filtered list limited to these four ids,
        // because the collection can also hold other tests' healers.
        fun shown(filters: HealerFilters? = null): List<String> {
            filters?.let(vm::updateFilters)
            return vm.uiState.value.filteredHealers.map { it.userId }.filter { it in setOf(a, b, c, d) }
        }
        // Waits until all four healers have arrived through the listener before any filter is
        // checked.
        awaitValue { shown().takeIf { it.size == 4 } }

        // "Tamil" also matches C's "tamil", so matching ignores case, and an OFFLINE healer still
        // passes a language filter.
        assertEquals(setOf(a, c), shown(HealerFilters(languages = listOf("Tamil"))).toSet())
        // Several languages match any one of them: B qualifies through English.
        assertEquals(setOf(a, b, c), shown(HealerFilters(languages = listOf("Tamil", "English"))).toSet())
        // "career" finds B's "Career", so expertise matching ignores case too.
        assertEquals(listOf(b), shown(HealerFilters(specializations = listOf("career"))))
        // Online-only keeps A and B, which are ONLINE, and drops OFFLINE C and ON_CALL D.
        assertEquals(setOf(a, b), shown(HealerFilters(isOnlineOnly = true)).toSet())
        // A minimum of 4.5 keeps A (4.8) and D (5.0) and drops C (4.0) and B (3.0).
        assertEquals(setOf(a, d), shown(HealerFilters(minRating = 4.5)).toSet())
        // Rates 5, 10, 20 and 30 give D, B, C, A; the next line expects exactly the reverse.
        assertEquals(listOf(d, b, c, a), shown(HealerFilters(priceSort = PriceSort.LOW_TO_HIGH)))
        assertEquals(listOf(a, c, b, d), shown(HealerFilters(priceSort = PriceSort.HIGH_TO_LOW)))
        // The filter and the sort combine: Tamil leaves A and C, ordered C (20) then A (30).
        assertEquals(listOf(c, a), shown(HealerFilters(languages = listOf("Tamil"), priceSort = PriceSort.LOW_TO_HIGH)))

        // A live change is filtered by the filters already chosen.
        shown(HealerFilters(isOnlineOnly = true))
        // C goes ONLINE while online-only is set; the live update must still pass through that
        // filter, so C then appears.
        db.collection("healer_profiles").document(c).update("status", "ONLINE").result
        awaitValue { shown().takeIf { c in it } }
        // clearFilters restores the default HealerFilters, and all four healers show again.
        vm.clearFilters()
        assertEquals(HealerFilters(), vm.uiState.value.filters)
        assertEquals(4, shown().size)
    }

    @Test
    fun notifyMeAddsTheOfflineHealerToTheUsersList() {
        val vm = homeViewModel()
        // Waits until the view model has loaded the current user before the notification is
        // requested.
        awaitValue { vm.uiState.value.currentUser }
        vm.requestHealerNotification(HealerWithUser(userId = "healer-x", name = "Ira", status = "OFFLINE"))
        assertEquals("We'll notify you when Ira comes online", awaitValue { vm.uiState.value.notificationMessage })
        // The healer's id ends up in the user document's notifyWhenOnline array.
        assertEquals(listOf("healer-x"), db.collection("users").document(uid).get().result.get("notifyWhenOnline"))
    }

    @Test
    fun cardButtonCallsOnlineHealersNotifiesOfflineOnesAndIgnoresBusyOnes() {
        val taps = mutableListOf<String>()
        // Only ONLINE fires the call lambda and only OFFLINE the notify lambda; ON_CALL fires
        // neither, so taps holds two entries.
        for (status in listOf("ONLINE", "OFFLINE", "ON_CALL")) {
            HealerCardContent.dispatchHealerClick(HealerWithUser(status = status), { taps += "call:$status" }, { taps += "notify:$status" })
        }
        assertEquals(listOf("call:ONLINE", "notify:OFFLINE"), taps)
    }

    @Test
    fun rechargeCreditsTheTierBonusOnlyForExactTierAmounts() {
        // Tier amounts get their bonus (50 to 61, 160 to 175, 10000 to 11000); 161 is no tier and
        // credits just 161; zero and negative amounts credit 0.
        assertEquals(61, RechargeTiers.tokensToCredit(50))
        assertEquals(175, RechargeTiers.tokensToCredit(160))
        assertEquals(11000, RechargeTiers.tokensToCredit(10000))
        assertEquals(161, RechargeTiers.tokensToCredit(161))
        assertEquals(0, RechargeTiers.tokensToCredit(0))
        assertEquals(0, RechargeTiers.tokensToCredit(-50))
    }

    @Test
    fun applicationKeepsOnlyTheChosenPaymentMethodsFieldsAndMarksTheUserPending() {
        val vm = BecomeHealerViewModel(
            HealerApplicationRepositoryImpl(db),
            ImageUploadRepository(ApplicationProvider.getApplicationContext(), FirebaseStorage.getInstance())
        )
        // Resets first so a Success left by the previous submit is not read, then returns the
        // stored application document.
        fun submit(method: String): Map<String, Any?> {
            vm.resetState()
            vm.submitApplication(
                uid, "Dev Shah", "dev@example.com", "+919800000000", "Male", "01/01/1990", "Calm listener", method,
                accountNumber = "123456789012", ifscCode = "SBIN0000001", branchName = "Fort", accountHolderName = "Dev Shah",
                upiId = "dev@upi", upiHolderName = "Dev S", imageUri = null
            )
            // The Success state carries the new application's document id.
            val id = awaitValue { (vm.uiState.value as? BecomeHealerUiState.Success)?.applicationId }
            return db.collection("healer_applications").document(id).get().result.data!!
        }
        val upi = submit("UPI")
        // With UPI the four bank fields are stored as empty strings and only the UPI fields are
        // kept; BANK_ACCOUNT below is the mirror case.
        assertEquals(listOf("", "", "", "", "dev@upi", "Dev S"), upi.pick())
        val bank = submit("BANK_ACCOUNT")
        assertEquals(listOf("123456789012", "SBIN0000001", "Fort", "Dev Shah", "", ""), bank.pick())
        assertEquals("PENDING", bank["status"])
        // Submitting also marks the user document's healerStatus PENDING.
        assertEquals("PENDING", db.collection("users").document(uid).get().result.getString("healerStatus"))

        vm.resetState()
        // With an application now on file, the check must end in AlreadyApplied.
        vm.checkExistingApplication(uid)
        awaitValue { vm.uiState.value.takeIf { it == BecomeHealerUiState.AlreadyApplied } }
    }

    private fun Map<String, Any?>.pick() =
        listOf("accountNumber", "ifscCode", "branchName", "accountHolderName", "upiId", "upiHolderName").map { this[it] }
}

/** Runs the main looper until [read] gives a value (view-model work and listeners land there). */
internal fun <T> awaitValue(timeoutMs: Long = 10_000, read: () -> T?): T {
    // A wall-clock deadline, 10 s by default.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs the work posted to the main looper so results delivered there are visible to read.
        ShadowLooper.idleMainLooper()
        read()?.let { return it }
        // Throws IllegalStateException once the deadline passes, rather than looping forever.
        check(System.currentTimeMillis() < end) { "no value within $timeoutMs ms" }
        // The short sleep gives background Firestore work time to post its callbacks.
        Thread.sleep(10)
    }
}
