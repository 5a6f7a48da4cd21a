/*
 * Runs one chat session between a user and a healer. It starts or joins the session, mirrors
 * messages, typing status and gift notifications into StateFlows, runs a per-minute timer, and
 * tears everything down when the chat ends. Screen state lives in _uiState, _messages and
 * _isOtherUserTyping; the helper actions and collectors created below receive this instance. The
 * user device runs the billing timer and, on end, records duration and tokens through
 * endCallUseCase. The healer device runs a display-only timer, marks the call completed and resets
 * its Firestore and Realtime Database status to ONLINE. endChatSession blocks re-entry through
 * isEndingSession, and onCleared sends a blocking end signal if the chat is still active.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.core.domain.repository.ReviewRepository
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.domain.model.CallTimer
import com.belbeno.feature.calling.domain.repository.IChatRepository
import com.belbeno.feature.calling.domain.repository.ISignalingRepository
import com.belbeno.feature.calling.domain.usecase.DeductTokensUseCase
import com.belbeno.feature.calling.domain.usecase.EndCallUseCase
import com.belbeno.feature.calling.domain.usecase.InitiateCallUseCase
import com.belbeno.feature.calling.domain.usecase.SendGiftUseCase
import com.belbeno.feature.calling.domain.usecase.SendMessageUseCase
import com.belbeno.feature.calling.presentation.chat.ChatMessage
import com.belbeno.feature.calling.presentation.gift.GiftItem
import com.belbeno.feature.calling.presentation.gift.defaultGifts
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Hilt supplies every constructor dependency. The use cases and repositories marked internal,
 * together with the internal state flows, stay reachable from the helper actions that get this
 * instance.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    private val initiateCallUseCase: InitiateCallUseCase,
    private val endCallUseCase: EndCallUseCase,
    internal val deductTokensUseCase: DeductTokensUseCase,
    internal val sendMessageUseCase: SendMessageUseCase,
    internal val sendGiftUseCase: SendGiftUseCase,
    internal val chatRepository: IChatRepository,
    internal val signalingRepository: ISignalingRepository,
    internal val reviewRepository: ReviewRepository,
    private val firestore: FirebaseFirestore,
    private val realtimeDb: FirebaseDatabase
) : ViewModel() {

    companion object {
        /**
         * Every log line in this class uses this tag, so one logcat filter shows the whole session
         * flow.
         */
        private const val TAG = "CallTest"
    }

    // ============================================================
    // STATE
    // ============================================================

    internal val _uiState = MutableStateFlow(ChatUiState())
    /**
     * The UI collects this read-only view. Writes go through _uiState, which is internal, so code
     * in the same module can update it as well.
     */
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    internal val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    /**
     * The whole list is replaced on each update rather than appended to, and endChatSession resets
     * it to empty.
     */
    val messages: StateFlow<List<ChatMessage>> = _messages.asStateFlow()

    internal val _isOtherUserTyping = MutableStateFlow(false)
    /**
     * Filled by the TypingStatusCollector that startTypingObserver creates.
     */
    val isOtherUserTyping: StateFlow<Boolean> = _isOtherUserTyping.asStateFlow()

    /**
     * Holds whichever timer startChatTimer or startDisplayOnlyTimer created last. endChatSession
     * sets it back to null after stopping it.
     */
    internal var callTimer: CallTimer? = null
    /**
     * Each observer job is kept so that starting the same observer again cancels the earlier
     * collector, and so endChatSession and onCleared can stop all three.
     */
    private var messageObserverJob: Job? = null
    private var typingObserverJob: Job? = null
    private var giftNotificationJob: Job? = null
    /**
     * Shared guard for both timer starters, so one ViewModel runs at most one CallTimer. Only
     * endChatSession's success path and onCleared set it back to false.
     */
    private var isTimerRunning = false

    /**
     * Computed from the current list on each read, so it is always in step with the messages flow.
     */
    val messageCount: Int
        get() = _messages.value.size

    // ============================================================
    // START CHAT SESSION (NEW)
    // ============================================================

    fun startChatSession(
        userId: String,
        userName: String,
        userPhoto: String?,
        healerId: String,
        healerName: String,
        healerPhoto: String?
    ) {
        // The whole start sequence runs in one coroutine, so a thrown exception from any step
        // lands in the catch below.
        viewModelScope.launch {
            try {
                Log.d(TAG, " Starting NEW chat session...")
                // Only the failure and exception paths below clear isLoading here.
                _uiState.update { it.copy(isLoading = true) }

                // Call use case to get session info
                val result = initiateCallUseCase(
                    userId = userId,
                    healerId = healerId,
                    type = ConnectionType.CHAT
                )

                // A failed Result ends the start early, and its message falls back to a fixed text
                // when the exception carries none.
                if (result.isFailure) {
                    val error = result.exceptionOrNull()?.message ?: "Failed to start chat"
                    _uiState.update { it.copy(isLoading = false, error = error) }
                    return@launch
                }

                // This cannot throw here, because the failure case has already returned.
                val session = result.getOrThrow()

                // Join the newly created session
                joinChatSession(
                    callId = session.id,
                    userId = userId,
                    userName = userName,
                    userPhoto = userPhoto,
                    healerId = healerId,
                    healerName = healerName,
                    healerPhoto = healerPhoto,
                    tokensPerMinute = session.pricePerMinute
                )

                // Send system message
                sendMessageUseCase.sendSystemMessage(session.id, "Chat session started")

                // joinChatSession only launches its own coroutine, so this log can print before
                // joining has finished.
                Log.d(TAG, " Chat session started: ${session.id}")

            } catch (e: Exception) {
                // Any exception clears isLoading and shows its message, or "Unknown error" when
                // the message is null.
                Log.e(TAG, " Error starting chat session: ${e.message}", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "Unknown error"
                    )
                }
            }
        }
    }

    // ============================================================
    // CALL SYNC
    // ============================================================

    fun joinChatSession(
        callId: String,
        userId: String,
        userName: String,
        userPhoto: String?,
        healerId: String,
        healerName: String,
        healerPhoto: String?,
        tokensPerMinute: Int,
        userBalance: Int = 0,
        isViewerUser: Boolean = true
    ) {
        // Null photos become empty strings before joinChatSessionRequest is called, so that
        // request always gets non-null photo values.
        viewModelScope.launch {
            joinChatSessionRequest(
                callId, userId, userName, userPhoto ?: "", healerId, healerName, healerPhoto ?: "",
                tokensPerMinute, userBalance, isViewerUser
            )
        }
    }

    // ============================================================
    // REAL-TIME MESSAGE SYNC
    // ============================================================

    internal fun startMessageObserver(chatSessionId: String) {
        messageObserverJob?.cancel()
        // Any earlier collector is cancelled first, so only one observer writes _messages. Each
        // update replaces the whole list (the repository sends it sorted by timestamp).
        messageObserverJob = viewModelScope.launch {
            MessageObserverAction(chatSessionId, this@ChatViewModel)()
        }
    }

    /**
     * Cancels any earlier typing collector first, so only one writes the typing state. The
     * collector also gets the current user's id.
     */
    internal fun startTypingObserver(chatSessionId: String, currentUserId: String) {
        typingObserverJob?.cancel()
        typingObserverJob = viewModelScope.launch {
            chatRepository.observeTypingStatus(chatSessionId).collect(TypingStatusCollector(this@ChatViewModel, currentUserId))
        }
    }

    /**
     * Follows the same cancel-then-launch pattern as the other two observers.
     */
    internal fun startGiftNotificationObserver(chatSessionId: String) {
        giftNotificationJob?.cancel()
        giftNotificationJob = viewModelScope.launch {
            // Each notification adds its value to the healer's gift earnings, so a repeated
            // delivery is counted again.
            GiftNotificationObserverAction(chatSessionId, this@ChatViewModel)()
        }
        // This log runs right after launch, before the observer has received anything.
        Log.d(TAG, " Gift notification job started for: $chatSessionId")
    }

    /**
     * Adds a received gift to the healer's running totals and shows the gift animation. For
     * example, with timer earnings 40, gift earnings 10 and a 25-token gift, gift earnings become
     * 35 and session earnings become 75.
     */
    fun onGiftReceived(giftId: String, giftName: String, giftTokens: Int) {
        Log.d(TAG, " Gift received notification: $giftName (healer earned ₹$giftTokens)")

        // An unknown gift id falls back to the first default gift's icon, which requires
        // defaultGifts to be non-empty.
        val icon = defaultGifts.firstOrNull { it.id == giftId }?.icon ?: defaultGifts.first().icon
        val gift = GiftItem(
            id = giftId,
            name = giftName,
            icon = icon,
            tokenCost = giftTokens
        )

        // The totals are computed from a snapshot of the state and then written back in one
        // update.
        val previousGiftEarnings = _uiState.value.healerGiftEarnings
        val giftEarnings = previousGiftEarnings + giftTokens
        val timerEarnings = _uiState.value.healerTimerEarnings
        val totalEarnings = timerEarnings + giftEarnings

        Log.d(TAG, " Gift earnings: ₹$previousGiftEarnings + ₹$giftTokens = ₹$giftEarnings")
        Log.d(TAG, " Total earnings: timer ₹$timerEarnings + gifts ₹$giftEarnings = ₹$totalEarnings")

        _uiState.update {
            it.copy(
                healerSessionEarnings = totalEarnings,
                healerGiftEarnings = giftEarnings,
                showGiftSentAnimation = true,
                lastGiftSent = gift
            )
        }
    }

    /**
     * Clears both fields together, so the animation never shows with a stale gift.
     */
    fun dismissGiftAnimation() { _uiState.update { it.copy(showGiftSentAnimation = false, lastGiftSent = null) } }

    // ============================================================
    // START CHAT TIMER (USER DEVICE)
    // ============================================================

    internal fun startChatTimer(userId: String, chatSessionId: String, tokensPerMinute: Int) {
        // A second start while a timer is running is ignored, even when it comes with a different
        // session or rate.
        if (isTimerRunning) {
            Log.w(TAG, " Timer already running, skipping")
            return
        }

        isTimerRunning = true
        // The balance is read from the state once, at start. From then on the CallTimer tracks the
        // balance itself.
        val userBalance = _uiState.value.userBalance
        Log.d(TAG, " Starting chat timer | cost: $tokensPerMinute/min | balance: $userBalance")

        // Each callback maps a timer event to an action: per-minute deduction, a low-balance flag,
        // an automatic end when funds run out, and an end when the maximum duration is reached.
        callTimer = CallTimer(
            scope = viewModelScope,
            tokenCostPerMinute = tokensPerMinute,
            currentBalance = userBalance,
            onMinuteComplete = { minute, tokensDeducted ->
                viewModelScope.launch {
                    // Each completed minute launches its own coroutine, so one slow deduction does
                    // not delay the timer callback.
                    Log.d(TAG, " Minute $minute | session: $chatSessionId | user: $userId | tokens: $tokensDeducted")
                    // The minute number and deducted tokens come from the timer, so the amount
                    // charged is whatever CallTimer reports for that minute.
                    deductMinuteTokens(userId, chatSessionId, minute, tokensDeducted)
                }
            },
            onLowBalance = { remaining ->
                Log.w(TAG, " Low balance warning: ₹$remaining remaining")
                _uiState.update { it.copy(showLowBalanceWarning = true) }
            },
            onInsufficientBalance = {
                Log.e(TAG, " INSUFFICIENT BALANCE - Auto-ending chat")
                endChatDueToInsufficientBalance()
            },
            onMaxDurationReached = {
                Log.w(TAG, " MAX DURATION (30 min) reached - Auto-ending chat")
                endChatSession()
            }
        )

        // Started only after all callbacks are wired, so no event can fire before it has a
        // handler.
        callTimer?.start()

        // A separate coroutine mirrors elapsedSeconds into the UI state for as long as the timer
        // flow keeps emitting.
        viewModelScope.launch {
            // Elapsed seconds are shown as mm:ss on every tick.
            callTimer?.elapsedSeconds?.collect(ElapsedTimeCollector(this@ChatViewModel))
        }
    }

    /**
     * The error message is set before ending. endChatSession never clears error, so the user still
     * sees why the chat ended.
     */
    internal fun endChatDueToInsufficientBalance() {
        Log.e(TAG, " Ending chat due to insufficient balance")
        _uiState.update {
            it.copy(
                showLowBalanceWarning = false,
                error = "Chat ended - Insufficient balance"
            )
        }
        endChatSession()
    }

    // ============================================================
    // START DISPLAY ONLY TIMER (HEALER DEVICE)
    // ============================================================

    internal fun startDisplayOnlyTimer() {
        // This timer runs on the healer device, where nothing is charged and only the shown
        // earnings rise.
        Log.d(TAG, " startDisplayOnlyTimer() called")
        if (isTimerRunning) {
            Log.w(TAG, " Timer already running, skipping")
            return
        }

        isTimerRunning = true
        // The rate comes from the state, so it must be set, through joining, before this is
        // called.
        val tokensPerMinute = _uiState.value.tokensPerMinute
        Log.d(TAG, " Healer timer: ₹$tokensPerMinute/min (100% - fee at withdrawal)")

        // Zero cost and the largest Int as balance mean this timer charges nothing. Earnings come
        // from applyDisplayOnlyEarnings, using the rate read above instead of the callback's token
        // count.
        callTimer = CallTimer(
            scope = viewModelScope,
            tokenCostPerMinute = 0,
            currentBalance = Int.MAX_VALUE,
            onMinuteComplete = { minute, tokens ->
                applyDisplayOnlyEarnings(minute, tokensPerMinute)
                Log.d(TAG, " Healer timer: Minute $minute")
            },
            // The healer device has no balance to watch
            onLowBalance = { },
            onInsufficientBalance = {
                Log.w(TAG, " User balance exhausted (healer can still earn from gifts)")
            },
            onMaxDurationReached = {
                Log.w(TAG, " MAX DURATION (30 min) reached for healer")
                endChatSession()
            }
        )

        // Started after the callbacks are set, in the same way as the user timer.
        callTimer?.start()

        // DisplayOnlyTimerCollector receives the same rate, so the elapsed-time display and the
        // earnings use one value.
        viewModelScope.launch {
            callTimer?.elapsedSeconds?.collect(DisplayOnlyTimerCollector(tokensPerMinute, this@ChatViewModel))
        }
    }

    // ============================================================
    // LOAD CHAT HISTORY
    // ============================================================

    fun loadChatHistory(chatSessionId: String) {
        // Fire-and-forget. Any result of loadChatHistoryRequest arrives through the state flows,
        // not a return value.
        viewModelScope.launch {
            loadChatHistoryRequest(chatSessionId)
        }
    }

    // ============================================================
    // SEND MESSAGE
    // ============================================================

    fun sendMessage(messageText: String, currentSenderId: String? = null) {
        // The guards read one state snapshot, and the launched coroutine uses that same snapshot.
        val state = _uiState.value
        if (state.isEndingSession) {
            Log.w(TAG, " Session is ending, ignoring message send")
            return
        }
        // A blank text, an inactive chat or a missing session id is dropped silently, with no
        // error shown.
        if (!state.isActive || messageText.isBlank() || state.chatSessionId == null) return

        viewModelScope.launch {
            try {
                // The sender is chosen by role unless an explicit id is passed. For example, with
                // isViewerUser true and no override, the sender is userId; with isViewerUser
                // false, it is healerId.
                val isViewer = state.isViewerUser
                val actualSenderId: String
                val receiverId: String

                if (currentSenderId != null) {
                    actualSenderId = currentSenderId
                    receiverId = if (isViewer) state.healerId else state.userId
                } else {
                    actualSenderId = if (isViewer) state.userId else state.healerId
                    receiverId = if (isViewer) state.healerId else state.userId
                }

                Log.d(TAG, " Sending message as: ${if (isViewer) "USER" else "HEALER"}")
                Log.d(TAG, "   actualSenderId: $actualSenderId")

                // The real-time listener in startMessageObserver delivers the sent message to _messages
                sendMessageFlow(messageText, actualSenderId, state)

            } catch (e: Exception) {
                // A send failure appears only as an error in the state, and no message is added
                // locally.
                Log.e(TAG, " Failed to send message: ${e.message}", e)
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    // ============================================================
    // TYPING STATUS
    // ============================================================

    fun setTypingStatus(isTyping: Boolean) {
        // The typing flag is written under the local party's id, picked by isViewerUser, the same
        // way sendMessage picks the sender.
        val state = _uiState.value
        if (state.chatSessionId == null) return
        viewModelScope.launch {
            chatRepository.setTypingStatus(state.chatSessionId, if (state.isViewerUser) state.userId else state.healerId, isTyping)
        }
    }

    // ============================================================
    // SEND GIFT
    // ============================================================

    fun showGiftDialog() { _uiState.update { it.copy(showGiftDialog = true) } }

    /**
     * Only hides the dialog; a gift already being sent is not affected.
     */
    fun hideGiftDialog() { _uiState.update { it.copy(showGiftDialog = false) } }

    /**
     * The guards run in order: no session, then ending, then a send already in progress. Only the
     * in-progress flag stops a fast double tap.
     */
    fun sendGift(gift: GiftItem) {
        val state = _uiState.value
        val chatSessionId = state.chatSessionId ?: return

        if (state.isEndingSession) {
            Log.w(TAG, " Session is ending, ignoring gift send")
            return
        }

        if (state.isSendingGift) {
            Log.w(TAG, " Already sending gift, ignoring")
            return
        }

        // The dialog closes and the animation starts before the send has finished. isSendingGift
        // stays true until it is cleared again, which blocks further gifts until then.
        _uiState.update {
            it.copy(
                isSendingGift = true,
                showGiftDialog = false,
                showGiftSentAnimation = true,
                lastGiftSent = gift
            )
        }

        viewModelScope.launch {
            // The snapshot taken before the update is passed on, so sendGiftFlow sees
            // isSendingGift as false in that copy.
            sendGiftFlow(gift, state, chatSessionId)
        }
    }

    /**
     * Launches the other notifyHealerAboutGift overload, which takes the gift first, inside
     * viewModelScope.
     */
    internal fun notifyHealerAboutGift(chatSessionId: String, gift: GiftItem) {
        viewModelScope.launch {
            notifyHealerAboutGift(gift, chatSessionId)
        }
    }

    // ============================================================
    // END CHAT SESSION
    // ============================================================

    fun endChatSession(isOtherPartyEnded: Boolean = false) {
        // Prevent duplicate calls
        if (_uiState.value.isEndingSession) {
            // isEndingSession is set inside the coroutine, so two calls in the same frame can both
            // pass this check before either sets it.
            Log.w(TAG, " Already ending session, ignoring duplicate call")
            return
        }
        // The end is skipped only when the chat is both inactive and has no session id. An
        // inactive state that still has an id goes on to clean up.
        if (!_uiState.value.isActive && _uiState.value.chatSessionId == null) {
            Log.w(TAG, " Session not active, ignoring end call")
            return
        }

        viewModelScope.launch {
            try {
                // This snapshot is taken before isEndingSession is set, and all later branches
                // read role and ids from it.
                val state = _uiState.value

                _uiState.update {
                    it.copy(isEndingSession = true)
                }

                // stop returns the final duration and deducted tokens. With no timer, the result
                // is null and both are recorded as 0.
                val timerResult = callTimer?.stop()

                state.chatSessionId?.let { sessionId ->
                    try {
                        // A failure here is only logged, so ending continues even if the
                        // disconnect handler stays registered.
                        signalingRepository.cancelDisconnectHandler(sessionId)
                        Log.d(TAG, " Cancelled disconnect handler for: $sessionId")
                    } catch (e: Exception) {
                        Log.w(TAG, " Failed to cancel disconnect handler: ${e.message}")
                    }

                    // The local party is recorded as the one who ended the chat, unless the other
                    // side ended it first.
                    val endedBy = if (state.isViewerUser) state.userId else state.healerId

                    Log.d(TAG, " Ending chat session: $sessionId")
                    Log.d(TAG, "   isViewerUser: ${state.isViewerUser}")
                    Log.d(TAG, "   isOtherPartyEnded: $isOtherPartyEnded")
                    Log.d(TAG, "   endedBy: $endedBy")

                    // There are three paths: the user device always records the call, the healer
                    // device does nothing remote if the user already ended, and otherwise the
                    // healer device only marks the call completed.
                    if (state.isViewerUser) {
                        // Only the user device saves the call data and credits the healer
                        Log.d(TAG, " User device - saving call data and crediting healer")
                        Log.d(TAG, "   Duration: ${timerResult?.durationMinutes ?: 0} min")
                        Log.d(TAG, "   Tokens: ${timerResult?.tokensDeducted ?: 0}")
                        Log.d(TAG, "   isOtherPartyEnded: $isOtherPartyEnded")

                        // The system message is sent only by the side that starts the end, so the
                        // chat does not get two end messages.
                        if (!isOtherPartyEnded) {
                            try {
                                sendMessageUseCase.sendSystemMessage(
                                    chatSessionId = sessionId,
                                    message = "Chat session ended"
                                )
                            } catch (e: Exception) {
                                Log.w(TAG, " Failed to send system message: ${e.message}")
                            }
                        }

                        // This call is not wrapped in its own try. If it throws, control jumps to
                        // the outer catch, which skips the observer cancelling and message
                        // deletion below.
                        endCallUseCase(
                            callId = sessionId,
                            userId = state.userId,
                            healerId = state.healerId,
                            durationMinutes = timerResult?.durationMinutes ?: 0,
                            tokensDeducted = timerResult?.tokensDeducted ?: 0,
                            endedBy = if (isOtherPartyEnded) state.healerId else endedBy,
                            callType = "CHAT"
                        )
                    } else if (isOtherPartyEnded) {
                        // Nothing remote is written, because the user device is the one that
                        // records the completed call.
                        Log.d(TAG, " Healer device - user already ended, just cleaning up")
                    } else {
                        // The status changes to COMPLETED without crediting anything, and a
                        // failure here is only logged.
                        Log.d(TAG, " Healer device - updating status (user device will credit)")
                        try {
                            chatRepository.updateCallStatusOnly(
                                callId = sessionId,
                                status = "COMPLETED",
                                endedBy = endedBy
                            )
                            Log.d(TAG, " Call status updated to COMPLETED")
                        } catch (e: Exception) {
                            Log.w(TAG, " Failed to update call status: ${e.message}")
                        }
                    }

                    // Only the healer device resets the healer's status, and this runs whichever
                    // healer branch was taken.
                    if (!state.isViewerUser) {
                        resetHealerStatusToOnline(state.healerId)
                    }
                }

                // The observers are cancelled before the messages are deleted, so the deletion is
                // not pushed back into _messages by the message collector.
                messageObserverJob?.cancel()
                typingObserverJob?.cancel()
                giftNotificationJob?.cancel()

                // Stored messages for the session are deleted at every successful end, on both
                // devices.
                state.chatSessionId?.let { chatSessionId ->
                    chatRepository.deleteAllChatMessages(chatSessionId)
                }

                // The local list is cleared as well, so the UI shows no messages even before any
                // remote update arrives.
                _messages.value = emptyList()

                // shouldNavigateHome → healer navigates immediately
                // showReviewDialog → user sees the review dialog
                _uiState.update {
                    it.copy(
                        isActive = false,
                        callState = CallState.COMPLETED,
                        shouldNavigateHome = !state.isViewerUser,
                        showReviewDialog = state.isViewerUser,
                        isEndingSession = false
                    )
                }

                // Cleanup
                callTimer = null
                // Resetting this lets a later session on the same ViewModel start a new timer.
                isTimerRunning = false

                Log.d(TAG, " Chat session ended. All messages deleted. showReviewDialog: ${state.isViewerUser}")

            } catch (e: Exception) {
                // On failure, isEndingSession is cleared so a later call can try again, and both
                // roles are sent home.
                Log.e(TAG, " Error ending chat session", e)
                _uiState.update {
                    it.copy(
                        error = e.message ?: "Failed to end chat",
                        isEndingSession = false,
                        shouldNavigateHome = true
                    )
                }
            }
        }
    }

    /**
     * It returns as soon as endChatSession has launched its coroutine, not when ending has
     * finished.
     */
    @Deprecated("Use endChatSession() instead to avoid ForgottenCoroutineScopeException")
    suspend fun endChatSessionAndAwait() {
        endChatSession()
    }

    // ============================================================
    // REVIEW
    // ============================================================

    fun submitReview(rating: Int, comment: String) {
        // The ids come from the current state, so a review after endChatSession still uses that
        // session's ids, since ending does not clear them.
        val state = _uiState.value
        val userId = state.userId
        val healerId = state.healerId

        // With either id blank, nothing is submitted and isSubmittingReview stays unchanged.
        if (userId.isBlank() || healerId.isBlank()) {
            Log.w(TAG, " Cannot submit review - missing userId or healerId")
            return
        }

        // Set before launch, so the UI can show progress right away.
        _uiState.update { it.copy(isSubmittingReview = true) }

        viewModelScope.launch {
            // SubmitReviewAction gets the snapshot and this instance to carry out the submit.
            SubmitReviewAction(rating, healerId, userId, state, comment, this@ChatViewModel)()
        }
    }

    fun skipReview() {
        Log.d(TAG, " Skipping review")
        // Skipping goes straight to the ended screen. reviewSubmitted stays false.
        _uiState.update { it.copy(shouldNavigateHome = true, showReviewDialog = false) }
    }

    // ============================================================
    // CLEAR / RESET
    // ============================================================

    fun clearError() { _uiState.update { it.copy(error = null) } }

    /**
     * Resets the one-shot navigation flag after the UI has acted, so navigation does not fire
     * again on recomposition or re-collection.
     */
    fun onNavigatedHome() { _uiState.update { it.copy(shouldNavigateHome = false) } }

    /**
     * Three writes run in order: the Firestore profile, the Realtime Database status, then an
     * on-disconnect handler. A failure at any step skips the rest and is only logged.
     */
    private suspend fun resetHealerStatusToOnline(healerId: String) {
        try {
            Log.d(TAG, " Resetting healer $healerId status to ONLINE...")

            // Clears currentCallId and the on-call flags on the healer's profile document.
            firestore.collection("healer_profiles")
                .document(healerId)
                .update(mapOf(
                    "status" to "ONLINE",
                    "onCall" to false,
                    "online" to true,
                    "active" to true,
                    "currentCallId" to null
                ))
                .await()

            // ServerValue.TIMESTAMP is filled in by the Realtime Database server, not from the
            // device clock.
            realtimeDb.getReference("healer_status")
                .child(healerId)
                .setValue(mapOf(
                    "status" to "ONLINE",
                    "online" to true,
                    "lastActiveAt" to ServerValue.TIMESTAMP
                ))
                .await()

            // Registers a write that the Realtime Database server runs when this client
            // disconnects, so the healer is shown OFFLINE if the app drops. This registration is
            // not awaited.
            realtimeDb.getReference("healer_status")
                .child(healerId)
                .onDisconnect()
                .setValue(mapOf(
                    "status" to "OFFLINE",
                    "online" to false,
                    "lastActiveAt" to ServerValue.TIMESTAMP
                ))

            Log.d(TAG, " Healer status reset to ONLINE with disconnect handler")
        } catch (e: Exception) {
            Log.e(TAG, " Failed to reset healer status: ${e.message}")
        }
    }

    /**
     * A non-suspending entry point that launches the reset in viewModelScope, for callers outside
     * a coroutine.
     */
    fun resetHealerStatusOnCallEnd(healerId: String) {
        viewModelScope.launch { resetHealerStatusToOnline(healerId) }
    }

    /**
     * Mirrors resetHealerStatusToOnline with ON_CALL values and the given call id, but registers
     * no disconnect handler. Failures are only logged.
     */
    internal suspend fun setHealerStatusToOnCall(healerId: String, callId: String?) {
        try {
            Log.d(TAG, " Setting healer $healerId status to ON_CALL...")

            firestore.collection("healer_profiles")
                .document(healerId)
                .update(mapOf(
                    "status" to "ON_CALL",
                    "onCall" to true,
                    "online" to true,
                    "active" to true,
                    "currentCallId" to callId
                ))
                .await()

            realtimeDb.getReference("healer_status")
                .child(healerId)
                .setValue(mapOf(
                    "status" to "ON_CALL",
                    "online" to true,
                    "lastActiveAt" to ServerValue.TIMESTAMP
                ))
                .await()

            Log.d(TAG, " Healer status set to ON_CALL")
        } catch (e: Exception) {
            Log.e(TAG, " Failed to set healer status to ON_CALL: ${e.message}")
        }
    }

    // ============================================================
    // ON CLEARED
    // ============================================================

    override fun onCleared() {
        // By this point viewModelScope is cancelled, so nothing below can launch a coroutine.
        super.onCleared()

        val state = _uiState.value
        // The emergency signal is sent only for an active chat with a session id that is not
        // already being ended.
        if (state.isActive && !state.isEndingSession && state.chatSessionId != null) {
            Log.w(TAG, " ChatViewModel cleared while chat ACTIVE - sending emergency end signal")

            val chatSessionId = state.chatSessionId
            // The reason tells the other party which role went away.
            val reason = if (state.isViewerUser) "USER_DISCONNECTED" else "HEALER_DISCONNECTED"

            // viewModelScope is already cancelled here, so a plain thread sends the end signal.
            val t = Thread {
                try {
                    signalingRepository.sendEndSignalBlocking(
                        callId = chatSessionId,
                        endedBy = reason
                    )
                    Log.d(TAG, " Emergency cleanup completed for chat: $chatSessionId")
                } catch (e: Exception) {
                    Log.e(TAG, " Emergency cleanup failed: ${e.message}")
                }
            }.apply {
                // As a non-daemon thread, it keeps the process alive until the send completes,
                // even after the join below times out.
                isDaemon = false
                start()
            }

            // Wait up to 3 seconds for the signal to send, then move on.
            runCatching { t.join(3000) }
        }

        // The timer result is discarded here, so nothing is recorded from this path except the end
        // signal sent above.
        callTimer?.stop()
        messageObserverJob?.cancel()
        typingObserverJob?.cancel()
        giftNotificationJob?.cancel()
        // Reset so that state left on this instance does not block a timer start.
        isTimerRunning = false
        Log.d(TAG, "ChatViewModel cleared.")
    }
}
