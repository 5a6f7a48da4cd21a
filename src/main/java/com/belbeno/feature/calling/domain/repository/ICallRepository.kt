package com.belbeno.feature.calling.domain.repository

import com.belbeno.core.domain.model.CallSession
import com.belbeno.core.domain.model.ConnectionType
import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User
import com.belbeno.feature.calling.domain.model.HistorySummary
import com.belbeno.feature.calling.domain.model.SessionHistory
import kotlinx.coroutines.flow.Flow

/**
 * Every one-shot operation here is a suspend function returning Result, so callers get failures as
 * values. The ongoing observers are plain functions returning a Flow.
 */
interface ICallRepository {
    
    // Call Session Operations
    suspend fun createCallSession(
        userId: String,
        healerId: String,
        type: ConnectionType,
        pricePerMinute: Int
    ): Result<CallSession>
    
    /**
     * The status travels as a string, the same form as CallStatusUpdate.status and getCallStatus,
     * so all three must agree on the spelling.
     */
    suspend fun updateCallStatus(
        callId: String,
        status: String  // CallStatus as string
    ): Result<Unit>
    
    suspend fun endCallSession(
        callId: String,
        durationMinutes: Int,
        tokensDeducted: Int,
        endedBy: String
    ): Result<Unit>
    
    suspend fun getCallStatus(callId: String): Result<String>
    
    suspend fun isHealerAvailable(healerId: String): Result<Boolean>
    
    /**
     * Checks if healer is currently busy.
     * @param healerId The healer to check
     * @param excludeCallId Optional call ID to exclude from the check (e.g., the current call)
     */
    suspend fun isHealerBusy(healerId: String, excludeCallId: String? = null): Result<Boolean>
    
    /**
     * The waiting call IDs in this list are the ones managed by addToHealerQueue and
     * removeFromHealerQueue.
     */
    fun observeHealerQueue(healerId: String): Flow<List<String>>  // Returns list of waiting call IDs
    
    /**
     * The flow's element type is nullable, so collectors must handle a null emission as well as a
     * session.
     */
    fun observeCallSession(callId: String): Flow<CallSession?>
    
    suspend fun getUserBalance(userId: String): Result<Int>
    
    // Billing
    suspend fun deductTokensForMinute(
        userId: String,
        callId: String,
        minute: Int,
        tokensCost: Int
    ): Result<Int>
    
    // Transactions
    suspend fun createTransaction(
        userId: String,
        healerId: String,
        callId: String,
        tokensDeducted: Int,
        description: String,
        transactionType: String = "CALL_DEDUCTION"  // TransactionType
    ): Result<String>  // Returns transaction ID
    
    // User/Healer Data (for display)
    suspend fun getUser(userId: String): Result<User>
    
    suspend fun getHealer(healerId: String): Result<HealerProfile>
    
    // Status
    suspend fun validateCallPreconditions(
        userId: String,
        healerId: String,
        type: ConnectionType
    ): Result<ValidationResult>
    
    // Session History (Call Logs)
    suspend fun getUserSessionHistory(userId: String, limit: Int = 50): Result<List<SessionHistory>>
    
    suspend fun getHealerSessionHistory(healerId: String, limit: Int = 50): Result<List<SessionHistory>>
    
    suspend fun getSessionById(sessionId: String): Result<SessionHistory>
    
    suspend fun getUserHistorySummary(userId: String): Result<HistorySummary>
    
    suspend fun getHealerHistorySummary(healerId: String): Result<HistorySummary>
    
    /**
     * This is the streaming form of the history calls, so it takes no limit. isHealer selects
     * which ID role userId is read as.
     */
    fun getSessionHistory(userId: String, isHealer: Boolean): Flow<List<SessionHistory>>

    suspend fun updateUserStats(userId: String, sessionType: String, durationMinutes: Int, tokensSpent: Int): Result<Unit>

    /**
     * This returns Unit, unlike forceEndUserActiveCalls, so callers get no count of what was
     * affected.
     */
    suspend fun cleanupUserCalls(userId: String): Result<Unit>

    suspend fun createGiftHistoryEntry(
        userId: String,
        userName: String,
        userPhoto: String,
        healerId: String,
        healerName: String,
        healerPhoto: String,
        giftName: String,
        giftTokens: Int,
        callId: String
    ): Result<String>

    suspend fun deleteSessionHistory(userId: String, isHealer: Boolean): Result<Int>
    
    // Call Queue Operations
    
    /**
     * Add a call ID to the healer's queue
     */
    suspend fun addToHealerQueue(healerId: String, callId: String): Result<Unit>
    
    /**
     * Remove a call ID from the healer's queue
     */
    suspend fun removeFromHealerQueue(healerId: String, callId: String): Result<Unit>
    
    /**
     * Force-end all active calls for a user
     */
    suspend fun forceEndUserActiveCalls(userId: String): Result<Int>  // Returns count of ended calls
}
