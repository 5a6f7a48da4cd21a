/*
 * Holds one immutable snapshot of a chat session screen, combining user and healer details, call
 * state and timing, both balances, healer earnings, and flags for warnings, errors, navigation,
 * gift sending and review submission.
 */
package com.belbeno.feature.calling.presentation.viewmodel

import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.gift.GiftItem

/**
 * The defaults describe a blank idle screen seen from the user side: empty ids and names, zero
 * rates, balances and earnings, CallState.IDLE, elapsed time as the preformatted text "00:00", and
 * every dialog and progress flag false; being a data class, copy() can change single fields while
 * keeping the rest.
 */
data class ChatUiState(
    val isLoading: Boolean = false,
    val chatSessionId: String? = null,

    // User info
    val userId: String = "",
    val userName: String = "",
    val userPhoto: String? = null,

    // Healer info
    val healerId: String = "",
    val healerName: String = "",
    val healerPhoto: String? = null,

    // Session
    val tokensPerMinute: Int = 0,
    val isActive: Boolean = false,
    val callState: CallState = CallState.IDLE,
    val elapsedTime: String = "00:00",

    val userBalance: Int = 0,
    val healerBalance: Int = 0,

    // Healer earnings
    val healerSessionEarnings: Int = 0,
    val healerTimerEarnings: Int = 0,
    val healerGiftEarnings: Int = 0,

    // User vs Healer context
    val isViewerUser: Boolean = true,
    val showLowBalanceWarning: Boolean = false,
    val error: String? = null,
    val isEndingSession: Boolean = false,
    val shouldNavigateHome: Boolean = false,

    // Gift state
    val showGiftDialog: Boolean = false,
    val isSendingGift: Boolean = false,
    val showGiftSentAnimation: Boolean = false,
    val lastGiftSent: GiftItem? = null,

    // Review state
    val showReviewDialog: Boolean = false,
    val isSubmittingReview: Boolean = false,
    val reviewSubmitted: Boolean = false
)
