/*
 * Holds the profile screen's state and runs three jobs on the view model's coroutine scope:
 * loading the current user, saving edits with an optional new photo, and deleting the account.
 * Loading and saving report through uiState, while deletion reports through its own deleteState,
 * so a deletion error never replaces the shown profile. A successful save ends by reloading the
 * user, so uiState moves on from UpdateSuccess to Success or Error. Screens can call
 * refreshIfStale to reload only when the last explicit refresh is more than thirty seconds old,
 * and resetDeleteState to clear a finished deletion.
 */
package com.belbeno.feature.user.profile.presentation

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.repository.ImageUploadRepository
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.feature.healer.dashboard.presentation.profile.DeleteAccountState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    val imageUploadRepository: ImageUploadRepository,
) : ViewModel() {
    /**
     * Starts at Loading because init begins a load at once.
     */
    private val _uiState = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    private val _deleteState = MutableStateFlow<DeleteAccountState>(DeleteAccountState.Idle)
    val deleteState: StateFlow<DeleteAccountState> = _deleteState.asStateFlow()

    // Time of the last explicit refresh; refreshIfStale() reloads once it is older
    // than STALE_THRESHOLD_MS.
    private var lastRefreshTime: Long = 0L

    init {
        // Counts the first load as a refresh, so refreshIfStale does not reload again within the
        // first thirty seconds.
        lastRefreshTime = System.currentTimeMillis()
        loadUserProfile()
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            // Each load first resets to Loading, so any UpdateSuccess or UpdateError state is
            // replaced.
            _uiState.value = ProfileUiState.Loading
            try {
                val user = authRepository.getCurrentUser()
                if (user != null) {
                    _uiState.value = ProfileUiState.Success(user)
                } else {
                    _uiState.value = ProfileUiState.Error("User not found")
                }
            } catch (e: Exception) {
                // A thrown exception with no message falls back to a generic text.
                _uiState.value = ProfileUiState.Error(e.message ?: "An error occurred")
            }
        }
    }

    fun refresh() {
        lastRefreshTime = System.currentTimeMillis()
        loadUserProfile()
    }

    fun refreshIfStale() {
        // Example: a last refresh at 10,000 ms and a current time of 40,001 ms give 30,001, which
        // is over 30,000, so it reloads; a gap of exactly 30,000 does not.
        if (System.currentTimeMillis() - lastRefreshTime > STALE_THRESHOLD_MS) {
            refresh()
        }
    }

    /**
     * Clears UpdateSuccess or UpdateError by loading the profile again, not by restoring the
     * earlier Success value.
     */
    fun resetUpdateState() {
        loadUserProfile()
    }

    fun updateProfile(updatedUser: User, imageUri: Uri? = null) {
        viewModelScope.launch {
            _uiState.value = ProfileUiState.Updating
            try {
                val photoUrl = if (imageUri != null) {
                    // Upload new image
                    val uploadedUrl = imageUploadRepository.uploadProfileImage(imageUri, updatedUser.id)
                        .getOrElse {
                            _uiState.value = ProfileUiState.UpdateError("Failed to upload profile image")
                            // An upload failure ends the whole update, so neither the old photo
                            // nor the stored profile is touched.
                            return@launch
                        }

                    // Delete old photo if it's a Firebase Storage URL
                    updatedUser.photo?.let { oldPhoto ->
                        if (oldPhoto.startsWith("https://firebasestorage")) {
                            // Only an old photo under the Firebase Storage URL prefix is deleted,
                            // and this happens only after the new upload has succeeded.
                            imageUploadRepository.deleteProfileImage(oldPhoto)
                        }
                    }
                    uploadedUrl
                } else {
                    // Without a new image, the existing photo value, which may be null, is kept.
                    updatedUser.photo
                }

                val userToUpdate = updatedUser.copy(photo = photoUrl)
                val result = authRepository.updateUserProfile(userToUpdate)
                if (result.isSuccess) {
                    // UpdateSuccess is soon replaced, because the reload that follows sets Loading
                    // and then Success or Error.
                    _uiState.value = ProfileUiState.UpdateSuccess
                    loadUserProfile()
                } else {
                    _uiState.value = ProfileUiState.UpdateError(
                        result.exceptionOrNull()?.message ?: "Failed to update profile"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = ProfileUiState.UpdateError(e.message ?: "An error occurred")
            }
        }
    }

    /**
     * Reports progress only through deleteState and leaves uiState as it was.
     */
    fun deleteAccount() {
        viewModelScope.launch {
            _deleteState.value = DeleteAccountState.Deleting
            try {
                val result = authRepository.deleteAccount()
                if (result.isSuccess) {
                    _deleteState.value = DeleteAccountState.Deleted
                } else {
                    _deleteState.value = DeleteAccountState.Error(
                        result.exceptionOrNull()?.message ?: "Failed to delete account"
                    )
                }
            } catch (e: Exception) {
                _deleteState.value = DeleteAccountState.Error(e.message ?: "An error occurred")
            }
        }
    }

    fun resetDeleteState() {
        // Returns deletion to Idle, so a Deleted or Error result stops being reported.
        _deleteState.value = DeleteAccountState.Idle
    }

    companion object {
        /**
         * Thirty seconds in milliseconds, compared with the time since the last refresh.
         */
        private const val STALE_THRESHOLD_MS = 30_000L
    }
}
