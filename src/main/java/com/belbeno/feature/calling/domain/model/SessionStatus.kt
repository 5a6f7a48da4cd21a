/*
 * Lifecycle states of a session; SessionHistory maps each one to a colour.
 */
package com.belbeno.feature.calling.domain.model

enum class SessionStatus {
    RINGING,
    ACTIVE,
    COMPLETED,
    CANCELLED,
    REJECTED,
    NO_ANSWER
}
