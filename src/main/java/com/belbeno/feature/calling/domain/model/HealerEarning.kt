/*
 * Holds one healer earning record and converts it to a string-keyed map. Id and createdAt default
 * to a random UUID and the current time when built. Status starts as PENDING. PlatformFee and
 * netEarnings default to zero and are never derived from tokensEarned here.
 */
package com.belbeno.feature.calling.domain.model

import java.util.UUID

/**
 * Healer earning record
 */
data class HealerEarning(
    val id: String = UUID.randomUUID().toString(),
    val healerId: String,
    val userId: String,
    val callId: String,
    val sessionType: String,
    val durationMinutes: Int,
    val tokensEarned: Int,
    val platformFee: Int = 0,
    val netEarnings: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val status: EarningStatus = EarningStatus.PENDING,
    val userName: String? = null,
    val description: String? = null
) {
    /**
     * Builds the map from the current field values. Status is written as its enum name. A null
     * userName or description becomes an empty string, so no value in the returned map is null.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "id" to id,
            "healerId" to healerId,
            "userId" to userId,
            "callId" to callId,
            "sessionType" to sessionType,
            "type" to sessionType, // sessionType is also stored under "type"
            "durationMinutes" to durationMinutes,
            "tokensEarned" to tokensEarned,
            "platformFee" to platformFee,
            "netEarnings" to netEarnings,
            "amount" to netEarnings, // netEarnings is also stored under "amount"
            "createdAt" to createdAt,
            "timestamp" to createdAt, // createdAt is also stored under "timestamp"
            "status" to status.name,
            "userName" to (userName ?: ""),
            "description" to (description ?: "")
        )
    }
}
