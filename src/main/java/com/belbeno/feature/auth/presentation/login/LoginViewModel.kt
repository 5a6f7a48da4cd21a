package com.belbeno.feature.auth.presentation.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.repository.AuthRepositoryImpl
import com.belbeno.core.domain.model.AuthResult
import com.belbeno.core.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for Login screen.
 * Handles phone number authentication logic with OTP request tracking.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()
    
    /**
     * Cooldown fields live in the companion, so every instance shares them and they outlive a
     * recreated ViewModel.
     */
    companion object {
        private const val TAG = "LoginViewModel"
        
        // OTP cooldown: 60 seconds between requests to same number
        private const val OTP_COOLDOWN_MS = 60_000L
        
        // Track last OTP request
        @Volatile
        private var lastOtpRequestTime: Long = 0L
        @Volatile
        private var lastOtpPhoneNumber: String = ""
    }
    
    /**
     * Check remaining cooldown time for a phone number
     */
    fun getRemainingCooldownSeconds(phoneNumber: String): Int {
        // Only the last requested number is tracked, so any other number gets no cooldown.
        if (lastOtpPhoneNumber != phoneNumber) return 0
        
        val elapsed = System.currentTimeMillis() - lastOtpRequestTime
        // Integer division truncates: 15,500 ms elapsed gives 44 seconds. Past 60 s the result
        // goes negative and is clamped to 0.
        val remaining = ((OTP_COOLDOWN_MS - elapsed) / 1000).toInt()
        return if (remaining > 0) remaining else 0
    }
    
    /**
     * Reset state to idle
     */
    fun resetState() {
        _uiState.value = LoginUiState.Idle
    }

    /**
     * Sends OTP to the provided phone number using Activity context.
     * Implements 60-second cooldown per phone number.
     */
    fun sendOtp(phoneNumber: String, activity: android.app.Activity) {
        val currentTime = System.currentTimeMillis()
        val timeSinceLastRequest = currentTime - lastOtpRequestTime
        
        // Check cooldown (only block if same phone number)
        if (lastOtpPhoneNumber.isNotEmpty() && lastOtpPhoneNumber != phoneNumber) {
            Log.d(TAG, "New phone number detected, allowing OTP request")
        } else if (lastOtpPhoneNumber == phoneNumber && timeSinceLastRequest < OTP_COOLDOWN_MS) {
            val remainingSeconds = ((OTP_COOLDOWN_MS - timeSinceLastRequest) / 1000).toInt()
            android.util.Log.w(TAG, "OTP request blocked - cooldown active. Remaining: ${remainingSeconds}s")
            _uiState.value = LoginUiState.Error(
                "OTP already sent to this number!\nPlease wait $remainingSeconds seconds for resend."
            )
            return
        }
        
        // Update state and track request
        _uiState.value = LoginUiState.Loading
        // These are recorded before the request starts, so a repeat tap while Loading is already
        // blocked.
        lastOtpRequestTime = currentTime
        lastOtpPhoneNumber = phoneNumber
        
        // Only AuthRepositoryImpl offers sendOtpWithActivity. Any other implementation ends in
        // Error.
        val firebaseRepository = authRepository as? AuthRepositoryImpl
        if (firebaseRepository == null) {
            // A zero time makes the elapsed span exceed the cooldown, so the next request is
            // allowed.
            lastOtpRequestTime = 0L // Reset on error
            _uiState.value = LoginUiState.Error("Authentication service not available")
            return
        }
        
        viewModelScope.launch {
            Log.d(TAG, "Sending OTP to $phoneNumber")
            val result = firebaseRepository.sendOtpWithActivity(phoneNumber, activity)
            
            when (result) {
                is AuthResult.Success -> {
                    android.util.Log.d(TAG, "OTP sent successfully")
                    _uiState.value = LoginUiState.OtpSent(phoneNumber, result.data)
                }
                is AuthResult.Error -> {
                    android.util.Log.e(TAG, "OTP send failed: ${result.message}")
                    // Reset cooldown on error so user can retry
                    lastOtpRequestTime = 0L
                    // Clearing both fields lets the same number retry at once.
                    lastOtpPhoneNumber = ""
                    _uiState.value = LoginUiState.Error(result.message)
                }
                is AuthResult.Loading -> {
                    // Already in loading state
                }
            }
        }
    }
}
