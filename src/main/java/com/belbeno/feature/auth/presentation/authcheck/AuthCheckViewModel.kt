/*
 * Decides where the app should send the user at startup. It reads the current user from
 * AuthRepository and publishes one AuthCheckState through a StateFlow. The check runs once, from
 * init, on viewModelScope. It first turns away missing and blocked users, then validates the
 * single-device session through SessionManager, and finally chooses between profile setup, healer
 * and regular outcomes. Any exception ends in Unauthenticated.
 */
package com.belbeno.feature.auth.presentation.authcheck

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbeno.core.data.session.SessionManager
import com.belbeno.core.data.session.SessionValidationResult
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.AuthRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Checks authentication status and sets the resulting state:
 * - Authenticated + profile complete → Authenticated
 * - Authenticated + approved healer → AuthenticatedHealer
 * - Authenticated + profile NOT complete → ProfileIncomplete
 * - Unauthenticated or error → Unauthenticated
 * - User blocked → Blocked
 * - Another device logged in → SessionInvalid (signed out)
 */
@HiltViewModel
class AuthCheckViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Starts as Loading so collectors have a defined value before the coroutine finishes; only
     * checkAuthStatus and proceedWithAuth write it.
     */
    private val _authState = MutableStateFlow<AuthCheckState>(AuthCheckState.Loading)
    val authState: StateFlow<AuthCheckState> = _authState

    init {
        // The check runs once per ViewModel instance, since the class exposes no public way to run
        // it again.
        checkAuthStatus()
    }

    private fun checkAuthStatus() {
        viewModelScope.launch {
            try {
                val currentUser = authRepository.getCurrentUser()

                if (currentUser == null) {
                    // No user session
                    _authState.value = AuthCheckState.Unauthenticated
                    return@launch
                }

                // CHECK: Is user blocked?
                if (currentUser.blocked) {
                    // This check comes before any session work, so a blocked user never reaches
                    // syncSession or FCM token setup.
                    _authState.value = AuthCheckState.Blocked(
                        reason = currentUser.blockReason
                    )
                    return@launch
                }

                // SESSION VALIDATION
                when (SessionManager.validateSession(currentUser.id)) {
                    SessionValidationResult.VALID -> {
                        // Session is valid, proceed
                        proceedWithAuth(currentUser)
                    }
                    // Local session state is torn down and Firebase sign-out is requested before
                    // SessionInvalid is published.
                    SessionValidationResult.INVALID_ANOTHER_DEVICE -> {
                        Log.d(TAG, "Session invalid - another device logged in")
                        SessionManager.stopSessionListener()
                        SessionManager.clearLocalSessionId()
                        FirebaseAuth.getInstance().signOut()
                        _authState.value = AuthCheckState.SessionInvalid
                    }
                    // Both missing-session cases are handled the same way, by syncing a session
                    // for the current user id.
                    SessionValidationResult.NO_LOCAL_SESSION,
                    SessionValidationResult.NO_FIRESTORE_SESSION -> {
                        // No existing session - create a new one
                        Log.d(TAG, "No existing session - creating new session")
                        val syncSuccess = SessionManager.syncSession(currentUser.id)
                        // Login proceeds whether or not the sync succeeds; the outcome only
                        // changes what gets logged.
                        if (syncSuccess) {
                            proceedWithAuth(currentUser)
                        } else {
                            Log.e(TAG, "Session sync failed due to error - allowing login")
                            proceedWithAuth(currentUser)
                        }
                    }
                }

            } catch (e: Exception) {
                // Failures from getCurrentUser, validateSession or syncSession all end here as
                // Unauthenticated; only the message is logged.
                Log.e(TAG, "Error checking auth: ${e.message}")
                _authState.value = AuthCheckState.Unauthenticated
            }
        }
    }

    /**
     * Profile completeness is checked first, so an approved healer whose profile is incomplete
     * still gets ProfileIncomplete.
     */
    private fun proceedWithAuth(currentUser: User) {
        _authState.value = when {
            !currentUser.isProfileComplete() -> {
                // Phone falls back from the stored profile value to the Firebase Auth phone
                // number, then to an empty string.
                val phone = currentUser.phone.ifEmpty {
                    FirebaseAuth.getInstance().currentUser?.phoneNumber ?: ""
                }
                AuthCheckState.ProfileIncomplete(
                    uid = currentUser.id,
                    phoneNumber = phone
                )
            }
            // healerStatus must equal the exact string "APPROVED"; a healer with, say, "PENDING"
            // falls through to Authenticated.
            currentUser.healer && currentUser.healerStatus == "APPROVED" -> {
                // FCM token setup runs only for the two authenticated outcomes, never for
                // ProfileIncomplete.
                com.belbeno.belbeno.fcm.FcmTokenManager.initializeFcmToken()
                AuthCheckState.AuthenticatedHealer
            }
            else -> {
                com.belbeno.belbeno.fcm.FcmTokenManager.initializeFcmToken()
                AuthCheckState.Authenticated
            }
        }
    }

    /**
     * Requests the current FCM device token and persists it to Firestore.
     * Called from proceedWithAuth() after a successful authentication check.
     */
    private fun initializeFcmToken() {
        FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    if (token.isNotEmpty()) {
                        FirebaseFirestore.getInstance()
                            .collection("users").document(uid)
                            .set(mapOf("fcmToken" to token), SetOptions.merge())
                    }
                }
        }
    }

    companion object {
        private const val TAG = "firebaseAuthCheck"
    }
}
