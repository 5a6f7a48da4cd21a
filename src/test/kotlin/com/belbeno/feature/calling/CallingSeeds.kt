package com.belbeno.feature.calling

import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.belbeno.signInUser
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// What the other side of a call writes, seeded in the Firestore / Realtime Database stand-ins.

internal val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
internal val rtdb: FirebaseDatabase get() = FirebaseDatabase.getInstance()

internal fun doc(path: String): DocumentSnapshot =
    path.split("/").let { db.collection(it[0]).document(it[1]).get().result }

internal fun rtdbValue(path: String): Any? = rtdb.getReference(path).get().result.value

/** A healer as the healer side leaves it when going online: users doc + profile with pricing. */
internal fun seedOnlineHealer(healerId: String, name: String) {
    db.collection("users").document(healerId).set(mapOf("id" to healerId, "name" to name, "healer" to true), SetOptions.merge()).result
    db.collection("healer_profiles").document(healerId).set(
        mapOf(
            "id" to healerId, "status" to "ONLINE", "active" to true, "rating" to 5.0, "totalReviews" to 1,
            "pricing" to mapOf("videoChatRate" to 30, "audioCallRate" to 20, "chatRate" to 10)
        )
    ).result
}

/** A healer signed in on this device, with a user's call to them ringing; returns the healer's id. */
internal fun signInHealerRungBy(callerId: String, callId: String, signal: Boolean = true): String {
    val healerId = signInUser(newPhoneDigits(), mapOf("name" to "Nila Menon", "healer" to true, "healerStatus" to "APPROVED"))
    seedOnlineHealer(healerId, "Nila Menon")
    db.collection("users").document(callerId).set(mapOf("id" to callerId, "name" to "Ravi Kumar")).result
    seedRingingCall(callId, callerId, healerId, "AUDIO", signal)
    return healerId
}

internal fun signOutAndRemoveHealer(healerId: String) {
    FirebaseAuth.getInstance().signOut()
    db.collection("healer_profiles").document(healerId).delete().result
}

/** A call the user side has just placed (InitiateCallUseCase): the calls doc and the RTDB signal. */
internal fun seedRingingCall(callId: String, userId: String, healerId: String, type: String, signal: Boolean = true) {
    val now = System.currentTimeMillis()
    db.collection("calls").document(callId).set(
        mapOf(
            "id" to callId, "sessionId" to callId, "userId" to userId, "userName" to "Ravi Kumar",
            "healerId" to healerId, "healerName" to "Nila Menon", "type" to type, "status" to "RINGING",
            "pricePerMinute" to 20, "initiatedAt" to now, "createdAt" to now, "updatedAt" to now
        )
    ).result
    if (signal) rtdb.getReference("call_signals/$healerId/$callId").setValue(
        mapOf("callId" to callId, "userId" to userId, "healerId" to healerId, "callType" to type, "timestamp" to now, "userName" to "Ravi Kumar")
    ).result
}

/**
 * Moves Compose's clock, the main looper and real time (the stand-ins' threads) on in 100 ms steps
 * until [done]. The tests turn Compose's autoAdvance off: with it on, an endless animation keeps
 * Compose busy while the looper's clock races on, and the ringing and call timers run out at once.
 */
internal fun ComposeTestRule.awaitThat(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
    var waited = 0L
    do {
        check(waited < timeoutMs) { "$what did not happen" }
        mainClock.advanceTimeBy(100)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
        waited += 100
    } while (!done())
}

internal fun ComposeTestRule.awaitShown(text: String, substring: Boolean = false) =
    awaitThat("\"$text\" shown") { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

internal fun ComposeTestRule.awaitDescribed(description: String) =
    awaitThat("\"$description\" shown") { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

/** The next activity the app starts whose class is [cls] (other starts, e.g. permission requests, are skipped). */
internal fun ComposeTestRule.awaitStartOf(cls: Class<*>): Intent {
    var found: Intent? = null
    awaitThat("start of ${cls.simpleName}") {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }?.also { found = it } != null
    }
    return found!!
}
