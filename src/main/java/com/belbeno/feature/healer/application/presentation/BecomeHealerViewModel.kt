/*
 * Drives the become-healer form through one StateFlow of BecomeHealerUiState. It can check whether
 * the user already has a pending application and, if so, switch to AlreadyApplied. On submit it
 * goes to Loading, uploads the optional photo and builds a HealerApplication that keeps only the
 * chosen payment method's fields. It then stores the application and ends in Success or Error. The
 * upload must finish first because its URL fills the photo field, and resetState puts the screen
 * back to Idle.
 */
package com.belbeno.feature.healer.application.presentation

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.repository.ImageUploadRepository
import com.belbeno.core.domain.model.HealerApplication
import com.belbeno.core.domain.repository.HealerApplicationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BecomeHealerViewModel @Inject constructor(
    private val healerApplicationRepository: HealerApplicationRepository,
    private val imageUploadRepository: ImageUploadRepository
) : ViewModel() {

    /**
     * Starts as Idle, and only this class writes it; screens observe the read-only uiState.
     */
    private val _uiState = MutableStateFlow<BecomeHealerUiState>(BecomeHealerUiState.Idle)
    val uiState: StateFlow<BecomeHealerUiState> = _uiState.asStateFlow()

    /**
     * The check runs asynchronously, so AlreadyApplied can arrive after the screen is shown; a
     * false result or a failure leaves the current state unchanged.
     */
    fun checkExistingApplication(userId: String) {
        viewModelScope.launch {
            healerApplicationRepository.hasPendingApplication(userId)
                .onSuccess { hasPending ->
                    if (hasPending) {
                        _uiState.value = BecomeHealerUiState.AlreadyApplied
                    }
                }
                .onFailure { error ->
                    // Errors are ignored here
                }
        }
    }

    /**
     * Returns to Idle from any state, including AlreadyApplied, Success and Error.
     */
    fun resetState() {
        _uiState.value = BecomeHealerUiState.Idle
    }

    /**
     * Bank fields are kept only when paymentMethod is exactly "BANK_ACCOUNT", and UPI fields only
     * when it is "UPI". For example, "UPI" stores the four bank fields as empty strings, and any
     * other value empties all six.
     */
    fun submitApplication(
        userId: String,
        fullName: String,
        email: String,
        phone: String,
        gender: String,
        dateOfBirth: String,
        bio: String,
        paymentMethod: String,
        accountNumber: String,
        ifscCode: String,
        branchName: String,
        accountHolderName: String,
        upiId: String,
        upiHolderName: String,
        imageUri: Uri?
    ) {
        viewModelScope.launch {
            // Set before any work, so the screen shows Loading through both the upload and the
            // submission.
            _uiState.value = BecomeHealerUiState.Loading

            try {
                // Upload image first
                var imageUrl = ""
                // With no imageUri, the application is stored with an empty photo.
                if (imageUri != null) {
                    // On success the returned URL becomes the application's photo, and the code
                    // goes on to build the application.
                    imageUploadRepository.uploadProfileImage(imageUri, userId)
                        .onSuccess { url -> imageUrl = url }
                        .onFailure { error ->
                            _uiState.value = BecomeHealerUiState.Error(
                                "Failed to upload image: ${error.message}"
                            )
                            // onFailure is inline, so this labelled return leaves the whole
                            // coroutine; no application is submitted and the Error state stays.
                            return@launch
                        }
                }

                // Create application
                val application = HealerApplication(
                    userId = userId,
                    fullName = fullName,
                    email = email,
                    phone = phone,
                    gender = gender,
                    dateOfBirth = dateOfBirth,
                    photo = imageUrl,
                    bio = bio,
                    paymentMethod = paymentMethod,
                    accountNumber = if (paymentMethod == "BANK_ACCOUNT") accountNumber else "",
                    ifscCode = if (paymentMethod == "BANK_ACCOUNT") ifscCode else "",
                    branchName = if (paymentMethod == "BANK_ACCOUNT") branchName else "",
                    accountHolderName = if (paymentMethod == "BANK_ACCOUNT") accountHolderName else "",
                    upiId = if (paymentMethod == "UPI") upiId else "",
                    upiHolderName = if (paymentMethod == "UPI") upiHolderName else "",
                    status = "PENDING",
                    submittedAt = System.currentTimeMillis()
                )

                // submittedAt is the device clock in epoch milliseconds, and status always starts as
                // "PENDING".
                healerApplicationRepository.submitApplication(application)
                    .onSuccess { applicationId ->
                        _uiState.value = BecomeHealerUiState.Success(applicationId)
                    }
                    .onFailure { error ->
                        _uiState.value = BecomeHealerUiState.Error(
                            error.message ?: "Failed to submit application"
                        )
                    }
            } catch (e: Exception) {
                // Only exceptions thrown outside the returned Result values land here, such as
                // ones thrown by the repository calls themselves; Result failures are handled
                // above.
                _uiState.value = BecomeHealerUiState.Error(
                    e.message ?: "An error occurred"
                )
            }
        }
    }
}
