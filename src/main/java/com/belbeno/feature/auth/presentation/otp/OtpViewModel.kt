/*
 * Drives the code-entry screen by turning each repository result into one OtpUiState that the
 * screen reads from uiState. verifyOtp and resendOtp set Loading at once, then replace it from a
 * coroutine in viewModelScope. A successful verification goes through handleVerificationSuccess,
 * which checks the block flag, takes the session and chooses between the new, existing and healer
 * states. Resending goes through the concrete AuthRepositoryImpl because the send needs an
 * Activity.
 */
package com.belbeno.feature.auth.presentation.otp

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.repository.AuthRepositoryImpl
import com.belbeno.core.data.session.SessionManager
import com.belbeno.core.domain.model.AuthResult
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.AuthRepository
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OtpViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * The flow starts at Idle and only this class writes to it; the screen sees the read-only view
     * below.
     */
    private val _uiState = MutableStateFlow<OtpUiState>(OtpUiState.Idle)
    val uiState: StateFlow<OtpUiState> = _uiState.asStateFlow()

    fun verifyOtp(verificationId: String, otp: String) {
        _uiState.value = OtpUiState.Loading
        viewModelScope.launch {
            // A Loading result changes nothing, because the state was already set to Loading
            // before launch.
            when (val result = authRepository.verifyOtp(verificationId, otp)) {
                is AuthResult.Success -> {
                    handleVerificationSuccess(result.data)
                }
                is AuthResult.Error -> {
                    _uiState.value = OtpUiState.Error(result.message)
                }
                is AuthResult.Loading -> { /* already loading */ }
            }
        }
    }

    /**
     * Resend OTP to the given phone number.
     */
    fun resendOtp(phoneNumber: String, activity: Activity) {
        _uiState.value = OtpUiState.Loading
        // sendOtpWithActivity is called on the concrete AuthRepositoryImpl, so any other injected
        // implementation ends in Error without starting a coroutine.
        val repo = authRepository as? AuthRepositoryImpl
        if (repo == null) {
            _uiState.value = OtpUiState.Error("Authentication service not available")
            return
        }
        viewModelScope.launch {
            // On success the returned data becomes the verification id carried by OtpResent.
            when (val result = repo.sendOtpWithActivity(phoneNumber, activity)) {
                is AuthResult.Success -> _uiState.value = OtpUiState.OtpResent(result.data)
                is AuthResult.Error -> _uiState.value = OtpUiState.Error(result.message)
                is AuthResult.Loading -> { }
            }
        }
    }

    /**
     * Reset state to Idle.
     */
    fun resetState() {
        // No other method moves the state back to Idle after a result.
        _uiState.value = OtpUiState.Idle
    }

    /**
     * A non-null user takes the existing-account path; null takes the new-account path, which
     * reads uid and phone from Firebase's signed-in user.
     */
    private suspend fun handleVerificationSuccess(user: User?) {
        val currentUser = Firebase.auth.currentUser
        if (user != null) {
            Log.d("firebaseOtp", "Existing user: ${user.id}, blocked=${user.blocked}")
            // A blocked account is signed out before the state changes, and no session or FCM
            // token is set up for it.
            if (user.blocked) {
                Firebase.auth.signOut()
                _uiState.value = OtpUiState.Blocked(user.blockReason)
                return
            }
            SessionManager.forceAcquireSession(user.id)
            com.belbeno.belbeno.fcm.FcmTokenManager.initializeFcmToken()
            // Only a healer whose status is exactly "APPROVED" gets ExistingHealer; any other
            // status falls to ExistingUser.
            if (user.healer && user.healerStatus == "APPROVED") {
                _uiState.value = OtpUiState.ExistingHealer(user)
            } else {
                _uiState.value = OtpUiState.ExistingUser(user)
            }
        } else {
            currentUser?.let {
                Log.d("firebaseOtp", "New user: ${it.uid}")
                SessionManager.forceAcquireSession(it.uid)
                // A missing phone number is passed on as an empty string.
                _uiState.value = OtpUiState.NewUser(it.uid, it.phoneNumber ?: "")
            } ?: run {
                // This is reached when verification succeeded but returned no user and Firebase
                // has no current user.
                _uiState.value = OtpUiState.Error("Authentication failed")
            }
        }
    }

    companion object {
        private const val TAG = "firebaseOtp"
    }
}
