package com.belbeno.feature.calling.domain.repository

/**
 * Gift notification for healer
 */
data class GiftNotification(
    val giftId: String,
    val giftName: String,
    val giftTokens: Int,
    val timestamp: Long
)
