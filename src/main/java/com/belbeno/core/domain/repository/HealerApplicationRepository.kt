/*
 * Defines the contract for submitting healer applications, reading healer profiles and updating a
 * healer's status, schedule, pricing, professional and payment details. Each update is keyed by
 * userId except the application status change, which uses applicationId. One-shot calls return
 * Result, while the two Flow methods stream either a list of healer-with-user entries or a single
 * one.
 */
package com.belbeno.core.domain.repository

import com.belbeno.core.domain.model.AvailabilitySettings
import com.belbeno.core.domain.model.ConnectionPricing
import com.belbeno.core.domain.model.HealerApplication
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.HealerWithUser
import kotlinx.coroutines.flow.Flow

interface HealerApplicationRepository {
    suspend fun submitApplication(application: HealerApplication): Result<String>
    suspend fun getApplicationByUserId(userId: String): Result<HealerApplication?>
    suspend fun hasPendingApplication(userId: String): Result<Boolean>
    suspend fun getAllHealers(): Result<List<HealerProfile>>
    suspend fun getAllHealersWithUserData(): Result<List<HealerWithUser>>
    fun getAllHealersWithUserDataFlow(): Flow<List<HealerWithUser>>
    suspend fun getHealerProfile(userId: String): Result<HealerProfile?>
    /**
     * rejectionReason defaults to null, so callers can change status without giving a reason.
     */
    suspend fun updateApplicationStatus(applicationId: String, status: String, rejectionReason: String? = null): Result<Unit>
    suspend fun updateHealerOnlineStatus(userId: String, isOnline: Boolean): Result<Unit>
    /**
     * callId is optional and defaults to null, and status is a free String rather than an enum.
     */
    suspend fun updateHealerStatus(userId: String, status: String, callId: String? = null): Result<Unit>
    suspend fun updateHealerAvailability(userId: String, availability: AvailabilitySettings): Result<Unit>
    suspend fun updateHealerPricing(userId: String, pricing: ConnectionPricing): Result<Unit>
    suspend fun updateHealerProfessionalInfo(
        userId: String,
        languages: List<String>,
        specializations: List<String>,
        experience: Int,
        qualification: String,
        bio: String
    ): Result<Unit>
    /**
     * Every field after paymentMethod is nullable, so a call may leave the UPI or bank fields
     * empty.
     */
    suspend fun updateHealerPaymentDetails(
        userId: String,
        paymentMethod: String,
        upiId: String?,
        upiHolderName: String?,
        bankAccountNumber: String?,
        bankIfscCode: String?,
        bankAccountHolderName: String?,
        bankName: String?
    ): Result<Unit>
    fun getHealerWithUserDataFlow(healerId: String): Flow<HealerWithUser?>
}
