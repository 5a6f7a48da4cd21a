/*
 * Drives profile creation for a screen observing uiState: createProfile sets Loading, uploads the
 * optional image for its URL, saves the user through the auth repository, and ends in Success or
 * Error. A failed upload stops before any save. resetState returns the state to Idle.
 */
package com.belbeno.feature.auth.presentation.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.repository.ImageUploadRepository
import com.belbeno.core.domain.model.AuthResult
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileSetupViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    val imageUploadRepository: ImageUploadRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<ProfileSetupUiState>(ProfileSetupUiState.Idle)
    val uiState: StateFlow<ProfileSetupUiState> = _uiState.asStateFlow()

    fun createProfile(user: User, imageUri: Uri? = null) {
        // Set synchronously before the coroutine starts, so observers see Loading even if the
        // launch is delayed; repeated calls each start their own coroutine.
        _uiState.value = ProfileSetupUiState.Loading

        viewModelScope.launch {
            try {
                var imageUrl: String? = null

                // Upload image if provided
                if (imageUri != null) {
                    val uploadResult = imageUploadRepository.uploadProfileImage(imageUri, user.id)
                    // A failed upload result yields null here, which the next check turns into an
                    // Error instead of throwing.
                    imageUrl = uploadResult.getOrNull()

                    if (imageUrl == null) {
                        _uiState.value = ProfileSetupUiState.Error("Failed to upload profile image")
                        return@launch
                    }
                }

                // Create user with image URL
                val userWithImage = user.copy(photo = imageUrl)
                // Without imageUri, imageUrl stays null, and copy replaces any photo already on
                // user with null.
                val result = authRepository.createUser(userWithImage)

                // A Loading result from createUser changes nothing, leaving the screen in the
                // Loading state set earlier.
                when (result) {
                    is AuthResult.Success -> {
                        _uiState.value = ProfileSetupUiState.Success(result.data)
                    }
                    is AuthResult.Error -> {
                        _uiState.value = ProfileSetupUiState.Error(result.message)
                    }
                    is AuthResult.Loading -> {}
                }
            } catch (e: Exception) {
                // Any exception from upload or creation becomes an Error; a null message falls
                // back to a generic text.
                _uiState.value = ProfileSetupUiState.Error(e.message ?: "An error occurred")
            }
        }
    }

    fun resetState() {
        _uiState.value = ProfileSetupUiState.Idle
    }
}
