/*
 * Robolectric smoke test of a signed-out start. It waits for the phone-entry screen, checks its
 * heading text and saves a picture through saveScreen. Native graphics mode makes that picture
 * hold the pixels actually drawn.
 */
package com.belbeno.belbeno

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import com.google.firebase.auth.FirebaseAuth
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Starts the app as a launcher tap would, signed out, and keeps a picture of the first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    /**
     * This runs when the test object is built, before the rule launches MainActivity. A sign-in
     * left by an earlier test in the same process therefore cannot skip the login screen.
     */
    init {
        FirebaseAuth.getInstance().signOut()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun signedOutUserLandsOnLogin() {
        // Polls for up to 10 seconds for the Send OTP button and fails the test if it never
        // appears. The later checks therefore run on a settled screen.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Send OTP")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Login / Sign up with your mobile number").assertExists()
        saveScreen(compose.activity, "start")
    }
}
