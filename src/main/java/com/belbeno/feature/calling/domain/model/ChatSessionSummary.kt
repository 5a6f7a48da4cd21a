package com.belbeno.feature.calling.domain.model

/**
 * One chat session as listed in a user's or healer's chat history. For a healer's list the
 * healer* fields hold the other party (the user).
 */
data class ChatSessionSummary(
    val sessionId: String,
    val healerId: String,
    val healerName: String,
    val healerPhoto: String?,
    val lastMessage: String,
    val lastMessageTime: Long,
    val durationMinutes: Int,
    val tokensDeducted: Int = 0,
    val amountSpentINR: Int = 0,
    val sessionType: String = "CHAT",
    val isActive: Boolean = false
)
