package com.belbeno.feature.calling.data.repository

import com.belbeno.core.domain.model.CallSession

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
