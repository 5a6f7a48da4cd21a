package com.belbeno.feature.calling.domain.repository

/**
 * User information for call notifications
 */
data class UserInfo(
    val name: String,
    val photo: String?
)
