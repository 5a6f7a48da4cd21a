/*
 * Represents an edit-profile operation's state: idle, loading, succeeded, or failed with a message
 * string.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

sealed class EditHealerProfileUiState {
    data object Idle : EditHealerProfileUiState()
    data object Loading : EditHealerProfileUiState()
    data object Success : EditHealerProfileUiState()
    data class Error(val message: String) : EditHealerProfileUiState()
}
