/*
 * Holds one immutable snapshot of everything the call screen shows: both participants, balance and
 * earnings counters, call type and state, media toggles, dialog and progress flags, and one-shot
 * navigation or message signals. Every property is a val, so any change means building a new
 * instance, usually with the data class copy().
 */
package com.belbeno.feature.calling.presentation.viewmodel

import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.feature.calling.domain.model.CallState
import com.belbeno.feature.calling.presentation.gift.GiftItem

/**
 * With no arguments, the defaults describe an idle call before any data arrives: names read
 * "Loading...", the timer shows "00:00", all counters are zero, the viewer counts as the user, and
 * every dialog, warning and navigation flag is off.
 */
data class CallUiState(
    val isLoading: Boolean = false,
    val callId: String? = null,
    val userId: String? = null,
    val userName: String = "Loading...",
    val userPhoto: String? = null,
    val userBalance: Int = 0, // USER's balance
    val healerId: String? = null,
    val healerName: String = "Loading...",
    val healerPhoto: String? = null,
    val healerSessionEarnings: Int = 0,
    val healerTimerEarnings: Int = 0,
    val healerGiftEarnings: Int = 0,
    val callType: ConnectionType? = null,
    val callState: CallState = CallState.IDLE,
    val elapsedTime: String = "00:00",
    val tokensPerMinute: Int = 0,
    val isViewerUser: Boolean = true,
    val isMicMuted: Boolean = false,
    val isCameraOff: Boolean = false,
    val isRemoteCameraOff: Boolean = false,
    val isSpeakerOn: Boolean = false,
    val isWebRTCConnected: Boolean = false,
    val endedBy: String? = null,
    val endMessage: String? = null,
    val showLowBalanceWarning: Boolean = false,
    val error: String? = null,
    val isEndingCall: Boolean = false,
    val shouldNavigateHome: Boolean = false,
    val isNavigatingToActiveScreen: Boolean = false,
    val isMinimizingToBackground: Boolean = false,
    val showGiftDialog: Boolean = false,
    val isSendingGift: Boolean = false,
    val showGiftSentAnimation: Boolean = false,
    val lastGiftSent: GiftItem? = null,
    val showReviewDialog: Boolean = false,
    val isSubmittingReview: Boolean = false,
    val reviewSubmitted: Boolean = false,
    val showAudioDeviceSelector: Boolean = false,
    val infoMessage: String? = null,
    val isAccepted: Boolean = false,
    val isForceEnding: Boolean = false,
    val wasRinging: Boolean = false
)
