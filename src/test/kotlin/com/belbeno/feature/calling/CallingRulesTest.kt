/*
 * Robolectric tests of the rules behind calls, using real repositories on Firestore and Realtime
 * Database plus hand-built view models. CallTimer runs on a coroutine scope bound to the main
 * looper, and runFor idles that looper for a span of seconds, which also moves the wall clock that
 * CallTimer reads. The tests cover per-minute charging, rate choice and balance checks, the
 * mapping of stored statuses to call states and end messages, history totals and filters, and map
 * parsing with fallbacks.
 */
package com.belbeno.feature.calling

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belbeno.belbeno.newPhoneDigits
import com.belbeno.core.data.repository.ReviewRepositoryImpl
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.data.repository.CallRepositoryImpl
import com.belbeno.feature.calling.data.repository.ChatRepositoryImpl
import com.belbeno.feature.calling.data.repository.SignalingRepositoryImpl
import com.belbeno.feature.calling.domain.model.*
import com.belbeno.feature.calling.domain.repository.CallStatusUpdate
import com.belbeno.feature.calling.domain.usecase.*
import com.belbeno.feature.calling.presentation.history.SessionHistoryViewModel
import com.belbeno.feature.calling.presentation.viewmodel.CallStatusCollector
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.belbeno.feature.calling.webrtc.WebRTCClient
import com.belbeno.feature.calling.webrtc.WebRTCSessionManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The rules the call jobs rest on. CallTimer's wall clock is Robolectric's (its package is instrumented). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.belbeno.feature.calling.domain.model"])
class CallingRulesTest {
    /**
     * Dispatchers.Main here is Robolectric's main looper, so timer coroutines progress only while
     * the looper is idled.
     */
    private val main = CoroutineScope(Dispatchers.Main)
    private val healerId = "healer-" + newPhoneDigits()

    /**
     * Runs the main looper's queued and delayed work for the given span of seconds.
     */
    private fun runFor(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    /**
     * Collects what the timer reports: charged minute numbers, how many low-balance warnings
     * fired, and whether the out-of-balance and maximum-duration callbacks ran.
     */
    private class Recorder(var charged: List<Int> = emptyList(), var low: Int = 0, var out: Boolean = false, var max: Boolean = false)

    /** A timer wired as CallViewModel wires it: each charged minute hands the new balance back. */
    private fun timer(cost: Int, balance: Int, r: Recorder): CallTimer {
        // The charge callback must reach the timer it belongs to, hence the lateinit. Each charged
        // minute subtracts its tokens from the running total and passes the result back through
        // updateBalance.
        var left = balance
        lateinit var t: CallTimer
        t = CallTimer(main, cost, balance, { m, tokens -> r.charged += m; left -= tokens; t.updateBalance(left) },
            { r.low++ }, { r.out = true }, { r.max = true })
        return t
    }

    /**
     * Cancelling the scope stops any timer still running, so it cannot fire into the next test.
     */
    @After
    fun stop() = main.cancel()

    @Test
    fun callTimerChargesMinuteOneAtOnceThenEachNewMinuteWarnsWhenLowAndStopsWhenTheBalanceRunsOut() {
        val r = Recorder()
        // At 10 per minute, 40 tokens pay for four minutes: the balance after minutes 1 to 4 is
        // 30, 20, 10 and 0.
        val t = timer(10, 40, r)
        t.start()
        runFor(0)
        assertEquals(listOf(1), r.charged)
        runFor(59)
        assertEquals(listOf(1), r.charged)
        runFor(1)
        assertEquals(listOf(1, 2), r.charged)
        assertEquals(1, r.low) // 20 left = 2 minutes
        runFor(120)
        assertEquals(listOf(1, 2, 3, 4), r.charged)
        assertEquals(2, r.low) // none once nothing is left
        assertFalse(r.out)
        // At 240 seconds, minute 5 cannot be paid. The out callback fires and nothing is charged,
        // so stop() reports 240 seconds, 4 minutes and 40 tokens.
        runFor(60)
        assertTrue(r.out)
        assertEquals(listOf(1, 2, 3, 4), r.charged)
        assertEquals(CallTimerResult(durationSeconds = 240, durationMinutes = 4, tokensDeducted = 40), t.stop())
    }

    @Test
    fun callTimerRefusesToStartBelowOneMinuteAndEndsAFreeCallAt1800Seconds() {
        val poor = Recorder()
        // Fifteen tokens against a cost of 20 cannot cover the first minute, so the timer reports
        // "out" at once and charges nothing.
        timer(20, 15, poor).start()
        runFor(0)
        assertTrue(poor.out)
        assertTrue(poor.charged.isEmpty())

        val free = Recorder()
        // A zero cost still counts minutes 1 to 30, at 0 to 1740 seconds. The maximum-duration
        // callback fires at exactly 1800 seconds, not before.
        val healerSide = timer(0, 0, free)
        healerSide.start()
        runFor(1799)
        assertFalse(free.max)
        runFor(1)
        assertTrue(free.max)
        assertEquals((1..30).toList(), free.charged)
        assertEquals(1800, healerSide.stop().durationSeconds)
    }

    @Test
    fun callValidationUsesTheTypeRateThenTheGeneralRateThenFiftyThirtyTenAndRefusesLowBalanceOrOfflineHealer() {
        val repo = CallRepositoryImpl(db)
        val user = "user-" + newPhoneDigits()
        db.collection("users").document(user).set(mapOf("id" to user, "tokens" to 100L)).result
        fun healer(id: String, fields: Map<String, Any>) =
            db.collection("healer_profiles").document(id).set(mapOf("status" to "ONLINE") + fields).result
        healer("$healerId-p", mapOf("pricing" to mapOf("videoChatRate" to 40, "audioCallRate" to 25, "chatRate" to 12)))
        healer("$healerId-g", mapOf("ratePerMinute" to 15))
        healer("$healerId-n", emptyMap())
        healer("$healerId-off", mapOf("status" to "OFFLINE"))
        // A refused call still comes back as a successful result carrying isValid and
        // failureReason. Only repository failures throw through getOrThrow.
        fun check(h: String, type: ConnectionType) = runBlocking { repo.validateCallPreconditions(user, "$healerId-$h", type) }.getOrThrow()
        val types = listOf(ConnectionType.VIDEO, ConnectionType.AUDIO, ConnectionType.CHAT)
        // A pricing map wins per type: videoChatRate for VIDEO, audioCallRate for AUDIO and
        // chatRate for CHAT.
        assertEquals(listOf(40, 25, 12), types.map { check("p", it).healerRate })
        // Without a pricing map, the single ratePerMinute applies to every type.
        assertEquals(listOf(15, 15, 15), types.map { check("g", it).healerRate })
        // With neither field, the fixed rates are 50 for VIDEO, 30 for AUDIO and 10 for CHAT.
        assertEquals(listOf(50, 30, 10), types.map { check("n", it).healerRate })

        // With 20 tokens, AUDIO at 30 is refused while CHAT at 10 is allowed, so the check
        // compares the balance with one minute at the chosen rate.
        db.collection("users").document(user).update("tokens", 20L).result
        assertEquals("Insufficient balance. You need at least ₹30 for this call.", check("n", ConnectionType.AUDIO).failureReason)
        assertTrue(check("n", ConnectionType.CHAT).isValid)
        assertEquals("Healer is not available", check("off", ConnectionType.CHAT).failureReason)
        listOf("p", "g", "n", "off").forEach { db.collection("healer_profiles").document("$healerId-$it").delete().result }
    }

    /**
     * Builds CallViewModel without injection, from the same repositories and use cases the tests
     * use elsewhere.
     */
    private fun callViewModel(): CallViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val calls = CallRepositoryImpl(db)
        val signaling = SignalingRepositoryImpl(rtdb, db)
        val chat = ChatRepositoryImpl(db, rtdb)
        return CallViewModel(
            app, calls, signaling, InitiateCallUseCase(calls, signaling), AcceptCallUseCase(calls, signaling, db, rtdb),
            EndCallUseCase(calls, signaling, chat, db, rtdb), DeductTokensUseCase(calls), SendGiftUseCase(calls, chat),
            RejectCallUseCase(calls, signaling), WebRTCSessionManager(WebRTCClient(app), signaling), ReviewRepositoryImpl(db), db, rtdb
        )
    }

    @Test
    fun storedCallStatusesMapToCallStatesAndLiveEndsNameWhoEndedTheCall() {
        val user = "user-" + newPhoneDigits()
        seedOnlineHealer(healerId, "Nila Menon")
        db.collection("users").document(user).set(mapOf("id" to user, "name" to "Asha Rao")).result
        val vm = callViewModel()
        // Each status gets its own call document, so every load reads only that status. An unknown
        // status reads as IDLE.
        mapOf(
            "RINGING" to CallState.RINGING, "CONNECTING" to CallState.CONNECTING, "ACCEPTED" to CallState.ACTIVE,
            "ENDED" to CallState.COMPLETED, "DISCONNECTED" to CallState.COMPLETED, "NO_ANSWER" to CallState.NO_ANSWER,
            "REJECTED" to CallState.REJECTED, "SOMETHING_ELSE" to CallState.IDLE
        ).forEach { (status, state) ->
            db.collection("calls").document("$user-$status").set(mapOf("status" to status)).result
            vm.loadCallData(user, healerId, ConnectionType.AUDIO, "$user-$status")
            // Lets loadCallData's main-thread work finish before the state is read. The status
            // string is the assertion message.
            ShadowLooper.idleMainLooper()
            assertEquals(status, state, vm.uiState.value.callState)
        }

        // Feeds updates straight into the collector, the way a live status stream would, without
        // writing to the database.
        val live = CallStatusCollector(vm, user)
        fun emit(status: String, endedBy: String?) = runBlocking { live.emit(CallStatusUpdate("c", status, endedBy, 0L)) }
        // Who ended the call decides the message. The healer's id gives the healer's profile name,
        // the user's own id gives none, and the HEALER_DISCONNECTED marker gives a fixed text.
        emit("COMPLETED", healerId)
        assertEquals(CallState.COMPLETED, vm.uiState.value.callState)
        assertEquals("Nila Menon ended the call", vm.uiState.value.endMessage)
        emit("COMPLETED", user)
        assertNull(vm.uiState.value.endMessage)
        emit("DISCONNECTED", "HEALER_DISCONNECTED")
        assertEquals("Healer disconnected", vm.uiState.value.endMessage)
        emit("CANCELLED", user)
        assertEquals(CallState.CANCELLED, vm.uiState.value.callState)
        emit("REJECTED", healerId)
        assertEquals("Healer declined the call", vm.uiState.value.endMessage)
        db.collection("healer_profiles").document(healerId).delete().result
    }

    @Test
    fun historySummarySumsAllShownSessionsWhateverTheFilter() {
        val user = "user-" + newPhoneDigits()
        // Each createdAt differs by its index, so every document has a distinct time.
        val now = System.currentTimeMillis()
        listOf(
            mapOf("type" to "AUDIO", "durationMinutes" to 3, "tokensDeducted" to 60),
            mapOf("type" to "VIDEO", "durationMinutes" to 2, "tokensDeducted" to 60),
            mapOf("type" to "CHAT", "durationMinutes" to 5, "tokensDeducted" to 50),
            mapOf("type" to "GIFT", "durationMinutes" to 0, "tokensDeducted" to 40),
            mapOf("type" to "AUDIO", "durationMinutes" to 9, "tokensDeducted" to 180, "deletedByUser" to true)
        ).forEachIndexed { i, fields ->
            db.collection("calls").document("$user-$i").set(mapOf("userId" to user, "status" to "COMPLETED", "createdAt" to now - i) + fields).result
        }
        val vm = SessionHistoryViewModel(CallRepositoryImpl(db))
        val watch = CoroutineScope(Dispatchers.Main)
        // The watch scope keeps a collector on each flow while loadHistory and setFilter run. It
        // is cancelled at the end.
        watch.launch { vm.summary.collect {} }
        watch.launch { vm.sessions.collect {} }
        vm.loadHistory(user, false)
        ShadowLooper.idleMainLooper()
        // The user-deleted document is left out: 4 sessions, 3 + 2 + 5 + 0 = 10 minutes, and 60 +
        // 60 + 50 + 40 = 210 tokens.
        val all = HistorySummary(
            totalSessions = 4, totalDurationMinutes = 10, totalAudioCalls = 1, totalVideoCalls = 1, totalChats = 1,
            totalGifts = 1, totalTokensSpent = 210, totalGrossEarnings = 210, totalPlatformFee = 0, totalNetEarnings = 210
        )
        assertEquals(all, vm.summary.value)
        vm.setFilter(SessionType.VIDEO)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(SessionType.VIDEO), vm.sessions.value.map { it.sessionType })
        // Filtering to VIDEO narrows the session list, but the summary still covers all four shown
        // sessions.
        assertEquals(all, vm.summary.value)
        watch.cancel()
    }

    @Test
    fun sessionHistoryFromACallDocumentFallsBackForMissingOrUnknownFields() {
        val full = SessionHistory.fromCallDocument(
            mapOf("id" to "s1", "type" to "VIDEO", "status" to "COMPLETED", "initiatedAt" to 1_000L, "createdAt" to 5L,
                "durationMinutes" to 2.9, "tokensDeducted" to 60, "tokensEarned" to 55, "netEarnings" to 50, "platformFee" to 5)
        )
        // initiatedAt takes precedence over createdAt for startTime. A duration of 2.9 minutes
        // becomes 2, grossEarnings comes from tokensDeducted, and netEarnings comes from
        // tokensEarned, not netEarnings.
        assertEquals(SessionType.VIDEO, full.sessionType)
        assertEquals(1_000L, full.startTime)
        assertEquals(2, full.durationMinutes)
        assertEquals(60, full.grossEarnings)
        assertEquals(55, full.netEarnings)

        // Lowercase "video" is not matched and reads as CHAT. An unknown status reads as
        // COMPLETED, startTime falls back to createdAt, netEarnings falls back to tokensDeducted,
        // and the healer name falls back to "Unknown".
        val sparse = SessionHistory.fromCallDocument(mapOf("type" to "video", "status" to "weird", "createdAt" to 7L, "tokensDeducted" to 30))
        assertEquals(SessionType.CHAT, sparse.sessionType)
        assertEquals(SessionStatus.COMPLETED, sparse.status)
        assertEquals(7L, sparse.startTime)
        assertEquals(30, sparse.netEarnings)
        assertEquals("Unknown", sparse.healerName)
    }

    @Test
    fun chatMessageSurvivesTheMapRoundTripAndUnknownTypesReadAsText() {
        val message = ChatMessageEntity(
            id = "m1", chatSessionId = "c1", senderId = "u1", senderName = "Asha", senderPhoto = null, receiverId = "h1",
            message = "hello", messageType = MessageType.GIFT, timestamp = 42L, isRead = true, isFromUser = true,
            metadata = mapOf("giftId" to "cake")
        )
        // toMap then fromMap gives back an equal message, metadata included.
        assertEquals(message, ChatMessageEntity.fromMap(message.toMap()))
        // An unknown messageType reads as TEXT, and an Int timestamp of 42 reads as the Long 42.
        val deleted = ChatMessageEntity.fromMap(message.toMap() + ("messageType" to "DELETED") + ("timestamp" to 42))
        assertEquals(MessageType.TEXT, deleted.messageType)
        assertEquals(42L, deleted.timestamp)
        // An empty map yields the default entity with timestamp 0.
        assertEquals(ChatMessageEntity(timestamp = 0L), ChatMessageEntity.fromMap(emptyMap()))
    }
}
