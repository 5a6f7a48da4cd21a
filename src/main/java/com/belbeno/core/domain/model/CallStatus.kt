/*
 * Enumerates the states a call can be in, including several ending outcomes.
 */
package com.belbeno.core.domain.model

enum class CallStatus {
    INITIATED,
    RINGING,
    ACTIVE,
    ENDED,
    CANCELLED,
    NO_ANSWER,
    REJECTED,
    FAILED
}
