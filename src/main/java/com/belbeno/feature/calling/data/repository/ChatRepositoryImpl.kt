/*
 * Stores chat messages, call status, typing markers and healer earnings. Chat data is kept in two
 * stores: Firestore holds the lasting copy that queries, history and unread counts read, and the
 * Realtime Database holds a live copy under chat_messages/{session}/{message} that observers
 * follow. Each suspend method awaits its Firebase tasks one after another and wraps the outcome in
 * a Result, catching every Exception and logging it instead of throwing. Call document ids serve
 * as chat session ids for message queries. creditHealerEarnings uses one Firestore transaction to
 * write the earning, update the healer profile, add a token transaction and mark the call
 * healerCredited.
 */
package com.belbeno.feature.calling.data.repository

import android.util.Log
import com.belbeno.feature.calling.domain.model.ChatMessageEntity
import com.belbeno.feature.calling.domain.model.ChatSessionSummary
import com.belbeno.feature.calling.domain.model.EarningStatus
import com.belbeno.feature.calling.domain.model.HealerEarning
import com.belbeno.feature.calling.domain.model.MessageType
import com.belbeno.feature.calling.domain.repository.IChatRepository
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.getValue
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance serves the whole injected graph and keeps no state beyond the two database handles.
 * They are internal, so code in the same module that is handed this repository, as the observe
 * calls below are, can use them.
 */
@Singleton
class ChatRepositoryImpl @Inject constructor(
    internal val firestore: FirebaseFirestore,
    internal val realtimeDb: FirebaseDatabase
) : IChatRepository {

    /**
     * Firestore collection names and Realtime Database node names. chat_messages exists in both
     * stores under the same name and holds the same messages in different shapes.
     */
    companion object {
        private const val TAG = "ChatTest"

        // Firestore Collections
        private const val COLLECTION_MESSAGES = "chat_messages"
        /**
         * Written only inside the earnings transaction, one document per credit.
         */
        private const val COLLECTION_TRANSACTIONS = "token_transactions"
        /**
         * Call documents double as chat sessions: their ids are used as chatSessionId in message
         * queries.
         */
        private const val COLLECTION_CALLS = "calls"
        /**
         * Credits merge into these documents and never replace them. totalEarnings and
         * walletBalance are read back by the two getters at the end.
         */
        private const val COLLECTION_HEALER_PROFILES = "healer_profiles"
        /**
         * One record per credit. Records are looked up by callId and sessionType to detect a
         * repeat credit.
         */
        private const val COLLECTION_HEALER_EARNINGS = "healer_earnings"
        private const val COLLECTION_USERS = "users"

        // Realtime Database Nodes
        private const val NODE_CHAT_MESSAGES = "chat_messages"
        /**
         * Holds typing_status/{session}/{user} entries, which exist only while that user is
         * typing.
         */
        private const val NODE_TYPING_STATUS = "typing_status"
    }

    // ==================== CHAT MESSAGES ====================

    override suspend fun sendMessage(message: ChatMessageEntity): Result<ChatMessageEntity> {
        // Firestore is written first. If the Realtime write then fails, the persisted copy stays,
        // the live copy is missing, and the caller still gets a failure.
        return try {
            Log.d(TAG, " Sending message in chat: ${message.chatSessionId}")

            //  Save to Firestore for persistence
            firestore.collection(COLLECTION_MESSAGES)
                .document(message.id)
                .set(message.toMap())
                .await()

            // Save to Realtime DB for real-time sync
            val realtimeData = mapOf(
                "id" to message.id,
                "senderId" to message.senderId,
                "senderName" to message.senderName,
                "message" to message.message,
                "messageType" to message.messageType.name,
                "timestamp" to ServerValue.TIMESTAMP,
                "isFromUser" to message.isFromUser
            )

            // The Realtime copy sits under the session id, so chatSessionId is left out of it.
            // isRead is not carried, and the timestamp is filled in by the server on write rather
            // than copied from the entity.
            realtimeDb.getReference(NODE_CHAT_MESSAGES)
                .child(message.chatSessionId)
                .child(message.id)
                .setValue(realtimeData)
                .await()

            Log.d(TAG, " Message sent successfully: ${message.id}")
            // The returned entity is the one passed in, so it does not reflect the server
            // timestamp given to the Realtime copy.
            Result.success(message)
        } catch (e: Exception) {
            Log.e(TAG, " Error sending message: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun getMessages(chatSessionId: String): Result<List<ChatMessageEntity>> {
        return try {
            Log.d(TAG, " Getting messages for chat: $chatSessionId")

            // Reads only the Firestore copy, oldest first, so messages sent through
            // sendSystemMessageRealtimeOnly never appear here.
            val snapshot = firestore.collection(COLLECTION_MESSAGES)
                .whereEqualTo("chatSessionId", chatSessionId)
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .get()
                .await()

            // A document that fails to parse, or has no data, is dropped on its own without
            // failing the whole read. For example, 10 documents with one bad one give 9 messages.
            val messages = snapshot.documents.mapNotNull { doc ->
                try {
                    doc.data?.let { ChatMessageEntity.fromMap(it) }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing message: ${e.message}")
                    null
                }
            }

            Log.d(TAG, " Retrieved ${messages.size} messages")
            Result.success(messages)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting messages: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * The callbackFlow producer scope stays in reach as an outer receiver while
     * MessageObservation's members are in scope, so its observe runs with both. The repository is
     * passed in for its database handles.
     */
    override fun observeMessages(chatSessionId: String): Flow<List<ChatMessageEntity>> = callbackFlow {
        with(MessageObservation) { observe(chatSessionId, this@ChatRepositoryImpl) }
    }

    override suspend fun deleteMessage(messageId: String, chatSessionId: String): Result<Unit> {
        // In Firestore this is a soft delete: the document keeps its place in getMessages but gets
        // new text and a DELETED type. The Realtime entry is removed outright. Firestore's update
        // fails on a missing document, and that stops before the Realtime removal.
        return try {
            Log.d(TAG, " Deleting message: $messageId")

            // Update 'message' field to indicate deletion
            firestore.collection(COLLECTION_MESSAGES)
                .document(messageId)
                .update(
                    mapOf(
                        "message" to "This message was deleted",
                        "messageType" to "DELETED"
                    )
                )
                .await()

            // Also remove from Realtime DB
            realtimeDb.getReference(NODE_CHAT_MESSAGES)
                .child(chatSessionId)
                .child(messageId)
                .removeValue()
                .await()

            Log.d(TAG, " Message deleted")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error deleting message: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun deleteAllChatMessages(chatSessionId: String): Result<Unit> {
        // Removes the live copies first, then batch-deletes every Firestore message of the
        // session, then clears its typing markers. A failure at any step leaves the earlier steps
        // done.
        return try {
            Log.d(TAG, " Deleting all messages for session: $chatSessionId")

            // Delete from Realtime DB
            realtimeDb.getReference(NODE_CHAT_MESSAGES)
                .child(chatSessionId)
                .removeValue()
                .await()

            // Delete from Firestore
            val messages = firestore.collection(COLLECTION_MESSAGES)
                .whereEqualTo("chatSessionId", chatSessionId)
                .get()
                .await()

            // An empty session skips the batch, so no commit is made.
            if (messages.documents.isNotEmpty()) {
                val batch = firestore.batch()
                messages.documents.forEach { doc ->
                    batch.delete(doc.reference)
                }
                batch.commit().await()
                Log.d(TAG, "Deleted ${messages.documents.size} messages")
            }

            // Delete typing status
            realtimeDb.getReference(NODE_TYPING_STATUS)
                .child(chatSessionId)
                .removeValue()
                .await()

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Failed to delete messages: ${e.message}")
            Result.failure(e)
        }
    }

    override suspend fun sendSystemMessageRealtimeOnly(
        chatSessionId: String,
        message: String
    ): Result<Unit> {
        return try {
            Log.d(TAG, " Sending system message to Realtime DB: $message")

            // A fresh random id makes each system message a new child, so repeated calls with the
            // same text add entries instead of overwriting one.
            val messageId = UUID.randomUUID().toString()
            // Same field shape as the Realtime copy written by sendMessage. The SYSTEM sender id
            // and a false isFromUser set it apart from user messages.
            val systemMessage = mapOf(
                "id" to messageId,
                "senderId" to "SYSTEM",
                "senderName" to "System",
                "message" to message,
                "messageType" to "SYSTEM",
                "timestamp" to ServerValue.TIMESTAMP,
                "isFromUser" to false
            )

            // Nothing goes to Firestore, so the message is live only: getMessages, the history
            // last-message text and unread counts never see it.
            realtimeDb.getReference(NODE_CHAT_MESSAGES)
                .child(chatSessionId)
                .child(messageId)
                .setValue(systemMessage)
                .await()

            Log.d(TAG, " System message sent to Realtime DB")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Failed to send system message: ${e.message}")
            Result.failure(e)
        }
    }

    override suspend fun markMessagesAsRead(chatSessionId: String, userId: String): Result<Unit> {
        return try {
            Log.d(TAG, "📖 Marking messages as read for user: $userId in chat: $chatSessionId")

            // Selects unread messages in the session sent by anyone but userId. Firestore's
            // not-equal filter also skips documents that have no senderId field.
            val snapshot = firestore.collection(COLLECTION_MESSAGES)
                .whereEqualTo("chatSessionId", chatSessionId)
                .whereEqualTo("isRead", false)
                .whereNotEqualTo("senderId", userId)
                .get()
                .await()

            // All matches flip isRead in one batch, so either every message is marked or none is.
            // An empty result still commits a batch with no writes.
            val batch = firestore.batch()
            snapshot.documents.forEach { doc ->
                batch.update(doc.reference, "isRead", true)
            }
            batch.commit().await()

            Log.d(TAG, " Marked ${snapshot.size()} messages as read")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error marking messages as read: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun getUnreadCount(userId: String): Result<Int> {
        return try {
            // Sessions are the user's CHAT call documents, and each call id is then used as a
            // chatSessionId.
            val sessions = firestore.collection(COLLECTION_CALLS)
                .whereEqualTo("userId", userId)
                .whereEqualTo("type", "CHAT")
                .get()
                .await()

            // Runs one query per session in sequence and sums the counts. For example, sessions
            // with 2, 0 and 5 unread messages from others give 7. Any single failed query fails
            // the whole count.
            var totalUnread = 0
            for (session in sessions.documents) {
                val unread = firestore.collection(COLLECTION_MESSAGES)
                    .whereEqualTo("chatSessionId", session.id)
                    .whereEqualTo("isRead", false)
                    .whereNotEqualTo("senderId", userId)
                    .get()
                    .await()
                totalUnread += unread.size()
            }

            Result.success(totalUnread)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting unread count: ${e.message}", e)
            Result.failure(e)
        }
    }

    // ==================== CALL STATUS ====================

    override suspend fun updateCallStatusOnly(
        callId: String,
        status: String,
        endedBy: String
    ): Result<Unit> {
        // Only the Firestore update decides the result, and it fails if the call document does not
        // exist.
        return try {
            Log.d(TAG, " Updating call status: $callId -> $status (endedBy: $endedBy)")

            // Update Firestore
            val updates = mutableMapOf<String, Any>(
                "status" to status,
                "endedBy" to endedBy,
                "endedAt" to System.currentTimeMillis()
            )

            // endedAt comes from the device clock, while the Realtime copy below uses a server
            // timestamp, so the two times can differ.
            firestore.collection(COLLECTION_CALLS)
                .document(callId)
                .update(updates)
                .await()

            Log.d(TAG, " Firestore call status updated to $status")

            // Sync status to Realtime DB; a failure here is only logged
            try {
                val realtimeStatusData = mapOf(
                    "status" to status,
                    "endedBy" to endedBy,
                    "timestamp" to ServerValue.TIMESTAMP
                )
                // setValue replaces the whole call_status/{callId} node, dropping any other fields
                // stored there. Its errors are swallowed, so a Firestore success still returns
                // success.
                realtimeDb.getReference("call_status")
                    .child(callId)
                    .setValue(realtimeStatusData)
                    .await()

                Log.d(TAG, " Realtime DB call status updated to $status")
            } catch (e: Exception) {
                Log.w(TAG, " Failed to update Realtime DB: ${e.message}")
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error updating call status: ${e.message}", e)
            Result.failure(e)
        }
    }

    // ==================== TYPING STATUS ====================

    override fun observeTypingStatus(chatSessionId: String): Flow<Map<String, Boolean>> = callbackFlow {
        // Same delegation as observeMessages, over the typing markers of the session.
        with(TypingStatusObservation) { observe(chatSessionId, this@ChatRepositoryImpl) }
    }

    override suspend fun setTypingStatus(chatSessionId: String, userId: String, isTyping: Boolean): Result<Unit> {
        // Typing stores a server timestamp under the user. Not typing writes null, which in the
        // Realtime Database removes the child, so a user appears in the node only while typing.
        return try {
            realtimeDb.getReference(NODE_TYPING_STATUS)
                .child(chatSessionId)
                .child(userId)
                .setValue(if (isTyping) ServerValue.TIMESTAMP else null)
                .await()
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, " Error setting typing status: ${e.message}", e)
            Result.failure(e)
        }
    }

    // ==================== CHAT HISTORY ====================

    override suspend fun getUserChatHistory(userId: String): Result<List<ChatSessionSummary>> {
        return try {
            Log.d(TAG, "📜 Getting chat history for user: $userId")

            // Takes the user's 50 newest CHAT calls by createdAt. Filtering on two fields and
            // ordering by a third needs a matching Firestore composite index.
            val calls = firestore.collection(COLLECTION_CALLS)
                .whereEqualTo("userId", userId)
                .whereEqualTo("type", "CHAT")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(50)
                .get()
                .await()

            // Each session costs one more query for its last message, so a full page makes 51
            // reads in sequence.
            val summaries = calls.documents.mapNotNull { doc ->
                try {
                    val sessionId = doc.id
                    // A call without healerId gives no summary. Other missing fields fall back:
                    // the name to Unknown, counts to 0, status to COMPLETED and createdAt to the
                    // current time.
                    val healerId = doc.getString("healerId") ?: return@mapNotNull null
                    val healerName = doc.getString("healerName") ?: "Unknown"
                    val healerPhoto = doc.getString("healerPhoto")
                    val durationMinutes = doc.getLong("durationMinutes")?.toInt() ?: 0
                    val tokensDeducted = doc.getLong("tokensDeducted")?.toInt() ?: 0
                    val status = doc.getString("status") ?: "COMPLETED"
                    val createdAt = doc.getLong("createdAt") ?: System.currentTimeMillis()

                    // Get last message
                    val lastMsgSnapshot = firestore.collection(COLLECTION_MESSAGES)
                        .whereEqualTo("chatSessionId", sessionId)
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .limit(1)
                        .get()
                        .await()

                    // With no Firestore messages, the text is No messages and the time falls back
                    // to the call's createdAt.
                    val lastMessage = lastMsgSnapshot.documents.firstOrNull()
                    val lastMessageText = lastMessage?.getString("message") ?: "No messages"
                    val lastMessageTime = lastMessage?.getLong("timestamp") ?: createdAt

                    // isActive is true only for ACTIVE or CONNECTING, so a missing status, read as
                    // COMPLETED, shows as finished.
                    ChatSessionSummary(
                        sessionId = sessionId,
                        healerId = healerId,
                        healerName = healerName,
                        healerPhoto = healerPhoto,
                        lastMessage = lastMessageText,
                        lastMessageTime = lastMessageTime,
                        durationMinutes = durationMinutes,
                        tokensDeducted = tokensDeducted,
                        sessionType = "CHAT",
                        isActive = status == "ACTIVE" || status == "CONNECTING"
                    )
                } catch (e: Exception) {
                    // An error for one session, including in its last-message query, drops only
                    // that session.
                    Log.e(TAG, "Error parsing chat session: ${e.message}")
                    null
                }
            }

            Log.d(TAG, " Retrieved ${summaries.size} chat sessions for user")
            Result.success(summaries)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting user chat history: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun getHealerChatHistory(healerId: String): Result<List<ChatSessionSummary>> {
        // Mirrors getUserChatHistory but is keyed on healerId, so the other party in each summary
        // is the user.
        return try {
            Log.d(TAG, "📜 Getting chat history for healer: $healerId")

            val calls = firestore.collection(COLLECTION_CALLS)
                .whereEqualTo("healerId", healerId)
                .whereEqualTo("type", "CHAT")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(50)
                .get()
                .await()

            val summaries = calls.documents.mapNotNull { doc ->
                try {
                    val sessionId = doc.id
                    // A call without userId is skipped, just as a call without healerId is on the
                    // user side.
                    val userId = doc.getString("userId") ?: return@mapNotNull null
                    val userName = doc.getString("userName") ?: "Unknown"
                    val userPhoto = doc.getString("userPhoto")
                    val durationMinutes = doc.getLong("durationMinutes")?.toInt() ?: 0
                    val pricePerMinute = doc.getLong("pricePerMinute")?.toInt() ?: 0
                    val status = doc.getString("status") ?: "COMPLETED"
                    val createdAt = doc.getLong("createdAt") ?: System.currentTimeMillis()

                    // Cost is minutes times the per-minute price, both defaulting to 0. For
                    // example, 12 minutes at 15 gives 180, and a missing price gives 0. The result
                    // fills amountSpentINR, and tokensDeducted keeps its default.
                    val totalCost = durationMinutes * pricePerMinute

                    val lastMsgSnapshot = firestore.collection(COLLECTION_MESSAGES)
                        .whereEqualTo("chatSessionId", sessionId)
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .limit(1)
                        .get()
                        .await()

                    val lastMessage = lastMsgSnapshot.documents.firstOrNull()
                    val lastMessageText = lastMessage?.getString("message") ?: "No messages"
                    val lastMessageTime = lastMessage?.getLong("timestamp") ?: createdAt

                    // The user's id, name and photo go into healerId, healerName and healerPhoto.
                    ChatSessionSummary(
                        sessionId = sessionId,
                        healerId = userId,
                        healerName = userName,
                        healerPhoto = userPhoto,
                        lastMessage = lastMessageText,
                        lastMessageTime = lastMessageTime,
                        durationMinutes = durationMinutes,
                        amountSpentINR = totalCost,
                        sessionType = "CHAT",
                        isActive = status == "ACTIVE" || status == "CONNECTING"
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing chat session: ${e.message}")
                    null
                }
            }

            Log.d(TAG, " Retrieved ${summaries.size} chat sessions for healer")
            Result.success(summaries)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting healer chat history: ${e.message}", e)
            Result.failure(e)
        }
    }

    // ==================== HEALER EARNINGS ====================

    override suspend fun creditHealerEarnings(
        healerId: String,
        userId: String,
        callId: String?,
        sessionType: String,
        durationMinutes: Int,
        tokensEarned: Int,
        platformFeePercent: Int,
        userName: String?,
        description: String?
    ): Result<HealerEarning> {
        return try {
            Log.d(TAG, " Crediting healer earnings: $tokensEarned tokens for $durationMinutes minutes (type: $sessionType)")

            // The fee is fixed at 0 and net equals tokensEarned, so 120 tokens earned gives a net
            // of 120.
            val platformFee = 0
            val netEarnings = tokensEarned  // Full amount

            // Built once before the transaction, so its id stays the same if Firestore reruns the
            // transaction body, and the earnings document id does not change between attempts.
            val earning = HealerEarning(
                healerId = healerId,
                userId = userId,
                callId = callId ?: "",
                sessionType = sessionType,
                durationMinutes = durationMinutes,
                tokensEarned = tokensEarned,
                platformFee = platformFee,
                netEarnings = netEarnings,
                status = EarningStatus.CREDITED,
                userName = userName,
                description = description
            )

            // Skip if this call was already credited (gifts are never deduplicated)
            if (sessionType.uppercase() != "GIFT") {
                // Pre-check outside the transaction: any earnings record with this callId and the
                // uppercased sessionType counts as paid. In that case a zeroed earning described
                // as Already credited is returned and nothing is written.
                val existingEarnings = firestore.collection(COLLECTION_HEALER_EARNINGS)
                    .whereEqualTo("callId", callId)
                    .whereEqualTo("sessionType", sessionType.uppercase())
                    .limit(1)
                    .get()
                    .await()

                if (!existingEarnings.isEmpty) {
                    Log.w(TAG, " Earnings record already exists for call $callId (type: $sessionType), skipping")
                    return Result.success(
                        HealerEarning(
                            healerId = healerId,
                            userId = userId,
                            callId = callId ?: "",
                            sessionType = sessionType,
                            durationMinutes = durationMinutes,
                            tokensEarned = 0,
                            platformFee = 0,
                            netEarnings = 0,
                            status = EarningStatus.CREDITED,
                            userName = userName,
                            description = "Already credited"
                        )
                    )
                }
            }

            // Start transaction
            val result = firestore.runTransaction { transaction ->
                val healerRef = firestore.collection(COLLECTION_HEALER_PROFILES).document(healerId)
                // Firestore transactions need all reads before any writes, so the profile and the
                // call are read here first. The profile read is only logged, and a missing profile
                // is created by the merge below.
                val healerSnapshot = transaction.get(healerRef)

                Log.d(TAG, "   Healer profile exists: ${healerSnapshot.exists()}")

                // Re-check inside the transaction so concurrent credits for the same call pay once
                if (sessionType.uppercase() != "GIFT" && callId != null) {
                    val creditedCallRef = firestore.collection(COLLECTION_CALLS).document(callId)
                    // If a competing credit committed first, Firestore reruns this body and this
                    // read now sees true. The zeroed copy keeps the earning's id and its other
                    // fields.
                    if (transaction.get(creditedCallRef).getBoolean("healerCredited") == true) {
                        Log.w(TAG, " Call $callId already credited, skipping")
                        return@runTransaction earning.copy(
                            tokensEarned = 0,
                            netEarnings = 0,
                            description = "Already credited"
                        )
                    }
                }

                // 2. Create healer_earnings record
                val earningsRef = firestore.collection(COLLECTION_HEALER_EARNINGS).document(earning.id)

                // Stored under earning.id, the same id the returned result carries.
                val earningsData = earning.toMap()

                Log.d(TAG, "   Creating healer_earnings record: ${earning.id}, " +
                        "netEarnings=${earning.netEarnings}, sessionType=${earning.sessionType}")

                transaction.set(earningsRef, earningsData)

                // 3. Update healer_profiles
                val updateData = mutableMapOf<String, Any>(
                    "walletBalance" to FieldValue.increment(tokensEarned.toLong()),
                    "totalEarnings" to FieldValue.increment(tokensEarned.toLong()),
                    "currentMonthEarnings" to FieldValue.increment(tokensEarned.toLong()),
                    "lastEarningAt" to System.currentTimeMillis(),
                    "totalSessions" to FieldValue.increment(1),
                    "totalMinutes" to FieldValue.increment(durationMinutes.toLong())
                )

                // Increment the appropriate count field
                when (sessionType.uppercase()) {
                    "AUDIO" -> updateData["audioCallCount"] = FieldValue.increment(1)
                    "VIDEO" -> updateData["videoCallCount"] = FieldValue.increment(1)
                    "CHAT" -> updateData["chatSessionCount"] = FieldValue.increment(1)
                    "GIFT" -> updateData["giftCount"] = FieldValue.increment(1)
                }

                // Merge keeps the other profile fields, and each increment is applied on the
                // server. The count field follows the uppercased type; any other type changes only
                // the shared totals. For example, 30 tokens over 10 CHAT minutes adds 30 to each
                // earnings field, 10 to totalMinutes, and 1 to totalSessions and chatSessionCount.
                transaction.set(healerRef, updateData, SetOptions.merge())

                // 4. Create token transaction for healer (earning credit)
                val transactionRef = firestore.collection(COLLECTION_TRANSACTIONS).document()
                // A gift description shows the amount, so 50 gives Gift received (₹50). Other
                // types show the type as passed plus the minutes, as in CHAT session (10 minutes).
                val description = if (sessionType.uppercase() == "GIFT") {
                    "Gift received (₹$tokensEarned)"
                } else {
                    "$sessionType session ($durationMinutes minutes)"
                }

                // createdAt and timestamp share one clock reading. The token transaction gets a
                // fresh auto id on each attempt, and only the committed attempt's writes land.
                val now = System.currentTimeMillis()
                val healerTxData = mapOf(
                    "transactionId" to transactionRef.id,
                    "userId" to healerId,
                    "tokens" to tokensEarned,
                    "type" to (if (sessionType.uppercase() == "GIFT") "GIFT_EARNING" else "SESSION_EARNING"),
                    "description" to description,
                    "callId" to callId,
                    "createdAt" to now,
                    "timestamp" to now
                )
                transaction.set(transactionRef, healerTxData)

                // 5. Update call record (skip healerCredited for gifts)
                if (sessionType.uppercase() != "GIFT" && callId != null) {
                    // update fails when the call document is missing, and that aborts the whole
                    // transaction, so no earning, profile change or token record is written.
                    val callRef = firestore.collection(COLLECTION_CALLS).document(callId)
                    val callUpdates = mapOf(
                        "healerCredited" to true,
                        "tokensEarned" to tokensEarned,
                        "platformFee" to 0
                    )
                    transaction.update(callRef, callUpdates)
                }

                Log.d(TAG, " Credited $tokensEarned tokens to healer $healerId (100% - fee deducted at withdrawal)")

                // The returned earning carries the full amount, and await passes any transaction
                // failure to the catch below.
                earning
            }.await()

            Result.success(result)
        } catch (e: Exception) {
            Log.e(TAG, " Error crediting healer earnings: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun getHealerEarnings(healerId: String): Result<List<HealerEarning>> {
        return try {
            // Reads up to 100 records, newest first. Each field falls back to an empty string or
            // 0, and the id falls back to the document id when the stored id is missing.
            val snapshot = firestore.collection(COLLECTION_HEALER_EARNINGS)
                .whereEqualTo("healerId", healerId)
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(100)
                .get()
                .await()

            val earnings = snapshot.documents.mapNotNull { doc ->
                try {
                    // userName and description are not read back, so those fields keep their
                    // defaults.
                    HealerEarning(
                        id = doc.getString("id") ?: doc.id,
                        healerId = doc.getString("healerId") ?: "",
                        userId = doc.getString("userId") ?: "",
                        callId = doc.getString("callId") ?: "",
                        sessionType = doc.getString("sessionType") ?: "",
                        durationMinutes = doc.getLong("durationMinutes")?.toInt() ?: 0,
                        tokensEarned = doc.getLong("tokensEarned")?.toInt() ?: 0,
                        platformFee = doc.getLong("platformFee")?.toInt() ?: 0,
                        netEarnings = doc.getLong("netEarnings")?.toInt() ?: 0,
                        createdAt = doc.getLong("createdAt") ?: 0L,
                        status = try {
                            // An unknown or missing status string reads as CREDITED instead of
                            // dropping the record.
                            EarningStatus.valueOf(doc.getString("status") ?: "CREDITED")
                        } catch (e: Exception) {
                            EarningStatus.CREDITED
                        }
                    )
                } catch (e: Exception) {
                    // Any other parse error drops the record without a log.
                    null
                }
            }

            Result.success(earnings)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting healer earnings: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun getHealerTotalEarnings(healerId: String): Result<Int> {
        return try {
            // Reads the running total that creditHealerEarnings increments. A missing profile or
            // field gives 0.
            val snapshot = firestore.collection(COLLECTION_HEALER_PROFILES)
                .document(healerId)
                .get()
                .await()

            val total = snapshot.getLong("totalEarnings")?.toInt() ?: 0
            Result.success(total)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting total earnings: ${e.message}", e)
            Result.failure(e)
        }
    }

    override suspend fun getHealerWalletBalance(healerId: String): Result<Int> {
        return try {
            // Same lookup as getHealerTotalEarnings but on walletBalance, which each credit also
            // raises. A missing profile gives 0.
            val snapshot = firestore.collection(COLLECTION_HEALER_PROFILES)
                .document(healerId)
                .get()
                .await()

            val balance = snapshot.getLong("walletBalance")?.toInt() ?: 0
            Result.success(balance)
        } catch (e: Exception) {
            Log.e(TAG, " Error getting wallet balance: ${e.message}", e)
            Result.failure(e)
        }
    }
}
