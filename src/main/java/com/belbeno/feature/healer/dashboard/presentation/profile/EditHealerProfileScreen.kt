/*
 * Compose screen where a healer edits their personal details, professional details and payout
 * details, then saves them through the injected view model. It observes three view-model flows.
 * The user and healer-profile flows fill local remembered form fields through keyed effects, and
 * the UI-state flow decides whether the form, a saving card or an error card is shown. Edits stay
 * local until Save sends every field in one updateAllProfileInfo call. A Success state fires
 * onProfileUpdated, and the caller handles navigation.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.olivePrimary
import com.belbeno.core.ui.theme.textPrimary

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked as experimental Material3 API. The
 * view model defaults to a Hilt-scoped instance, so callers normally pass only the two navigation
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditHealerProfileScreen(
    onNavigateBack: () -> Unit,
    onProfileUpdated: () -> Unit,
    viewModel: EditHealerProfileViewModel = hiltViewModel()
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen. user and healerProfile may be null until loaded, and the effects
    // below skip null values.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val user by viewModel.user.collectAsStateWithLifecycle()
    val healerProfile by viewModel.healerProfile.collectAsStateWithLifecycle()
    
    // Form State
    var name by remember { mutableStateOf("") }
    // These fields use remember rather than rememberSaveable, so they live only as long as this
    // composition. After a recreation they start from these defaults and are refilled by the
    // effects below once the flows emit.
    var email by remember { mutableStateOf("") }
    var bio by remember { mutableStateOf("") }
    var city by remember { mutableStateOf("") }
    var region by remember { mutableStateOf("") }
    // photoUrl is only for display and holds either the stored photo or the picked content URI as
    // a string. photoUri stays null unless a new image is picked, and only photoUri is sent on
    // save.
    var photoUrl by remember { mutableStateOf<String?>(null) }
    var photoUri by remember { mutableStateOf<Uri?>(null) }
    var isPickingImage by remember { mutableStateOf(false) }
    
    // Professional state
    var languages by remember { mutableStateOf(setOf<String>()) }
    var specializations by remember { mutableStateOf(setOf<String>()) }
    var experience by remember { mutableStateOf("0") }
    var qualification by remember { mutableStateOf("") }
    // Only the chips set "UPI" or "BANK". A stored value such as "CASH" selects neither chip and
    // falls into the else branch below, which shows the bank fields.
    var paymentMethod by remember { mutableStateOf("UPI") }
    var upiId by remember { mutableStateOf("") }
    var upiHolderName by remember { mutableStateOf("") }
    var bankAccountNumber by remember { mutableStateOf("") }
    var bankIfscCode by remember { mutableStateOf("") }
    var bankAccountHolderName by remember { mutableStateOf("") }
    var bankName by remember { mutableStateOf("") }

    // Pre-fill form when user data is loaded
    LaunchedEffect(user) {
        user?.let {
            name = it.name
            email = it.email ?: ""
            city = it.city ?: ""
            region = it.state ?: ""
            photoUrl = it.photo
        }
    }

    // Pre-fill professional data; the bio is only taken over while still empty
    LaunchedEffect(healerProfile) {
        healerProfile?.let {
            languages = it.languages.toSet()
            specializations = it.specialization.toSet()
            experience = it.experience.toString()
            qualification = it.qualification
            if (bio.isEmpty()) {
                bio = it.bio
            }
            paymentMethod = it.paymentMethod.ifEmpty { "UPI" }
            upiId = it.upiId
            upiHolderName = it.upiHolderName
            bankAccountNumber = it.bankAccountNumber
            bankIfscCode = it.bankIfscCode
            bankAccountHolderName = it.bankAccountHolderName
            bankName = it.bankName
        }
    }

    // GetContent returns null when the picker is cancelled, and in that case the current photo is
    // left unchanged. A picked URI both replaces the preview and marks the image for upload.
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            photoUri = it
            photoUrl = it.toString()
        }
    }

    // Keyed on the state value, so onProfileUpdated fires when a Success value arrives, not on
    // every recomposition.
    LaunchedEffect(uiState) {
        if (uiState is EditHealerProfileUiState.Success) {
            onProfileUpdated()
        }
    }

    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Edit Profile", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = backgroundCream
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The form is built only in the Idle (editing) state, but every field's state is
            // remembered above this `when`, so input survives a pass through Loading (saving) or
            // Error and shows again on return to Idle.
            when (val state = uiState) {
                is EditHealerProfileUiState.Idle -> {
                    PhotoPickerSection(photoUrl = photoUrl) {
                        imagePicker.launch("image/*")
                    }

                    // Every text field writes straight into its remembered variable. Nothing
                    // reaches the view model until Save.
                    CustomTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = "Full Name",
                        readOnly = false
                    )

                    CustomTextField(
                        value = email,
                        onValueChange = { email = it },
                        label = "Email Address",
                        readOnly = false
                    )

                    CustomTextField(
                        value = region,
                        onValueChange = { region = it },
                        label = "State",
                        readOnly = false
                    )

                    CustomTextField(
                        value = city,
                        onValueChange = { city = it },
                        label = "City",
                        readOnly = false
                    )
                    CustomTextField(
                        value = bio,
                        onValueChange = { bio = it },
                        label = "Professional Bio",
                        readOnly = false
                    )

                    // The whole set is replaced on each change, so the callback must return the
                    // complete new selection.
                    CustomLauguageTextField(
                        languages = languages,
                        onLanguagesChange = { languages = it },
                        label = "Spoken Languages",
                        readOnly = false
                    )

                    // Specializations work the same way as languages: a set that is replaced whole
                    // and turned into a list only at save time.
                    CustomSpecializationsTextField(
                        specializationList = specializations,
                        onSpecializationsChange = { specializations = it },
                        label = "Specializations",
                        readOnly = false
                    )

                    // The value stays a string here. On save it is parsed with toIntOrNull, so
                    // "12" becomes 12, while "", "1.5" or "12 yrs" becomes 0.
                    CustomTextField(
                        value = experience,
                        onValueChange = { experience = it },
                        label = "Total Years of Experience",
                        readOnly = false,
                        isNumber = true    
                    )

                    CustomTextField(
                        value = qualification,
                        onValueChange = { qualification = it },
                        label = "Qualification",
                        readOnly = false
                    )

                    // Payment Method Selection
                    Text("Payout Method", fontWeight = FontWeight.SemiBold, color = textPrimary)
                    // The two chips act as a single choice. Selecting one changes which field
                    // group shows, but it clears neither group's values.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FilterChip(selected = paymentMethod == "UPI", onClick = { paymentMethod = "UPI" }, label = { Text("UPI") })
                        FilterChip(selected = paymentMethod == "BANK", onClick = { paymentMethod = "BANK" }, label = { Text("Bank Account") })
                    }

                    // Only the chosen method's fields are shown. All six payout values, including
                    // the hidden group's, are still passed to the view model on save.
                    if (paymentMethod == "UPI") {
                        CustomTextField(value = upiId, onValueChange = { upiId = it }, label = "UPI ID (e.g. name@bank)", isEmail = true)
                        CustomTextField(value = upiHolderName, onValueChange = { upiHolderName = it }, label = "UPI Account Holder Name")
                    } else {
                        // Account number and IFSC are held as plain strings, so leading zeros in
                        // the account number are kept.
                        CustomTextField(value = bankAccountNumber, onValueChange = { bankAccountNumber = it }, label = "Account Number", isNumber = true)
                        CustomTextField(value = bankIfscCode, onValueChange = { bankIfscCode = it }, label = "IFSC Code")
                        CustomTextField(value = bankAccountHolderName, onValueChange = { bankAccountHolderName = it }, label = "Account Holder Name")
                        CustomTextField(value = bankName, onValueChange = { bankName = it }, label = "Bank Name")
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Save is enabled only when name, state and city are non-blank. For example, a
                    // city of "   " keeps it disabled. Email, bio and payout fields are not
                    // required, and imageUri is null when no new photo was picked.
                    Button(
                        onClick = {
                            val finalExp = experience.toIntOrNull() ?: 0
                            viewModel.updateAllProfileInfo(
                                name = name,
                                email = email,
                                state = region,
                                city = city,
                                imageUri = photoUri,
                                languages = languages.toList(),
                                specializations = specializations.toList(),
                                experience = finalExp,
                                qualification = qualification,
                                paymentMethod = paymentMethod,
                                upiId = upiId,
                                upiHolderName = upiHolderName,
                                bankAccountNumber = bankAccountNumber,
                                bankIfscCode = bankIfscCode,
                                bankAccountHolderName = bankAccountHolderName,
                                bankName = bankName,
                                bio = bio
                            )
                        },
                        modifier = Modifier.fillMaxWidth().height(54.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = olivePrimary),
                        shape = RoundedCornerShape(12.dp),
                        enabled = name.isNotBlank() && region.isNotBlank() && city.isNotBlank()
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.Save, contentDescription = null)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text("Save Changes", fontWeight = FontWeight.Bold)
                        }
                    }

                    // Extra space at the bottom, so the button can scroll clear of the screen
                    // edge.
                    Spacer(modifier = Modifier.height(32.dp))
                }
                is EditHealerProfileUiState.Loading -> {
                    // The loading card replaces the whole form, including the Save button, so a
                    // second save cannot be started while one is in progress.
                    LoadingCard("Saving profile...")
                }
                is EditHealerProfileUiState.Error -> {
                    ErrorCard(message = state.message) {
                        // The error card's action hands off to retryLoadData. The form comes back
                        // only when the view model next emits Idle.
                        viewModel.retryLoadData()
                    }
                }
                is EditHealerProfileUiState.Success -> { }
            }
        }
    }
}
