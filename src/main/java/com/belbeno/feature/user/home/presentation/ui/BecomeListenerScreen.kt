/*
 * Renders the listener application flow in three states: a spinner while the signed-in user's
 * stored application status loads, a status page for approved, rejected or pending applications,
 * and otherwise a scrollable application form. Every form value, field error and dialog flag lives
 * in remembered state inside BecomeListenerScreen. The fields write that state, and the submit
 * handler validates it before passing it to BecomeHealerViewModel.submitApplication. A Success
 * state from that view model fires onApplicationSubmitted and then resets the view model. The
 * agreement card, the full-text agreement dialog and the payment radio rows are separate
 * composables that take values and callbacks and hold no form state of their own.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.components.DatePickerDialog
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.components.EchoPrimaryButton
import com.belbeno.core.ui.components.SelectionDialog
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.BackgroundCream
import com.belbeno.core.ui.theme.LoginButtonDark
import com.belbeno.core.ui.theme.LoginDarkGreenText
import com.belbeno.core.ui.theme.LoginGrayText
import com.belbeno.core.ui.theme.LoginStroke
import com.belbeno.core.ui.theme.LoginTextFieldBg
import com.belbeno.core.ui.theme.White
import com.belbeno.core.ui.utils.NoRippleIndication
import com.belbeno.feature.healer.application.presentation.BecomeHealerUiState
import com.belbeno.feature.healer.application.presentation.BecomeHealerViewModel
import com.belbeno.feature.user.home.presentation.viewmodel.LogoutViewModel
import com.google.firebase.auth.FirebaseAuth

/**
 * Fixed preamble shown once at the top of the agreement dialog's scroll column, before the
 * numbered sections. It takes no parameters, so its text cannot vary with the user or the
 * application.
 */
@Composable
private fun AgreementIntroSection() {

    val typography = MaterialTheme.typography

    Text(
        text = "This Creator Agreement (\"Agreement\") is entered into between Example Media Ltd, operating the social platform Belbeno (\"Platform\", \"Company\", \"We\", \"Us\"), and the individual registering as a Creator (\"Creator\", \"You\").",
        color = LoginDarkGreenText,
        lineHeight = 22.sp,
        style = typography.bodyMedium
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = "By registering on Belbeno, you agree to be bound by the terms below.",
        color = LoginButtonDark,
        style = typography.bodyMedium.copy(
            fontWeight = FontWeight.Medium
        )
    )
    // The 24dp gap separates the preamble from section "1". That section is composed directly
    // after this call in the dialog's scroll column.
    Spacer(Modifier.height(24.dp))
}

/**
 * Draws one numbered clause: a circular badge holding number, a title, and one bulleted row per
 * entry in points. Setting isWarning to true turns the plain block into a tinted, bordered and
 * padded card with an error-coloured title. In this document only section "4" passes true.
 */
@Composable
private fun AgreementSection(
    number: String,
    title: String,
    points: List<String>,
    isWarning: Boolean = false
) {

    // Warning cards get the theme's errorContainer at 30% opacity. Normal sections are
    // transparent, so the dialog's white container shows through.
    val containerColor = if (isWarning)
        MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
    else
        Color.Transparent

    // The border colour is only used when isWarning is true, because the Surface below passes a
    // null border otherwise. The warning border is the theme error colour at 50% opacity.
    val borderColor = if (isWarning)
        MaterialTheme.colorScheme.error.copy(alpha = 0.5f)
    else
        Color.Transparent

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        border = if (isWarning) BorderStroke(1.dp, borderColor) else null
    ) {

        // Inner padding is applied only to warning cards, so their text keeps 12dp from the
        // border. Normal sections have no border and stay flush with the dialog's content edge.
        Column(Modifier.padding(if (isWarning) 12.dp else 0.dp)) {

            Row(verticalAlignment = Alignment.CenterVertically) {

                // A fixed 28dp circle holds the number. Two-character numbers such as "10" and
                // "11" share the same badge size as single digits.
                Surface(
                    modifier = Modifier.size(28.dp),
                    shape = CircleShape,
                    color = LoginButtonDark
                ) {

                    Box(contentAlignment = Alignment.Center) {
                        Text(
                            text = number,
                            color = White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                Spacer(Modifier.width(12.dp))

                // A warning section's title switches to the error colour, matching its border.
                Text(
                    text = title,
                    color = if (isWarning) MaterialTheme.colorScheme.error else LoginDarkGreenText,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }

            Spacer(Modifier.height(12.dp))

            // Each row gets 8dp of bottom padding except the last, so the list ends flush with the
            // section. For three points, indices 0 and 1 get 8dp and index 2 (lastIndex) gets 0dp.
            // An empty list draws no rows, leaving only the heading and its 12dp spacer.
            points.forEachIndexed { index, point ->

                Row(
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = if (index < points.lastIndex) 8.dp else 0.dp
                    )
                ) {

                    // The bullet uses bodyMedium while the point text uses bodySmall. The 2dp top
                    // offset and 8dp end gap place the bullet next to the first line of the point.
                    Text(
                        text = "•",
                        modifier = Modifier.padding(top = 2.dp, end = 8.dp),
                        color = LoginGrayText,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Text(
                        text = point,
                        color = LoginGrayText,
                        lineHeight = 20.sp,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Full-screen result page with a top bar, a large centred icon, a headline (message), explanatory
 * text (body) and a button area. The button area has three layouts. showLogout is checked first,
 * so if both flags were true only the logout button would appear. With neither flag, only a Back
 * button is shown. The callbacks default to no-ops, so a caller that enables a button must also
 * pass its action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ApplicationStatusScreen(
    title: String,
    message: String,
    body: String,
    icon: ImageVector,
    iconTint: Color,
    onNavigateBack: () -> Unit,
    showLogout: Boolean = false,
    onLogout: () -> Unit = {},
    showApplyAgain: Boolean = false,
    onApplyAgain: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
    ) {
        // The bar title is always "Application Status" whatever the outcome. Its back button and
        // the outlined Back buttons below all call onNavigateBack.
        CenterAlignedTopAppBar(
            title = { Text("Application Status") },
            navigationIcon = {
                EchoBackButton(onClick = onNavigateBack)
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = White
            )
        )
        // fillMaxSize with centred arrangement places the icon, texts and buttons in the middle of
        // the space left below the app bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(icon, null, Modifier.size(80.dp), tint = iconTint)
            Spacer(Modifier.height(24.dp))
            Text(
                text = message,
                color = LoginDarkGreenText,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = body,
                color = LoginDarkGreenText,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(40.dp))
            // Approved layout: one primary button. Its onLogout is supplied by the caller, which
            // also handles navigation afterwards.
            if (showLogout) {
                EchoPrimaryButton(text = "Logout & Login Again", onClick = onLogout)
            } else if (showApplyAgain) {
                // Rejected layout: a primary "Apply Again" button, then a Back button under a 16dp
                // gap.
                EchoPrimaryButton(text = "Apply Again", onClick = onApplyAgain)
                Spacer(Modifier.height(16.dp))
                OutlinedButton(
                    onClick = onNavigateBack,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = LoginButtonDark)
                ) { Text("Back") }
            } else {
                OutlinedButton(
                    onClick = onNavigateBack,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = LoginButtonDark)
                ) { Text("Back") }
            }
        }
    }
}

/**
 * Entry composable for the listener application. It shows a spinner, a status page or the form,
 * depending on isCheckingStatus and applicationStatus. Both view models default to Hilt-provided
 * instances, so tests or previews can pass their own. bottomPadding is added to the form list's
 * bottom padding so the last item can scroll clear of anything the caller overlays at the bottom.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BecomeListenerScreen(
    onNavigateBack: () -> Unit,
    onApplicationSubmitted: () -> Unit = {},
    bottomPadding: Dp = 0.dp,
    viewModel: BecomeHealerViewModel = hiltViewModel(),
    logoutViewModel: LogoutViewModel = hiltViewModel()
) {

    // Collecting the view model's state flow recomposes the screen on each new state. That state
    // is also the key of the LaunchedEffect that reacts to Success.
    val uiState by viewModel.uiState.collectAsState()
    // Read from FirebaseAuth on every composition; null when nobody is signed in. It supplies the
    // phone number, the key for the status effect and the uid used at submit.
    val currentUser = FirebaseAuth.getInstance().currentUser
    // Held as a MutableState object, not only as a delegated var, so the same object can be handed
    // to HealerStatusLoader to write into. The delegated applicationStatus reads and writes that
    // same object. "APPROVED", "REJECTED" and "PENDING" select status pages. Any other value,
    // including the initial "NONE", shows the form.
    val applicationStatusState = remember { mutableStateOf("NONE") }
    var applicationStatus by applicationStatusState
    // Starts as true, so the first frame shows the spinner. It is cleared either by the loader or
    // by the no-user branch of the status effect. It is passed to the loader as an object for the
    // same reason as the status.
    val isCheckingStatusState = remember { mutableStateOf(true) }
    var isCheckingStatus by isCheckingStatusState
    var fullName by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // Remembered once from the user present at first composition. A missing user or missing phone
    // gives an empty string. A later change of signed-in user does not update it, because remember
    // has no key.
    val phoneNumber = remember { currentUser?.phoneNumber ?: "" }
    var gender by remember { mutableStateOf("") }
    var dateOfBirth by remember { mutableStateOf("") }
    var bio by remember { mutableStateOf("") }
    // Payment method is one of two string tags, "BANK_ACCOUNT" or "UPI". It starts as bank. The
    // tag is sent to submitApplication unchanged and also decides which fields show and which are
    // checked.
    var paymentMethod by remember { mutableStateOf("BANK_ACCOUNT") }
    var accountHolderName by remember { mutableStateOf("") }
    var accountNumber by remember { mutableStateOf("") }
    var bankName by remember { mutableStateOf("") }
    var ifscCode by remember { mutableStateOf("") }
    var upiId by remember { mutableStateOf("") }
    var upiName by remember { mutableStateOf("") }
    // The Uri is what submitApplication receives as imageUri. The string copy is only used to pick
    // the photo circle's label.
    var profileImageUri by remember { mutableStateOf<Uri?>(null) }
    var profileImagePath by remember { mutableStateOf("") }
    // Lets the photo label tell "never opened the picker" apart from "opened it but picked
    // nothing".
    var photoPickerOpened by remember { mutableStateOf(false) }
    // Each error holds the message shown under its field, or null when the field is valid. A
    // non-null value also sets the field's isError styling. Each field's onValueChange clears only
    // its own error, so the message disappears on the first edit and only returns on the next
    // submit.
    var fullNameError by remember { mutableStateOf<String?>(null) }
    var emailError by remember { mutableStateOf<String?>(null) }
    var genderError by remember { mutableStateOf<String?>(null) }
    var dateOfBirthError by remember { mutableStateOf<String?>(null) }
    var bioError by remember { mutableStateOf<String?>(null) }
    var accountHolderNameError by remember { mutableStateOf<String?>(null) }
    var accountNumberError by remember { mutableStateOf<String?>(null) }
    var upiIdError by remember { mutableStateOf<String?>(null) }
    // Flags for the three overlays drawn after the form list. Each one is set by a tap and cleared
    // by that overlay's callbacks.
    var showGenderDialog by remember { mutableStateOf(false) }
    var showDatePicker by remember { mutableStateOf(false) }
    var showAgreementDialog by remember { mutableStateOf(false) }
    // Submit proceeds only when this is true. It is set by the agreement radio (which can also
    // turn it off) or by "I Accept" in the dialog.
    var agreementAccepted by remember { mutableStateOf(false) }

    // GetContent hands back null when the user leaves the picker without choosing. Ignoring null
    // keeps any earlier photo. For example, picking a photo and then reopening and cancelling
    // still leaves "Photo selected" and the earlier Uri.
    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            profileImageUri = uri
            profileImagePath = uri.toString()
        }
    }

    // The effect restarts whenever uiState changes, so each new Success value fires
    // onApplicationSubmitted once. resetState is called only after the callback has run.
    LaunchedEffect(uiState) {
        if (uiState is BecomeHealerUiState.Success) {
            onApplicationSubmitted()
            viewModel.resetState()
        }
    }

    // currentUser is read fresh on every recomposition, but this effect only re-runs when the user
    // object differs. With a signed-in user, users/{uid}.healerStatus is read and the loader ends
    // the loading state when it answers. With no user, the status is forced back to "NONE", so the
    // application form is shown.
    LaunchedEffect(currentUser) {
        if (currentUser == null) {
            applicationStatus = "NONE"
            isCheckingStatus = false
        } else {
            // Passing the two MutableState objects, not their current values, is what lets the
            // loader change the status and end the spinner from inside the effect.
            HealerStatusLoader(currentUser, isCheckingStatusState, applicationStatusState).load()
        }
    }

    // This early return skips everything below while the status is loading, including the status
    // pages, the form and all three dialogs.
    if (isCheckingStatus) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundCream),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = LoginButtonDark)
        }
        return
    }

    // Chooses the page from the loaded status. APPROVED offers a logout that first calls
    // logoutViewModel.logout() and then navigates back. REJECTED's "Apply Again" only sets the
    // local status to "NONE", which recomposes into the empty form. PENDING shows just a Back
    // button. Every other string falls through to the form.
    when (applicationStatus) {
        "APPROVED" -> ApplicationStatusScreen(
            title = "APPROVED",
            message = "Application Approved!",
            body = "Congratulations! Your healer application has been approved.\n\nPlease logout and login again to access your Healer Dashboard.",
            icon = EchoIcons.checkCircle,
            iconTint = LoginButtonDark,
            onNavigateBack = onNavigateBack,
            showLogout = true,
            onLogout = { logoutViewModel.logout(); onNavigateBack() }
        )

        "REJECTED" -> ApplicationStatusScreen(
            title = "REJECTED",
            message = "Application Not Approved",
            body = "Unfortunately, your healer application was not approved. You can apply again with updated information.",
            icon = EchoIcons.cancel,
            iconTint = MaterialTheme.colorScheme.error,
            onNavigateBack = onNavigateBack,
            showApplyAgain = true,
            onApplyAgain = { applicationStatus = "NONE" }
        )

        "PENDING" -> ApplicationStatusScreen(
            title = "PENDING",
            message = "Application Under Review",
            body = "Your healer application is currently being reviewed by our team. We'll notify you once a decision is made.",
            icon = EchoIcons.info,
            iconTint = MaterialTheme.colorScheme.primary,
            onNavigateBack = onNavigateBack
        )

        else -> {
            // Form layout: a fixed top bar above a lazily composed list of form items. The gender,
            // date and agreement dialogs follow this Column in the same else branch.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BackgroundCream)
            ) {

                CenterAlignedTopAppBar(
                    title = { Text("Become a Listener") },
                    navigationIcon = {
                        EchoBackButton(onClick = onNavigateBack)
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = BackgroundCream
                    )
                )

                // Only the bottom padding depends on the caller. For example, bottomPadding =
                // 56.dp gives 24 + 56 = 80dp below the last item, while the top stays at 16dp.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 24.dp,
                        top = 16.dp,
                        end = 24.dp,
                        bottom = 24.dp + bottomPadding
                    )
                ) {

                    // Title + Subtitle
                    item {
                        Column(Modifier.padding(bottom = 16.dp)) {
                            Text(
                                text = "Apply to become a Listener",
                                color = LoginDarkGreenText,
                                style = MaterialTheme.typography.titleLarge.copy(
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = "Fill in your details below to submit your application.",
                                color = LoginGrayText,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }

                    // Profile photo
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Surface(
                                modifier = Modifier
                                    .size(96.dp)
                                    .clickable {
                                        photoPickerOpened = true
                                        imagePickerLauncher.launch("image/*")
                                    },
                                shape = CircleShape,
                                color = LoginTextFieldBg,
                                border = BorderStroke(1.dp, LoginStroke)
                            ) {
                                Box(contentAlignment = Alignment.Center) {
                                    // The label is chosen in priority order. A stored path wins.
                                    // Otherwise an opened picker gives "No photo selected", and
                                    // otherwise "Add photo". Cancelling on the very first attempt
                                    // therefore shows "No photo selected".
                                    Text(
                                        text = when {
                                            profileImagePath.isNotEmpty() -> "Photo selected"
                                            photoPickerOpened -> "No photo selected"
                                            else -> "Add photo"
                                        },
                                        color = LoginGrayText,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                    }

                    item {
                        Column(Modifier.padding(bottom = 12.dp)) {
                            OutlinedTextField(
                                value = fullName,
                                onValueChange = {
                                    fullName = it
                                    fullNameError = null
                                },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Full Name") },
                                isError = fullNameError != null,
                                singleLine = true
                            )
                            fullNameError?.let {
                                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }

                    item {
                        Column(Modifier.padding(bottom = 12.dp)) {
                            OutlinedTextField(
                                value = email,
                                onValueChange = {
                                    email = it
                                    emailError = null
                                },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Email") },
                                isError = emailError != null,
                                singleLine = true
                            )
                            emailError?.let {
                                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }

                    item {
                        // The field is read-only with a no-op onValueChange, so the phone number
                        // always comes from the signed-in user and cannot be typed.
                        OutlinedTextField(
                            value = phoneNumber,
                            onValueChange = {},
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 12.dp),
                            label = { Text("Phone Number") },
                            readOnly = true,
                            singleLine = true
                        )
                    }

                    item {
                        Column(Modifier.padding(bottom = 12.dp)) {
                            // Gender is not typed. Tapping the box opens the selection dialog, and
                            // a pending gender error turns the border to the error colour.
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { showGenderDialog = true },
                                shape = RoundedCornerShape(12.dp),
                                color = LoginTextFieldBg,
                                border = BorderStroke(
                                    1.dp,
                                    if (genderError != null) MaterialTheme.colorScheme.error else LoginStroke
                                )
                            ) {
                                // An empty gender shows the grey placeholder. Otherwise the stored
                                // choice is shown in the darker text colour.
                                Text(
                                    text = if (gender.isEmpty()) "Select Gender" else gender,
                                    color = if (gender.isEmpty()) LoginGrayText else LoginDarkGreenText,
                                    modifier = Modifier.padding(16.dp)
                                )
                            }
                            genderError?.let {
                                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }

                    item {
                        Column(Modifier.padding(bottom = 12.dp)) {
                            // Date of birth is also picked rather than typed. Tapping opens the
                            // date picker, and the border reflects dateOfBirthError the same way
                            // the gender box does.
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { showDatePicker = true },
                                shape = RoundedCornerShape(12.dp),
                                color = LoginTextFieldBg,
                                border = BorderStroke(
                                    1.dp,
                                    if (dateOfBirthError != null) MaterialTheme.colorScheme.error else LoginStroke
                                )
                            ) {
                                Text(
                                    text = if (dateOfBirth.isEmpty()) "Date of Birth" else dateOfBirth,
                                    color = if (dateOfBirth.isEmpty()) LoginGrayText else LoginDarkGreenText,
                                    modifier = Modifier.padding(16.dp)
                                )
                            }
                            dateOfBirthError?.let {
                                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }

                    item {
                        Column(Modifier.padding(bottom = 12.dp)) {
                            // Unlike the other text fields, this one has no singleLine, so the bio
                            // can span several lines.
                            OutlinedTextField(
                                value = bio,
                                onValueChange = {
                                    bio = it
                                    bioError = null
                                },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("About You") },
                                isError = bioError != null
                            )
                            bioError?.let {
                                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }

                    // Payment Method
                    item {
                        Text(
                            text = "Payment Method",
                            color = LoginDarkGreenText,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.SemiBold
                            ),
                            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
                        )
                    }

                    item {
                        // Selecting bank only changes the tag. Any values typed into the UPI
                        // fields stay in state and are still passed to submitApplication.
                        PaymentMethodOption("Bank Account", paymentMethod == "BANK_ACCOUNT") {
                            paymentMethod = "BANK_ACCOUNT"
                        }
                    }

                    // These items exist in the list only while bank is selected. Switching to UPI
                    // removes them from the list but keeps their state values.
                    if (paymentMethod == "BANK_ACCOUNT") {
                        item {
                            Column(Modifier.padding(bottom = 12.dp)) {
                                OutlinedTextField(
                                    value = accountHolderName,
                                    onValueChange = {
                                        accountHolderName = it
                                        accountHolderNameError = null
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text("Account Holder Name") },
                                    isError = accountHolderNameError != null,
                                    singleLine = true
                                )
                                accountHolderNameError?.let {
                                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        item {
                            Column(Modifier.padding(bottom = 12.dp)) {
                                OutlinedTextField(
                                    value = accountNumber,
                                    onValueChange = {
                                        accountNumber = it
                                        accountNumberError = null
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text("Account Number") },
                                    isError = accountNumberError != null,
                                    singleLine = true
                                )
                                accountNumberError?.let {
                                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        item {
                            // IFSC code and bank name have no error state, and the submit handler
                            // does not check them. Only the account holder name and account number
                            // are required for bank payment.
                            OutlinedTextField(
                                value = ifscCode,
                                onValueChange = { ifscCode = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 12.dp),
                                label = { Text("IFSC Code") },
                                singleLine = true
                            )
                        }
                        item {
                            // This value is sent to submitApplication as its branchName argument.
                            OutlinedTextField(
                                value = bankName,
                                onValueChange = { bankName = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 12.dp),
                                label = { Text("Bank Name") },
                                singleLine = true
                            )
                        }
                    }

                    item {
                        // Same pattern as the bank option: the UPI tag makes its fields appear,
                        // and the bank values stay in state.
                        PaymentMethodOption("UPI", paymentMethod == "UPI") {
                            paymentMethod = "UPI"
                        }
                    }

                    if (paymentMethod == "UPI") {
                        item {
                            Column(Modifier.padding(bottom = 12.dp)) {
                                OutlinedTextField(
                                    value = upiId,
                                    onValueChange = {
                                        upiId = it
                                        upiIdError = null
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text("UPI ID") },
                                    isError = upiIdError != null,
                                    singleLine = true
                                )
                                upiIdError?.let {
                                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        item {
                            // UPI Name is not checked on submit. It is sent as upiHolderName.
                            OutlinedTextField(
                                value = upiName,
                                onValueChange = { upiName = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 12.dp),
                                label = { Text("UPI Name") },
                                singleLine = true
                            )
                        }
                    } else {
                        // Shown when bank is selected, below the UPI radio, and adds a small gap
                        // before the agreement card.
                        item {
                            Spacer(Modifier.height(8.dp))
                        }
                    }

                    item {
                        // The card shows agreementAccepted and can flip it directly. Tapping its
                        // text opens the full agreement dialog, whose "I Accept" sets it to true.
                        CreatorAgreementSection(
                            agreementAccepted,
                            { agreementAccepted = it },
                            { showAgreementDialog = true }
                        )
                    }

                    item {
                        Spacer(Modifier.height(24.dp))
                        // Submit first returns silently when no user is signed in. Otherwise it
                        // recomputes every error from the current values, so stale messages from
                        // an earlier attempt are replaced. Date of birth is "required" when blank,
                        // otherwise whatever ValidationUtils.validateDateOfBirth returns, with
                        // null meaning valid. Errors for the payment method that is not selected
                        // are forced to null. Submission stops if any error remains or the
                        // agreement is not accepted; no message is added for the agreement case.
                        // For example, bank selected with an empty account number sets
                        // accountNumberError, hasErrors becomes true and nothing is sent.
                        EchoPrimaryButton(
                            text = "Submit Application",
                            onClick = {
                                val user = currentUser ?: return@EchoPrimaryButton
                                fullNameError = if (fullName.isBlank()) "This field is required" else null
                                emailError = if (email.isBlank()) "This field is required" else null
                                genderError = if (gender.isBlank()) "This field is required" else null
                                dateOfBirthError = if (dateOfBirth.isBlank()) "This field is required"
                                else ValidationUtils.validateDateOfBirth(dateOfBirth)
                                bioError = if (bio.isBlank()) "This field is required" else null
                                if (paymentMethod == "BANK_ACCOUNT") {
                                    // With bank selected, only the holder name and account number
                                    // are required. Clearing upiIdError keeps an old UPI error
                                    // from blocking a bank submission.
                                    accountHolderNameError =
                                        if (accountHolderName.isBlank()) "This field is required" else null
                                    accountNumberError =
                                        if (accountNumber.isBlank()) "This field is required" else null
                                    upiIdError = null
                                } else {
                                    // With UPI selected, only the UPI ID is required. The bank
                                    // errors are cleared for the same reason upiIdError is cleared
                                    // in the bank branch.
                                    upiIdError = if (upiId.isBlank()) "This field is required" else null
                                    accountHolderNameError = null
                                    accountNumberError = null
                                }
                                val hasErrors = fullNameError != null || emailError != null ||
                                        genderError != null || dateOfBirthError != null || bioError != null ||
                                        accountHolderNameError != null || accountNumberError != null ||
                                        upiIdError != null
                                if (hasErrors || !agreementAccepted) return@EchoPrimaryButton
                                viewModel.submitApplication(
                                    userId = user.uid,
                                    fullName = fullName,
                                    email = email,
                                    phone = phoneNumber,
                                    gender = gender,
                                    dateOfBirth = dateOfBirth,
                                    bio = bio,
                                    paymentMethod = paymentMethod,
                                    accountHolderName = accountHolderName,
                                    accountNumber = accountNumber,
                                    branchName = bankName,
                                    ifscCode = ifscCode,
                                    upiId = upiId,
                                    upiHolderName = upiName,
                                    imageUri = profileImageUri
                                )
                            }
                        )
                    }
                }
            }

            // Choosing an option stores it, clears any gender error and closes the dialog.
            // Dismissing only closes it and keeps the previous gender. The current gender is
            // passed in as the existing selection.
            if (showGenderDialog) {
                SelectionDialog(
                    "Select Gender",
                    listOf("Male", "Female", "Other"),
                    gender,
                    {
                        gender = it
                        genderError = null
                        showGenderDialog = false
                    },
                    { showGenderDialog = false }
                )
            }

            if (showDatePicker) {
                // The picker opens with no initial date when none is stored, and otherwise with
                // the stored string. A picked date is validated at once, so an invalid date shows
                // its error before submit is tapped.
                DatePickerDialog(
                    if (dateOfBirth.isEmpty()) null else dateOfBirth,
                    {
                        dateOfBirth = it
                        dateOfBirthError = ValidationUtils.validateDateOfBirth(it)
                        showDatePicker = false
                    },
                    { showDatePicker = false }
                )
            }

            if (showAgreementDialog) {
                // Accepting sets agreementAccepted and closes the dialog. Dismissing only closes
                // it and leaves the acceptance as it was.
                CreatorAgreementDialog(
                    onDismiss = { showAgreementDialog = false },
                    onAccept = {
                        agreementAccepted = true
                        showAgreementDialog = false
                    }
                )
            }
        }
    }
}

/**
 * Full agreement text in an AlertDialog sized to the full width and 90% of the height. Three
 * controls call onDismiss: a tap outside the dialog, the "Close" text button and the header close
 * icon. Only the full-width "I Accept" button calls onAccept. Neither callback changes state here;
 * the caller decides what accepting means.
 */
@Composable
private fun CreatorAgreementDialog(onDismiss: () -> Unit, onAccept: () -> Unit) {

    AlertDialog(
        onDismissRequest = onDismiss,

        confirmButton = {
            Button(
                onClick = onAccept,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LoginButtonDark
                )
            ) {
                Text("I Accept")
            }
        },

        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f),

        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        },

        text = {

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // HEADER
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The header row puts the wordmark on the left and a close icon on the right
                    // through SpaceBetween.
                    Text(
                        text = "BELBENO",
                        color = LoginButtonDark,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 2.sp
                        )
                    )
                    // The icon has a null content description, so accessibility services get no
                    // label for it. It performs the same dismissal as "Close".
                    IconButton(onClick = onDismiss) {
                        Icon(EchoIcons.close, null)
                    }

                }

                Text(
                    text = "CREATOR AGREEMENT",
                    color = LoginDarkGreenText,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )

                Spacer(Modifier.height(8.dp))
                // The divider marks where the fixed header ends and the scrolling terms begin.
                HorizontalDivider(color = LoginStroke)
                Spacer(Modifier.height(16.dp))

                // weight(1f) gives the scroll area the space left after the header. The
                // "BELBENO" title and the close icon stay fixed while only the terms scroll.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {

                    // Clause order is the order of the calls below. Each number is passed as a
                    // string literal, so adding or removing a section means renumbering the later
                    // calls by hand.
                    AgreementIntroSection()

                    // 1
                    AgreementSection(
                        "1",
                        "Platform Nature & Role",
                        listOf(
                            "Belbeno is a social platform that enables users to discover and interact with creators.",
                            "Belbeno does not guarantee earnings, user behavior, emotional outcomes, or interaction results.",
                            "The Company is not responsible for personal feelings, emotional attachments, disputes, or misunderstandings between users and creators."
                        )
                    )

                    // 2
                    AgreementSection(
                        "2",
                        "Commission & Revenue Sharing",
                        listOf(
                            "Belbeno shall retain a 40% platform service commission on all earnings generated through the platform.",
                            "The remaining 60% shall be payable to the Creator, subject to platform policies.",
                            "The Company reserves the unrestricted right to increase or decrease the commission percentage at any time based on business, legal, or operational requirements.",
                            "Any such change will be effective from the date decided by the Company and does not require creator consent."
                        )
                    )

                    // 3
                    AgreementSection(
                        "3",
                        "Payment Requests & Payout Schedule",
                        listOf(
                            "Creators may submit a maximum of two (2) payout requests per calendar month.",
                            "In the future, the Company may move to a monthly payout system, at its sole discretion.",
                            "Minimum payout thresholds and timelines shall be decided by the Company.",
                            "Payouts will be processed only to the bank account or UPI ID provided by the Creator in their profile."
                        )
                    )

                    // 4 (WARNING)
                    AgreementSection(
                        "4",
                        "Personal Payment Sharing (STRICTLY PROHIBITED)",
                        listOf(
                            "Creators are strictly prohibited from sharing personal bank account details, UPI IDs, phone numbers for payment, or any external payment links with users.",
                            "If a Creator chooses to share personal payment details, any financial loss, fraud, dispute, or chargeback shall be entirely the Creator's responsibility.",
                            "Belbeno shall not be held responsible for any such losses, as it acts only as a social platform provider."
                        ),
                        isWarning = true
                    )

                    // 5
                    AgreementSection(
                        "5",
                        "Violation, Suspension & Termination",
                        listOf(
                            "If evidence is found that a Creator shared personal payment details, attempted to bypass the platform, manipulated users, or violated platform trust or safety, the Company reserves the right to immediately suspend or permanently remove the Creator.",
                            "In such cases, the Creator's pending balance will be paid to the bank account or UPI ID already provided. After settlement, the account shall remain permanently terminated.",
                            "The Company's decision in such matters shall be final and binding."
                        )
                    )

                    // 6
                    AgreementSection(
                        "6",
                        "Marketing & Profile Usage Rights",
                        listOf(
                            "The Creator grants Belbeno a royalty-free, worldwide right to use creator profile, name, photos, voice clips, and non-sensitive content for marketing, promotion, and platform growth purposes.",
                            "Belbeno shall never use the Creator's personal phone number or private contact details for marketing or private purposes.",
                            "Personal information may only be shared when legally required, in criminal investigations, or by government or law enforcement authorities."
                        )
                    )

                    // 7
                    AgreementSection(
                        "7",
                        "Creator Conduct & Responsibility",
                        listOf(
                            "Creators must maintain respectful, lawful, and ethical conduct.",
                            "Harassment, abuse, misleading behavior, or exploitation of users is strictly prohibited.",
                            "Creators are solely responsible for their speech, behavior, and commitments made to users."
                        )
                    )

                    // 8
                    AgreementSection(
                        "8",
                        "No Employment Relationship",
                        listOf(
                            "This Agreement does not create an employer–employee relationship.",
                            "Creators act as independent users of the platform.",
                            "Belbeno does not provide employment benefits, guarantees, or fixed income."
                        )
                    )

                    // 9
                    AgreementSection(
                        "9",
                        "Limitation of Liability",
                        listOf(
                            "Belbeno shall not be liable for emotional distress, loss of reputation, loss of income, user disputes, or indirect or consequential damages.",
                            "Creators use the platform at their own risk."
                        )
                    )

                    // 10
                    AgreementSection(
                        "10",
                        "Right to Modify Agreement",
                        listOf(
                            "Belbeno reserves the right to modify this Agreement at any time.",
                            "Continued use of the platform after updates constitutes acceptance of the revised terms."
                        )
                    )

                    // 11
                    AgreementSection(
                        "11",
                        "Governing Law",
                        listOf("This Agreement shall be governed by and interpreted under the laws of India.")
                    )

                    // The closing note sits at the end of the scroll area, so it only comes into
                    // view after scrolling past every section.
                    Spacer(Modifier.height(16.dp))

                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = LoginTextFieldBg
                    ) {
                        Text(
                            text = "By tapping \"I Accept\", you confirm that you have read and agree to this Creator Agreement.",
                            color = LoginDarkGreenText,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.padding(12.dp)
                        )
                    }
                }
            }
        },

        shape = RoundedCornerShape(24.dp),
        containerColor = White
    )
}

/**
 * Agreement card on the form: a radio that toggles acceptance directly, and a text button that
 * opens the full agreement. The border is dark when accepted and the normal stroke colour
 * otherwise. It has no state of its own; isAccepted must be fed back from the caller's onToggle
 * handling for the radio to change.
 */
@Composable
internal fun CreatorAgreementSection(
    isAccepted: Boolean,
    onToggle: (Boolean) -> Unit,
    onReadFullAgreement: () -> Unit
) {

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = LoginTextFieldBg,
        border = BorderStroke(1.dp, if (isAccepted) LoginButtonDark else LoginStroke)
    ) {

        Row(verticalAlignment = Alignment.CenterVertically) {

            // onToggle receives the opposite of the current value, so tapping a selected radio
            // deselects it, unlike a standard radio group.
            RadioButton(selected = isAccepted, onClick = { onToggle(!isAccepted) })

            Spacer(Modifier.width(8.dp))

            // Tapping the text opens the agreement and does not toggle acceptance. Only the radio
            // and the dialog's accept button change it.
            TextButton(onClick = onReadFullAgreement) {

                // TextButton's content is a RowScope, so weight(1f) is available here. It gives
                // the text the remaining width so the long acknowledgement can wrap.
                Column(Modifier.weight(1f)) {

                    Text(
                        "I acknowledge this listener agreement including the non-sharing policy.",
                        color = LoginDarkGreenText,
                        style = MaterialTheme.typography.titleMedium,
                        fontSize = 16.sp
                    )

                    Text(
                        "Read full agreement",
                        color = LoginButtonDark,
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 4.dp)
                    )

                }

            }

        }

    }

}

/**
 * One payment choice row, used once for bank and once for UPI. It shows selection but does not
 * store it: the caller's onClick changes paymentMethod, and the recomposed selected value updates
 * the radio and label colour.
 */
@Composable
internal fun PaymentMethodOption(label: String, selected: Boolean, onClick: () -> Unit) {
    // Remembered so the row's clickable keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole row is clickable but uses NoRippleIndication, so tapping the label gives no ripple
    // while still selecting the option.
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = NoRippleIndication,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio calls the same onClick, so tapping either the circle or the rest of the row
        // selects this method.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = LoginButtonDark,
                unselectedColor = LoginGrayText
            )
        )
        Spacer(Modifier.width(8.dp))
        // The label colour follows selected, so the chosen method's text is darker than the
        // other's.
        Text(
            text = label,
            color = if (selected) LoginDarkGreenText else LoginGrayText,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
