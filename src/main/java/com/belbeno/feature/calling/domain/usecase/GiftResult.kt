/*
 * Carries the outcome of a gift operation; errorMessage stays null unless one is supplied.
 */
package com.belbeno.feature.calling.domain.usecase

data class GiftResult(
    val success: Boolean,
    val giftId: String,
    val giftName: String,
    val giftTokens: Int,
    val newBalance: Int,
    val healerEarnings: Int,
    val errorMessage: String? = null
)
