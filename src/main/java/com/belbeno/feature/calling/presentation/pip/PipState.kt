package com.belbeno.feature.calling.presentation.pip

/**
 * PiP state
 */
data class PipState(
    val isInPipMode: Boolean = false,
    val callId: String? = null,
    val callType: String = "AUDIO",
    val elapsedTime: String = "00:00",
    val healerName: String = "",
    val healerPhoto: String? = null,
    val isMicMuted: Boolean = false,
    val isCameraOff: Boolean = false,
    val isViewerUser: Boolean = true,
    val walletBalance: Int = 0,
    val healerSessionEarnings: Int = 0
)
