/*
 * Drives the signed-in user's account screens from the main activity under Robolectric:
 * notifications, profile editing, account deletion, logout, the listener application and the
 * drawer's info pages. Each test signs in a user with a name and a token balance. Notifications go
 * through seeds, which tearDown clears together with this user's applications and user document.
 * Tests act through visible text and dialogs, then check the screen and Firestore.
 */
package com.belbeno.feature.user

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.assertStoredPhoto
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.pickPhoto
import com.belbeno.belbeno.saveScreen
import com.belbeno.belbeno.signInUser
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Notifications, profile, logout, the listener application and the info pages, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest {
    private val db = FirebaseFirestore.getInstance()
    private val seeds = UserSeeds()
    private val uid = signInUser(newPhoneDigits(), mapOf("name" to "Asha Rao", "tokens" to 40L))

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        seeds.clear()
        db.collection("healer_applications").whereEqualTo("userId", uid).get().result.documents.forEach { it.reference.delete().result }
        // The delete-account test has already removed this document; deleting a missing document
        // is not an error in Firestore.
        db.collection("users").document(uid).delete().result
        FirebaseAuth.getInstance().signOut()
    }

    private fun user() = db.collection("users").document(uid).get().result

    /**
     * Writes an unread HEALER_ONLINE notification at notifications/id for any user id, so a test
     * can also seed a notice for someone else.
     */
    private fun notice(id: String, userId: String, title: String, at: Long) = seeds.set(
        "notifications/$id",
        mapOf("userId" to userId, "title" to title, "message" to "$title soon", "type" to "HEALER_ONLINE", "timestamp" to at, "isRead" to false)
    )

    @Test
    fun notificationsListTheUsersOnesAndClearAllDeletesThem() {
        val t = tag()
        notice("a$t", uid, "Ira is online", 1_700_000_000_000L)
        notice("b$t", uid, "Low balance", 1_700_000_100_000L)
        // This one belongs to another user, so it must not be listed and must survive Clear All.
        notice("c$t", "someone-else", "Not yours", 1_700_000_200_000L)
        compose.awaitText("Welcome to BelbeNo")
        // The awaited 2 matches this user's two unread notices.
        compose.awaitText("2")
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.awaitText("Ira is online")
        compose.onNodeWithText("Low balance").assertExists()
        compose.onNodeWithText("Not yours").assertDoesNotExist()

        // On this side Clear All deletes at once, with no confirmation dialog.
        compose.onNodeWithText("Clear All").performClick()
        compose.awaitText("No notifications yet")
        assertTrue(db.collection("notifications").whereEqualTo("userId", uid).get().result.isEmpty)
        assertTrue(db.collection("notifications").document("c$t").get().result.exists())
    }

    private fun openProfile() {
        compose.awaitText("Welcome to BelbeNo")
        compose.onNodeWithText("Profile").performClick()
        compose.awaitText("My Profile")
        // Waiting for Save Changes as well makes sure the form has loaded before any field is
        // edited.
        compose.awaitText("Save Changes")
    }

    @Test
    fun profileEditIsSavedToTheUsersDocument() {
        openProfile()
        // Fields are found by the text they show: the name field by its current value, the city
        // field by its placeholder.
        compose.onNode(hasSetTextAction() and hasText("Asha Rao")).performTextReplacement("Asha Varma")
        compose.onNode(hasSetTextAction() and hasText("Your city")).performTextInput("Kochi")
        compose.onNodeWithText("Change Photo").performClick()
        compose.pickPhoto()
        compose.onNodeWithText("Save Changes").performScrollTo().performClick()
        // Waits until the city reaches Firestore; the name and photo in the same document are
        // checked after that.
        compose.waitUntil(10_000) { user().getString("city") == "Kochi" }
        assertEquals("Asha Varma", user().getString("name"))
        assertStoredPhoto(user().getString("photo"))
        // After saving, the screen stays on the profile.
        compose.awaitText("Save Changes")
    }

    @Test
    fun deleteAccountRemovesTheUserAndReturnsToLogin() {
        openProfile()
        compose.onNodeWithText("Delete my Account").performScrollTo().performClick()
        compose.awaitText("Are you sure you want to delete your account? All your data will be removed and this cannot be undone.")
        compose.onNode(inDialog("Delete")).performClick()
        // Deleting removes the users document and signs out, landing on the login screen.
        compose.awaitText("Send OTP")
        assertFalse(user().exists())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun logoutFromTheDrawerAsksThenSignsOutToLogin() {
        compose.openDrawerItem("Logout")
        compose.awaitText("Are you sure you want to logout?")
        compose.onNode(inDialog("Logout") and hasClickAction()).performClick()
        compose.awaitText("Send OTP")
        compose.waitUntil(10_000) { FirebaseAuth.getInstance().currentUser == null }
    }

    /**
     * Thirty steps, each advancing the compose clock by one frame and running 16 ms of main looper
     * time. This stands in for the idling that never comes while autoAdvance is off.
     */
    private fun settle() = repeat(30) {
        compose.mainClock.advanceTimeByFrame()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }

    /** Fills the application form (bank account), leaving out the fields named in [skip]. */
    private fun fillApplication(skip: Set<String> = emptySet()) {
        compose.openDrawerItem("Become a Listener")
        compose.awaitText("Apply to become a Listener")
        fun type(label: String, value: String) {
            // Labels listed in skip are left empty, so the form's required-field check can be
            // tested.
            if (label in skip) return
            // Scrolls the form's first scrollable list until the labelled field is composed, so it
            // can then be found.
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(label))
            compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)
        }
        type("Full Name", "Asha Rao")
        type("Email", "asha@example.com")
        compose.onNodeWithText("Select Gender").performClick()
        compose.onNode(inDialog("Female")).performClick()
        // Under Robolectric a dialog with text fields never lets Compose go idle (with text in them
        // it relays itself out every frame), so the date dialog is driven through its semantics
        // actions in one go, with frames advanced by hand and none run while it holds text.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Date of Birth").performClick()
        settle()
        // All three fields and OK are captured up front, so nothing has to be looked up once the
        // fields hold text.
        val fields = listOf("Day", "Month", "Year").map { nodeWithoutWaiting(hasSetTextAction() and hasText(it)) }
        val ok = nodeWithoutWaiting(inDialog("OK") and hasClickAction())
        // Sets day, month and year, in that order, by calling each field's SetText action
        // directly.
        fields.zip(listOf("15", "08", "1995")).forEach { (field, value) -> field.config[SemanticsActions.SetText].action!!(AnnotatedString(value)) }
        // Clicks OK through its semantics action before any frame runs.
        ok.config[SemanticsActions.OnClick].action!!()
        settle()
        // Frames advance again only while the dialog is closing; after that the clock advances by
        // itself for the rest of the form.
        compose.mainClock.autoAdvance = true
        type("About You", "I listen without judging.")
        type("Account Holder Name", "Asha Rao")
        type("Account Number", "123456789012")
        type("IFSC Code", "SBIN0000001")
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Read full agreement", substring = true))
        compose.onNodeWithText("Read full agreement", substring = true).performClick()
        // The agreement is opened and accepted before the form is submitted.
        compose.onNode(inDialog("I Accept")).performClick()
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Submit Application"))
        compose.onNodeWithText("Submit Application").performClick()
    }

    private fun applications() = db.collection("healer_applications").whereEqualTo("userId", uid).get().result.documents

    @Test
    fun applicationWithAnEmptyRequiredFieldShowsItsErrorAndIsNotSent() {
        fillApplication(skip = setOf("About You"))
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("About You"))
        compose.awaitText("This field is required")
        val field = compose.onNode(hasSetTextAction() and hasText("About You")).fetchSemanticsNode().boundsInRoot
        val error = compose.onNodeWithText("This field is required").fetchSemanticsNode().boundsInRoot
        // The bounds are in root pixels. The error's top lies at or below the field's bottom and
        // less than 40 below it, so the error sits directly under the field.
        assertTrue("the one error sits under About You", error.top >= field.bottom && error.top - field.bottom < 40)
        assertTrue(applications().isEmpty())
        // Nothing is stored, and the user's healerStatus stays unset.
        assertEquals(null, user().getString("healerStatus"))
    }

    @Test
    fun fullApplicationIsStoredAsPendingAndTheStatusPageShows() {
        fillApplication()
        // After a successful submit the app returns home.
        compose.awaitText("Welcome to BelbeNo")
        val stored = applications().single()
        assertEquals("PENDING", stored.getString("status"))
        assertEquals("Asha Rao", stored.getString("fullName"))
        // The day, month and year typed in the dialog are stored as dd/MM/yyyy.
        assertEquals("15/08/1995", stored.getString("dateOfBirth"))
        assertEquals("BANK_ACCOUNT", stored.getString("paymentMethod"))
        assertEquals("123456789012", stored.getString("accountNumber"))
        // The user document is marked PENDING too, and the drawer item then opens the review
        // status page instead of the form.
        assertEquals("PENDING", user().getString("healerStatus"))

        compose.openDrawerItem("Become a Listener")
        compose.awaitText("Application Under Review")
    }

    @Test
    fun infoPagesOpenFromTheDrawer() {
        // linkedMapOf keeps insertion order, so the screenshot is always taken while opening the
        // first page.
        val pages = linkedMapOf(
            "Terms & Conditions" to "Términos y Condiciones",
            "Privacy Policy" to "Politica de Privacidad",
            "Refund Policy" to "6. Refund Request Process",
            "About Us" to "Who We Are",
            "Contact Us" to "We're here to help! Reach out to us for any queries, support, or feedback.",
        )
        var first = true
        for ((item, shows) in pages) {
            compose.openDrawerItem(item) { if (first) saveScreen(compose.activity, "drawer") }
            first = false
            compose.awaitText(shows)
            // The page must replace home, not just show on top of it.
            compose.awaitGone("Welcome to BelbeNo")
            // onFirst because more than one node can be described as Back.
            compose.onAllNodes(hasContentDescription("Back")).onFirst().performClick()
            compose.awaitText("Welcome to BelbeNo")
        }
    }
}
