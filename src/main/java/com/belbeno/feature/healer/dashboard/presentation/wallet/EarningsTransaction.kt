/*
 * Holds one wallet earnings record as an immutable value; every field has a default, so it can be
 * built from partial data.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

/**
 * The timestamp default reads the clock at each construction, while copy keeps the existing
 * timestamp unless one is passed.
 */
data class EarningsTransaction(
    val id: String = "",
    val healerId: String = "",
    val amount: Int = 0,
    val type: String = "",
    val callId: String? = null,        // which call this earning came from
    val userName: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val description: String = ""
)
