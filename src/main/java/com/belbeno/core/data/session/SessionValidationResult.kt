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
