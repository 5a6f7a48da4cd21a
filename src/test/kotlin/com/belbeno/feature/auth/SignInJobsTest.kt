package com.belbeno.feature.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.assertStoredPhoto
import com.belbeno.belbeno.awaitGone
import com.belbeno.belbeno.awaitText
import com.belbeno.belbeno.lastOtpFor
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.pickPhoto
import com.belbeno.belbeno.signInUser
import com.google.firebase.auth.CustomTokenIssuer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in jobs, each driven from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val db = FirebaseFirestore.getInstance()
    /**
     * A new number per test instance keeps users documents and sign-in states from colliding
     * between tests.
     */
    private val phone = newPhoneDigits()
    /**
     * CustomTokenIssuer maps the number to the uid that the sign-in will produce, so the test
     * knows the document id before signing in.
     */
    private val uid = CustomTokenIssuer.uidForPhone("+91$phone")

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    init {
        FirebaseAuth.getInstance().signOut()
    }

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Reads the users document for the id through the task's result.
     */
    private fun users(id: String) = db.collection("users").document(id).get().result

    private fun enterPhoneAndCode(code: (String) -> String = ::lastOtpFor) {
        compose.awaitText("Send OTP")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(phone)
        compose.onNodeWithText("Send OTP").performClick()
        compose.awaitText("OTP Verification")
        // The phone screen must be gone before typing. Otherwise the first text field found could
        // still be the phone field instead of the code field.
        compose.awaitGone("Send OTP")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(code("+91$phone"))
    }

    @Test
    fun newUserSignsInWithTheTextedCodeAndSetsUpProfile() {
        // A number with no users document lands on profile setup after a correct code.
        enterPhoneAndCode()
        compose.awaitText("Fill your Details")
        compose.awaitGone("OTP Verification")
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.pickPhoto()
        compose.awaitText("Photo selected")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Meera Iyer")
        compose.onNodeWithText("Gender").performClick()
        compose.awaitText("Select Gender")
        compose.onNodeWithText("Female").performClick()
        compose.onNodeWithText("Save").performClick()
        // Seeing the first name anywhere on screen marks that saving has finished. The stored
        // document is read after that.
        compose.awaitText("Meera", substring = true)
        val saved = users(uid)
        assertEquals("Meera Iyer", saved.getString("name"))
        assertEquals("Female", saved.getString("gender"))
        assertStoredPhoto(saved.getString("photo"))
    }

    @Test
    fun wrongCodeShowsErrorAndKeepsUserSignedOut() {
        // The lambda's argument is the +91 number, which never equals "000000", so the code typed
        // here is always "000000".
        enterPhoneAndCode { code -> if (code == "000000") "111111" else "000000" }
        compose.awaitText("Invalid OTP code")
        // A rejected code must leave no Firebase user behind.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun shortNumberIsRefusedBeforeAnyCodeIsSent() {
        compose.awaitText("Send OTP")
        // The keyboard action submits the form without the Send OTP button. A 5-digit number is
        // stopped by validation before any code is sent.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("98765")
        compose.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
        compose.awaitText("Invalid phone number format")
    }

    @Test
    fun existingUserLandsOnHomeAndItsDeviceTokenIsSaved() {
        // Seeding a document before sign-in makes this number an existing user. There is no tokens
        // field here, unlike signInUser's default.
        db.collection("users").document(uid).set(mapOf("id" to uid, "phone" to "+91$phone", "name" to "Ravi Kumar")).result
        enterPhoneAndCode()
        compose.awaitText("Ravi", substring = true)
        // The device token is written some time after home appears, so this polls instead of
        // reading once. The session id is expected to be stored by then.
        compose.awaitUntilSaved { users(uid).getString("fcmToken") }
        assertNotNull(users(uid).getString("sessionId"))
    }

    @Test
    fun blockedUserLandsOnBlockedScreenWithItsReason() {
        // The blocked flag and reason are set before sign-in, so the check happens during the
        // sign-in flow.
        db.collection("users").document(uid).set(
            mapOf("id" to uid, "phone" to "+91$phone", "name" to "Ravi Kumar", "blocked" to true, "blockReason" to "Abusive language")
        ).result
        enterPhoneAndCode()
        compose.awaitText("Account Blocked")
        compose.onNodeWithText("Reason: Abusive language").assertExists()
        // A blocked user sees the reason and ends up signed out.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun signInOnAnotherDeviceSendsThisOneToSessionInvalid() {
        enterPhoneAndCodeForExistingUser()
        // The session id written at this device's sign-in is read before it is overwritten.
        val mine = users(uid).getString("sessionId")
        // Replacing the stored session id stands for a sign-in elsewhere. The app must notice the
        // change while it runs, show "Login Again" and sign out.
        db.collection("users").document(uid).update("sessionId", "another-device-session").result
        compose.awaitText("Login Again")
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertNotNull(mine)
    }

    private fun enterPhoneAndCodeForExistingUser() {
        db.collection("users").document(uid).set(mapOf("id" to uid, "phone" to "+91$phone", "name" to "Ravi Kumar")).result
        enterPhoneAndCode()
        compose.awaitText("Ravi", substring = true)
    }
}

/**
 * Polls the read function for up to 10 seconds until it returns a non-null value. On timeout,
 * waitUntil throws and the test fails.
 */
private fun <T> androidx.compose.ui.test.junit4.AndroidComposeTestRule<*, *>.awaitUntilSaved(read: () -> T?) {
    waitUntil(10_000) { read() != null }
}
