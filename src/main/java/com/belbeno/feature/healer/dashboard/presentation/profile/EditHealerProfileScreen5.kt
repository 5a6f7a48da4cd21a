/*
 * Builds the scrollable form for editing a healer profile out of state holders that the caller
 * owns and passes in. The class keeps no state of its own. Each row reads a MutableState and
 * writes edits straight back to it, so the caller's holders are both what the form shows and what
 * is handed on. Rows follow a fixed order: the photo header, then the personal, location,
 * professional and payment sections, then the update button at the end. The payment rows depend on
 * selectedPaymentMethod, and the footer passes every current value to UpdateProfileButton together
 * with the view model and the UI state.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoAuthTextField

/**
 * Every constructor argument belongs to the caller, so any edit made through this form can be seen
 * wherever those same holders are read.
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
    /**
     * The incoming padding is applied to the list before its own 16 dp content padding, so the two
     * insets add up.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Each item lambda is a separate lazy row, and rows scrolled off screen can be disposed,
        // which is why all field values live in the passed-in holders and not inside the rows.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp)
        ) {

            // 1. Profile Header Component

            item {
                // The picker receives the holders themselves rather than snapshots of their
                // values.
                profileHeader(imagePickerLauncher, photoUrl, isImageLoading)
            }
            // This is the only section header that is given an icon.
            item { SectionHeader("Personal Information", Icons.Default.Person) }
            item { FullNameField(name.value) { name.value = it } }
            item { EmailField(email.value) { email.value = it } }
            item { formTextField(bio, "Bio", "Tell users about yourself") }
            item {
                SectionHeader(title = "Location")
            }
            item { formTextField(city, "City", "Your city") }
            item { formTextField(state, "State", "Your state") }
            item {
                SectionHeader(title = "Professional Information")
            }
            item { languageChips(selectedLanguages) }
            // A new SpecializationsItem is built each time this row composes, and with() runs its
            // invoke with that instance as the receiver.
            item { with(SpecializationsItem(selectedSpecializations)) { invoke() } }
            item { updateExperience(experience) }
            item { with(EditHealerProfileQualificationField(qualification)) { Content() } }
            item {
                SectionHeader(title = "Payment Information")
            }

            // The chips write selectedPaymentMethod, and the checks below read it while the list
            // content is built, so changing the method rebuilds the list with the matching rows.
            item { PaymentMethodChips(selectedPaymentMethod) }

            // Only the fields of the chosen payment method are shown
            if (selectedPaymentMethod.value == "UPI") {
                item { setUpiId(upiId) }
                item { setUpiHolderName(upiHolderName) }
            }
            // This check is separate from the UPI check, and both are exact, case-sensitive
            // comparisons. For example, "upi", "Bank" or an empty string shows no payment rows at
            // all.
            if (selectedPaymentMethod.value == "BANK") {

                item { setBankAccountNumber(bankAccountNumber) }
                item { setBankIfscCode(bankIfscCode) }
                // These two fields take a value and a callback, while the account number and IFSC
                // code are handed the whole holder through the set helpers.
                item { BankAccountHolderNameField(bankAccountHolderName.value) { bankAccountHolderName.value = it } }
                item { BankNameField(bankName.value) { bankName.value = it } }

            }
            item {
                // The values of both payment methods are passed whatever method is chosen, so
                // fields hidden by switching methods still carry their last edits.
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

// The photo header item: the shared picker with its loading spinner and camera badge.
@Composable
private fun LazyItemScope.profileHeader(
    imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    photoUrl: MutableState<String>,
    isImageLoading: MutableState<Boolean>
) = with(EditHealerProfileImagePicker(imagePickerLauncher, photoUrl, isImageLoading)) { Content() }

/**
 * Wraps ExperienceItem in the same way the header wraps the image picker, so the call reads as a
 * single row.
 */
@Composable
private fun LazyItemScope.updateExperience(experience: MutableState<String>) =
    with(ExperienceItem(experience)) { invoke() }

/**
 * Each set helper places its field above a 16 dp spacer, the same gap that formTextField and
 * languageChips leave.
 */
@Composable
private fun setUpiId(upiId: MutableState<String>) {
    UpiIdField(upiId)
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun setUpiHolderName(upiHolderName: MutableState<String>) {
    UpiHolderNameField(upiHolderName)
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun setBankAccountNumber(bankAccountNumber: MutableState<String>) {
    BankAccountNumberField(bankAccountNumber)
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun setBankIfscCode(bankIfscCode: MutableState<String>) {
    BankIfscCodeField(bankIfscCode)
    Spacer(modifier = Modifier.height(16.dp))
}

// Plain labelled field for the bio, city and state, which have no field class of their own.
@Composable
private fun formTextField(state: MutableState<String>, label: String, placeholder: String) {
    // The full new text replaces the holder's value on each change; nothing here trims or checks
    // it.
    EchoAuthTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = label,
        placeholder = placeholder
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Languages are held as a Set, so a language chosen twice appears once. The callback replaces the
 * whole set rather than adding to it.
 */
@Composable
private fun languageChips(selectedLanguages: MutableState<Set<String>>) {
    CustomLauguageTextField(
        languages = selectedLanguages.value,
        onLanguagesChange = { selectedLanguages.value = it },
        label = "Languages"
    )
    Spacer(modifier = Modifier.height(16.dp))
}

// The footer item: the update button fed with the current value of every field.
@Composable
private fun LazyItemScope.profileFooter(
    viewModel: EditHealerProfileViewModel,
    uiState: State<EditHealerProfileUiState>,
    name: MutableState<String>,
    email: MutableState<String>,
    bio: MutableState<String>,
    city: MutableState<String>,
    state: MutableState<String>,
    selectedImageUri: MutableState<Uri?>,
    selectedLanguages: MutableState<Set<String>>,
    selectedSpecializations: MutableState<Set<String>>,
    experience: MutableState<String>,
    qualification: MutableState<String>,
    selectedPaymentMethod: MutableState<String>,
    upiId: MutableState<String>,
    upiHolderName: MutableState<String>,
    bankAccountNumber: MutableState<String>,
    bankIfscCode: MutableState<String>,
    bankAccountHolderName: MutableState<String>,
    bankName: MutableState<String>
) = UpdateProfileButton(
    viewModel = viewModel,
    uiState = uiState.value,
    name = name.value,
    email = email.value,
    bio = bio.value,
    city = city.value,
    state = state.value,
    selectedImageUri = selectedImageUri.value,
    selectedLanguages = selectedLanguages.value,
    selectedSpecializations = selectedSpecializations.value,
    experience = experience.value,
    qualification = qualification.value,
    selectedPaymentMethod = selectedPaymentMethod.value,
    upiId = upiId.value,
    upiHolderName = upiHolderName.value,
    bankAccountNumber = bankAccountNumber.value,
    bankIfscCode = bankIfscCode.value,
    bankAccountHolderName = bankAccountHolderName.value,
    bankName = bankName.value
)
