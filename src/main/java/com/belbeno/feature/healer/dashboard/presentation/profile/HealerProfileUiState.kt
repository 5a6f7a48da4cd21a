/*
 * Represents profile loading: in progress, loaded, or failed with a message.
 */
package com.belbeno.feature.healer.dashboard.presentation.profile

import com.belbeno.core.domain.model.HealerProfile
import com.belbeno.core.domain.model.User

sealed class HealerProfileUiState {
    data object Loading : HealerProfileUiState()
    /**
     * Success may carry a user whose profile is null.
     */
    data class Success(
        val user: User,
        val profile: HealerProfile?
    ) : HealerProfileUiState()
    data class Error(val message: String) : HealerProfileUiState()
}
