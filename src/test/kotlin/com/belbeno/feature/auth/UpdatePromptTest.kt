/*
 * Robolectric test of the update prompt. Before MainActivity starts, it publishes version "1.5" in
 * a Firestore document, resets the process-wide update-check flag and waits for a dialog that
 * shows the version and an Update button. The @After step deletes the document so later tests
 * start without it.
 */
package com.belbeno.feature.auth

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.belbeno.belbeno.MainActivity
import com.belbeno.belbeno.awaitText
import com.belbeno.core.common.update.GlobalUpdateState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A version published in Firestore that is newer than the app's prompts for an update. */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    /**
     * A fixed document id, shared by any test that uses the same id.
     */
    private val versionDoc = FirebaseFirestore.getInstance().collection("app_version").document("k8g4u5NnYIFHk5vNQCD1")

    init {
        FirebaseAuth.getInstance().signOut()
        // GlobalUpdateState outlives a single test in the same process. Without this reset, an
        // earlier start could have marked the check as done and suppressed the dialog.
        GlobalUpdateState.updateCheckDone = false
        // Written in init, before the rule launches the activity, so the first check already sees
        // the newer version.
        versionDoc.set(mapOf("version" to "1.5")).result
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun removeVersion() {
        // Removing the version stops later tests from meeting the update dialog.
        versionDoc.delete().result
    }

    @Test
    fun newerPublishedVersionShowsUpdateDialog() {
        // The version may sit inside a longer sentence, so it is matched as a substring, and then
        // the button label is awaited.
        compose.awaitText("1.5", substring = true)
        compose.awaitText("Update")
    }
}
