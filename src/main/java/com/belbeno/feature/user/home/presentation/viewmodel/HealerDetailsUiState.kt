package com.belbeno.feature.user.home.presentation.viewmodel

import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.Review

// UI state for the healer details screen
data class HealerDetailsUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val healer: HealerWithUser? = null,
    val reviews: List<Review> = emptyList(),
    val currentUserTokens: Int = 0
)
