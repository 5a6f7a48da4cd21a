package com.belbeno.feature.calling.domain.repository

import com.belbeno.feature.calling.domain.model.ChatMessageEntity
import com.belbeno.feature.calling.domain.model.ChatSessionSummary
import com.belbeno.feature.calling.domain.model.HealerEarning
import kotlinx.coroutines.flow.Flow

/**
 * Chat Repository Interface
 * 
 * Handles all chat-related operations including:
 * - Sending/receiving messages
 * - Observing chat sessions
 * - Typing indicators
 * - Healer earnings and wallet
 */
interface IChatRepository {
    
    // ========== MESSAGE OPERATIONS ==========
    
    /**
     * Send a chat message
     */
    suspend fun sendMessage(message: ChatMessageEntity): Result<ChatMessageEntity>
    
    /**
     * Send a system message for real-time UI updates only
     */
    suspend fun sendSystemMessageRealtimeOnly(chatSessionId: String, message: String): Result<Unit>
    
    /**
     * Update call status for real-time UI updates only
     */
    suspend fun updateCallStatusOnly(callId: String, status: String, endedBy: String): Result<Unit>
    
    /**
     * Observe messages in a chat session
     * Returns a Flow that emits updated message lists when messages change
     */
    fun observeMessages(chatSessionId: String): Flow<List<ChatMessageEntity>>
    
    /**
     * Get messages for a chat session
     */
    suspend fun getMessages(chatSessionId: String): Result<List<ChatMessageEntity>>
    
    /**
     * Mark messages as read
     */
    suspend fun markMessagesAsRead(chatSessionId: String, userId: String): Result<Unit>
    
    /**
     * Delete a message
     */
    suspend fun deleteMessage(messageId: String, chatSessionId: String): Result<Unit>
    
    /**
     * Delete all messages in a chat session
     */
    suspend fun deleteAllChatMessages(chatSessionId: String): Result<Unit>
    
    /**
     * Get unread message count for a user
     */
    suspend fun getUnreadCount(userId: String): Result<Int>
    
    // ========== TYPING INDICATOR ==========
    
    /**
     * Set typing status for a user in a chat session
     */
    suspend fun setTypingStatus(chatSessionId: String, userId: String, isTyping: Boolean): Result<Unit>
    
    /**
     * Observe typing status in a chat session
     */
    fun observeTypingStatus(chatSessionId: String): Flow<Map<String, Boolean>>  // userId -> isTyping
    
    // ========== CHAT HISTORY ==========
    
    /**
     * Get chat history for a user
     */
    suspend fun getUserChatHistory(userId: String): Result<List<ChatSessionSummary>>
    
    /**
     * Get chat history for a healer
     */
    suspend fun getHealerChatHistory(healerId: String): Result<List<ChatSessionSummary>>
    
    // ========== HEALER EARNINGS (Wallet) ==========
    
    /**
     * Credit healer earnings after session ends
     * @return The created HealerEarning record
     */
    suspend fun creditHealerEarnings(
        healerId: String,
        userId: String,
        callId: String?,
        sessionType: String,
        durationMinutes: Int,
        tokensEarned: Int,
        platformFeePercent: Int = 0,
        userName: String? = null,
        description: String? = null
    ): Result<HealerEarning>
    
    
    /**
     * Get healer earnings history
     */
    suspend fun getHealerEarnings(healerId: String): Result<List<HealerEarning>>
    
    /**
     * Get total earnings for a healer
     */
    suspend fun getHealerTotalEarnings(healerId: String): Result<Int>
    
    /**
     * Get healer's current wallet balance
     */
    suspend fun getHealerWalletBalance(healerId: String): Result<Int>
}
