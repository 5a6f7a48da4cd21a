/*
 * Lists the login screen's states: idle, loading, OTP sent with number and verification id, or an
 * error message.
 */
package com.belbeno.feature.auth.presentation.login

/**
 * Login screen UI state.
 */
sealed class LoginUiState {
    object Idle : LoginUiState()
    object Loading : LoginUiState()
    data class OtpSent(val phoneNumber: String, val verificationId: String) : LoginUiState()
    data class Error(val message: String) : LoginUiState()
}
