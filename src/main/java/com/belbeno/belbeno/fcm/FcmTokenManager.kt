package com.belbeno.belbeno.fcm

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging

/**
 * FCM Token Manager
 *
 * Handles FCM token lifecycle for push notifications.
 *
 * Responsibilities:
 * - Initialize and save FCM tokens to Firestore
 * - Clear tokens from Firestore and Firebase Messaging
 * - Store tokens in appropriate collections:
 *   - users/{userId} - all users
 *   - healer_profiles/{healerId} - only where a healer profile exists
 *
 * Dependencies:
 * - FirebaseMessaging
 * - FirebaseFirestore
 * - FirebaseAuth
 */
object FcmTokenManager {

    private const val TAG = "Notification"
    private const val COLLECTION_USERS = "users"
    private const val COLLECTION_HEALER_PROFILES = "healer_profiles"

    /**
     * Initialize FCM token for the signed-in user.
     * Retrieves the current token and saves it to Firestore collections.
     */
    fun initializeFcmToken() {
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (userId == null) {
            Log.w(TAG, "User not authenticated, cannot initialize FCM token")
            return
        }

        Log.d(TAG, "Initializing FCM token for user: $userId")

        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                Log.d(TAG, "FCM token retrieved: $token")
                // userId is read before the async token fetch, so the token is saved under that
                // uid even if the user has changed by the time it arrives.
                saveFcmToken(userId, token)
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Failed to retrieve FCM token", exception)
            }
    }

    /**
     * Save FCM token to Firestore collections.
     * Tokens are stored in the users collection and in healer_profiles (if a profile exists).
     *
     * @param userId User's document ID
     * @param token FCM token to save
     */
    private fun saveFcmToken(userId: String, token: String) {
        // The users write and the healer_profiles read run independently; neither waits for the
        // other. If the read fails, no healer write happens and nothing is logged.
        val db = FirebaseFirestore.getInstance()

        // Save to 'users' collection (all users)
        db.collection(COLLECTION_USERS)
            .document(userId)
            .set(
                mapOf("fcmToken" to token),
                SetOptions.merge()
            )
            .addOnSuccessListener {
                // Merge touches only fcmToken and keeps the document's other fields.
                Log.d(TAG, "FCM token saved to users collection for: $userId")
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to save FCM token to users collection", e)
            }

        // Also save to 'healer_profiles' collection if a healer profile exists
        db.collection(COLLECTION_HEALER_PROFILES)
            .document(userId)
            .get()
            .addOnSuccessListener { doc ->
                saveHealerTokenIfProfileExists(db, userId, token, doc)
            }
    }

    /**
     * Save token to healer_profiles if the healer profile exists.
     *
     * @param db Firestore instance
     * @param userId User ID to check
     * @param token FCM token to save
     * @param doc Document snapshot from healer_profiles query
     */
    private fun saveHealerTokenIfProfileExists(
        db: FirebaseFirestore,
        userId: String,
        token: String,
        doc: DocumentSnapshot
    ) {
        // The check keeps non-healer users from getting a healer_profiles document, since the
        // merge set below would create one. The check and the write are separate calls, not one
        // atomic step.
        if (doc.exists()) {
            db.collection(COLLECTION_HEALER_PROFILES)
                .document(userId)
                .set(
                    mapOf("fcmToken" to token),
                    SetOptions.merge()
                )
                .addOnSuccessListener {
                    Log.d(TAG, "FCM token saved to healer_profiles for: $userId")
                }
                .addOnFailureListener { e ->
                    Log.e(TAG, "Failed to save FCM token to healer_profiles", e)
                }
        }
    }

    /**
     * Clear FCM token from Firestore and delete it from Firebase Messaging.
     */
    fun clearFcmToken() {
        // Runs only while a user is signed in, so this has to be called before sign-out;
        // afterwards there is no uid and nothing is cleared.
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (userId == null) {
            Log.w(TAG, "User not authenticated, cannot clear FCM token")
            return
        }

        Log.d(TAG, "Clearing FCM token for user: $userId")

        // The three calls below start together and are not chained. update() fails when the
        // document does not exist, so these clears never create documents, and the healer_profiles
        // failure is expected for users without a healer profile.
        val db = FirebaseFirestore.getInstance()

        // Clear token in users collection
        db.collection(COLLECTION_USERS)
            .document(userId)
            .update("fcmToken", null)
            .addOnSuccessListener {
                Log.d(TAG, "FCM token cleared from users collection")
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to clear FCM token from users collection", e)
            }

        // Also clear in healer_profiles if exists
        db.collection(COLLECTION_HEALER_PROFILES)
            .document(userId)
            .update("fcmToken", null)
            .addOnSuccessListener {
                Log.d(TAG, "FCM token cleared from healer_profiles")
            }
            .addOnFailureListener {
                // Healer profile may not exist, ignore
                Log.d(TAG, "No healer profile to clear FCM token from")
            }

        // Delete the FCM token from Firebase Messaging
        FirebaseMessaging.getInstance().deleteToken()
            .addOnSuccessListener {
                // Once the token is deleted, a later token request yields a new token, which
                // initializeFcmToken must save again.
                Log.d(TAG, "FCM token deleted from Firebase Messaging")
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to delete FCM token from Firebase Messaging", e)
            }
    }

    /**
     * Update FCM token in the healer_profiles collection.
     */
    fun updateHealerFcmToken() {
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (userId == null) {
            Log.w(TAG, "User not authenticated, cannot update healer FCM token")
            return
        }

        // Get current token and save to healer_profiles
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                updateHealerToken(userId, token)
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to retrieve FCM token for healer", e)
            }
    }

    /**
     * Update healer's FCM token in healer_profiles collection.
     *
     * @param userId Healer's user ID
     * @param token Current FCM token
     */
    private fun updateHealerToken(userId: String, token: String) {
        Log.d(TAG, "Updating healer FCM token for: $userId")

        val db = FirebaseFirestore.getInstance()

        // No existence check here: set with merge creates the healer_profiles document if it is
        // missing, holding only fcmToken.
        db.collection(COLLECTION_HEALER_PROFILES)
            .document(userId)
            .set(
                mapOf("fcmToken" to token),
                SetOptions.merge()
            )
            .addOnSuccessListener {
                Log.d(TAG, "Healer FCM token updated successfully")
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to update healer FCM token", e)
            }
    }
}
