package com.belbeno.belbeno

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.google.firebase.auth.CustomTokenIssuer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

private val phoneSeq = AtomicInteger((System.nanoTime() % 100_000).toInt())

/** A 10-digit Indian mobile number no other test uses. */
fun newPhoneDigits(): String = "98" + (10_000_000 + phoneSeq.incrementAndGet()).toString().takeLast(8)

/** Signs [phoneDigits] in as the OTP path would and writes its users document; returns the uid. */
fun signInUser(phoneDigits: String, fields: Map<String, Any?> = emptyMap()): String {
    val phone = "+91$phoneDigits"
    val uid = CustomTokenIssuer.uidForPhone(phone)
    val user = mapOf("id" to uid, "phone" to phone, "name" to "Asha Rao", "tokens" to 0L) + fields
    FirebaseFirestore.getInstance().collection("users").document(uid).set(user).result
    FirebaseAuth.getInstance().signInWithCustomToken(CustomTokenIssuer.issueToken(phone)).result
    return uid
}

/** The last code the OTP stand-in "texted" to [phone]. */
fun lastOtpFor(phone: String): String =
    ShadowLog.getLogsForTag("SmsStandIn").last { it.msg.contains(phone) }.msg.takeLast(6)

/** Runs the main looper (Robolectric's clock included) until [text] shows. */
fun AndroidComposeTestRule<*, *>.awaitText(text: String, substring: Boolean = false, timeoutMs: Long = 20_000) {
    var waited = 0L
    while (onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isEmpty()) {
        check(waited < timeoutMs) { "\"$text\" did not appear" }
        mainClock.advanceTimeBy(100)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
        waited += 100
    }
}

/** Runs the main looper until [text] has left the screen (a navigation's transition is over). */
fun AndroidComposeTestRule<*, *>.awaitGone(text: String, timeoutMs: Long = 20_000) {
    var waited = 0L
    while (onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()) {
        check(waited < timeoutMs) { "\"$text\" did not go" }
        mainClock.advanceTimeBy(100)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        waited += 100
    }
}
