/*
 * Holds one immutable snapshot of the healer settings screen, with three per-channel rates, a
 * matching enabled toggle for each, and loading, saving, saved and error flags.
 */
package com.belbeno.feature.healer.dashboard.presentation.viewmodel

data class HealerSettingsUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val videoChatRate: Int = 20,
    val audioCallRate: Int = 10,
    val chatRate: Int = 10,
    val videoCallEnabled: Boolean = true,
    val audioCallEnabled: Boolean = true,
    val chatEnabled: Boolean = true,
    val isSaved: Boolean = false,
    val errorMessage: String? = null,
)
