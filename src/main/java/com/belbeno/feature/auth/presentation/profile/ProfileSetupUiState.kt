/*
 * Profile setup states: idle, in progress, done with the created User, or failed with a message.
 */
package com.belbeno.feature.auth.presentation.profile

import com.belbeno.core.domain.model.User

sealed class ProfileSetupUiState {
    object Idle : ProfileSetupUiState()
    object Loading : ProfileSetupUiState()
    data class Success(val user: User) : ProfileSetupUiState()
    data class Error(val message: String) : ProfileSetupUiState()
}
