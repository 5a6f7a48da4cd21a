/*
 * Drives the healer profile screen through two state flows, one for loading the signed-in user
 * with their healer profile and one for account deletion. Loading starts on construction and again
 * on refresh. It reads the current user and fetches the profile. When that profile lacks a payment
 * method, it looks up an approved application in Firestore, writes the application's payment
 * fields into the profile document and returns a copy carrying them. Deletion reports Deleting,
 * then Deleted or Error, until resetDeleteState sets it back to Idle.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.repository.AuthRepository
import com.belbeno.core.domain.repository.HealerApplicationRepository
import com.google.firebase.firestore.FirebaseFirestore

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 *  Healer Profile ViewModel
 *
 * Responsibilities:
 * - Load user and healer profile
 * - Sync payment details from the approved healer application when the profile has none
 * - Delete the account
 */

@HiltViewModel
class HealerProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val healerApplicationRepository: HealerApplicationRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    companion object {
        private const val TAG = "HealerProfileVM"
    }

    /**
     * Starts as Loading, the same value each reload sets before fetching.
     */
    private val _uiState = MutableStateFlow<HealerProfileUiState>(HealerProfileUiState.Loading)
    val uiState: StateFlow<HealerProfileUiState> = _uiState

    private val _deleteState = MutableStateFlow<DeleteAccountState>(DeleteAccountState.Idle)
    val deleteState: StateFlow<DeleteAccountState> = _deleteState.asStateFlow()

    init {
        loadProfile()
    }

    /**
     * Copies the payment details of the approved application into healer_profiles.
     * "BANK_ACCOUNT" maps to "BANK", anything else (or missing) to "UPI".
     */
    private suspend fun fetchAndSyncPaymentDetails(
        userId: String,
        profile: HealerProfile
    ): HealerProfile {
        // A failure in either the query or the update lands in the catch below, which returns the
        // unchanged profile, so loading still succeeds without payment details.
        return try {
            val appDocs = firestore.collection("healer_applications")
                .whereEqualTo("userId", userId)
                .whereEqualTo("status", "APPROVED")
                .limit(1)
                .get()
                .await()

            if (!appDocs.isEmpty) {
                val app = appDocs.documents.first()
                val paymentMethod = when {
                    (app.getString("paymentMethod") ?: "UPI") == "BANK_ACCOUNT" -> "BANK"
                    else -> "UPI"
                }
                // Missing fields become empty strings, so the returned copy always overwrites the
                // profile's payment fields, even with blanks. Field names differ between the two
                // collections: accountNumber goes to bankAccountNumber and branchName to bankName.
                val upiId = app.getString("upiId") ?: ""
                val upiHolderName = app.getString("upiHolderName") ?: ""
                val accountNumber = app.getString("accountNumber") ?: ""
                val ifscCode = app.getString("ifscCode") ?: ""
                val accountHolderName = app.getString("accountHolderName") ?: ""
                val branchName = app.getString("branchName") ?: ""

                Log.d(TAG, " Fetched payment from application: $paymentMethod, UPI: $upiId")

                // The write needs at least a UPI id or an account number. Otherwise nothing is
                // stored, though the copy below still carries the blank values.
                if (upiId.isNotBlank() || accountNumber.isNotBlank()) {
                    firestore.collection("healer_profiles")
                        .document(userId)
                        .update(
                            mapOf(
                                "paymentMethod" to paymentMethod,
                                "upiId" to upiId,
                                "upiHolderName" to upiHolderName,
                                "bankAccountNumber" to accountNumber,
                                "bankIfscCode" to ifscCode,
                                "bankAccountHolderName" to accountHolderName,
                                "bankName" to branchName
                            )
                        )
                        .await()

                    Log.d(TAG, " Synced payment details to healer_profiles")
                }

                // Returned whether or not the write ran, so the screen shows the application's
                // values without fetching the profile again.
                profile.copy(
                    paymentMethod = paymentMethod,
                    upiId = upiId,
                    upiHolderName = upiHolderName,
                    bankAccountNumber = accountNumber,
                    bankIfscCode = ifscCode,
                    bankAccountHolderName = accountHolderName,
                    bankName = branchName
                )
            } else {
                profile
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch payment from application: ${e.message}")
            profile
        }
    }

    private fun loadProfile() {
        viewModelScope.launch {
            try {
                // Set again here because refresh reuses this path after an earlier Success or
                // Error.
                _uiState.value = HealerProfileUiState.Loading

                val user = authRepository.getCurrentUser()
                if (user == null) {
                    _uiState.value = HealerProfileUiState.Error("User not found")
                    return@launch
                }

                // getOrNull turns a failed repository Result into null rather than an exception,
                // so Success can carry a null profile.
                var profile = healerApplicationRepository.getHealerProfile(user.id).getOrNull()

                // Sync runs only for an existing profile that lacks a payment method; a null
                // profile goes straight to Success.
                if (profile != null && !profile.hasPaymentMethod) {
                    Log.d(TAG, "No payment in profile, fetching from healer_applications...")
                    profile = fetchAndSyncPaymentDetails(user.id, profile)
                }

                _uiState.value = HealerProfileUiState.Success(
                    user = user,
                    profile = profile
                )
            } catch (e: Exception) {
                // Catches failures from getCurrentUser or the repository. Sync failures never
                // reach here because fetchAndSyncPaymentDetails absorbs them.
                _uiState.value = HealerProfileUiState.Error(e.message ?: "Failed to load profile")
            }
        }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            // Kept apart from uiState, so a deletion never replaces the profile state being shown.
            _deleteState.value = DeleteAccountState.Deleting

            authRepository.deleteAccount()
                .onSuccess {
                    _deleteState.value = DeleteAccountState.Deleted
                    Log.d(TAG, "Account deleted successfully")
                }
                .onFailure { e ->
                    _deleteState.value = DeleteAccountState.Error(
                        e.message ?: "Failed to delete account"
                    )
                    Log.e(TAG, "Failed to delete account", e)
                }
        }
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so whichever load
     * finishes last sets the state.
     */
    fun refresh() = loadProfile()

    /**
     * Nothing else returns the deletion state to Idle after Deleted or Error; Idle is also its
     * value on construction.
     */
    fun resetDeleteState() {
        _deleteState.value = DeleteAccountState.Idle
    }
}
