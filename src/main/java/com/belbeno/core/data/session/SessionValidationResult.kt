package com.belbeno.core.data.session

/**
 * Result of session validation.
 */
enum class SessionValidationResult {
    /** Session is valid - user can proceed */
    VALID,
    /** User is logged in on ANOTHER DEVICE */
    INVALID_ANOTHER_DEVICE,
    /** No local session stored */
    NO_LOCAL_SESSION,
    /** Firestore has no session - fresh install scenario or session cleared */
    NO_FIRESTORE_SESSION
}

/**
 * Result of taking over the single-device session.
 */
enum class SessionAcquireResult {
    SUCCESS,
    ERROR
}

/**
 * Whether the signed-in user's account has been blocked, with the reason the admin gave.
 */
sealed class BlockedState {
    object NotBlocked : BlockedState()
    data class Blocked(val reason: String?) : BlockedState()
}
