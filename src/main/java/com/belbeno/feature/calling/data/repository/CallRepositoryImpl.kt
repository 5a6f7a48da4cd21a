/*
 * Implements the calling repository on Firestore. The "calls" collection holds one document per
 * call, gift or session, and "healer_profiles" holds each healer's callQueue array, status and
 * pricing. validateCallPreconditions checks balance, per-type rate, healer status and leftover
 * active calls, cleaning stale ones as it goes. createCallSession and addToHealerQueue set a call
 * up, deductTokensForMinute charges it inside a transaction, and endCallSession or
 * updateCallStatus closes it. The cleanup methods cancel RINGING, CONNECTING or ACTIVE documents
 * and remove the matching Realtime Database nodes under call_signals and call_status. History
 * reads skip documents flagged deletedByUser or deletedByHealer, the same flags
 * deleteSessionHistory sets. Every suspend method catches exceptions and returns Result.failure
 * instead of throwing.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log
import com.belbeno.core.domain.model.CallSession
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User
import com.belbeno.feature.calling.domain.model.HistorySummary
import com.belbeno.feature.calling.domain.model.SessionHistory
import com.belbeno.feature.calling.domain.repository.ICallRepository
import com.belbeno.feature.calling.domain.repository.ValidationResult
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance holds the injected Firestore. The Realtime Database is not injected; methods
 * that need it call FirebaseDatabase.getInstance() at the point of use.
 */
@Singleton
class CallRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore
) : ICallRepository {

    /**
     * arrayUnion adds callId only if it is not already in callQueue, so adding the same call twice
     * leaves one entry. The update fails on a missing healer_profiles document, and that failure
     * comes back as Result.failure.
     */
    override suspend fun addToHealerQueue(healerId: String, callId: String): Result<Unit> {
        return try {
            firestore.collection("healer_profiles")
                .document(healerId)
                .update("callQueue", FieldValue.arrayUnion(callId))
                .await()
            Log.d("CallTest", "Added call $callId to healer $healerId queue")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CallTest", "Error adding to healer queue", e)
            Result.failure(e)
        }
    }

    /**
     * Cancels only those of the user's in-progress calls that are older than a per-status age
     * limit, so a call still within its window is left running. It returns success whether zero or
     * many calls were cleaned; the count is only logged.
     */
    override suspend fun cleanupUserCalls(userId: String): Result<Unit> {
        return try {
            Log.d("CallTest", " Cleaning up stuck calls for user: $userId")
            
            val currentTime = System.currentTimeMillis()
            // The userId equality and the three-status whereIn together select only calls the user
            // may still be tied to. Completed, cancelled and other ended documents are never
            // touched.
            val activeCallsSnapshot = firestore.collection("calls")
                .whereEqualTo("userId", userId)
                .whereIn("status", listOf("RINGING", "CONNECTING", "ACTIVE"))
                .get()
                .await()

            if (activeCallsSnapshot.isEmpty) {
                Log.d("CallTest", " No stuck calls found for user $userId")
                return Result.success(Unit)
            }

            var cleanedUp = 0
            
            for (callDoc in activeCallsSnapshot.documents) {
                val callId = callDoc.id
                val healerId = callDoc.getString("healerId") ?: ""
                // The age source falls back from createdAt to initiatedAt to 0. A document with
                // neither field gets an age equal to the current epoch millis, so it always counts
                // as stale.
                val createdAt = callDoc.getLong("createdAt") ?: callDoc.getLong("initiatedAt") ?: 0L
                val status = callDoc.getString("status") ?: ""
                
                // Only cleanup calls that are actually stale
                // A call is stale if:
                // 1. Status is ACTIVE but started > 5 minutes ago
                // 2. Status is RINGING but started > 90 seconds ago
                // 3. Status is CONNECTING but started > 2 minutes ago
                val callAge = currentTime - createdAt
                // Example: a RINGING call created 100000 ms ago has callAge 100000, which is more
                // than 90000, so it is stale. An ACTIVE call of the same age is kept until its age
                // passes 300000.
                val isStale = when (status) {
                    "ACTIVE" -> callAge > 5 * 60 * 1000L // 5 minutes
                    "RINGING" -> callAge > 90 * 1000L // 90 seconds
                    "CONNECTING" -> callAge > 2 * 60 * 1000L // 2 minutes
                    else -> callAge > 60 * 1000L // 1 minute for unknown states
                }
                
                // Recent calls are skipped rather than cancelled, so calling this right before a
                // new call cannot cut off a call that is genuinely ringing or connecting.
                if (!isStale) {
                    Log.d("CallTest", "\u23f3 Call $callId is recent (${callAge/1000}s old), skipping cleanup")
                    continue
                }
                
                // Each stale document's update is awaited in turn. If one update throws, the loop
                // stops and the method returns failure, and documents cancelled earlier in the
                // loop stay cancelled.
                Log.d("CallTest", " Cleaning stale call: $callId (status: $status, age: ${callAge/1000}s)")

                // Mark as cancelled
                callDoc.reference.update(
                    mapOf(
                        "status" to "CANCELLED",
                        "endedAt" to currentTime,
                        "endedBy" to "SYSTEM_CLEANUP",
                        "cleanupReason" to "Stale call cleanup before new call"
                    )
                ).await()

                // Cleanup RTDB
                if (healerId.isNotEmpty()) {
                    // The removeValue calls are not awaited. This try only catches exceptions
                    // thrown while getting the instance or building references, not a later
                    // failure of the removal itself.
                    try {
                        val rtdb = FirebaseDatabase.getInstance()
                        rtdb.getReference("call_signals/$healerId/$callId").removeValue()
                        rtdb.getReference("call_status/$callId").removeValue()
                    } catch (e: Exception) {
                        Log.w("CallTest", " Failed to cleanup RTDB for $callId: ${e.message}")
                    }
                }

                // Counts only calls that passed the staleness check and were cancelled. Skipped
                // recent calls are not included.
                cleanedUp++
                Log.d("CallTest", " Cleaned up stuck call: $callId")
            }

            if (cleanedUp > 0) {
                Log.d("CallTest", " Cleaned up $cleanedUp stuck call(s) for user $userId")
            }
            
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CallTest", " Error cleaning up user calls", e)
            Result.failure(e)
        }
    }

    /**
     * Reserves the new document ID first so that id and sessionId both equal the Firestore
     * document ID. It reads the caller from users, then the healer from both users and
     * healer_profiles. A missing document or field leaves the name or photo as an empty string and
     * does not fail the call. The call is written with status RINGING; adding it to the healer's
     * queue is a separate step.
     */
    override suspend fun createCallSession(
        userId: String,
        healerId: String,
        type: ConnectionType,
        pricePerMinute: Int
    ): Result<CallSession> {
        return try {
            // document().id generates a random ID on the client without a network round trip.
            // Nothing is written until the set call below.
            val sessionId = firestore.collection("calls").document().id
            
            // Fetch user details
            val userDoc = firestore.collection("users").document(userId).get().await()
            val userName = userDoc.getString("name") ?: ""
            // The photo field wins over profilePhotoUrl, and an empty string is used when neither
            // is set.
            val userPhoto = userDoc.getString("photo") ?: userDoc.getString("profilePhotoUrl") ?: ""
            
            // Fetch healer details - check both users and healer_profiles collections
            val healerUserDoc = firestore.collection("users").document(healerId).get().await()
            val healerProfileDoc = firestore.collection("healer_profiles").document(healerId).get().await()
            
            // Values from users take priority over healer_profiles, so a name in users hides a
            // different one in healer_profiles.
            val healerName = healerUserDoc.getString("name") ?: healerProfileDoc.getString("name") ?: ""
            // The order tried is users.photo, users.profilePhotoUrl, healer_profiles.photo, then
            // healer_profiles.profilePhotoUrl; the first non-null value is used.
            val healerPhoto = healerUserDoc.getString("photo") 
                ?: healerUserDoc.getString("profilePhotoUrl")
                ?: healerProfileDoc.getString("photo")
                ?: healerProfileDoc.getString("profilePhotoUrl")
                ?: ""

            Log.d("CallTest", "Creating call session with user: $userName, healer: $healerName, rate: \u20b9$pricePerMinute/min")

            // The three timestamps come from separate System.currentTimeMillis calls, so they can
            // differ by a millisecond or so. createdAt is the field the staleness checks and
            // history ordering read.
            val call = CallSession(
                id = sessionId,
                sessionId = sessionId,
                userId = userId,
                userName = userName,
                userPhoto = userPhoto,
                healerId = healerId,
                healerName = healerName,
                healerPhoto = healerPhoto,
                type = type.name,
                status = "RINGING",
                initiatedAt = System.currentTimeMillis(),
                pricePerMinute = pricePerMinute,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )

            // set writes the whole map from CallSession.toMap. Because the ID was freshly
            // generated, this creates the document rather than overwriting an existing call.
            firestore.collection("calls")
                .document(sessionId)
                .set(call.toMap())
                .await()

            // take(30) keeps at most the first 30 characters of each photo string in the log line.
            Log.d("CallTest", "Created call session: $sessionId with photos - user: ${userPhoto.take(30)}..., healer: ${healerPhoto.take(30)}...")
            Result.success(call)
        } catch (e: Exception) {
            Log.e("CallTest", "Error creating call session", e)
            Result.failure(e)
        }
    }

    /**
     * Records a gift as its own completed, zero-duration document in calls, linked to the call
     * through relatedCallId, and returns the new document ID. Because status is COMPLETED and type
     * is GIFT, the summary methods count it in the gift bucket. Because tokensDeducted equals
     * giftTokens, it also adds to tokensSpent and totalEarnings: a 100-token gift adds 100 to
     * each. The user's tokens balance is not changed here.
     */
    override suspend fun createGiftHistoryEntry(
        userId: String,
        userName: String,
        userPhoto: String,
        healerId: String,
        healerName: String,
        healerPhoto: String,
        giftName: String,
        giftTokens: Int,
        callId: String
    ): Result<String> {
        return try {
            Log.d("CallTest", " Creating gift history entry: $giftName (\u20b9$giftTokens)")
            
            // The ID comes from the calls collection, so the gift shares its ID space and its
            // history queries with real calls.
            val sessionId = firestore.collection("calls").document().id
            val now = System.currentTimeMillis()
            
            // Create a minimal "session" document for the gift
            val giftData = mapOf(
                "id" to sessionId,
                "sessionId" to sessionId,
                "userId" to userId,
                "userName" to userName,
                "userPhoto" to userPhoto,
                "healerId" to healerId,
                "healerName" to healerName,
                "healerPhoto" to healerPhoto,
                "type" to "GIFT",  // Marks it as a gift entry
                "status" to "COMPLETED",
                "initiatedAt" to now,
                "createdAt" to now,
                "updatedAt" to now,
                "endedAt" to now,
                
                // Duration fields (gifts have 0 duration)
                "pricePerMinute" to 0,
                "durationMinutes" to 0,
                "durationSeconds" to 0,
                
                // Transaction fields
                "tokensDeducted" to giftTokens,
                "tokensEarned" to giftTokens,
                "healerEarnings" to giftTokens,
                "platformFee" to 0,
                "netEarnings" to giftTokens,
                "ratePerMinute" to 0,
                
                // Gift-specific fields
                "endedBy" to "SYSTEM",
                "giftName" to giftName,
                "relatedCallId" to callId,
                "healerCredited" to true
            )
            
            // The document ID was just generated, so set creates a new document. It is the same
            // value returned to the caller.
            firestore.collection("calls").document(sessionId).set(giftData).await()
            
            Log.d("CallTest", " Created gift history entry: $sessionId")
            Result.success(sessionId)
        } catch (e: Exception) {
            Log.e("CallTest", " Error creating gift history entry: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Writes one ledger document to token_transactions and returns its generated ID. No balance is
     * changed here; the write only records the movement.
     */
    override suspend fun createTransaction(
        userId: String,
        healerId: String,
        callId: String,
        tokensDeducted: Int,
        description: String,
        transactionType: String
    ): Result<String> {
        return try {
            val transactionId = firestore.collection("token_transactions").document().id
            val now = System.currentTimeMillis()

            // tokens holds the negated amount, so tokensDeducted 30 is stored as -30. createdAt
            // and timestamp share the same now value.
            val transaction = mapOf(
                "transactionId" to transactionId,
                "userId" to userId,
                "healerId" to healerId,
                "callId" to callId,
                "tokens" to (-tokensDeducted), // Negative for deduction
                "type" to transactionType,
                "description" to description,
                "createdAt" to now,
                "timestamp" to now
            )

            firestore.collection("token_transactions").document(transactionId).set(transaction).await()
            Log.d("CallTest", "Created transaction $transactionId for $tokensDeducted tokens (type: $transactionType)")
            Result.success(transactionId)
        } catch (e: Exception) {
            Log.e("CallTest", "Error creating transaction", e)
            Result.failure(e)
        }
    }

    /**
     * Charges one minute inside a Firestore transaction, so the balance read and both writes
     * commit together or not at all. If the user document changes concurrently, Firestore reruns
     * the block. Example: balance 45 and cost 30 give newBalance 15, and 15 is returned. Balance
     * 20 and cost 30 throw inside the block, nothing is written, and the method returns failure
     * with the "Insufficient balance" message.
     */
    override suspend fun deductTokensForMinute(
        userId: String,
        callId: String,
        minute: Int,
        tokensCost: Int
    ): Result<Int> {
        return try {
            // Declared outside the transaction so the value assigned in the final, committed run
            // of the block can be returned after await.
            var newBalance = 0
            firestore.runTransaction { transaction ->
                val userRef = firestore.collection("users").document(userId)
                val userSnapshot = transaction.get(userRef)
                // A missing tokens field counts as 0, so any positive cost fails the check below.
                val currentBalance = userSnapshot.getLong("tokens")?.toInt() ?: 0

                if (currentBalance < tokensCost) {
                    throw Exception("Insufficient balance: have $currentBalance, need $tokensCost")
                }

                newBalance = currentBalance - tokensCost

                // Update user balance
                transaction.update(userRef, "tokens", newBalance)

                // Update call session
                val callRef = firestore.collection("calls").document(callId)
                // durationMinutes is overwritten with the given minute, while tokensDeducted grows
                // by tokensCost on every call. Example: minute 3 at cost 30 on a stored 60 gives
                // durationMinutes 3 and tokensDeducted 90. If the call document is missing, this
                // update fails the whole transaction and the balance is left unchanged.
                transaction.update(callRef, mapOf(
                    "durationMinutes" to minute,
                    "tokensDeducted" to FieldValue.increment(tokensCost.toLong())
                ))

                // The log sits inside the transaction block, so it can print more than once if
                // Firestore retries the block.
                Log.d("CallTest", "Deducted $tokensCost tokens for minute $minute (new balance: $newBalance)")
            }.await()

            Result.success(newBalance)
        } catch (e: Exception) {
            Log.e("CallTest", "Error deducting tokens", e)
            Result.failure(e)
        }
    }

    /**
     * Soft-deletes by setting only the flag for the caller's role, so the other party still sees
     * the same document in their history. It returns how many documents were newly flagged, or 0
     * when all were already hidden.
     */
    override suspend fun deleteSessionHistory(userId: String, isHealer: Boolean): Result<Int> {
        return try {
            // SOFT DELETE: Mark sessions as deleted instead of removing them
            val deleteField = if (isHealer) "deletedByHealer" else "deletedByUser"
            Log.d("CallTest", " Soft deleting session history for ${if (isHealer) "healer" else "user"}: $userId (setting $deleteField=true)")
            
            // Get all sessions for this user/healer
            val query = if (isHealer) {
                firestore.collection("calls").whereEqualTo("healerId", userId)
            } else {
                firestore.collection("calls").whereEqualTo("userId", userId)
            }
            
            // Reads every call for this party with no limit, not just the 100 the live history
            // shows.
            val snapshot = query.get().await()
            val allSessions = snapshot.documents
            
            // Filter out sessions that are already deleted
            val sessionsToDelete = allSessions.filter { doc ->
                val alreadyDeleted = doc.getBoolean(deleteField) ?: false
                !alreadyDeleted  // Only delete if not already deleted
            }
            
            if (sessionsToDelete.isEmpty()) {
                Log.d("CallTest", " No sessions to delete (all already hidden)")
                return Result.success(0)
            }
            
            Log.d("CallTest", " Found ${sessionsToDelete.size} sessions to soft delete")
            
            // Soft delete in batches
            var totalSoftDeleted = 0
            // chunked(500) keeps each WriteBatch within Firestore's 500-write limit; 1200 sessions
            // become batches of 500, 500 and 200. Batches commit one after another, so a failure
            // part-way leaves the earlier batches committed and returns failure.
            sessionsToDelete.chunked(500).forEach { batch ->
                val writeBatch = firestore.batch()
                
                batch.forEach { doc ->
                    // Mark as deleted instead of removing
                    writeBatch.update(
                        doc.reference, 
                        mapOf(
                            deleteField to true,
                            "updatedAt" to System.currentTimeMillis()
                        )
                    )
                }
                
                writeBatch.commit().await()
                totalSoftDeleted += batch.size
                Log.d("CallTest", " Soft deleted batch of ${batch.size} sessions (total: $totalSoftDeleted)")
            }
            
            Log.d("CallTest", " Successfully soft deleted $totalSoftDeleted sessions")
            Result.success(totalSoftDeleted)
        } catch (e: Exception) {
            Log.e("CallTest", " Error soft deleting session history: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Marks the call COMPLETED and overwrites tokensDeducted with the total passed in, replacing
     * any running sum built by deductTokensForMinute. It sets neither updatedAt nor anything on
     * the healer's queue.
     */
    override suspend fun endCallSession(
        callId: String,
        durationMinutes: Int,
        tokensDeducted: Int,
        endedBy: String
    ): Result<Unit> {
        return try {
            firestore.collection("calls")
                .document(callId)
                .update(mapOf(
                    "status" to "COMPLETED",
                    "endedAt" to System.currentTimeMillis(),
                    "durationMinutes" to durationMinutes,
                    "tokensDeducted" to tokensDeducted,
                    "endedBy" to endedBy
                ))
                .await()

            Log.d("CallTest", "Ended call $callId: ${durationMinutes}min, $tokensDeducted tokens")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CallTest", "Error ending call session", e)
            Result.failure(e)
        }
    }
    
    /**
     * Unlike cleanupUserCalls, this applies no age check. Every RINGING, CONNECTING or ACTIVE call
     * of the user is cancelled, removed from its healer's callQueue, and has its RTDB nodes
     * removed. It returns the number cancelled. Queue and RTDB errors are only logged, but a
     * failed status update aborts the whole method.
     */
    override suspend fun forceEndUserActiveCalls(userId: String): Result<Int> {
        return try {
            Log.d("CallTest", " Force ending ALL active calls for user: $userId")
            
            // Get ALL calls in RINGING, CONNECTING, or ACTIVE status for this user
            val activeCallsSnapshot = firestore.collection("calls")
                .whereEqualTo("userId", userId)
                .whereIn("status", listOf("RINGING", "CONNECTING", "ACTIVE"))
                .get()
                .await()
            
            if (activeCallsSnapshot.isEmpty) {
                Log.d("CallTest", " No active calls found for user $userId")
                return Result.success(0)
            }
            
            var endedCount = 0
            
            for (callDoc in activeCallsSnapshot.documents) {
                val callId = callDoc.id
                val healerId = callDoc.getString("healerId") ?: ""
                
                // End the call
                callDoc.reference.update(
                    mapOf(
                        "status" to "CANCELLED",
                        "endedAt" to System.currentTimeMillis(),
                        "endedBy" to "USER_FORCE_END"
                    )
                ).await()
                
                // Remove from healer queue if present
                if (healerId.isNotEmpty()) {
                    // Queue removal is in its own try so that a missing healer profile does not
                    // stop the RTDB cleanup or the remaining calls.
                    try {
                        firestore.collection("healer_profiles")
                            .document(healerId)
                            .update("callQueue", FieldValue.arrayRemove(callId))
                            .await()
                    } catch (e: Exception) {
                        Log.w("CallTest", " Failed to remove from healer queue: ${e.message}")
                    }
                    
                    // Also cleanup RTDB if healerId exists
                    try {
                        // As in cleanupUserCalls, the removals are not awaited. Only synchronous
                        // errors reach the catch, and the success log prints before the removals
                        // finish.
                        val rtdb = FirebaseDatabase.getInstance()
                        rtdb.getReference("call_signals/$healerId/$callId").removeValue()
                        rtdb.getReference("call_status/$callId").removeValue()
                        Log.d("CallTest", " Cleaned up RTDB data for call: $callId")
                    } catch (e: Exception) {
                        Log.w("CallTest", " Failed to cleanup RTDB data: ${e.message}")
                    }
                }
                
                endedCount++
                Log.d("CallTest", " Force ended call: $callId")
            }
            
            Log.d("CallTest", " Force ended $endedCount call(s) for user $userId")
            Result.success(endedCount)
        } catch (e: Exception) {
            Log.e("CallTest", " Error force ending user calls", e)
            Result.failure(e)
        }
    }

    /**
     * A missing document and a document without a status field both yield success with
     * "NOT_FOUND"; only a failed read returns failure.
     */
    override suspend fun getCallStatus(callId: String): Result<String> {
        return try {
            val callDoc = firestore.collection("calls")
                .document(callId)
                .get()
                .await()

            Result.success(callDoc.getString("status") ?: "NOT_FOUND")
        } catch (e: Exception) {
            Log.e("CallTest", "Error getting call status for $callId", e)
            Result.failure(e)
        }
    }

    /**
     * The callbackFlow body runs collectSessionHistory, which attaches a query listener and
     * suspends in awaitClose until the collector cancels; the listener is then removed. Each
     * collection of the flow attaches its own listener.
     */
    override fun getSessionHistory(userId: String, isHealer: Boolean): Flow<List<SessionHistory>> = callbackFlow {
        collectSessionHistory(isHealer, userId, firestore)
    }

    /**
     * The unqualified call resolves to the two-argument ProducerScope extension with this flow's
     * scope as receiver, not to this one-argument method, so it does not recurse.
     */
    override fun observeCallSession(callId: String): Flow<CallSession?> = callbackFlow {
        observeCallSession(firestore, callId)
    }

    /**
     * As with observeCallSession, the two-argument call resolves to the ProducerScope extension,
     * not back to this method.
     */
    override fun observeHealerQueue(healerId: String): Flow<List<String>> = callbackFlow {
        observeHealerQueue(firestore, healerId)
    }

    /**
     * arrayRemove deletes every occurrence of callId and does nothing if it is absent, but the
     * update fails on a missing healer_profiles document.
     */
    override suspend fun removeFromHealerQueue(healerId: String, callId: String): Result<Unit> {
        return try {
            firestore.collection("healer_profiles")
                .document(healerId)
                .update("callQueue", FieldValue.arrayRemove(callId))
                .await()

            Log.d("CallTest", "Removed call $callId from healer $healerId queue")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CallTest", "Error removing from healer queue", e)
            Result.failure(e)
        }
    }

    /**
     * Every status change refreshes updatedAt. Only COMPLETED also stamps endedAt, so CANCELLED or
     * other statuses set here leave endedAt untouched.
     */
    override suspend fun updateCallStatus(callId: String, status: String): Result<Unit> {
        return try {
            val updates = mutableMapOf<String, Any>(
                "status" to status,
                "updatedAt" to System.currentTimeMillis()
            )

            if (status == "COMPLETED") {
                updates["endedAt"] = System.currentTimeMillis()
            }

            firestore.collection("calls")
                .document(callId)
                .update(updates)
                .await()

            Log.d("CallTest", "Updated call $callId status to $status")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CallTest", "Error updating call status", e)
            Result.failure(e)
        }
    }

    /**
     * The limit applies in the query, before soft-deleted documents are dropped. With limit 20 and
     * 5 of the newest 20 deleted, 15 come back. orderBy on createdAt leaves out documents without
     * that field, and a document that fails to parse is dropped alone without failing the list.
     */
    override suspend fun getUserSessionHistory(userId: String, limit: Int): Result<List<SessionHistory>> {
        return try {
            Log.d("CallTest", "\uD83D\uDCDC Getting session history for user: $userId")
            
            val snapshot = firestore.collection("calls")
                .whereEqualTo("userId", userId)
                .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING)
                .limit(limit.toLong())
                .get()
                .await()
            
            val allSessions = snapshot.documents.mapNotNull { doc ->
                try {
                    // Quick check for deleted sessions
                    val deletedByUser = doc.getBoolean("deletedByUser") ?: false
                    if (deletedByUser) {
                        return@mapNotNull null  // Skip soft-deleted sessions
                    }
                    
                    val data = doc.data ?: return@mapNotNull null
                    
                    // Adding "id" to the map replaces any stored id value with the Firestore
                    // document ID.
                    SessionHistory.fromCallDocument(data + ("id" to doc.id))
                } catch (e: Exception) {
                    Log.e("CallTest", "Error parsing session: ${e.message}")
                    null
                }
            }
            
            Log.d("CallTest", " Retrieved ${allSessions.size} sessions for user (after filtering deleted)")
            Result.success(allSessions)
        } catch (e: Exception) {
            Log.e("CallTest", " Error getting user session history: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * Adds up all of the user's COMPLETED documents with no limit, skipping ones the user
     * soft-deleted. Gift entries have status COMPLETED, so they are included. A type outside the
     * four known ones adds to totalSessions, totalMinutes and tokensSpent but to no type counter.
     * A missing type counts as CHAT.
     */
    override suspend fun getUserHistorySummary(userId: String): Result<HistorySummary> {
        return try {
            Log.d("CallTest", " Getting history summary for user: $userId")
            
            val snapshot = firestore.collection("calls")
                .whereEqualTo("userId", userId)
                .whereEqualTo("status", "COMPLETED")
                .get()
                .await()
            
            var totalSessions = 0
            var totalMinutes = 0
            var audioCallsMade = 0
            var videoCallsMade = 0
            var chatSessionsMade = 0
            var giftsPurchased = 0
            var tokensSpent = 0
            var firstSessionDate: Long? = null
            var lastSessionDate: Long? = null
            
            for (doc in snapshot.documents) {
                // Skip soft-deleted sessions
                val deletedByUser = (doc.getBoolean("deletedByUser") ?: false)
                if (deletedByUser) continue
                
                val type = doc.getString("type") ?: "CHAT"
                val duration = doc.getLong("durationMinutes")?.toInt() ?: 0
                val tokens = doc.getLong("tokensDeducted")?.toInt() ?: 0
                // A missing createdAt counts as 0, which then becomes firstSessionDate.
                val createdAt = doc.getLong("createdAt") ?: 0L
                
                totalMinutes += duration
                tokensSpent += tokens
                totalSessions++
                
                // Track by type
                when (type) {
                    "AUDIO" -> audioCallsMade++
                    "VIDEO" -> videoCallsMade++
                    "CHAT" -> chatSessionsMade++
                    "GIFT" -> giftsPurchased++
                }
                
                // First and last are the smallest and largest createdAt among counted documents.
                // Both stay null when nothing is counted, for example when there are no sessions
                // or all are soft-deleted.
                if (firstSessionDate == null || createdAt < firstSessionDate) {
                    firstSessionDate = createdAt
                }
                if (lastSessionDate == null || createdAt > lastSessionDate) {
                    lastSessionDate = createdAt
                }
            }
            
            // The arguments are positional. In positions seven to ten, this user summary fills
            // only the seventh, with tokensSpent, and passes 0 for the rest; the healer summary
            // fills the eighth and tenth instead.
            val summary = HistorySummary(
                totalSessions,
                totalMinutes,
                audioCallsMade,
                videoCallsMade,
                chatSessionsMade,
                giftsPurchased,
                tokensSpent,
                0,
                0,
                0,
                firstSessionDate,
                lastSessionDate
            )
            
            Log.d("CallTest", " User summary: $totalSessions sessions, $giftsPurchased gifts, $totalMinutes mins, $tokensSpent tokens")
            Result.success(summary)
        } catch (e: Exception) {
            Log.e("CallTest", " Error getting user history summary: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * Builds one update of server-side increments, so concurrent stat updates add up rather than
     * overwrite each other. totalTokensSpent and updatedAt always change. The type is upper-cased
     * first, so "audio" works. Example: AUDIO, 12 minutes, 360 tokens adds 1 to totalCallsMade, 12
     * to totalMinutesSpent, 1 to totalAudioCallsMade and 360 to totalTokensSpent. A type other
     * than the four listed changes only tokens and updatedAt.
     */
    override suspend fun updateUserStats(
        userId: String,
        sessionType: String,
        durationMinutes: Int,
        tokensSpent: Int
    ): Result<Unit> {
        return try {
            Log.d("CallTest", " Updating user stats: $userId | type=$sessionType | mins=$durationMinutes | tokens=$tokensSpent")
            
            val userRef = firestore.collection("users").document(userId)
            
            // Build update map based on the session type
            val updates = mutableMapOf<String, Any>(
                "totalTokensSpent" to FieldValue.increment(tokensSpent.toLong()),
                "updatedAt" to System.currentTimeMillis()
            )
            
            when (sessionType.uppercase()) {
                "CHAT" -> {
                    updates["totalCallsMade"] = FieldValue.increment(1L)
                    updates["totalMinutesSpent"] = FieldValue.increment(durationMinutes.toLong())
                    updates["totalChatSessionsMade"] = FieldValue.increment(1L)
                }
                "GIFT" -> {
                    // Gifts only update totalTokensSpent (already added above)
                    // Do NOT increment call/chat/minute counters
                    Log.d("CallTest", " Gift transaction - only updating totalTokensSpent")
                }
                "AUDIO" -> {
                    updates["totalCallsMade"] = FieldValue.increment(1L)
                    updates["totalMinutesSpent"] = FieldValue.increment(durationMinutes.toLong())
                    updates["totalAudioCallsMade"] = FieldValue.increment(1L)
                }
                "VIDEO" -> {
                    updates["totalCallsMade"] = FieldValue.increment(1L)
                    updates["totalMinutesSpent"] = FieldValue.increment(durationMinutes.toLong())
                    updates["totalVideoCallsMade"] = FieldValue.increment(1L)
                }
            }
            
            // update fails if the user document does not exist, so the stats are not created from
            // nothing.
            userRef.update(updates).await()
            
            // This only picks the log message; the counters were already chosen above.
            when {
                sessionType.uppercase() == "GIFT" -> {
                    Log.d("CallTest", " User stats updated: +$tokensSpent tokens (gift)")
                }
                else -> {
                    Log.d("CallTest", " User stats updated: +1 $sessionType call, +$durationMinutes mins, +$tokensSpent tokens")
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CallTest", " Error updating user stats: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * Same as getUserSessionHistory, but matches healerId and skips documents flagged
     * deletedByHealer. The limit still applies before that filter.
     */
    override suspend fun getHealerSessionHistory(healerId: String, limit: Int): Result<List<SessionHistory>> {
        return try {
            Log.d("CallTest", "\uD83D\uDCDC Getting session history for healer: $healerId")
            
            val snapshot = firestore.collection("calls")
                .whereEqualTo("healerId", healerId)
                .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING)
                .limit(limit.toLong())
                .get()
                .await()
            
            val allSessions = snapshot.documents.mapNotNull { doc ->
                try {
                    // Quick check for deleted sessions
                    val deletedByHealer = doc.getBoolean("deletedByHealer") ?: false
                    if (deletedByHealer) {
                        return@mapNotNull null  // Skip soft-deleted sessions
                    }
                    
                    val data = doc.data ?: return@mapNotNull null
                    
                    SessionHistory.fromCallDocument(data + ("id" to doc.id))
                } catch (e: Exception) {
                    Log.e("CallTest", "Error parsing session: ${e.message}")
                    null
                }
            }
            
            Log.d("CallTest", " Retrieved ${allSessions.size} sessions for healer (after filtering deleted)")
            Result.success(allSessions)
        } catch (e: Exception) {
            Log.e("CallTest", " Error getting healer session history: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * Adds up the healer's COMPLETED, non-deleted documents, counting the full tokensDeducted of
     * each as earnings, with gifts included. Example: a 10-minute AUDIO call with 300 tokens and a
     * 100-token gift give totalSessions 2, totalMinutes 10, one audio, one gift and totalEarnings
     * 400. The date and unknown-type rules match the user summary.
     */
    override suspend fun getHealerHistorySummary(healerId: String): Result<HistorySummary> {
        return try {
            Log.d("CallTest", " Getting history summary for healer: $healerId")
            
            val snapshot = firestore.collection("calls")
                .whereEqualTo("healerId", healerId)
                .whereEqualTo("status", "COMPLETED")
                .get()
                .await()
            
            var totalSessions = 0
            var totalMinutes = 0
            var audioCallsProvided = 0
            var videoCallsProvided = 0
            var chatSessionsProvided = 0
            var giftsReceived = 0
            var totalEarnings = 0
            var firstSessionDate: Long? = null
            var lastSessionDate: Long? = null
            
            for (doc in snapshot.documents) {
                // Skip soft-deleted sessions
                val deletedByHealer = (doc.getBoolean("deletedByHealer") ?: false)
                if (deletedByHealer) continue
                
                val type = doc.getString("type") ?: "CHAT"
                val duration = doc.getLong("durationMinutes")?.toInt() ?: 0
                
                // Healer earnings are the full tokens deducted; any fee is taken at withdrawal
                val tokensEarned = doc.getLong("tokensDeducted")?.toInt() ?: 0
                val healerEarnings = tokensEarned
                val createdAt = doc.getLong("createdAt") ?: 0L
                
                totalMinutes += duration
                totalEarnings += healerEarnings
                totalSessions++
                
                // Track by type (what healer provided)
                when (type) {
                    "AUDIO" -> audioCallsProvided++
                    "VIDEO" -> videoCallsProvided++
                    "CHAT" -> chatSessionsProvided++
                    "GIFT" -> giftsReceived++
                }
                
                if (firstSessionDate == null || createdAt < firstSessionDate) {
                    firstSessionDate = createdAt
                }
                if (lastSessionDate == null || createdAt > lastSessionDate) {
                    lastSessionDate = createdAt
                }
            }
            
            // totalEarnings goes into both the eighth and tenth positions, and tokensSpent's
            // position gets 0.
            val summary = HistorySummary(
                totalSessions,
                totalMinutes,
                audioCallsProvided,
                videoCallsProvided,
                chatSessionsProvided,
                giftsReceived,
                0,
                totalEarnings,
                0,
                totalEarnings,
                firstSessionDate,
                lastSessionDate
            )
            
            Log.d("CallTest", " Healer summary: $totalSessions sessions, $giftsReceived gifts, $totalMinutes mins, $totalEarnings earnings (100% - fee at withdrawal)")
            Result.success(summary)
        } catch (e: Exception) {
            Log.e("CallTest", " Error getting healer history summary: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * A missing document returns failure with "Session not found" instead of success. As in the
     * list reads, the document ID is added to the data before parsing, and a parse exception comes
     * back as failure.
     */
    override suspend fun getSessionById(sessionId: String): Result<SessionHistory> {
        return try {
            Log.d("CallTest", " Getting session by ID: $sessionId")
            
            val doc = firestore.collection("calls")
                .document(sessionId)
                .get()
                .await()
            
            if (!doc.exists()) {
                return Result.failure(Exception("Session not found"))
            }
            
            val session = SessionHistory.fromCallDocument(
                (doc.data ?: return Result.failure(Exception("Session data is null"))) + ("id" to doc.id)
            )
            
            Log.d("CallTest", " Retrieved session: $sessionId")
            Result.success(session)
        } catch (e: Exception) {
            Log.e("CallTest", " Error getting session by ID: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Only the exact string "ONLINE" means available. A missing profile or status field counts as
     * OFFLINE and returns success false, not failure.
     */
    override suspend fun isHealerAvailable(healerId: String): Result<Boolean> {
        return try {
            val healerProfile = firestore.collection("healer_profiles")
                .document(healerId)
                .get()
                .await()

            val status = healerProfile.getString("status") ?: "OFFLINE"
            val isAvailable = status == "ONLINE"

            Log.d("CallTest", "Healer $healerId availability: $isAvailable (status: $status)")
            Result.success(isAvailable)
        } catch (e: Exception) {
            Log.e("CallTest", "Error checking healer availability", e)
            Result.failure(e)
        }
    }
    
    /**
     * Busy means any RINGING, ACTIVE or CONNECTING call for this healer other than excludeCallId,
     * with no age check. Example: the healer has only RINGING call A, so isHealerBusy(h, "A")
     * gives false and isHealerBusy(h, null) gives true.
     */
    override suspend fun isHealerBusy(healerId: String, excludeCallId: String?): Result<Boolean> {
        return try {
            Log.d("CallTest", " Checking if healer $healerId is busy..." + 
                if (excludeCallId != null) " (excluding call $excludeCallId)" else "")
            
            // Query for any active calls where healer is involved
            val activeCalls = firestore.collection("calls")
                .whereEqualTo("healerId", healerId)
                .whereIn("status", listOf("RINGING", "ACTIVE", "CONNECTING"))
                .get()
                .await()
            
            // If excludeCallId is provided, filter out that call from the results
            val relevantCalls = if (excludeCallId != null) {
                activeCalls.documents.filter { it.id != excludeCallId }
            } else {
                activeCalls.documents
            }
            
            val isBusy = relevantCalls.isNotEmpty()
            
            if (isBusy) {
                Log.d("CallTest", " Healer $healerId is BUSY (has ${relevantCalls.size} active/ringing call(s))")
            } else {
                Log.d("CallTest", " Healer $healerId is AVAILABLE (no active calls)")
            }
            
            Result.success(isBusy)
        } catch (e: Exception) {
            Log.e("CallTest", " Error checking if healer is busy: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * toObject returns null for a missing document, which becomes failure with "Healer not found".
     * Fields are mapped by HealerProfile's property names.
     */
    override suspend fun getHealer(healerId: String): Result<HealerProfile> {
        return try {
            val healerDoc = firestore.collection("healer_profiles")
                .document(healerId)
                .get()
                .await()

            val healer = healerDoc.toObject(HealerProfile::class.java)
            if (healer != null) {
                Log.d("CallTest", "Healer data loaded: ${healer.id}")
                Result.success(healer)
            } else {
                Result.failure(Exception("Healer not found"))
            }
        } catch (e: Exception) {
            Log.e("CallTest", "Error getting healer data", e)
            Result.failure(e)
        }
    }

    /**
     * Same pattern as getHealer: a missing users document becomes failure with "User not found".
     */
    override suspend fun getUser(userId: String): Result<User> {
        return try {
            val userDoc = firestore.collection("users")
                .document(userId)
                .get()
                .await()

            val user = userDoc.toObject(User::class.java)
            if (user != null) {
                Log.d("CallTest", "User data loaded: ${user.name}")
                Result.success(user)
            } else {
                Result.failure(Exception("User not found"))
            }
        } catch (e: Exception) {
            Log.e("CallTest", "Error getting user data", e)
            Result.failure(e)
        }
    }

    /**
     * A missing document or tokens field returns success with 0, not failure, so callers cannot
     * tell "no user" from "zero balance".
     */
    override suspend fun getUserBalance(userId: String): Result<Int> {
        return try {
            val userSnapshot = firestore.collection("users")
                .document(userId)
                .get()
                .await()

            val balance = userSnapshot.getLong("tokens")?.toInt() ?: 0
            Log.d("CallTest", "User $userId balance: $balance")
            Result.success(balance)
        } catch (e: Exception) {
            Log.e("CallTest", "Error getting user balance", e)
            Result.failure(e)
        }
    }

    /**
     * Business outcomes come back as Result.success holding a ValidationResult; only unexpected
     * exceptions become Result.failure. Checks run in order: balance lookup, rate, balance against
     * rate, healer status, then existing active calls. The first check that fails returns at once
     * with the balance known at that point, which is 0 when the balance lookup itself failed.
     */
    override suspend fun validateCallPreconditions(
        userId: String,
        healerId: String,
        type: ConnectionType
    ): Result<ValidationResult> {
        return try {
            // Check user balance
            val balanceResult = getUserBalance(userId)
            if (balanceResult.isFailure) {
                return Result.success(ValidationResult.failure("Unable to verify balance", 0))
            }

            val balance = balanceResult.getOrDefault(0)
            Log.d("CallTest", "User $userId balance: $balance")

            // Get healer profile to fetch correct rate
            val healerProfile = firestore.collection("healer_profiles")
                .document(healerId)
                .get()
                .await()
            
            // pricing is read as a map, and a missing or non-map value gives null, so all three
            // per-type rates fall back.
            @Suppress("UNCHECKED_CAST")
            val pricing = healerProfile.get("pricing") as? Map<String, Any>
            
            val videoRate = (pricing?.get("videoChatRate") as? Number)?.toInt()
            val audioRate = (pricing?.get("audioCallRate") as? Number)?.toInt()
            val chatRate = (pricing?.get("chatRate") as? Number)?.toInt()
            // The general rate is a whole-number field on the profile, used when the per-type rate
            // is absent.
            val generalRate = healerProfile.getLong("ratePerMinute")?.toInt()
            
            // Rate for the call type, falling back to the general rate, then a default
            val ratePerMinute = when (type) {
                ConnectionType.VIDEO -> videoRate ?: generalRate ?: 50
                ConnectionType.AUDIO -> audioRate ?: generalRate ?: 30
                ConnectionType.CHAT -> chatRate ?: generalRate ?: 10
            }
            
            Log.d("CallTest", "Healer $healerId rate for $type: \u20b9$ratePerMinute/min (pricing: video=$videoRate, audio=$audioRate, chat=$chatRate)")
            
            // The balance must cover at least one minute: balance 29 against rate 30 fails and
            // reports 29.
            if (balance < ratePerMinute) {
                return Result.success(
                    ValidationResult.failure(
                        "Insufficient balance. You need at least \u20b9$ratePerMinute for this call.",
                        balance
                    )
                )
            }

            // Check healer availability
            val availabilityResult = isHealerAvailable(healerId)
            if (availabilityResult.isFailure) {
                return Result.success(
                    ValidationResult.failure("Unable to verify healer status", balance)
                )
            }

            val isHealerAvailable = availabilityResult.getOrDefault(false)
            if (!isHealerAvailable) {
                return Result.success(
                    ValidationResult.failure("Healer is not available", balance)
                )
            }

            // Check if user has ACTUAL active calls (not just database records)
            val activeCallsSnapshot = firestore.collection("calls")
                .whereEqualTo("userId", userId)
                .whereIn("status", listOf("RINGING", "CONNECTING", "ACTIVE"))
                .get()
                .await()

            // Each remaining call is checked against its live status in the Realtime Database and
            // its age. Ended or stale calls are cancelled in place, and only a call that survives
            // both checks blocks the new one.
            if (!activeCallsSnapshot.isEmpty) {
                // User claims to have active calls - verify if they're really happening
                val currentTime = System.currentTimeMillis()
                var hasRealActiveCall = false
                val rtdb = FirebaseDatabase.getInstance()
                
                for (callDoc in activeCallsSnapshot.documents) {
                    val callId = callDoc.id
                    val callHealerId = callDoc.getString("healerId") ?: ""
                    val createdAt = callDoc.getLong("createdAt") ?: callDoc.getLong("initiatedAt") ?: 0L
                    val callStatus = callDoc.getString("status") ?: ""
                    
                    // Check RTDB first for the live status
                    val rtdbStatus = try {
                        val snapshot = rtdb.getReference("call_status/$callId/status")
                            .get()
                            .await()
                        val value = snapshot.getValue(String::class.java)
                        Log.d("CallTest", " RTDB status for $callId: $value (Firestore: $callStatus)")
                        value
                    } catch (e: Exception) {
                        Log.w("CallTest", " Failed to check RTDB status for $callId: ${e.message}")
                        null
                    }
                    
                    // If RTDB says it's over, it's over (even if Firestore not updated yet)
                    val endedInRtdb = rtdbStatus in listOf(
                        "DISCONNECTED", "CANCELLED", "REJECTED", 
                        "COMPLETED", "NO_ANSWER", "ENDED", "FAILED"
                    )
                    
                    // Check based on call status
                    val callAge = currentTime - createdAt
                    // An ACTIVE call is stale only when RTDB has no status for it and it is older
                    // than 5 minutes, so a live RTDB status keeps it active at any age. RINGING
                    // and CONNECTING are judged by age alone. Example: RINGING at 100 s is stale
                    // even with an RTDB status. The default here is 2 minutes, where
                    // cleanupUserCalls uses 1 minute.
                    val isStale = when (callStatus) {
                        "ACTIVE" -> rtdbStatus == null && callAge > 5 * 60 * 1000L // 5 minutes for active calls with no live status
                        "RINGING" -> callAge > 90 * 1000L // 90 seconds for ringing calls
                        "CONNECTING" -> callAge > 2 * 60 * 1000L // 2 minutes for connecting calls
                        else -> callAge > 2 * 60 * 1000L // 2 minutes default
                    }
                    
                    // The loop does not stop at the first real call, so the remaining stale calls
                    // in the snapshot are still cleaned.
                    if (!endedInRtdb && !isStale) {
                        // This call is real and active
                        hasRealActiveCall = true
                        Log.d("CallTest", " Found real active call: $callId (status: $callStatus, rtdb: $rtdbStatus, age: ${callAge/1000}s)")
                        // Don't break - other calls may be stale and need cleanup
                    } else {
                        // Auto-cleanup: Mark as non-active in Firestore
                        val reason = if (endedInRtdb) "RTDB shows disconnected ($rtdbStatus)" else "Stale by time (${callAge/1000}s old)"
                        
                        Log.w("CallTest", " Auto-cleaning call: $callId - $reason")
                        
                        try {
                            // When RTDB shows the call ended, its status, for example NO_ANSWER,
                            // is copied into Firestore; otherwise CANCELLED is written. endedBy
                            // records which of the two paths was taken.
                            callDoc.reference.update(
                                mapOf(
                                    "status" to if (endedInRtdb && rtdbStatus != null) rtdbStatus else "CANCELLED",
                                    "endedAt" to currentTime,
                                    "endedBy" to if (endedInRtdb) "RTDB_SYNC" else "SYSTEM_AUTO_CLEANUP",
                                    "cleanupReason" to reason
                                )
                            ).await()
                            
                            // Also cleanup RTDB to maintain consistency
                            if (callHealerId.isNotEmpty()) {
                                // As elsewhere, the removals are not awaited, so only synchronous
                                // errors reach this catch.
                                try {
                                    rtdb.getReference("call_signals/$callHealerId/$callId").removeValue()
                                    rtdb.getReference("call_status/$callId").removeValue()
                                } catch (e: Exception) {
                                    Log.w("CallTest", " Failed to cleanup RTDB for $callId: ${e.message}")
                                }
                            }
                            
                            Log.d("CallTest", " Cleaned up call: $callId")
                        } catch (e: Exception) {
                            Log.e("CallTest", " Failed to cleanup call $callId: ${e.message}")
                            // A call that could not be cleaned up still counts as active
                            hasRealActiveCall = true
                        }
                    }
                }
                
                // A single surviving call is enough to block the new call, even when others in the
                // same pass were cleaned.
                if (hasRealActiveCall) {
                    return Result.success(
                        ValidationResult.failure("You already have an active call", balance)
                    )
                }
                
                Log.d("CallTest", " All orphaned calls cleaned up, proceeding with new call")
            }

            // All validations passed
            Result.success(
                ValidationResult.success(
                    balance = balance,
                    healerAvailable = isHealerAvailable,
                    healerRate = ratePerMinute
                )
            )
        } catch (e: Exception) {
            Log.e("CallTest", "Error validating call preconditions", e)
            Result.failure(e)
        }
    }
}

/**
 * Convert CallSession to Map for Firestore
 */
private fun CallSession.toMap(): Map<String, Any?> = mapOf(
    "id" to id,
    "sessionId" to sessionId,
    "userId" to userId,
    "userName" to userName,
    "userPhoto" to userPhoto,
    "healerId" to healerId,
    "healerName" to healerName,
    "healerPhoto" to healerPhoto,
    "type" to type,
    "status" to status,
    "initiatedAt" to initiatedAt,
    "pricePerMinute" to pricePerMinute,
    "durationMinutes" to durationMinutes,
    "tokensDeducted" to tokensDeducted,
    "endedAt" to endedAt,
    "endedBy" to endedBy,
    "rating" to rating,
    "createdAt" to createdAt,
    "updatedAt" to updatedAt
)
