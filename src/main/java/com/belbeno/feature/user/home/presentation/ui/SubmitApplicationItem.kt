/*
 * Renders the submit button and any failure message for a healer application form as a lazy-list
 * item. On click it re-runs validation over the caller-owned field states and writes each result
 * back to the shared error states, so the field items display them. It then calls
 * BecomeHealerViewModel.submitApplication only when no counted error remains, a user is signed in
 * and the agreement is accepted. The view model's uiState drives the button label, its enabled
 * flag and the error text below it.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.EchoPrimaryButton
import com.belbeno.feature.healer.application.presentation.BecomeHealerUiState
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel
import com.google.firebase.auth.FirebaseUser

// ── Submit ────────────────────────────────────────────────────────────────────
internal class SubmitApplicationItem(
    private val currentUser: FirebaseUser?,
    private val viewModel: BecomeHealerViewModel,
    private val uiState: State<BecomeHealerUiState>,
    private val phone: String,
    private val selectedImageUri: MutableState<Uri?>,
    private val fullName: MutableState<String>,
    private val email: MutableState<String>,
    private val gender: MutableState<String>,
    private val dateOfBirth: MutableState<String>,
    private val bio: MutableState<String>,
    private val paymentMethod: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val ifscCode: MutableState<String>,
    private val branchName: MutableState<String>,
    private val accountHolderName: MutableState<String>,
    private val upiId: MutableState<String>,
    private val upiHolderName: MutableState<String>,
    private val agreementAccepted: MutableState<Boolean>,
    private val nameError: MutableState<String?>,
    private val emailError: MutableState<String?>,
    private val genderError: MutableState<String?>,
    private val dobError: MutableState<String?>,
    private val bioError: MutableState<String?>,
    private val accountNumberError: MutableState<String?>,
    private val ifscError: MutableState<String?>,
    private val upiError: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        // Loading both relabels the button and disables it, so no second submission can start
        // while one is in progress.
        val isLoading = uiState.value is BecomeHealerUiState.Loading

        // The click handler validates every field first, so errors appear at once even on fields
        // the user never touched, before deciding whether to submit.
        EchoPrimaryButton(
            text = if (isLoading) "Submitting..." else "Submit Application",
            onClick = {
                nameError.value = ValidationUtils.validateName(fullName.value)
                if (email.value.isNotEmpty()) emailError.value = ValidationUtils.validateEmail(email.value)
                genderError.value = if (gender.value.isEmpty()) "Gender is required" else null
                dobError.value = ValidationUtils.validateDateOfBirth(dateOfBirth.value)
                bioError.value = ValidationUtils.validateBio(bio.value)

                if (paymentMethod.value == "BANK_ACCOUNT") {
                    // Only the chosen payment method's fields are validated. Errors left from an
                    // earlier click under the other method are not cleared, but hasErrors below
                    // ignores them.
                    accountNumberError.value = ValidationUtils.validateAccountNumber(accountNumber.value)
                    ifscError.value = ValidationUtils.validateIfscCode(ifscCode.value)
                } else {
                    // Any paymentMethod other than BANK_ACCOUNT reaches this branch, but hasErrors
                    // counts upiError only when the method is exactly UPI.
                    upiError.value = ValidationUtils.validateUpiId(upiId.value)
                }
                val hasErrors = nameError.value != null ||
                        emailError.value != null ||
                        genderError.value != null ||
                        dobError.value != null ||
                        bioError.value != null ||
                        (paymentMethod.value == "BANK_ACCOUNT" && (accountNumberError.value != null || ifscError.value != null)) ||
                        (paymentMethod.value == "UPI" && upiError.value != null)

                if (!hasErrors && currentUser != null && agreementAccepted.value) {
                    // userId comes from the FirebaseUser given at construction. branchName and
                    // both holder names are passed without validation, and every payment field is
                    // sent whichever method was chosen.
                    viewModel.submitApplication(
                        userId = currentUser.uid,
                        fullName = fullName.value,
                        email = email.value,
                        phone = phone,
                        gender = gender.value,
                        dateOfBirth = dateOfBirth.value,
                        bio = bio.value,
                        paymentMethod = paymentMethod.value,
                        accountNumber = accountNumber.value,
                        ifscCode = ifscCode.value,
                        branchName = branchName.value,
                        accountHolderName = accountHolderName.value,
                        upiId = upiId.value,
                        upiHolderName = upiHolderName.value,
                        imageUri = selectedImageUri.value
                    )
                }
            },
            enabled = !isLoading && agreementAccepted.value
        )

        // The message shows only while uiState is Error. The explicit cast is needed because
        // State.value is a property read that Kotlin cannot smart-cast across the two accesses.
        if (uiState.value is BecomeHealerUiState.Error) {
            Spacer(Modifier.height(16.dp))
            Text(
                (uiState.value as BecomeHealerUiState.Error).message,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}
