package com.belbeno.feature.user.home.presentation.viewmodel

import com.belbeno.core.domain.model.HealerWithUser

/**
 * UI state for the connect screen
 */
data class ConnectUiState(
    val isLoading: Boolean = true,
    val healer: HealerWithUser? = null,
    val currentUserTokens: Int = 0,
    val error: String? = null
)
