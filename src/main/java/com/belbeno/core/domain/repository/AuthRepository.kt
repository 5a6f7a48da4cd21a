/*
 * Sets the suspend contract for OTP sign-in, user records and account removal, plus a Flow that
 * streams the current user or null.
 */
package com.belbeno.core.domain.repository

import com.belbeno.core.domain.model.AuthResult
import com.belbeno.core.domain.model.User
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    suspend fun sendOtp(phoneNumber: String): AuthResult<String>
    suspend fun verifyOtp(verificationId: String, otp: String): AuthResult<User?>
    suspend fun createUser(user: User): AuthResult<User>
    suspend fun getCurrentUser(): User?
    suspend fun logout(): AuthResult<Unit>
    /**
     * Returns Kotlin's Result rather than AuthResult, as updateUserProfile does, so callers unwrap
     * two result kinds.
     */
    suspend fun deleteAccount(): Result<Unit>
    suspend fun updateUser(user: User): AuthResult<User>
    suspend fun updateUserProfile(user: User): Result<Unit>
    suspend fun isPhoneBlocked(phoneNumber: String): AuthResult<Boolean>
    fun observeAuthState(): Flow<User?>
}
