/*
 * Models the dashboard screen as exactly one of three cases: loading, a loaded user with an online
 * flag, or an error message.
 */
package com.belbeno.feature.healer.dashboard.presentation

import com.belbeno.core.domain.model.User

sealed class HealerDashboardUiState {
    data object Loading : HealerDashboardUiState()
    data class Success(
        val user: User,
        val isOnline: Boolean
    ) : HealerDashboardUiState()
    data class Error(val message: String) : HealerDashboardUiState()
}
