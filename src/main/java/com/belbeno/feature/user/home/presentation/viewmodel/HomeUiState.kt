package com.belbeno.feature.user.home.presentation.viewmodel

import com.belbeno.core.domain.model.HealerWithUser
import com.belbeno.core.domain.model.User

// ─────────────────────────────────────────────────────────────
// UI STATE
// ─────────────────────────────────────────────────────────────

data class HomeUiState(
    val isLoading: Boolean = false,
    val currentUser: User? = null,
    val allHealers: List<HealerWithUser> = emptyList(),
    val filteredHealers: List<HealerWithUser> = emptyList(),
    val searchQuery: String = "",
    val filters: HealerFilters = HealerFilters(),
    val error: String? = null,
    val notificationMessage: String? = null,
    val unreadNotificationCount: Int = 0,
    val isRealTimeActive: Boolean = false
)
