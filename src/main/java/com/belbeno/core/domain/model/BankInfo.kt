package com.belbeno.core.domain.model

/**
 * Bank account information.
 */
data class BankInfo(
    val accountNumber: String = "",
    val ifscCode: String = "",
    val accountHolderName: String = "",
    val bankName: String = "",
    val branchName: String = ""
) {
    /**
     * Get masked account number (last 4 digits)
     */
    val maskedAccountNumber: String
        get() = if (accountNumber.length >= 4) {
            "XXXX XXXX ${accountNumber.takeLast(4)}"
        } else {
            // A number shorter than 4 characters is returned unmasked, and an empty number stays
            // empty.
            accountNumber
        }

    /**
     * Check if bank info is complete
     */
    fun isComplete(): Boolean {
        // bankName and branchName are not needed for completeness.
        return accountNumber.isNotBlank() &&
                ifscCode.isNotBlank() &&
                accountHolderName.isNotBlank()
    }
}
