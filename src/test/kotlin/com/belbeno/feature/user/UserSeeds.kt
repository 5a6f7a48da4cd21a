package com.belbeno.feature.user

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belbeno.belbeno.awaitText
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/** Healers, reviews and other documents a user-side test writes, removed again by [clear]. */
internal class UserSeeds {
    private val db = FirebaseFirestore.getInstance()
    private val written = mutableListOf<String>()

    /** Writes users/{id} and then healer_profiles/{id} (the order the home list needs); returns the id. */
    fun healer(
        name: String,
        rate: Int = 10,
        languages: List<String> = listOf("Hindi"),
        specialization: List<String> = listOf("Stress"),
        status: String = "ONLINE",
        rating: Double = 4.5,
    ): String {
        val id = "healer-" + UUID.randomUUID().toString().take(12)
        set("users/$id", mapOf("id" to id, "name" to name, "phone" to "+910000000000", "healer" to true, "healerStatus" to "APPROVED"))
        set(
            "healer_profiles/$id",
            mapOf(
                "id" to id, "status" to status, "active" to (status == "ONLINE"), "ratePerMinute" to rate,
                "languages" to languages, "specialization" to specialization, "rating" to rating,
                "bio" to "Listens to $name's callers.", "totalSessions" to 3,
                "pricing" to mapOf("videoChatRate" to rate * 2, "audioCallRate" to rate, "chatRate" to rate),
                "availability" to mapOf("videoCallEnabled" to true, "audioCallEnabled" to true, "chatEnabled" to true),
            )
        )
        return id
    }

    fun set(path: String, data: Map<String, Any?>) {
        doc(path).set(data).result
        written += path
    }

    fun clear() {
        written.asReversed().forEach { doc(it).delete().result }
    }

    private fun doc(path: String) = db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/'))
}

/** A 4-letter tag that keeps this run's names apart from other tests' healers. */
internal fun tag(): String = UUID.randomUUID().toString().filter { it.isLetter() }.take(4).uppercase().padEnd(4, 'Q')

/** The top bar's menu button: the only button with neither text nor a description. */
private val menuButton = SemanticsMatcher("menu button") {
    it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
        it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() &&
        it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
}

/** Opens the drawer from home with the menu button and picks [item]. */
internal fun AndroidComposeTestRule<*, *>.openDrawerItem(item: String, onOpen: () -> Unit = {}) {
    awaitText("Welcome to BelbeNo")
    onAllNodes(menuButton).onFirst().performClick()
    awaitText("Become a Listener")
    mainClock.advanceTimeBy(1_000)
    onOpen()
    onAllNodes(hasText(item)).onFirst().performClick()
}

/** Matches [text] inside a dialog only. */
internal fun inDialog(text: String) = hasText(text) and hasAnyAncestor(isDialog())

/** From home: the wallet button, then Add Money; [onScreen] runs once the recharge screen shows. */
internal fun AndroidComposeTestRule<*, *>.openAddMoney(onScreen: () -> Unit = {}) {
    awaitText("Welcome to BelbeNo")
    onNode(hasContentDescription("Wallet")).performClick()
    awaitText("Add Money")
    onNodeWithText("Add Money").performClick()
    awaitText("Select an amount")
    onScreen()
}

/** On the recharge screen: picks the ₹[amount] tier and confirms twice; returns the checkout WebView. */
internal fun AndroidComposeTestRule<*, *>.payTier(amount: Int): WebView {
    onNodeWithText("₹$amount").performClick()
    onNodeWithText("Proceed to Pay ₹$amount").performClick()
    awaitText("Powered by Cashfree")
    onNode(inDialog("Proceed to Pay")).performClick()
    awaitText("Complete Payment")
    return windowViews().firstNotNullOf { find<WebView>(it) }
}

/** The root views of every window the app shows (activity and dialogs). */
@Suppress("UNCHECKED_CAST")
internal fun windowViews(): List<View> = WindowManagerGlobal::class.java.getDeclaredField("mViews")
    .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<View>

internal inline fun <reified T> find(view: View): T? = views(view).firstNotNullOfOrNull { it as? T }

private fun views(view: View): Sequence<View> = sequenceOf(view) +
    (if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence())

/**
 * The first node on any window matching [matcher], read straight from the semantics owners, with
 * none of Compose's idle waits (for a window whose layout never settles under Robolectric).
 */
internal fun nodeWithoutWaiting(matcher: SemanticsMatcher): SemanticsNode =
    windowViews().mapNotNull { find<ViewRootForTest>(it) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .first { matcher.matches(it) }

/** The page the checkout WebView was given. */
internal fun WebView.page(): String = shadowOf(this).lastLoadDataWithBaseURL.data

/** The order id the checkout page names. */
internal fun WebView.orderId(): String = Regex("Order (order_\\w+)").find(page())!!.groupValues[1]

/** What the WebView does when the page's "Return to merchant" link is followed: asks its client. */
internal fun WebView.followReturnLink(): Boolean {
    val url = Regex("href=\"([^\"]+)\"").find(page())!!.groupValues[1]
    val request = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
    return webViewClient.shouldOverrideUrlLoading(this, request)
}
