package com.belbeno.core.data.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await

/**
 * Local session ID stored in SharedPreferences.
 * The session should match Firestore users/{userId}.sessionId for the logged-in user.
 */
object SessionManager {
    private const val PREFS_NAME = "belbeno_session"
    private const val KEY_SESSION_ID = "session_id"

    private var prefs: SharedPreferences? = null
    private var sessionListener: ListenerRegistration? = null
    private var isInitialized: Boolean = false

    private val _sessionInvalidated = MutableStateFlow(false)
    val sessionInvalidated: StateFlow<Boolean> = _sessionInvalidated.asStateFlow()

    // Single source of truth for blocked state - shared across all listeners
    private val _userBlocked = MutableStateFlow<BlockedState>(BlockedState.NotBlocked)
    val userBlocked: StateFlow<BlockedState> = _userBlocked.asStateFlow()

    private const val TAG = "firebaseSession"

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        isInitialized = true
        Log.d(TAG, "SessionManager initialized")
    }

    fun getLocalSessionId(): String? = prefs?.getString(KEY_SESSION_ID, null)

    private var currentUserId: String? = null
    private const val COLLECTION_USERS = "users"

    /**
     * Force acquire session.
     * ALWAYS replaces any existing session (no waiting, no blocking).
     * The last device to call this becomes the active device.
     *
     * @param userId The user's unique ID in Firestore
     * @return SessionAcquireResult - always SUCCESS or ERROR
     */
    suspend fun forceAcquireSession(userId: String): SessionAcquireResult {
        if (userId.isBlank()) {
            Log.e(TAG, "forceAcquireSession: userId is empty/blank - cannot create session")
            return SessionAcquireResult.ERROR
        }

        // Check if SessionManager is properly initialized
        if (!isInitialized || prefs == null) {
            Log.e(TAG, "Not initialized - allowing login")
            return SessionAcquireResult.ERROR
        }

        // Stop any existing listener first so it doesn't see the session ID change
        // and invalidate this session
        stopSessionListener()

        val newSessionId = UUID.randomUUID().toString()
        Log.d(TAG, "forceAcquireSession: user=$userId, newSession=${newSessionId.take(8)}")

        val firestore = FirebaseFirestore.getInstance()
        val userRef = firestore.collection(COLLECTION_USERS).document(userId)

        return try {
            // ALWAYS write new session - this ensures this device is the only active one
            userRef.set(mapOf("sessionId" to newSessionId), SetOptions.merge()).await()

            // Verify write went through (race condition protection)
            val verifyWrite = userRef.get(Source.SERVER).await()
            val writtenSession = verifyWrite.getString("sessionId")

            if (writtenSession == newSessionId) {
                prefs?.edit()?.putString(KEY_SESSION_ID, newSessionId)?.commit()
                Log.d(TAG, "Session acquired: ${newSessionId.take(8)}")
                // Reset invalidation flag for the new session
                _sessionInvalidated.value = false
                // Start fresh session listener
                startSessionListener(userId)
                SessionAcquireResult.SUCCESS
            } else {
                // Race condition: another device wrote after us
                Log.e(TAG, "Session write failed - race condition")
                SessionAcquireResult.ERROR
            }
        } catch (e: Exception) {
            Log.e(TAG, "forceAcquireSession error: " + e.message)
            SessionAcquireResult.ERROR
        }
    }

    /**
     * Validate if our local session matches Firestore.
     * @return SessionValidationResult indicating the state
     */
    suspend fun validateSession(userId: String): SessionValidationResult {
        if (!isInitialized) return SessionValidationResult.NO_LOCAL_SESSION

        val localSession = getLocalSessionId() ?: return SessionValidationResult.NO_LOCAL_SESSION

        return try {
            val firestore = FirebaseFirestore.getInstance()
            val userDoc = firestore.collection(COLLECTION_USERS).document(userId)
                .get(Source.SERVER).await()

            val firestoreSession = userDoc.getString("sessionId")
            Log.d(TAG, "validateSession: local=${localSession.take(8)}, firestore=${firestoreSession?.take(8) ?: "null"}")

            when {
                // Firestore has no session - fresh install or cleared
                firestoreSession == null -> SessionValidationResult.NO_FIRESTORE_SESSION

                // Sessions match - user is on this device
                localSession == firestoreSession -> {
                    // Start listener for this valid session - monitor for another device login
                    startSessionListener(userId)
                    SessionValidationResult.VALID
                }

                // Session mismatch - logged in on ANOTHER DEVICE
                else -> SessionValidationResult.INVALID_ANOTHER_DEVICE
            }
        } catch (e: Exception) {
            Log.e(TAG, "validateSession error: " + e.message)
            // On error, allow user in
            SessionValidationResult.VALID
        }
    }

    /**
     * Start listener for session invalidation.
     * If another device logs in, this listener detects it and emits to stateflow.
     */
    fun startSessionListener(userId: String) {
        stopSessionListener()

        // Reset blocked state - we're starting a fresh session listener
        // This prevents stale "blocked" state from previous sessions
        _userBlocked.value = BlockedState.NotBlocked

        val localSessionId = getLocalSessionId()
        if (localSessionId == null) {
            Log.d(TAG, "No local session - skipping listener setup")
            return
        }

        currentUserId = userId
        Log.d(TAG, "Starting session listener for user=$userId, localSession=${localSessionId.take(8)}")

        sessionListener = FirebaseFirestore.getInstance()
            .collection(COLLECTION_USERS)
            .document(userId)
            .addSnapshotListener { snapshot, error ->
                handleSessionSnapshot(snapshot, error)
            }
    }

    /**
     * Stop the session listener.
     */
    fun stopSessionListener() {
        if (sessionListener != null) {
            Log.d(TAG, "Stopping session listener for user=" + currentUserId)
        }
        sessionListener?.remove()
        sessionListener = null
        currentUserId = null
        // Note: _sessionInvalidated and _userBlocked are not reset here
    }

    /**
     * Clear local session and reset the flags.
     */
    fun clearLocalSessionId() {
        prefs?.edit()?.remove(KEY_SESSION_ID)?.apply()
        _sessionInvalidated.value = false
        _userBlocked.value = BlockedState.NotBlocked
    }

    /**
     * Reset the invalidation flag.
     */
    fun resetInvalidationFlag() {
        _sessionInvalidated.value = false
    }

    /**
     * Reset the blocked flag.
     */
    fun resetBlockedFlag() {
        _userBlocked.value = BlockedState.NotBlocked
    }

    /**
     * Sync session by force-acquiring it.
     * @return true if the session was acquired
     */
    suspend fun syncSession(userId: String): Boolean {
        return forceAcquireSession(userId) == SessionAcquireResult.SUCCESS
    }

    /**
     * Handle session snapshot events from Firestore listener.
     */
    @JvmStatic
    fun handleSessionSnapshot(
        snapshot: DocumentSnapshot?,
        error: FirebaseFirestoreException?
    ) {
        if (error != null) {
            Log.e(TAG, "Session listener error: " + error.message)
            return
        }

        if (snapshot == null || !snapshot.exists()) {
            Log.w(TAG, "User document doesn't exist")
            return
        }

        // Check if user is blocked first
        // Only set blocked state if it's currently NOT blocked
        val isBlocked = snapshot.getBoolean("blocked") ?: false
        if (isBlocked && _userBlocked.value == BlockedState.NotBlocked) {
            val reason = snapshot.getString("blockReason")
            Log.e(TAG, "USER BLOCKED! Reason: $reason")
            _userBlocked.value = BlockedState.Blocked(reason)
            return
        }

        // Check if session was invalidated (another device logged in)
        // If already invalidated, don't do anything
        if (_sessionInvalidated.value) {
            return
        }

        val firestoreSessionId = snapshot.getString("sessionId")
        val localSessionId = getLocalSessionId()

        // If Firestore session doesn't match local session, another device logged in
        if (firestoreSessionId != null && localSessionId != null && firestoreSessionId != localSessionId) {
            Log.e(TAG, "SESSION INVALIDATED - Another device logged in!")
            Log.d(TAG, "Firestore: ${firestoreSessionId.take(8)}, Local: ${localSessionId.take(8)}")
            _sessionInvalidated.value = true
        }
    }
}
