/*
 * Draws the submit button for the healer profile form and, beneath it, any error from the view
 * model's current state. Every form value arrives as a parameter, and a click sends them all to
 * updateAllProfileInfo in a single call. uiState sets both the button label and whether the button
 * can be pressed.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.components.EchoPrimaryButton

@Composable
fun LazyItemScope.UpdateProfileButton(
    viewModel: EditHealerProfileViewModel,
    uiState: EditHealerProfileUiState,
    name: String,
    email: String,
    bio: String,
    city: String,
    state: String,
    selectedImageUri: Uri?,
    selectedLanguages: Set<String>,
    selectedSpecializations: Set<String>,
    experience: String,
    qualification: String,
    selectedPaymentMethod: String,
    upiId: String,
    upiHolderName: String,
    bankAccountNumber: String,
    bankIfscCode: String,
    bankAccountHolderName: String,
    bankName: String
) {
    // While the state is Loading, the label reads Updating and the button is disabled, so the same
    // form cannot be submitted twice at once. The experience text is parsed with toIntOrNull, so
    // "12" sends 12 while "" or "5 years" sends 0. The two sets become lists in their iteration
    // order.
    EchoPrimaryButton(
        text = if (uiState is EditHealerProfileUiState.Loading) "Updating..." else "Update Profile",
        onClick = {
            viewModel.updateAllProfileInfo(
                name = name,
                email = email,
                bio = bio,
                city = city,
                state = state,
                imageUri = selectedImageUri,
                languages = selectedLanguages.toList(),
                specializations = selectedSpecializations.toList(),
                experience = experience.toIntOrNull() ?: 0,
                qualification = qualification,
                paymentMethod = selectedPaymentMethod,
                upiId = upiId,
                upiHolderName = upiHolderName,
                bankAccountNumber = bankAccountNumber,
                bankIfscCode = bankIfscCode,
                bankAccountHolderName = bankAccountHolderName,
                bankName = bankName
            )
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = uiState !is EditHealerProfileUiState.Loading
    )
    
    // Only the Error state shows a message, and the smart cast from the is check is what makes
    // uiState.message reachable here.
    if (uiState is EditHealerProfileUiState.Error) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = uiState.message,
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // This bottom gap is added in every state, whether or not an error is shown.
    Spacer(modifier = Modifier.height(24.dp))
}
