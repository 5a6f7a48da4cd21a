/*
 * Holds one healer application: applicant details, photo and bio, payout details and review
 * outcome, with empty or zero defaults so any field can be omitted.
 */
package com.belbeno.core.domain.model

/**
 * A new application starts with status "PENDING", zero timestamps and "BANK_ACCOUNT" as payment
 * method.
 */
data class HealerApplication(
    val id: String = "",
    val userId: String = "",
    val fullName: String = "",
    val email: String = "",
    val phone: String = "",
    val gender: String = "",
    val dateOfBirth: String = "",

    val photo: String = "",

    val bio: String = "",

    // Payment details
    val paymentMethod: String = "BANK_ACCOUNT",
    val accountNumber: String = "",
    val ifscCode: String = "",
    val branchName: String = "",
    val accountHolderName: String = "",
    val upiId: String = "",
    val upiHolderName: String = "",

    val status: String = "PENDING",
    val rejectionReason: String = "",
    val submittedAt: Long = 0,
    val reviewedAt: Long = 0,
    val reviewedBy: String = ""
)
