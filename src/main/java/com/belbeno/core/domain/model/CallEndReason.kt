package com.belbeno.core.domain.model

/**
 * Reason why a call was ended.
 */
enum class CallEndReason {
    /** Call ended by user */
    USER_ENDED,
    
    /** Call ended by healer */
    HEALER_ENDED,
    
    /** Call ended due to insufficient wallet balance */
    INSUFFICIENT_BALANCE,
    
    /** Call ended due to network error */
    NETWORK_ERROR,
    
    /** Call timed out */
    TIMEOUT
}
