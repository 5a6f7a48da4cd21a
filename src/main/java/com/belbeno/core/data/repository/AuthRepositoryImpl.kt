/*
 * Provides phone sign-in and user storage on Firebase Auth and Firestore. Callable cloud functions
 * "sendOtp" and "verifyOtp" send and check the code, and the token that "verifyOtp" returns signs
 * the user in. The send step returns one "phone|verificationId" string, which the caller must pass
 * back unchanged as verifyOtp's first argument so it can be split again. User documents in "users"
 * are keyed by the Auth uid. Reads try the server first, fall back to the cache, and take healer
 * and healerStatus from the raw document fields. getCurrentUser also recreates a missing
 * healer_profiles document for an approved healer.
 */
package com.belbeno.core.data.repository

import android.app.Activity
import android.util.Log
import com.belbeno.core.domain.model.AuthResult
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User
import com.belbeno.core.domain.repository.AuthRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * One shared instance; it holds no mutable state, only the injected clients and collection
 * references, so concurrent callers do not interfere through this object.
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firestore: FirebaseFirestore
) : AuthRepository {

    private val usersCollection = firestore.collection("users")
    private val healerProfilesCollection = firestore.collection("healer_profiles")
    /**
     * Taken from the default Firebase app with no region given, unlike the injected Auth and
     * Firestore clients.
     */
    private val functions = FirebaseFunctions.getInstance()

    companion object {
        private const val TAG = "VerifyNowAuth"
        // Joins the phone and the verification id into the single String that sendOtpWithActivity
        // returns and verifyOtp splits; for example "+919876543210|abc" splits back into phone
        // "+919876543210" and id "abc".
        private const val SEPARATOR = "|"  // Separator between phone and verificationId
        // Timeout for the VerifyNow OTP request (90 seconds)
        private const val OTP_TIMEOUT_MS = 90_000L
    }

    /**
     * Always returns an Error without any network call; sending the code goes through
     * sendOtpWithActivity.
     */
    override suspend fun sendOtp(phoneNumber: String): AuthResult<String> {
        // The actual OTP sending happens via VerifyNow Cloud Function
        return AuthResult.Error("This method requires Activity context. Use sendOtpWithActivity instead.")
    }

    /**
     * Send OTP via VerifyNow Cloud Function
     */
    suspend fun sendOtpWithActivity(phoneNumber: String, activity: Activity): AuthResult<String> {
        return try {
            // If the call runs past OTP_TIMEOUT_MS, withTimeout throws
            // TimeoutCancellationException, which the catch below turns into an AuthResult.Error
            // carrying its message.
            withTimeout(OTP_TIMEOUT_MS) {
                Log.d(TAG, "Sending OTP to $phoneNumber via VerifyNow")

                // Call VerifyNow Cloud Function
                val data = hashMapOf("phone" to phoneNumber)
                val result = functions
                    .getHttpsCallable("sendOtp")
                    .call(data)
                    .await()

                // If the function returns something other than a map, resultData is null, success
                // falls back to false and the caller gets "Failed to send OTP".
                @Suppress("UNCHECKED_CAST")
                val resultData = result.data as? Map<String, Any>
                val success = resultData?.get("success") as? Boolean ?: false

                // A success flag without a verificationId string still counts as a failure, so
                // Success always carries both halves of the combined string.
                if (success) {
                    val verificationId = resultData?.get("verificationId") as? String
                    if (verificationId != null) {
                        Log.d(TAG, "OTP sent successfully via VerifyNow. VerificationId: $verificationId")
                        // Store both phone and verificationId for verification
                        AuthResult.Success("$phoneNumber$SEPARATOR$verificationId")
                    } else {
                        Log.e(TAG, "OTP sent but no verificationId returned")
                        AuthResult.Error("Failed to get verification ID")
                    }
                } else {
                    val message = resultData?.get("message") as? String ?: "Failed to send OTP"
                    Log.e(TAG, "OTP send failed: $message")
                    AuthResult.Error(message)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "OTP request failed: ${e.message}", e)
            // Parse error messages from Cloud Function
            val errorMessage = when {
                e.message?.contains("Too many OTP requests") == true ->
                    "Too many OTP requests. Please wait before trying again."
                e.message?.contains("Invalid phone") == true ->
                    "Invalid phone number format. Please use format like +919876543210"
                else -> e.message ?: "Failed to send OTP"
            }
            AuthResult.Error(errorMessage, e)
        }
    }

    /**
     * Verify OTP via VerifyNow Cloud Function
     */
    override suspend fun verifyOtp(verificationId: String, otp: String): AuthResult<User?> {
        return try {
            // Parse stored format: "phoneNumber|verificationId"
            val parts = verificationId.split(SEPARATOR)
            // split always yields at least one element, so phone is the first part. Input with no
            // separator is used whole as the phone, and verId is then null and sent as an empty
            // string; parts after a second separator are ignored.
            val phone = parts.getOrNull(0) ?: verificationId
            val verId = parts.getOrNull(1)
            Log.d(TAG, "Verifying OTP for $phone via VerifyNow (verificationId: $verId)")

            // Call VerifyNow Cloud Function to verify
            val data = hashMapOf(
                "phone" to phone,
                "code" to otp,
                "verificationId" to (verId ?: "")
            )
            val result = functions
                .getHttpsCallable("verifyOtp")
                .call(data)
                .await()

            @Suppress("UNCHECKED_CAST")
            val resultData = result.data as? Map<String, Any>
            // A missing token is reported as an invalid code whatever the function's other fields
            // say; a missing isNewUser counts as an existing user.
            val customToken = resultData?.get("token") as? String
            val isNewUser = resultData?.get("isNewUser") as? Boolean ?: false

            if (customToken == null) {
                Log.e(TAG, "OTP verification failed - no token returned")
                return AuthResult.Error("Invalid OTP code")
            }

            // Sign in with custom token from VerifyNow
            Log.d(TAG, "OTP verified, signing in with custom token")
            // After this await, currentUser is the account the token signed in; a rejected token
            // throws into the outer catch.
            firebaseAuth.signInWithCustomToken(customToken).await()

            val firebaseUser = firebaseAuth.currentUser
                ?: return AuthResult.Error("Authentication failed - no user")

            // Success with a null user tells the caller to create a profile; the same result comes
            // back when an existing user has no document.
            if (isNewUser) {
                // New user - they need to create a profile
                Log.d(TAG, "New user - profile creation required")
                return AuthResult.Success(null as User?)
            }

            // Existing user - fetch their profile from Firestore
            Log.d(TAG, "Existing user - fetching profile")

            // Small delay before fetching the profile
            kotlinx.coroutines.delay(500)

            // If the server read fails, the cache read is tried; a cache miss throws too, and that
            // exception reaches the outer catch as an Error.
            val document = try {
                // Try server first for fresh data
                usersCollection.document(firebaseUser.uid).get(com.google.firebase.firestore.Source.SERVER).await()
            } catch (e: Exception) {
                Log.w(TAG, "Server fetch failed, trying cache: ${e.message}")
                // Fallback to cache
                usersCollection.document(firebaseUser.uid).get(com.google.firebase.firestore.Source.CACHE).await()
            }
            // toObject maps the document, and the copy then overrides healer (false if absent) and
            // healerStatus ("NONE" if absent) with the raw field values.
            if (document.exists()) {
                val user = document.toObject(User::class.java)
                // Set healer/healerStatus from the raw document data
                val isHealer = document.getBoolean("healer") ?: false
                val healerStatus = document.getString("healerStatus") ?: "NONE"
                AuthResult.Success(user?.copy(healer = isHealer, healerStatus = healerStatus))
            } else {
                AuthResult.Success(null as User?)
            }
        } catch (e: Exception) {
            Log.e(TAG, "OTP verification failed: ${e.message}", e)
            // Branches are checked in order, so a message containing both "Invalid OTP" and
            // "expired" maps to "Invalid OTP code".
            val errorMessage = when {
                e.message?.contains("Invalid OTP") == true -> "Invalid OTP code"
                e.message?.contains("expired") == true -> "OTP expired. Please request a new one."
                e.message?.contains("Too many") == true -> "Too many verification attempts. Please request a new OTP."
                else -> e.message ?: "OTP verification failed"
            }
            AuthResult.Error(errorMessage, e)
        }
    }

    override suspend fun createUser(user: User): AuthResult<User> {
        return try {
            // With merge, fields that are stored in the document but not mapped by User are kept,
            // while mapped fields are overwritten; the document key is user.id, not the signed-in
            // uid.
            usersCollection.document(user.id).set(user, SetOptions.merge()).await()
            AuthResult.Success(user)
        } catch (e: Exception) {
            AuthResult.Error(e.message ?: "Failed to create user", e)
        }
    }

    override suspend fun updateUser(user: User): AuthResult<User> {
        return try {
            // Same write as createUser: a merge keyed by user.id, with only the fallback error
            // text differing.
            usersCollection.document(user.id).set(user, SetOptions.merge()).await()
            AuthResult.Success(user)
        } catch (e: Exception) {
            AuthResult.Error(e.message ?: "Failed to update user", e)
        }
    }

    /**
     * Returns null when no one is signed in, when the document is missing, or on any failure,
     * including a cache miss after a server failure, so callers cannot tell these cases apart.
     */
    override suspend fun getCurrentUser(): User? {
        return try {
            val firebaseUser = firebaseAuth.currentUser ?: return null
            val document = try {
                // Try server first for fresh data
                usersCollection.document(firebaseUser.uid)
                    .get(com.google.firebase.firestore.Source.SERVER)
                    .await()
            } catch (e: Exception) {
                // Fallback to cache when offline
                usersCollection.document(firebaseUser.uid)
                    .get(com.google.firebase.firestore.Source.CACHE)
                    .await()
            }
            // toObject gives null for a missing document, which leaves enrichedUser null and skips
            // the healer check.
            val user = document.toObject(User::class.java)
            // Set healer/healerStatus from raw document (same as verifyOtp)
            val isHealer = document.getBoolean("healer") ?: false
            val healerStatus = document.getString("healerStatus") ?: "NONE"
            val enrichedUser = user?.copy(healer = isHealer, healerStatus = healerStatus)

            // Self-heal: if user is an approved healer, verify healer_profiles document exists.
            if (enrichedUser != null && enrichedUser.healer && enrichedUser.healerStatus == "APPROVED") {
                ensureHealerProfileExists(enrichedUser.id)
            }

            enrichedUser
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Ensures a healer_profiles document exists for an approved healer.
     * If it is missing, creates it using details from the approved
     * healer_applications document when one is found.
     */
    private suspend fun ensureHealerProfileExists(userId: String) {
        try {
            // An existing profile of any content ends the method; only a missing document leads to
            // creation.
            val profileDoc = healerProfilesCollection.document(userId).get().await()
            if (profileDoc.exists()) return // Profile already exists

            // Try to fetch application data for payment details
            var paymentMethod = "UPI"
            var upiId = ""
            var upiHolderName = ""
            var accountNumber = ""
            var ifscCode = ""
            var accountHolderName = ""
            var branchName = ""
            var bio = ""

            try {
                // limit(1) means that when several approved applications match, only the first one
                // returned is used.
                val appQuery = firestore.collection("healer_applications")
                    .whereEqualTo("userId", userId)
                    .whereEqualTo("status", "APPROVED")
                    .limit(1)
                    .get()
                    .await()

                if (!appQuery.isEmpty) {
                    val appDoc = appQuery.documents.first()
                    val rawPaymentMethod = appDoc.getString("paymentMethod") ?: "UPI"
                    // Only the exact value "BANK_ACCOUNT" becomes "BANK"; any other value, or a
                    // missing one, becomes "UPI".
                    paymentMethod = if (rawPaymentMethod == "BANK_ACCOUNT") "BANK" else "UPI"
                    upiId = appDoc.getString("upiId") ?: ""
                    upiHolderName = appDoc.getString("upiHolderName") ?: ""
                    accountNumber = appDoc.getString("accountNumber") ?: ""
                    ifscCode = appDoc.getString("ifscCode") ?: ""
                    accountHolderName = appDoc.getString("accountHolderName") ?: ""
                    branchName = appDoc.getString("branchName") ?: ""
                    bio = appDoc.getString("bio") ?: ""
                }
            } catch (e: Exception) {
                // Application lookup failed; the profile is created on a later call
                return
            }

            // Specialization and experience start empty, and languages get a fixed default, because
            // the application lookup supplies only bio and payment details.
            val healerProfile = HealerProfile(
                id = userId,
                specialization = emptyList(),
                experience = 0,
                qualification = "",
                languages = listOf("Hindi", "English"),
                bio = bio,
                paymentMethod = paymentMethod,
                upiId = upiId,
                upiHolderName = upiHolderName,
                bankAccountNumber = accountNumber,
                bankIfscCode = ifscCode,
                bankAccountHolderName = accountHolderName,
                bankName = branchName,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            // set without merge writes the whole profile; nothing here checks again whether a
            // profile appeared after the read above.
            healerProfilesCollection.document(userId).set(healerProfile).await()
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    override suspend fun logout(): AuthResult<Unit> {
        return try {
            // signOut is synchronous here, so Success is returned as soon as it comes back.
            firebaseAuth.signOut()
            AuthResult.Success(Unit)
        } catch (e: Exception) {
            AuthResult.Error(e.message ?: "Logout failed", e)
        }
    }

    /**
     * Each auth change starts a one-shot read of the user document. The flow emits null when
     * signed out, when the read fails or when the document is missing. Unlike the suspend reads,
     * it maps the document directly, without the healer and healerStatus overrides.
     */
    override fun observeAuthState(): Flow<User?> = callbackFlow {
        val authStateListener = FirebaseAuth.AuthStateListener { auth ->
            val firebaseUser = auth.currentUser
            if (firebaseUser != null) {
                usersCollection.document(firebaseUser.uid)
                    .get()
                    .addOnSuccessListener { document ->
                        trySend(document.toObject(User::class.java))
                    }
                    .addOnFailureListener {
                        trySend(null)
                    }
            } else {
                trySend(null)
            }
        }
        firebaseAuth.addAuthStateListener(authStateListener)
        // Keeps the flow open until the collector cancels, then removes the listener so it no
        // longer fires.
        awaitClose { firebaseAuth.removeAuthStateListener(authStateListener) }
    }

    override suspend fun isPhoneBlocked(phoneNumber: String): AuthResult<Boolean> {
        return try {
            val snapshot = usersCollection
                .whereEqualTo("phone", phoneNumber)
                .whereEqualTo("blocked", true)
                .get()
                .await()
            // True when at least one user document has this phone and blocked set to true.
            AuthResult.Success(!snapshot.isEmpty)
        } catch (e: Exception) {
            AuthResult.Error(e.message ?: "Failed to check phone status", e)
        }
    }

    /**
     * Update the current user's profile
     */
    override suspend fun updateUserProfile(user: User): Result<Unit> {
        return try {
            val currentUser = firebaseAuth.currentUser
            if (currentUser != null) {
                // The document key is the signed-in uid, not user.id, and errors come back as
                // Result rather than AuthResult.
                usersCollection.document(currentUser.uid).set(user, SetOptions.merge()).await()
                Result.success(Unit)
            } else {
                Result.failure(Exception("Not authenticated"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Delete healer profile, user profile and Firebase Auth account
     */
    override suspend fun deleteAccount(): Result<Unit> {
        return try {
            val currentUser = firebaseAuth.currentUser ?: return Result.failure(Exception("Not authenticated"))
            val uid = currentUser.uid

            // 1. Delete healer profile if exists
            try {
                // Deleting a missing document does not fail in Firestore; any other error is only
                // logged, and the deletion goes on.
                firestore.collection("healer_profiles").document(uid).delete().await()
            } catch (e: Exception) {
                Log.d("AuthRepository", "No healer profile to delete or error: ${e.message}")
            }

            // 2. Delete user profile from Firestore
            val userData = usersCollection.document(uid).get().await().data
            // The data is read just before deleting so that it can be written back if deleting the
            // Auth account fails.
            usersCollection.document(uid).delete().await()

            // 3. Delete Firebase Auth account, restoring the user profile if this fails
            try {
                currentUser.delete().await()
            } catch (e: Exception) {
                // The saved map is written back without merge, but the healer profile is not
                // restored. A null userData, meaning there was no document, restores nothing. The
                // exception is rethrown, so the outer catch returns it as a failure.
                userData?.let { usersCollection.document(uid).set(it).await() }
                throw e
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("AuthRepository", "Delete account failed: ${e.message}", e)
            Result.failure(e)
        }
    }
}
