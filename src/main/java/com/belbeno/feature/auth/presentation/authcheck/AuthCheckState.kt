/*
 * Lists the outcomes of the auth check that AuthCheckScreen maps to destinations.
 * ProfileIncomplete carries the uid and phone number for profile setup, and Blocked's reason may
 * be null.
 */
package com.belbeno.feature.auth.presentation.authcheck

sealed class AuthCheckState {
    data object Loading : AuthCheckState()
    data object Authenticated : AuthCheckState()
    data object AuthenticatedHealer : AuthCheckState()
    data class ProfileIncomplete(val uid: String, val phoneNumber: String) : AuthCheckState()
    data class Blocked(val reason: String?) : AuthCheckState()
    data object SessionInvalid : AuthCheckState()
    data object Unauthenticated : AuthCheckState()
}
