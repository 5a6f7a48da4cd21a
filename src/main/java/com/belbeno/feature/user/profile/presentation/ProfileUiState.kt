/*
 * Lists the profile screen's states for loading the user and for saving edits to it.
 */
package com.belbeno.feature.user.profile.presentation

import com.belbeno.core.domain.model.User

sealed class ProfileUiState {
    data object Loading : ProfileUiState()
    data object Updating : ProfileUiState()
    data class Success(val user: User) : ProfileUiState()
    data class Error(val message: String) : ProfileUiState()
    /**
     * Carries no user; the view model reloads right after setting it.
     */
    data object UpdateSuccess : ProfileUiState()
    data class UpdateError(val message: String) : ProfileUiState()
}
