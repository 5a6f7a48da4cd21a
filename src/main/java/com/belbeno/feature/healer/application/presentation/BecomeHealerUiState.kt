/*
 * The five states of the become-healer screen: Success carries the new application id, and Error
 * carries a message to show.
 */
package com.belbeno.feature.healer.application.presentation

sealed class BecomeHealerUiState {
    data object Idle : BecomeHealerUiState()
    data object Loading : BecomeHealerUiState()
    data class Success(val applicationId: String) : BecomeHealerUiState()
    data class Error(val message: String) : BecomeHealerUiState()
    data object AlreadyApplied : BecomeHealerUiState()
}
