/*
 * Draws the user profile screen and its account-deletion flow. ProfileScreen reads uiState and
 * deleteState from ProfileViewModel and hands the page body to ProfileScreenContent. It also shows
 * a confirm dialog driven by a local flag. deleteState drives a blocking progress dialog while
 * Deleting, an error dialog on Error, and navigation through onLogoutClick once Deleted.
 * ProfileContent keeps editable copies of the user's fields in local state keyed on the user, so a
 * new user object resets them; Save turns them into a User copy. The ProfileScreenLambda functions
 * at the end are small fixed blocks of text, icons and a progress indicator.
 */
package com.belbeno.feature.user.profile.presentation

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.belbeno.core.domain.model.User
import com.belbeno.core.ui.components.DatePickerDialog
import com.belbeno.core.ui.components.EchoAuthTextField
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.components.SelectionDialog
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.error
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.feature.healer.dashboard.presentation.profile.DeleteAccountState

/**
 * The user's profile: edit photo and details, or delete the account. Once the account is deleted
 * onLogoutClick hands over to the login screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onBackClick: () -> Unit,
    onLogoutClick: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Values
    // emitted meanwhile show up as the latest state once the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val deleteState by viewModel.deleteState.collectAsStateWithLifecycle()
    // Plain remember, not rememberSaveable, so an open confirm dialog closes if the activity is
    // recreated. The same state object is passed into ProfileScreenContent, which receives the
    // ViewModel as well.
    val showDeleteConfirmDialog = remember { mutableStateOf(false) }

    // The profile tab is kept on the back stack, so returning to it reloads only stale data.
    LaunchedEffect(Unit) { viewModel.refreshIfStale() }

    // The effect restarts on every deleteState change and acts only on Deleted. Resetting before
    // navigating consumes that state once, so a later return with the same ViewModel does not
    // trigger onLogoutClick again.
    LaunchedEffect(deleteState) {
        if (deleteState is DeleteAccountState.Deleted) {
            viewModel.resetDeleteState()
            onLogoutClick()
        }
    }

    // The body receives the Scaffold padding so its content starts below the top bar.
    Scaffold(
        containerColor = backgroundCream,
        topBar = {
            CenterAlignedTopAppBar(
                title = lambda4,
                navigationIcon = { EchoBackButton(onClick = onBackClick) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundCream)
            )
        }
    ) { padding ->
        ProfileScreenContent(padding, uiState, viewModel, showDeleteConfirmDialog)
    }

    if (showDeleteConfirmDialog.value) {
        // Confirm hides this dialog before calling deleteAccount, so it does not stay on top of
        // the Deleting dialog. Tapping outside or pressing back only hides it.
        AlertDialog(
            onDismissRequest = { showDeleteConfirmDialog.value = false },
            icon = lambda7,
            title = lambda5,
            text = lambda6,
            confirmButton = {
                Button(
                    onClick = {
                        showDeleteConfirmDialog.value = false
                        viewModel.deleteAccount()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = error),
                    content = lambda2
                )
            },
            dismissButton = { DismissDialogButton(showDeleteConfirmDialog) },
            containerColor = white
        )
    }

    // The value is copied into state because deleteState is a delegated property, which Kotlin
    // cannot smart-cast. The copy lets state.message be read in the Error branch. Any other state
    // draws nothing.
    when (val state = deleteState) {
        DeleteAccountState.Deleting -> {
            // The empty dismiss callback means back presses and outside taps cannot close the
            // progress dialog while deletion runs.
            Dialog(onDismissRequest = {}) {
                Surface(shape = RoundedCornerShape(16.dp), color = white) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        lambda13()
                        lambda8()
                    }
                }
            }
        }

        is DeleteAccountState.Error -> {
            // Dismissing calls resetDeleteState, the same call the Deleted path uses. The text
            // comes from the message carried by the Error value itself.
            AlertDialog(
                onDismissRequest = { viewModel.resetDeleteState() },
                title = lambda12,
                text = { Text(state.message) },
                confirmButton = { ResetDeleteButton(viewModel) },
                containerColor = white
            )
        }

        else -> Unit
    }
}

/**
 * Editable profile form. Save hands the edited user and any newly picked photo to onUpdateProfile;
 * the phone number is shown but cannot be edited.
 */
@Composable
internal fun ProfileContent(
    user: User,
    onUpdateProfile: (User, Uri?) -> Unit,
    onDeleteProfile: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each field is keyed on user, so these locals reset whenever a different User object arrives
    // and unsaved edits are dropped. For example, email null shows as "" and city "Pune" shows as
    // "Pune".
    var name by remember(user) { mutableStateOf(user.name) }
    var email by remember(user) { mutableStateOf(user.email ?: "") }
    var gender by remember(user) { mutableStateOf(user.gender ?: "") }
    var dateOfBirth by remember(user) { mutableStateOf(user.dateOfBirth ?: "") }
    var city by remember(user) { mutableStateOf(user.city ?: "") }
    var state by remember(user) { mutableStateOf(user.state ?: "") }
    // imageUri is keyed on user as well. After a save that delivers a new User, the picked image
    // is forgotten and the stored photo is shown instead.
    var imageUri by remember(user) { mutableStateOf<Uri?>(null) }
    // These three have no key, so an open dialog or a shown name error survives a new User object.
    var nameError by remember { mutableStateOf<String?>(null) }
    var showGenderDialog by remember { mutableStateOf(false) }
    var showDatePicker by remember { mutableStateOf(false) }

    // A cancelled pick gives null and keeps the photo chosen before.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) imageUri = uri
    }

    // verticalScroll comes before padding, so the padding sits inside the scrolling area and
    // scrolls with the fields.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 96 dp box layers the round avatar under a 30 dp badge pinned to its bottom-right
        // corner. Both of these, and the text button below, launch the same picker filtered to
        // image MIME types.
        Box(modifier = Modifier.size(96.dp)) {
            Surface(
                onClick = { imagePicker.launch("image/*") },
                modifier = Modifier.size(96.dp),
                shape = CircleShape,
                color = loginTextFieldBg,
                border = BorderStroke(2.dp, loginStroke)
            ) {
                // A freshly picked Uri wins over the stored photo, and an empty photo string
                // counts as no photo. For example, imageUri null with user.photo "" gives null,
                // and the placeholder is drawn.
                val photo: Any? = imageUri ?: user.photo?.takeIf { it.isNotEmpty() }
                if (photo != null) {
                    AsyncImage(
                        model = photo,
                        contentDescription = "Profile Photo",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    lambda10()
                }
            }
            Surface(
                onClick = { imagePicker.launch("image/*") },
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.BottomEnd),
                shape = CircleShape,
                color = loginButtonDark,
                content = lambda11
            )
        }
        TextButton(onClick = { imagePicker.launch("image/*") }, content = lambda9)
        Spacer(Modifier.height(16.dp))

        // Typing clears the required-field message at once; it returns only on the next Save with
        // a blank name.
        EchoAuthTextField(
            value = name,
            onValueChange = {
                name = it
                nameError = null
            },
            label = "Full Name",
            placeholder = "Your Name",
            modifier = Modifier.fillMaxWidth(),
            error = nameError
        )
        Spacer(Modifier.height(16.dp))
        EchoAuthTextField(
            value = email,
            onValueChange = { email = it },
            label = "Email",
            placeholder = "you@example.com",
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(16.dp))
        // The value comes from user.phone directly, not from local state, and Save's copy does not
        // touch phone. The phone number therefore stays as loaded.
        EchoAuthTextField(
            value = user.phone,
            onValueChange = {},
            label = "Phone Number",
            placeholder = user.phone,
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true
        )
        Spacer(Modifier.height(16.dp))
        // Read-only: the field ignores typing. gender changes only through the selection dialog
        // that onClick opens.
        EchoAuthTextField(
            value = gender,
            onValueChange = {},
            label = "Gender",
            placeholder = "Select gender",
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            trailingIcon = lambda14,
            onClick = { showGenderDialog = true }
        )
        Spacer(Modifier.height(16.dp))
        // dateOfBirth is also read-only and changes only through DatePickerDialog, which onClick
        // opens.
        EchoAuthTextField(
            value = dateOfBirth,
            onValueChange = {},
            label = "Date of Birth",
            placeholder = "DD/MM/YYYY",
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            onClick = { showDatePicker = true }
        )
        Spacer(Modifier.height(16.dp))
        EchoAuthTextField(
            value = city,
            onValueChange = { city = it },
            label = "City",
            placeholder = "Your city",
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(16.dp))
        EchoAuthTextField(
            value = state,
            onValueChange = { state = it },
            label = "State",
            placeholder = "Your state",
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(24.dp))

        // A blank name, for example "   ", sets nameError and returns without calling
        // onUpdateProfile. Otherwise text fields are trimmed, and an empty result becomes null
        // (email "  " saves as null). Gender and date are not trimmed because they come from
        // dialogs. updatedAt is stamped with the device clock at the moment of the click.
        Button(
            onClick = {
                if (name.isBlank()) {
                    nameError = "This field is required"
                    return@Button
                }
                onUpdateProfile(
                    user.copy(
                        name = name.trim(),
                        email = email.trim().ifEmpty { null },
                        gender = gender.ifEmpty { null },
                        dateOfBirth = dateOfBirth.ifEmpty { null },
                        city = city.trim().ifEmpty { null },
                        state = state.trim().ifEmpty { null },
                        updatedAt = System.currentTimeMillis()
                    ),
                    imageUri
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = loginButtonDark),
            content = lambda1
        )
        Spacer(Modifier.height(16.dp))
        // Calls onDeleteProfile directly; this form asks for no confirmation of its own.
        TextButton(onClick = onDeleteProfile, content = lambda15)
    }

    // The current gender is passed as the preselected option. Choosing an option stores it and
    // closes the dialog, and dismissing closes it without a change.
    if (showGenderDialog) {
        SelectionDialog(
            "Select Gender",
            listOf("Male", "Female", "Other", "Prefer not to say"),
            gender,
            {
                gender = it
                showGenderDialog = false
            },
            { showGenderDialog = false }
        )
    }

    // An empty date is passed as null, so the picker opens without a preset date. A chosen date
    // replaces dateOfBirth and closes the picker.
    if (showDatePicker) {
        DatePickerDialog(
            dateOfBirth.ifEmpty { null },
            {
                dateOfBirth = it
                showDatePicker = false
            },
            { showDatePicker = false }
        )
    }
}

// Bodies of the shared lambdas in ProfileScreenSingletons.kt.

/** Save button label. */
@Composable
internal fun ProfileScreenLambda1() {
    Text(text = "Save Changes", color = white, fontWeight = FontWeight.SemiBold)
}

/** Top bar title. */
@Composable
internal fun ProfileScreenLambda4() {
    Text(text = "My Profile", color = loginDarkGreenText, fontWeight = FontWeight.Bold)
}

/** Delete dialog title. */
@Composable
internal fun ProfileScreenLambda5() {
    Text(text = "Delete Account", fontWeight = FontWeight.Bold)
}

/** Delete dialog text. */
@Composable
internal fun ProfileScreenLambda6() {
    Text(text = "Are you sure you want to delete your account? All your data will be removed and this cannot be undone.")
}

/** Delete dialog icon. */
@Composable
internal fun ProfileScreenLambda7() {
    Icon(imageVector = EchoIcons.warning, contentDescription = null, tint = error)
}

/** Text shown while the account is being deleted. */
@Composable
internal fun ProfileScreenLambda8() {
    Text(text = "Deleting account...", color = loginDarkGreenText)
}

/** "Change Photo" button content. */
@Composable
internal fun ProfileScreenLambda9() {
    Icon(
        imageVector = EchoIcons.photoCamera,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = loginButtonDark
    )
    // Leaves a gap between the camera icon and the label.
    Spacer(Modifier.width(6.dp))
    Text(text = "Change Photo", color = loginButtonDark)
}

/** Avatar placeholder. */
@Composable
internal fun ProfileScreenLambda10() {
    // Fills the whole avatar circle so the 44 dp icon sits centred in it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            imageVector = EchoIcons.person,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = loginGrayText
        )
    }
}

/** Camera badge on the avatar. */
@Composable
internal fun ProfileScreenLambda11() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Unlike the other icons here, this one has a content description, which a screen reader
        // announces.
        Icon(
            imageVector = EchoIcons.photoCamera,
            contentDescription = "Change photo",
            modifier = Modifier.size(16.dp),
            tint = white
        )
    }
}

/** Delete error dialog title. */
@Composable
internal fun ProfileScreenLambda12() {
    Text(text = "Could not delete account", fontWeight = FontWeight.Bold)
}

/** Progress indicator while deleting. */
@Composable
internal fun ProfileScreenLambda13() {
    CircularProgressIndicator(color = loginButtonDark)
}
