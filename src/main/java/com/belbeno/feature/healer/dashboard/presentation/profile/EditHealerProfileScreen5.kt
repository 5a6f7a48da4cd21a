package com.belbeno.feature.healer.dashboard.presentation.profile

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds state holders shared with the caller rather than copies, so edits made in these fields are
 * seen by whoever created the states.
 */
internal class EditHealerProfileScreen5(
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val uiState: State<EditHealerProfileUiState>,
    private val viewModel: EditHealerProfileViewModel,
    private val photoUrl: MutableState<String>,
    private val isImageLoading: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val email: MutableState<String>,
    private val bio: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val selectedLanguages: MutableState<Set<String>>,
    private val selectedSpecializations: MutableState<Set<String>>,
    private val experience: MutableState<String>,
    private val qualification: MutableState<String>,
    private val selectedPaymentMethod: MutableState<String>,
    private val upiId: MutableState<String>,
    private val upiHolderName: MutableState<String>,
    private val bankAccountNumber: MutableState<String>,
    private val bankIfscCode: MutableState<String>,
    private val bankAccountHolderName: MutableState<String>,
    private val bankName: MutableState<String>,
    private val selectedImageUri: MutableState<Uri?>

) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The outer padding comes from the caller, and the 16dp content padding is added inside
        // it. Item order here is the on-screen order.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp)
        ) {

            // 1. Profile Header Component

            item {
                profileHeader(imagePickerLauncher, photoUrl, isImageLoading)
            }
            item { SectionHeader("Personal Information", Icons.Default.Person) }
            item { onTextChanged(name) }
            item { onTextChanged(email) }
            item { onTextChanged(bio) }
            item {
                SectionHeader(title = "Location")
            }
            item { onTextChanged(city) }
            item { onTextChanged(state) }
            item {
                SectionHeader(title = "Professional Information")
            }
            item { onTextChanged(selectedLanguages) }
            item { onTextChanged(selectedSpecializations) }
            item { updateExperience(experience) }
            item { onTextChanged(qualification) }
            item {
                SectionHeader(title = "Payment Information")
            }

            item { onTextChanged(selectedPaymentMethod) }

            // Only the fields of the chosen payment method are shown
            if (selectedPaymentMethod.value == "UPI") {
                item { setUpiId(upiId) }
                item { setUpiHolderName(upiHolderName) }
            }
            // This is a separate check, not an else: any value other than "UPI" or "BANK",
            // including an empty one, shows no payment detail fields at all.
            if (selectedPaymentMethod.value == "BANK") {

                item { setBankAccountNumber(bankAccountNumber) }
                item { setBankIfscCode(bankIfscCode) }
                item { onTextChanged(bankAccountHolderName) }
                item { onTextChanged(bankName) }

            }
            // The footer gets every field, including those of the payment method that is not
            // shown. Values typed before switching methods are still passed on.
            item {
                profileFooter(
                    viewModel,
                    uiState,
                    name,
                    email,
                    bio,
                    city,
                    state,
                    selectedImageUri,
                    selectedLanguages,
                    selectedSpecializations,
                    experience,
                    qualification,
                    selectedPaymentMethod,
                    upiId,
                    upiHolderName,
                    bankAccountNumber,
                    bankIfscCode,
                    bankAccountHolderName,
                    bankName
                )
            }
        }
    }
}
