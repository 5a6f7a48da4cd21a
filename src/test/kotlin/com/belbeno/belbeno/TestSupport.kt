package com.belbeno.belbeno

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.google.firebase.auth.CustomTokenIssuer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Every start of the app (robolectric.properties) as a device's: the manifest's content providers
 * (FirebaseInitProvider) are created before the Application's onCreate.
 */
@Implements(BelbeNoApp::class)
class ShadowBelbeNoApp : ShadowApplication() {
    @RealObject private lateinit var app: BelbeNoApp

    @Implementation
    protected fun onCreate() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
        reflector(AppReflector::class.java, app).onCreate()
    }

    @ForType(BelbeNoApp::class)
    interface AppReflector {
        @Direct fun onCreate()
    }
}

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

private val photoBytes = "a picked photo".toByteArray()

/** Answers the photo picker the app has opened with a picked image, as a device's picker would. */
fun AndroidComposeTestRule<*, *>.pickPhoto() {
    val photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A1")
    shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { photoBytes.inputStream() }
    val picker = shadowOf(activity).nextStartedActivityForResult.intent
    check(picker.action == Intent.ACTION_GET_CONTENT) { "no photo picker open: $picker" }
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))
}

/** [url] (a users document's photo) addresses the picked photo, stored in this app's Storage. */
fun assertStoredPhoto(url: String?) {
    val file = File(Uri.parse(checkNotNull(url) { "no photo saved" }).path!!)
    assertTrue(file.path, file.path.startsWith(RuntimeEnvironment.getApplication().filesDir.path + "/firebase_storage/"))
    assertArrayEquals(photoBytes, file.readBytes())
}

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
