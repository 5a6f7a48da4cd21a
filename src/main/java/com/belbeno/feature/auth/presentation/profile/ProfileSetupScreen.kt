/*
 * Shows a profile form for a newly signed-in user, with a required name, a gender picked from a
 * dialog, a read-only phone number and an optional photo. Each form value lives in a remembered
 * MutableState holder, which the composable passes to small private helpers that read or write it.
 * Save validates the name, builds a User from the fields and passes it, with any picked image Uri,
 * to the view model's createProfile. A LaunchedEffect watches the view model state: Success resets
 * it and calls onProfileComplete, and Error copies the message into a local holder before
 * resetting. For a photo, the picker's Uri is stored both as a Uri for upload and as a string that
 * Coil loads, and a loading flag stays on until Coil reports success or error.
 */
package com.belbeno.feature.auth.presentation.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.domain.model.User
import com.belbeno.core.ui.components.EchoAuthTextField
import com.belbeno.core.ui.components.SelectionDialog
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.BelbeNoTheme
import com.belbeno.core.ui.theme.greenSurface
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.white

/**
 * The uid and phoneNumber come from the caller and are copied straight into the User on submit;
 * only the name and gender are edited on this screen.
 */
@Composable
fun ProfileSetupScreen(
    uid: String,
    phoneNumber: String,
    onProfileComplete: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileSetupViewModel = hiltViewModel()
) {
    // Collecting the view model's flow as Compose State makes every reader below recompose when a
    // new ProfileSetupUiState is emitted.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // These holders use remember, so they survive recomposition but start empty again whenever the
    // composable leaves and re-enters composition.
    val fullName = remember { mutableStateOf("") }
    val gender = remember { mutableStateOf("") }
    val genderDialog = remember { mutableStateOf(false) }
    // photoUri is what gets sent to createProfile, while photoUrl is its string form, which drives
    // AsyncImage and the "Photo selected" caption.
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    val photoUrl = remember { mutableStateOf<String?>(null) }
    // Set to true when a photo is picked and set back to false only by Coil's success or error
    // callback.
    val isImageLoading = remember { mutableStateOf(false) }
    // GetContent takes a MIME type string and returns the chosen content Uri, or null if the user
    // backs out. Remembering the result lambda keeps one instance across recompositions.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = remember { { uri: Uri? -> applyPickedPhoto(photoUri, photoUrl, isImageLoading, uri) } }
    )
    // Written only from the Error branch of the effect below, so once a message appears it stays
    // until another error replaces it.
    val profileError = remember { mutableStateOf<String?>(null) }
    // Filled by validation on Save and cleared by every edit to the name field.
    val nameError = remember { mutableStateOf<String?>(null) }
    // Keyed on the current state value, so the block runs again each time the view model publishes
    // a state that differs from the last key.
    LaunchedEffect(stateValue(uiState)) {
        when (val state = stateValue(uiState)) {
            is ProfileSetupUiState.Success -> {
                // The state is reset before navigating away, so the handled Success is not acted
                // on twice if this effect runs again.
                viewModel.resetState()
                onProfileComplete()
            }
            is ProfileSetupUiState.Error -> {
                // The message is copied out of the state first, because resetState replaces the
                // state that holds it.
                setProfileError(profileError, state.message)
                viewModel.resetState()
            }
            else -> Unit
        }
    }
    // Derived on every recomposition. It disables the name field and Save, and swaps the Save
    // label for a spinner.
    val isLoading = stateValue(uiState) is ProfileSetupUiState.Loading
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(white)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .padding(top = 16.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Fill your Details",
            color = loginDarkGreenText,
            style = MaterialTheme.typography.headlineLarge.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal
            )
        )
        Spacer(modifier = Modifier.height(15.dp))
        // An 80dp square holds the round avatar and, in its bottom-end corner, a small badge that
        // opens the same picker.
        Box(
            modifier = Modifier.size(80.dp),
            contentAlignment = Alignment.Center
        ) {
            // The whole circle is clickable with no ripple, because indication is null, and
            // tapping it asks the picker for any image type.
            Surface(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .border(2.dp, loginStroke, CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { launchImagePicker(launcher) },
                shape = CircleShape,
                color = white,
                shadowElevation = 4.dp
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The picked image appears once photoUrl is set; until then a placeholder
                    // person icon is drawn.
                    if (photoUrlValue(photoUrl) != null) {
                        // Each Coil callback is remembered once around the same isImageLoading
                        // holder. Loading sets the flag, and Success or Error clears it.
                        AsyncImage(
                            model = photoUrlValue(photoUrl),
                            contentDescription = "Profile Photo",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            onLoading = remember { onImageLoading(isImageLoading) },
                            onSuccess = remember { onImageSuccess(isImageLoading) },
                            onError = remember { onImageError(isImageLoading) },
                            contentScale = ContentScale.Crop
                        )
                        // The spinner sits on top of the image in the same centered Box until Coil
                        // finishes or fails.
                        if (isImageLoadingValue(isImageLoading)) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = loginButtonDark,
                                strokeWidth = 3.dp
                            )
                        }
                    } else {
                        Icon(
                            imageVector = EchoIcons.Person,
                            contentDescription = "Profile",
                            modifier = Modifier.size(40.dp),
                            tint = greenSurface.copy(alpha = 0.6f)
                        )
                    }
                }
            }
            Surface(
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.BottomEnd)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { launchPhotoPickerImage(launcher) },
                shape = CircleShape,
                color = loginButtonDark,
                shadowElevation = 2.dp
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    tint = white,
                    modifier = Modifier.padding(6.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The caption reflects only whether a photo string exists, not whether Coil loaded it
        // successfully.
        Text(
            text = if (photoUrlValue(photoUrl) != null) "Photo selected" else "Tap to upload photo",
            color = loginGrayText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        )
        Spacer(modifier = Modifier.height(26.dp))
        // Each keystroke goes through updateFullName, which also clears any earlier validation
        // message. The field is disabled while a save is in progress.
        EchoAuthTextField(
            fullNameValue(fullName),
            { value: String -> updateFullName(fullName, nameError, value) },
            "Full Name *",
            "Your Name",
            Modifier.fillMaxWidth(),
            enabled = !isLoading
        )
        // Validation message for the name field
        if (nameErrorValue(nameError) != null) {
            // nameError is read a second time here, right after the null check in the same
            // composition pass.
            Text(
                text = nameErrorValue(nameError)!!,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The phone number serves as both the value and the placeholder. The field is disabled and
        // read-only, and its change callback discards input.
        EchoAuthTextField(
            phoneNumber,
            { value: String -> ignorePhone(value) },
            "Phone Number *",
            phoneNumber,
            Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The field's own change callback ignores input, so gender changes only through the
        // dialog. The trailing lambda opens that dialog.
        EchoAuthTextField(
            genderValue(gender),
            { value: String -> ignoreGender(value) },
            "Gender *",
            "Gender",
            Modifier.fillMaxWidth(),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null
                )
            },
            readOnly = true
        ) { openGenderDialog(genderDialog) }
        Spacer(modifier = Modifier.height(22.dp))
        // Message from the last failed profile creation
        profileError.value?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
            )
        }
        // Enabled only when both name and gender are non-blank and nothing is loading. For
        // example, a name of "  " keeps Save disabled even with a gender chosen.
        Button(
            onClick = {
                submitProfile(uid, phoneNumber, viewModel, fullName, nameError, gender, photoUri)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = fullNameValue(fullName).isNotBlank() && genderValue(gender).isNotBlank() && !isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = loginButtonDark,
                contentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) {
            // While loading, the button shows a spinner instead of "Save"; the button is also
            // disabled by the rule above.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = "Save",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
    }
    // The dialog is composed after the Column, outside the scroll area, and only while its
    // visibility flag is true.
    if (genderDialogVisible(genderDialog)) {
        // The current gender is passed so the dialog can show it as selected. selectGender only
        // writes the value; visibility changes only when the last lambda calls closeGenderDialog.
        SelectionDialog(
            "Select Gender",
            listOf("Male", "Female", "Other", "Prefer not to say"),
            genderValue(gender),
            { value: String -> selectGender(gender, value) },
            { closeGenderDialog(genderDialog) }
        )
    }
}

/**
 * Reading .value here, during composition, subscribes the calling scope to state changes.
 */
private fun stateValue(state: androidx.compose.runtime.State<ProfileSetupUiState>) =
    state.value

private fun photoUriValue(state: androidx.compose.runtime.MutableState<Uri?>): Uri? =
    state.value

/**
 * Each setter below writes one holder, which recomposes whatever read that holder.
 */
private fun setPhotoUri(state: androidx.compose.runtime.MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

private fun photoUrlValue(state: androidx.compose.runtime.MutableState<String?>): String? =
    state.value

private fun setPhotoUrl(state: androidx.compose.runtime.MutableState<String?>, value: String?) {
    state.value = value
}

private fun isImageLoadingValue(state: androidx.compose.runtime.MutableState<Boolean>): Boolean =
    state.value

private fun setImageLoading(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun fullNameValue(state: androidx.compose.runtime.MutableState<String>): String =
    state.value

private fun setFullName(state: androidx.compose.runtime.MutableState<String>, value: String) {
    state.value = value
}

private fun genderValue(state: androidx.compose.runtime.MutableState<String>): String =
    state.value

private fun setGender(state: androidx.compose.runtime.MutableState<String>, value: String) {
    state.value = value
}

private fun genderDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean =
    state.value

private fun setGenderDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setProfileError(state: androidx.compose.runtime.MutableState<String?>, value: String?) {
    state.value = value
}

private fun nameErrorValue(state: androidx.compose.runtime.MutableState<String?>): String? =
    state.value

private fun setNameError(state: androidx.compose.runtime.MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * A null Uri from a cancelled pick returns early and keeps any earlier photo. Otherwise the Uri,
 * its string form and loading = true are set together, so the spinner shows until Coil responds.
 */
private fun applyPickedPhoto(
    photoUri: androidx.compose.runtime.MutableState<Uri?>,
    photoUrl: androidx.compose.runtime.MutableState<String?>,
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>,
    uri: Uri?
) {
    if (uri == null) return
    setPhotoUri(photoUri, uri)
    setPhotoUrl(photoUrl, uri.toString())
    setImageLoading(isImageLoading, true)
}

/**
 * The three handlers ignore the Coil state argument and only toggle the shared loading flag.
 */
private fun handleImageLoading(
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>,
    state: coil.compose.AsyncImagePainter.State.Loading
) {
    setImageLoading(isImageLoading, true)
}

private fun handleImageSuccess(
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>,
    state: coil.compose.AsyncImagePainter.State.Success
) {
    setImageLoading(isImageLoading, false)
}

private fun handleImageError(
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>,
    state: coil.compose.AsyncImagePainter.State.Error
) {
    setImageLoading(isImageLoading, false)
}

/**
 * Returns a lambda that captures the holder; the call site wraps it in remember, so AsyncImage
 * gets the same instance on recomposition.
 */
private fun onImageLoading(
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>
) = { state: coil.compose.AsyncImagePainter.State.Loading ->
    handleImageLoading(isImageLoading, state)
}

private fun onImageError(
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>
) = { state: coil.compose.AsyncImagePainter.State.Error ->
    handleImageError(isImageLoading, state)
}

private fun onImageSuccess(
    isImageLoading: androidx.compose.runtime.MutableState<Boolean>
) = { state: coil.compose.AsyncImagePainter.State.Success ->
    handleImageSuccess(isImageLoading, state)
}

private fun launchImagePicker(
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<String, Uri?>
) {
    launcher.launch("image/*")
}

private fun launchPhotoPickerImage(
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<String, Uri?>
) {
    launcher.launch("image/*")
}

/**
 * Clearing the error on every edit hides a stale message as soon as the user starts correcting the
 * name.
 */
private fun updateFullName(
    fullName: androidx.compose.runtime.MutableState<String>,
    nameError: androidx.compose.runtime.MutableState<String?>,
    value: String
) {
    setFullName(fullName, value)
    setNameError(nameError, null)
}

/**
 * These no-ops satisfy the change callbacks of the read-only phone and gender fields.
 */
private fun ignorePhone(value: String) = Unit

private fun ignoreGender(value: String) = Unit

private fun openGenderDialog(state: androidx.compose.runtime.MutableState<Boolean>) {
    setGenderDialogVisible(state, true)
}

private fun closeGenderDialog(state: androidx.compose.runtime.MutableState<Boolean>) {
    setGenderDialogVisible(state, false)
}

/**
 * Only stores the choice; closing the dialog is handled separately by closeGenderDialog.
 */
private fun selectGender(gender: androidx.compose.runtime.MutableState<String>, value: String) {
    setGender(gender, value)
}

/**
 * Forwards every argument unchanged to validateAndSubmit.
 */
private fun submitProfile(
    uid: String,
    phoneNumber: String,
    model: ProfileSetupViewModel,
    fullName: androidx.compose.runtime.MutableState<String>,
    nameError: androidx.compose.runtime.MutableState<String?>,
    gender: androidx.compose.runtime.MutableState<String>,
    photoUri: androidx.compose.runtime.MutableState<Uri?>
) {
    validateAndSubmit(
        uid = uid,
        phoneNumber = phoneNumber,
        model = model,
        fullName = fullName,
        nameError = nameError,
        gender = gender,
        photoUri = photoUri
    )
}

/**
 * A null result from validateName counts as valid. Any other result is stored as the field message
 * and stops submission before a User is built.
 */
private fun validateAndSubmit(
    uid: String,
    phoneNumber: String,
    model: ProfileSetupViewModel,
    fullName: androidx.compose.runtime.MutableState<String>,
    nameError: androidx.compose.runtime.MutableState<String?>,
    gender: androidx.compose.runtime.MutableState<String>,
    photoUri: androidx.compose.runtime.MutableState<Uri?>
) {
    setNameError(nameError, ValidationUtils.validateName(fullNameValue(fullName)))
    if (nameErrorValue(nameError) != null) return
    // One timestamp is read once and passed to two consecutive arguments, so both get the same
    // value.
    val now = System.currentTimeMillis()
    // The User is built positionally. A blank gender becomes null, although Save is only enabled
    // when gender is non-blank. The remaining arguments are fixed nulls, zeros, false and empty
    // lists.
    val user = User(
        uid,
        phoneNumber,
        fullNameValue(fullName),
        null,
        genderValue(gender).ifBlank { null },
        null,
        null,
        null,
        null,
        0,
        false,
        null,
        null,
        now,
        now,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        emptyList(),
        emptyList()
    )
    // The photo Uri is null when no image was picked, and createProfile receives it as is.
    model.createProfile(user, photoUriValue(photoUri))
}

/**
 * The preview renders only the theme wrapper with no content inside.
 */
@Preview(showBackground = true)
@Composable
fun ProfileSetupScreenPreview() {
    BelbeNoTheme {
    }
}
