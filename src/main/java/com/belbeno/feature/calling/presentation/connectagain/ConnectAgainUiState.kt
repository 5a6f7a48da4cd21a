/*
 * Immutable data class holding one screen's healer details, the current user's token count,
 * per-mode rates and enabled flags, past sessions with this healer, and an optional error message.
 */
package com.belbeno.feature.calling.presentation.connectagain

import com.belbeno.feature.calling.domain.model.SessionHistory

/**
 * With no arguments it starts loading, with empty strings, zero rates and tokens, all modes off,
 * no sessions and no error; updates create copies with changed fields.
 */
data class ConnectAgainUiState(
    val isLoading: Boolean = true,

    // Healer info
    val healerId: String = "",
    val healerName: String = "",
    val healerPhoto: String? = null,
    val ratePerMinute: Int = 0,
    val isOnline: Boolean = false,
    val isOnCall: Boolean = false,

    // Current user tokens
    val currentUserTokens: Int = 0,

    // Per-mode rates and availability
    val videoRate: Int = 0,
    val audioRate: Int = 0,
    val chatRate: Int = 0,
    val videoEnabled: Boolean = false,
    val audioEnabled: Boolean = false,
    val chatEnabled: Boolean = false,

    // Past sessions with this healer
    val pastSessions: List<SessionHistory> = emptyList(),

    val error: String? = null
)
