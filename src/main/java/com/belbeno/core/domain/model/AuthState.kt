/*
 * Sealed set of authentication states, so a `when` over AuthState can cover every case; each case
 * carries just its own data, such as the user and new-user flag.
 */
package com.belbeno.core.domain.model

/**
 * Authentication state
 */
sealed class AuthState {
    object Loading : AuthState()
    object Unauthenticated : AuthState()
    /**
     * isNewUser travels with the User, so consumers can tell a first sign-in apart from a
     * returning one.
     */
    data class Authenticated(val user: User, val isNewUser: Boolean) : AuthState()
    data class PhoneVerificationRequired(val verificationId: String) : AuthState()
    data class Error(val message: String) : AuthState()
    data class Blocked(val reason: String) : AuthState()
}
