/*
 * Backs the healer profile edit screen: it loads the signed-in user and their healer profile when
 * created, publishes both plus a UI state as StateFlows, and saves edits through the auth and
 * healer repositories. Each save runs as a coroutine in viewModelScope. It sets Loading, then
 * stops at the first failed step with Error carrying that step's message, or ends in Success. The
 * save methods read the user from the cached flow, so they report "User not found" until loading
 * has set it. When the loaded profile reports no payment method, payment fields are filled from an
 * approved healer application read directly from Firestore.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.repository.ImageUploadRepository
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Firestore is injected beside the repositories only for the fallback query in
 * fetchPaymentFromApplication; every other read and write goes through a repository.
 */
@HiltViewModel
class EditHealerProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val healerRepository: HealerApplicationRepository,
    private val imageUploadRepository: ImageUploadRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    companion object {
        private const val TAG = "EditHealerVM"
    }

    /**
     * Starts at Idle and is written only by this class; screens observe it through uiState and
     * react to Loading, Success and Error.
     */
    private val _uiState = MutableStateFlow<EditHealerProfileUiState>(EditHealerProfileUiState.Idle)
    val uiState: StateFlow<EditHealerProfileUiState> = _uiState

    /**
     * Null until loadUser completes, and stays null if getCurrentUser returns null; every save
     * method checks it first and gives up with "User not found".
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user

    /**
     * Stays null until a profile load succeeds; a failed load leaves whatever value it held
     * before.
     */
    private val _healerProfile = MutableStateFlow<HealerProfile?>(null)
    val healerProfile: StateFlow<HealerProfile?> = _healerProfile

    /**
     * Both calls launch independent coroutines, and loadHealerProfile asks the auth repository for
     * the user itself instead of waiting for _user, so the two may finish in either order.
     */
    init {
        loadUser()
        loadHealerProfile()
    }

    /**
     * Update all profile information (personal + professional + payment) in one go
     */
    fun updateAllProfileInfo(
        name: String,
        email: String,
        bio: String,
        city: String,
        state: String,
        imageUri: Uri?,
        languages: List<String>,
        specializations: List<String>,
        experience: Int,
        qualification: String,
        paymentMethod: String = "UPI",
        upiId: String = "",
        upiHolderName: String = "",
        bankAccountNumber: String = "",
        bankIfscCode: String = "",
        bankAccountHolderName: String = "",
        bankName: String = ""
    ) {
        // Steps run in order: photo upload, user document, professional info, payment. A failure
        // at any step leaves the earlier writes in place, so a professional-info failure still
        // keeps the saved name, email and photo.
        viewModelScope.launch {
            try {
                _uiState.value = EditHealerProfileUiState.Loading
                // Uses the cached user rather than fetching it again, so the id and unchanged
                // fields come from the last load.
                val currentUser = _user.value ?: run {
                    _uiState.value = EditHealerProfileUiState.Error("User not found")
                    return@launch
                }

                // Without a new image the existing photo URL is kept as is.
                var photoUrl = currentUser.photo

                // Upload new image if provided
                if (imageUri != null) {
                    val uploadResult = imageUploadRepository.uploadProfileImage(imageUri, currentUser.id)
                    // If the upload fails, the error is shown and nothing else is saved.
                    photoUrl = uploadResult.getOrElse {
                        _uiState.value = EditHealerProfileUiState.Error(it.message ?: "Failed to upload image")
                        return@launch
                    }
                }

                // Update User (personal info)
                val updatedUser = currentUser.copy(
                    name = name,
                    email = email,
                    photo = photoUrl,
                    city = city,
                    state = state,
                    updatedAt = System.currentTimeMillis()
                )

                // _user is replaced only after the repository reports success, so the flow never
                // shows values that were not saved.
                val userResult = authRepository.updateUserProfile(updatedUser)
                if (userResult.isFailure) {
                    val error = userResult.exceptionOrNull()?.message ?: "Failed to update personal info"
                    _uiState.value = EditHealerProfileUiState.Error(error)
                    return@launch
                }
                _user.value = updatedUser

                // Update professional info
                val professionalResult = healerRepository.updateHealerProfessionalInfo(
                    userId = currentUser.id,
                    languages = languages,
                    specializations = specializations,
                    experience = experience,
                    qualification = qualification,
                    bio = bio
                )

                if (professionalResult.isFailure) {
                    val error = professionalResult.exceptionOrNull()?.message ?: "Failed to update professional info"
                    _uiState.value = EditHealerProfileUiState.Error(error)
                    return@launch
                }

                // Update payment details
                val paymentResult = healerRepository.updateHealerPaymentDetails(
                    userId = currentUser.id,
                    paymentMethod = paymentMethod,
                    upiId = upiId,
                    upiHolderName = upiHolderName,
                    bankAccountNumber = bankAccountNumber,
                    bankIfscCode = bankIfscCode,
                    bankAccountHolderName = bankAccountHolderName,
                    bankName = bankName
                )

                // A payment failure is logged and shown like the steps above; the personal and
                // professional info saved before it stay saved.
                if (paymentResult.isFailure) {
                    Log.w(TAG, "Failed to update payment details: ${paymentResult.exceptionOrNull()?.message}")
                    val error = paymentResult.exceptionOrNull()?.message ?: "Failed to update payment details"
                    _uiState.value = EditHealerProfileUiState.Error(error)
                    return@launch
                }

                // loadHealerProfile launches its own coroutine and returns at once, so Success is
                // published before the refreshed profile arrives; healerProfile observers see the
                // new data a little later.
                loadHealerProfile() // Refresh profile data
                _uiState.value = EditHealerProfileUiState.Success
                Log.d(TAG, "All profile info updated successfully (including payment details)")

            } catch (e: Exception) {
                val error = e.message ?: "Failed to update profile"
                _uiState.value = EditHealerProfileUiState.Error(error)
                Log.e(TAG, "Error updating profile", e)
            }
        }
    }

    /**
     * Gets the user from the auth repository, not from _user; if there is no current user it
     * returns without touching the profile flow.
     */
    private fun loadHealerProfile() {
        viewModelScope.launch {
            try {
                val currentUser = authRepository.getCurrentUser() ?: return@launch
                val result = healerRepository.getHealerProfile(currentUser.id)

                // A failed load is only logged; uiState is not changed, so the screen gets no
                // error for it.
                result.onFailure {
                    Log.e(TAG, "Failed to load healer profile", it)
                }.onSuccess { profile ->
                    // If payment details missing in profile, try to fetch from application
                    var finalProfile = profile
                    // A null profile skips the fallback and is published as null.
                    if (profile != null && !profile.hasPaymentMethod) {
                        Log.d(TAG, "No payment in profile, fetching from healer_applications...")
                        finalProfile = fetchPaymentFromApplication(currentUser.id, profile)
                    }
                    _healerProfile.value = finalProfile
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading healer profile", e)
            }
        }
    }

    /**
     * Fetch payment details from healer_applications if not in profile
     */
    private suspend fun fetchPaymentFromApplication(userId: String, profile: HealerProfile): HealerProfile {
        // Any exception during the query returns the profile unchanged, so the fallback can never
        // make the load fail.
        return try {
            // Only this user's applications with status APPROVED match; limit(1) keeps one, and
            // with several matches the query sets no order for which one is returned.
            val applicationSnapshot = firestore.collection("healer_applications")
                .whereEqualTo("userId", userId)
                .whereEqualTo("status", "APPROVED")
                .limit(1)
                .get()
                .await()

            if (!applicationSnapshot.isEmpty) {
                val applicationDoc = applicationSnapshot.documents.first()
                // A missing field counts as UPI. Only "BANK_ACCOUNT" maps to "BANK"; for example
                // "UPI", "CARD" or an absent value all become "UPI".
                val appPaymentMethod = applicationDoc.getString("paymentMethod") ?: "UPI"
                val appPaymentMethodMapped = if (appPaymentMethod == "BANK_ACCOUNT") "BANK" else "UPI"

                val appUpiId = applicationDoc.getString("upiId") ?: ""
                val appUpiHolderName = applicationDoc.getString("upiHolderName") ?: ""
                // The application uses its own field names: accountNumber, ifscCode,
                // accountHolderName and branchName fill the profile's bankAccountNumber,
                // bankIfscCode, bankAccountHolderName and bankName. Missing fields become empty
                // strings.
                val appBankAccountNumber = applicationDoc.getString("accountNumber") ?: ""
                val appBankIfscCode = applicationDoc.getString("ifscCode") ?: ""
                val appBankAccountHolderName = applicationDoc.getString("accountHolderName") ?: ""
                val appBankName = applicationDoc.getString("branchName") ?: ""

                Log.d(TAG, " Fetched payment from application: $appPaymentMethodMapped, UPI: $appUpiId")

                // All seven payment fields are replaced, including empty ones. The result is only
                // published in memory and is not written back to the profile.
                profile.copy(
                    paymentMethod = appPaymentMethodMapped,
                    upiId = appUpiId,
                    upiHolderName = appUpiHolderName,
                    bankAccountNumber = appBankAccountNumber,
                    bankIfscCode = appBankIfscCode,
                    bankAccountHolderName = appBankAccountHolderName,
                    bankName = appBankName
                )
            } else {
                // No approved application leaves the profile without payment details.
                profile
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch payment from application: ${e.message}")
            profile
        }
    }



    /**
     * Saves only the professional fields, with no user update, photo upload or payment change,
     * following the same Loading, Success or Error pattern as the full save.
     */
    fun updateHealerProfessionalInfo(
        languages: List<String>,
        specializations: List<String>,
        experience: Int,
        qualification: String,
        bio: String
    ) {
        viewModelScope.launch {
            try {
                _uiState.value = EditHealerProfileUiState.Loading
                val currentUser = _user.value ?: run {
                    _uiState.value = EditHealerProfileUiState.Error("User not found")
                    return@launch
                }

                val result = healerRepository.updateHealerProfessionalInfo(
                    userId = currentUser.id,
                    languages = languages,
                    specializations = specializations,
                    experience = experience,
                    qualification = qualification,
                    bio = bio
                )

                if (result.isSuccess) {
                    // As in the full save, the refresh runs in the background, and Success is set
                    // without waiting for it.
                    loadHealerProfile() // Refresh profile
                    _uiState.value = EditHealerProfileUiState.Success
                    Log.d(TAG, "Professional info updated successfully")
                } else {
                    val error = result.exceptionOrNull()?.message ?: "Failed to update professional information"
                    _uiState.value = EditHealerProfileUiState.Error(error)
                    Log.e(TAG, "Error updating professional info", result.exceptionOrNull())
                }
            } catch (e: Exception) {
                val error = e.message ?: "Failed to update professional information"
                _uiState.value = EditHealerProfileUiState.Error(error)
                Log.e(TAG, "Error updating professional info", e)
            }
        }
    }

    /**
     * A thrown exception sets an Error state, but a null user is stored silently; the error only
     * shows when a save is tried.
     */
    private fun loadUser() {
        viewModelScope.launch {
            try {
                val currentUser = authRepository.getCurrentUser()
                _user.value = currentUser
            } catch (e: Exception) {
                _uiState.value = EditHealerProfileUiState.Error(e.message ?: "Failed to load user")
            }
        }
    }

    /**
     * Back to editing after an error: the state returns to Idle and the user and healer profile
     * are loaded again. The form keeps what was typed.
     */
    fun retryLoadData() {
        // Idle is set before the reloads start. Because they run asynchronously, a failing
        // loadUser can move the state back to Error afterwards.
        _uiState.value = EditHealerProfileUiState.Idle
        loadUser()
        loadHealerProfile()
    }

    /**
     * Saves only personal info and the optional photo, matching the first two steps of
     * updateAllProfileInfo; it does not refresh the healer profile.
     */
    fun updateProfile(
        name: String,
        email: String,
        bio: String,
        city: String,
        state: String,
        imageUri: Uri?
    ) {
        viewModelScope.launch {
            try {
                _uiState.value = EditHealerProfileUiState.Loading
                val currentUser = _user.value ?: run {
                    _uiState.value = EditHealerProfileUiState.Error("User not found")
                    return@launch
                }

                var photoUrl = currentUser.photo
                if (imageUri != null) {
                    val uploadResult = imageUploadRepository.uploadProfileImage(imageUri, currentUser.id)
                    photoUrl = uploadResult.getOrElse {
                        _uiState.value = EditHealerProfileUiState.Error(it.message ?: "Failed to upload image")
                        return@launch
                    }
                }

                val updatedUser = currentUser.copy(
                    name = name,
                    email = email,
                    photo = photoUrl,
                    city = city,
                    state = state,
                    updatedAt = System.currentTimeMillis()
                )

                val result = authRepository.updateUserProfile(updatedUser)
                if (result.isSuccess) {
                    // The cached user is replaced only on success, so a failed save keeps the last
                    // saved values in the flow.
                    _user.value = updatedUser
                    _uiState.value = EditHealerProfileUiState.Success
                } else {
                    val error = result.exceptionOrNull()?.message ?: "Failed to update profile"
                    _uiState.value = EditHealerProfileUiState.Error(error)
                }
            } catch (e: Exception) {
                _uiState.value = EditHealerProfileUiState.Error(e.message ?: "Failed to update profile")
            }
        }
    }
}
