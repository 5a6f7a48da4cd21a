/*
 * Renders the phone-number login screen and sends the OTP request through LoginViewModel.
 * LoginScreen keeps the typed number and the current error message as local Compose state and
 * passes both into CountryPhoneField. Pressing Done on the keyboard or tapping the button runs the
 * same check: ValidationUtils first, then the Activity lookup, then viewModel.sendOtp. An effect
 * watches uiState: OtpSent resets the view model and navigates with the phone number and
 * verification id, and Error copies the message into the local error before resetting. The country
 * picker offers one code, and its choice stays inside CountryPhoneField, where it only changes the
 * flag shown.
 */
package com.belbeno.feature.auth.presentation.login

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.belbeno.core.common.utils.ValidationUtils
import com.belbeno.core.ui.theme.authScreenBackground
import com.belbeno.core.ui.theme.grayBackground
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginStroke
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white
import com.belbeno.core.ui.utils.NoRippleIndication
import com.belbeno.feature.auth.R

/**
 * Phone number entry field with a country code picker.
 */
@Composable
private fun CountryPhoneField(
    value: String,
    onValueChange: (String) -> Unit,
    error: String?,
    enabled: Boolean,
    onDone: () -> Unit
) {
    // Set to true by tapping the leading flag row. Set back to false by dismissing the dialog,
    // pressing Close, or picking a country row.
    var showCountryPicker by remember { mutableStateOf(false) }
    // Held in the form "<flag> <code>". Only the part before the first space is displayed. Because
    // this uses remember rather than rememberSaveable, the choice is lost on a configuration
    // change. The value is never passed to onValueChange or onDone.
    var selectedCountry by remember { mutableStateOf("🇮🇳 +91") }

    OutlinedTextField(
        value = value,
        onValueChange = { newValue ->
            // Allow only digits, max 10 characters
            if (newValue.all { it.isDigit() } && newValue.length <= 10) {
                // The caller owns the value, so a rejected edit leaves the field unchanged. For
                // example, typing "98a", an 11th digit, or pasting "98765 43210" with its space is
                // dropped as a whole. An empty string passes the check because all() on an empty
                // string is true, so clearing the field still works.
                onValueChange(newValue)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = enabled,
        textStyle = MaterialTheme.typography.bodyLarge.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        ),
        placeholder = {
            Text(
                text = "Enter number",
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                ),
                color = loginGrayText
            )
        },
        leadingIcon = {
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier.padding(start = 12.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = NoRippleIndication,
                        onClick = { showCountryPicker = true }
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Splitting "🇮🇳 +91" on the space gives "🇮🇳", so only the flag is shown. The dial
                // code is not shown.
                Text(
                    text = selectedCountry.split(" ")[0],
                    style = MaterialTheme.typography.headlineSmall,
                    fontSize = 24.sp
                )
                // The arrow sits inside the clickable Row, so tapping it also opens the picker.
                // NoRippleIndication removes the press ripple.
                Text(
                    text = "▼",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
                )
            }
        },
        isError = error != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = loginDarkGreenText,
            unfocusedTextColor = loginDarkGreenText,
            disabledTextColor = loginDarkGreenText,
            errorTextColor = loginDarkGreenText,
            focusedContainerColor = loginTextFieldBg,
            unfocusedContainerColor = loginTextFieldBg,
            disabledContainerColor = loginTextFieldBg,
            errorContainerColor = loginTextFieldBg,
            cursorColor = loginDarkGreenText,
            focusedBorderColor = loginButtonDark,
            unfocusedBorderColor = loginStroke
        )
    )

    // Country picker dialog
    if (showCountryPicker) {
        // Composed only while showCountryPicker is true. A back press or a tap outside the dialog
        // calls onDismissRequest, which hides it.
        AlertDialog(
            onDismissRequest = { showCountryPicker = false },
            confirmButton = {
                TextButton(onClick = { showCountryPicker =false},
                    content = { Text("Close") }
                )
            },
            title = { Text("Select Country Code") },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Remembered inside the dialog's text slot, so it is created again each time
                    // the dialog opens. Picking the row sets selectedCountry to the same "<flag>
                    // <code>" form that the leading icon splits, then closes the dialog.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Currently supporting India only
                    Text(
                        "🇮🇳 +91 India",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = NoRippleIndication,
                                onClick = {
                                    selectedCountry = "🇮🇳 +91"
                                    showCountryPicker = false
                                }
                            )
                            .padding(vertical = 12.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        )
    }
}

/**
 * Main login screen — phone number input + Send OTP.
 *
 * Layout:
 *  - Header with logo + welcome illustration
 *  - Rounded panel anchored at bottom with form content
 */
@Composable
fun LoginScreen(
    onNavigateToOtp: (phoneNumber: String, verificationId: String) -> Unit,
    modifier: Modifier = Modifier,
    initialPhoneNumber: String? = null,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // Collecting the flow as state recomposes the screen on each emission. A new value also
    // restarts the LaunchedEffect keyed on uiState below.
    val uiState by viewModel.uiState.collectAsState()

    // ── activity context (needed by sendOtp) ──────────────────────────────────
    val activity = LocalContext.current as? Activity

    // ── local state ───────────────────────────────────────────────────────────
    var phoneNumber by remember { mutableStateOf(initialPhoneNumber ?: "") }
    // Holds one of three messages: the validatePhone message, the missing-Activity message, or a
    // message copied from LoginUiState.Error. Any accepted edit in the field sets it back to null.
    var phoneError by remember { mutableStateOf<String?>(null) }

    // ── reset when entering ───────────────────────────────────────────────────
    LaunchedEffect(Unit) { viewModel.resetState() }

    // Pre-fill phone number if provided
    LaunchedEffect(initialPhoneNumber) {
        // The remember initializer only reads initialPhoneNumber on the first composition. This
        // effect applies later non-empty values, and doing so overwrites whatever the user typed.
        // A null or empty value leaves the current text as it is.
        if (!initialPhoneNumber.isNullOrEmpty()) {
            phoneNumber = initialPhoneNumber
        }
    }

    // ── react to state changes ────────────────────────────────────────────────
    LaunchedEffect(uiState) {
        // The smart-cast state is captured before resetState runs, so navigation uses the phone
        // number and verification id from this emission whatever resetState does to uiState. Any
        // other state, such as Loading, does nothing here.
        when (val state = uiState) {
            is LoginUiState.OtpSent -> {
                viewModel.resetState()
                onNavigateToOtp(state.phoneNumber, state.verificationId)
            }
            is LoginUiState.Error -> {
                // The message is copied into local state before resetState, so it stays under the
                // field after the view model is reset. It remains until the next accepted edit or
                // the next validation.
                phoneError = state.message
                viewModel.resetState()
            }
            else -> {}
        }
    }

    // Disables both the phone field and the button. It also swaps the button label for a spinner,
    // which stops a second sendOtp while one is running.
    val isLoading = uiState is LoginUiState.Loading

    // ── helpers ───────────────────────────────────────────────────────────────
    fun validateAndProceed() {
        // A null result means the number is valid. Any other value is the message to show, and the
        // send stops here. Validation runs before the Activity check, so an invalid number reports
        // its own error even when no Activity is available.
        val validationError = ValidationUtils.validatePhone(phoneNumber)
        if (validationError != null) {
            phoneError = validationError
            return
        }
        // LocalContext is cast with as?, so a context that is not an Activity gives null here
        // instead of throwing. In that case a message is shown and nothing is sent.
        val act = activity ?: run {
            phoneError = "Activity context not available"
            return
        }
        // formatPhoneNumber is applied only to the value passed to sendOtp. phoneNumber keeps the
        // raw digits that the field shows.
        viewModel.sendOtp(phoneNumber = ValidationUtils.formatPhoneNumber(phoneNumber), activity = act)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UI
    // ─────────────────────────────────────────────────────────────────────────
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(authScreenBackground)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Top: header with logo and illustration ──────────────────────
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header column has a fixed height: 24 + 60 + 16 + 240 + 24 dp. The weighted panel
            // below gets whatever height is left.
            Spacer(modifier = Modifier.height(24.dp))
            // ContentScale.Fit scales the logo to fit the 60 dp height without cropping it.
            Image(
                painter = painterResource(id = R.drawable.authlogo),
                contentDescription = "BelbeNo Logo",
                modifier = Modifier.height(60.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The 40 dp horizontal padding is applied before the height, so the illustration fits
            // inside a narrower box than the full width.
            Image(
                painter = painterResource(id = R.drawable.illustration_welcome),
                contentDescription = "Welcome illustration",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .height(240.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // ── Bottom: rounded panel ─────────────────────────────────────────
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            color = white,
            shadowElevation = 8.dp
        ) {
            // The form column scrolls inside the weighted Surface. This keeps the field and button
            // reachable when the panel is short, for example on small screens. The padding comes
            // after verticalScroll, so it belongs to the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Subtitle
                Text(
                    text = "Login / Sign up",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Welcome title
                Text(
                    text = "Welcome",
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.headlineLarge.copy(
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Centred because this line may wrap on narrow widths. The shorter lines above fit
                // on one line and are centred by the column.
                Text(
                    text = "Login / Sign up with your mobile number",
                    color = loginDarkGreenText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )

                Spacer(modifier = Modifier.height(32.dp))

                // ── Mobile Number label ───────────────────────────────────
                Text(
                    text = "Mobile Number",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    color = loginDarkGreenText,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )

                // ── Phone field ───────────────────────────────────────────
                CountryPhoneField(
                    value = phoneNumber,
                    onValueChange = {
                        phoneNumber = it
                        phoneError = null
                    },
                    error = phoneError,
                    enabled = !isLoading,
                    onDone = { validateAndProceed() }
                )

                // error label
                phoneError?.let { err ->
                    Text(
                        text = err,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
                    )
                }

                // The button below is enabled only at exactly 10 digits and when not loading. The
                // keyboard Done action skips that length check, so validatePhone is the only guard
                // on that path.
                Spacer(modifier = Modifier.height(32.dp))

                // ── Send OTP button ───────────────────────────────────────
                Button(
                    onClick = { validateAndProceed() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                    enabled = phoneNumber.length == 10 && !isLoading,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = loginButtonDark,
                        contentColor = white,
                        disabledContainerColor = grayBackground,
                        disabledContentColor = loginGrayText
                    )
                ) {
                    // While loading, the 24 dp spinner takes the label's place inside the disabled
                    // button, so the button keeps its 54 dp height.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = white,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // Shown when not loading. Whether it is tappable still depends on the
                        // 10-digit rule above.
                        Text(
                            text = "Send OTP",
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            }
        }
    }
}
