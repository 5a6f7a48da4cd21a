/*
 * Holds a UPI ID and holder name, with derived checks for ID format and completeness.
 */
package com.belbeno.core.domain.model

/**
 * UPI Information Model
 */
data class UpiInfo(
    val upiId: String = "",
    val upiHolderName: String = ""
) {
    /**
     * Needs exactly one '@' with allowed characters on both sides, so "name@bank" passes and the
     * empty default fails.
     */
    val isValidUpiId: Boolean
        get() = upiId.matches(Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+$"))
    
    val isComplete: Boolean
        get() = upiId.isNotBlank() && upiHolderName.isNotBlank()
}
