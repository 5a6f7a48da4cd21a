/*
 * Lists every state the OTP screen can be in, from Idle and Loading through the results for a new
 * account, an existing account, an approved healer, a blocked account or an error.
 */
package com.belbeno.feature.auth.presentation.otp

import com.belbeno.core.domain.model.User

sealed class OtpUiState {
    object Idle : OtpUiState()
    object Loading : OtpUiState()
    data class NewUser(val uid: String, val phoneNumber: String) : OtpUiState()
    data class ExistingUser(val user: User) : OtpUiState()
    data class ExistingHealer(val user: User) : OtpUiState()
    data class OtpResent(val verificationId: String) : OtpUiState()
    /**
     * The reason is nullable because it is copied straight from the user's blockReason.
     */
    data class Blocked(val reason: String?) : OtpUiState()
    data class Error(val message: String) : OtpUiState()
}
