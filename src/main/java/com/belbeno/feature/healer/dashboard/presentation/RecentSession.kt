/*
 * Summary of a past session; every field has a default, so it can be built with no arguments.
 */
package com.belbeno.feature.healer.dashboard.presentation

data class RecentSession(
    val id: String = "",
    val userName: String = "",
    val userPhoto: String? = null,
    val type: String = "AUDIO",
    val duration: Int = 0,
    val earnings: Int = 0,
    val timestamp: Long = 0L
)
