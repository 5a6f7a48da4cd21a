/*
 * Runs the one-time-code step of phone sign-in as a single composable backed by an OtpViewModel
 * from Hilt. The view model's uiState flows in through collectAsState, and a keyed effect turns
 * each outcome state into a navigation callback or a local error, calling resetState in every
 * handled branch. The typed code, the active verification ID, the error text and the resend
 * countdown live in remembered local state. Verification starts either by itself once six digits
 * are entered or from the Continue button. Resending requires an Activity and, on success, swaps
 * in a new verification ID and restarts the 60-second countdown.
 */
package com.belbeno.feature.auth.presentation.otp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.belbeno.core.ui.theme.AuthScreenBackground
import com.belbeno.core.ui.theme.GrayBackground
import com.belbeno.core.ui.theme.LoginButtonDark
import com.belbeno.core.ui.theme.LoginDarkGreenText
import com.belbeno.core.ui.theme.LoginGrayText
import com.belbeno.core.ui.theme.LoginStroke
import com.belbeno.core.ui.theme.LoginTextFieldBg
import com.belbeno.core.ui.theme.White
import com.belbeno.feature.auth.R

/**
 * Screen entry point: routes each verification outcome to one of the navigation lambdas, passing
 * the uid and phone number only to profile setup and an optional reason only to the blocked
 * screen; onNavigateToBlocked defaults to a no-op, so a caller that omits it leaves a blocked user
 * on this screen after the state is reset.
 */
@Composable
fun OtpScreen(
    phoneNumber: String,
    verificationId: String,
    onNavigateToProfileSetup: (uid: String, phoneNumber: String) -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToHealerDashboard: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToBlocked: (reason: String?) -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel = hiltViewModel()
) {
    // Recomposes on every new OtpUiState; the same value is the key of the outcome effect below.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The safe cast yields null when the composition's context is not an Activity itself, for
    // example a wrapper, and resending is then refused below.
    val activity = context as? android.app.Activity
    
    // Remembered without a key, so a later change to the verificationId parameter is ignored; only
    // an OtpResent state replaces this value.
    val currentVerificationId = remember { mutableStateOf(verificationId) }
    val otp = remember { mutableStateOf("") }
    val otpError = remember { mutableStateOf<String?>(null) }
    // Seconds left before resending is allowed, starting at 60 on first composition and again
    // after each successful resend.
    val resendTimer = remember { mutableIntStateOf(60) }
    // Stays false until the countdown effect sees the timer at zero, which disables the resend
    // button for the first 60 seconds.
    val canResend = remember { mutableStateOf(false) }

    // Handle state changes
    LaunchedEffect(uiState) {
        // Keyed on uiState, so each new state restarts this block; Loading and any other state
        // fall through to the empty branch and leave local state untouched.
        when (val state = uiState) {
            is OtpUiState.NewUser -> {
                viewModel.resetState()
                onNavigateToProfileSetup(state.uid, state.phoneNumber)
            }
            is OtpUiState.ExistingUser -> {
                viewModel.resetState()
                onNavigateToHome()
            }
            is OtpUiState.ExistingHealer -> {
                viewModel.resetState()
                onNavigateToHealerDashboard()
            }
            is OtpUiState.Error -> {
                // The message is copied into local state before resetState, so it stays visible
                // after the view model moves away from Error, and it clears on the next accepted
                // keystroke.
                otpError.value = state.message
                viewModel.resetState()
            }
            is OtpUiState.Blocked -> {
                viewModel.resetState()
                onNavigateToBlocked(state.reason)
            }
            is OtpUiState.OtpResent -> {
                // A resend yields a new verification ID that later verifyOtp calls must use;
                // setting the timer to 60 changes the countdown effect's key and so starts a fresh
                // countdown even if the old one was still running.
                currentVerificationId.value = state.verificationId
                resendTimer.intValue = 60
                canResend.value = false
                // Clearing the code also keeps the auto-verify effect from submitting a stale
                // six-digit code against the new verification ID.
                otp.value = ""
                otpError.value = null
                viewModel.resetState()
            }
            else -> {}
        }
    }
    
    // Auto-verify when OTP is complete (6 digits)
    LaunchedEffect(otp.value) {
        // Keyed on the code text, so every edit cancels a pending run; for example, typing the
        // sixth digit and deleting it within 200 ms cancels the delay and verifyOtp is never
        // called.
        if (otp.value.length == 6 && currentVerificationId.value.isNotEmpty()) {
            // Short delay before verifying
            kotlinx.coroutines.delay(200)
            viewModel.verifyOtp(currentVerificationId.value, otp.value)
        }
    }
    
    // Resend timer countdown
    LaunchedEffect(resendTimer.intValue) {
        // Each decrement changes this effect's key, which restarts it, so the timer counts 60, 59,
        // down to 0 about one second apart; on reaching 0 the else branch enables resending and
        // the loop stops because the key no longer changes.
        if (resendTimer.intValue > 0) {
            kotlinx.coroutines.delay(1000)
            resendTimer.intValue = resendTimer.intValue - 1
        } else {
            canResend.value = true
        }
    }

    // Drives both the Continue button's enabled state and its spinner; nothing else on the screen
    // is disabled while loading.
    val isLoading = uiState is OtpUiState.Loading

    // Two stacked sections: a fixed header with logo and illustration, then a white sheet that
    // takes all remaining height through weight(1f).
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AuthScreenBackground)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header with logo and illustration
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            
            Image(
                painter = painterResource(id = R.drawable.authlogo),
                contentDescription = "BelbeNo Logo",
                modifier = Modifier.height(60.dp),
                contentScale = ContentScale.Fit
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Fixed at 220 dp high, so on short screens the sheet below gets less room and relies
            // on its own vertical scroll.
            Image(
                painter = painterResource(id = R.drawable.illustration_welcome),
                contentDescription = "OTP illustration",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .height(220.dp),
                contentScale = ContentScale.Fit
            )
            
            Spacer(modifier = Modifier.height(24.dp))
        }
        
        // Bottom sheet
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .navigationBarsPadding(),
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            color = White,
            shadowElevation = 8.dp
        ) {
            // Scrolls inside the sheet, and imePadding adds bottom space when the keyboard opens
            // so the field and buttons can still be scrolled into view.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(top = 24.dp, bottom = 16.dp)
                    .imePadding(), // Add padding when keyboard is shown
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Back button
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Circular 40 dp tap target that calls onNavigateBack directly, without
                    // touching the view model or local state.
                    Surface(
                        modifier = Modifier.size(40.dp),
                        shape = CircleShape,
                        onClick = onNavigateBack,
                        color = LoginTextFieldBg
                    ) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.fillMaxSize()
                        ) {
                            Icon(
                                Icons.Filled.ArrowBack,
                                contentDescription = "Back",
                                tint = LoginDarkGreenText,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Title
                Text(
                    text = "OTP Verification",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    color = LoginDarkGreenText,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Instruction text
                Text(
                    text = "We have sent you a 6-digit code to your phone number\nPlease enter the Verification code.",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp
                    ),
                    color = LoginDarkGreenText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(24.dp))

                // OTP input label
                Text(
                    text = "Enter OTP",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = LoginDarkGreenText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                )

                // OTP input field
                OutlinedTextField(
                    value = otp.value,
                    onValueChange = { newValue ->
                        if (newValue.length <= 6 && newValue.all { it.isDigit() }) {
                            // Reached only when the whole new text is at most six characters and
                            // all digits; for example, pasting "12a4" or "1234567" is dropped as a
                            // whole and the previous value stays.
                            otp.value = newValue
                            // Any accepted edit hides the previous error, including one that came
                            // from the view model.
                            otpError.value = null
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    placeholder = {
                        Text(
                            text = "",
                            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp),
                            color = LoginGrayText
                        )
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = LoginDarkGreenText,
                        unfocusedTextColor = LoginDarkGreenText,
                        focusedContainerColor = LoginTextFieldBg,
                        unfocusedContainerColor = LoginTextFieldBg,
                        disabledContainerColor = LoginTextFieldBg,
                        errorContainerColor = LoginTextFieldBg,
                        focusedBorderColor = LoginButtonDark,
                        unfocusedBorderColor = LoginStroke
                    )
                )

                // Error message
                if (otpError.value != null) {
                    // The non-null assertion rests on the enclosing check, which reads the same
                    // state within this composition.
                    Text(
                        text = otpError.value!!,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                        color = MaterialTheme.colorScheme.error,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // Continue button
                Button(
                    onClick = {
                        if (otp.value.length == 6) {
                            // Uses the current verification ID, which may have been replaced by a
                            // resend since the screen opened.
                            viewModel.verifyOtp(currentVerificationId.value, otp.value)
                        } else {
                            // Shown when Continue is pressed with fewer than six digits.
                            otpError.value = "Please enter a valid 6-digit OTP"
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                    enabled = otp.value.length == 6 && !isLoading,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LoginButtonDark,
                        contentColor = White,
                        disabledContainerColor = GrayBackground,
                        disabledContentColor = LoginGrayText
                    )
                ) {
                    // The spinner replaces the label only for the Loading state; the button is
                    // disabled during that time too.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            text = "Continue",
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Resend OTP (center-aligned)
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Tapping does nothing until the countdown ends, both by the enabled flag and
                    // by the canResend check inside the handler.
                    TextButton(
                        onClick = {
                            if (canResend.value) {
                                if (activity != null) {
                                    // The Activity is passed along to resendOtp; success comes
                                    // back as an OtpResent state, handled by the outcome effect.
                                    viewModel.resendOtp(phoneNumber, activity)
                                } else {
                                    // Reported through the same error text as a failed
                                    // verification, so it clears on the next accepted keystroke.
                                    otpError.value = "Activity context not available"
                                }
                            }
                        },
                        enabled = canResend.value
                    ) {
                        // While counting down, the label shows the remaining seconds, for example
                        // "Resend otp in 42 secs", and the colour switches to the button colour
                        // once resending is allowed.
                        Text(
                            text = if (canResend.value) {
                                "Resend OTP"
                            } else {
                                "Resend otp in ${resendTimer.intValue} secs"
                            },
                            style = MaterialTheme.typography.bodySmall.copy(
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            color = if (canResend.value) {
                                LoginButtonDark
                            } else {
                                LoginDarkGreenText
                            }
                        )
                    }
                }
                
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Renders the screen with a placeholder phone number and verification ID and no-op navigation
 * callbacks; the view model still comes from the default hiltViewModel() argument.
 */
@Preview(showBackground = true)
@Composable
fun OtpScreenPreview() {
    MaterialTheme {
        OtpScreen(
            phoneNumber = "+10000000000",
            verificationId = "mock-verification-id-12345",
            onNavigateToProfileSetup = { _, _ -> },
            onNavigateToHome = {},
            onNavigateToHealerDashboard = {},
            onNavigateBack = {},
            onNavigateToBlocked = {}
        )
    }
}
